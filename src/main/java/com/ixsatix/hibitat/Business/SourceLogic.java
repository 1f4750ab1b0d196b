/*
 * Wraps each listing-related server call in a static method. The method fills a parameter map
 * whose "method" entry selects the server operation, posts it to GlbConstant.path through
 * WebUtils.sendRequest, and turns the reply into a callback. Every reply is read the same way: the
 * "code" field is parsed as an integer, and zero means success, with the "result" object mapped to
 * domain types by fastjson. Any other code, or the NetFail path, goes to Fail with text from
 * CodeManager. The methods keep no shared state, so they can be called in any order, and results
 * come back only through the supplied interface, never as a return value.
 */
package com.ixsatix.hibitat.Business;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.domain.CollectionSource;
import com.ixsatix.hibitat.domain.RecommentSource;
import com.ixsatix.hibitat.domain.SourceBase;
import com.ixsatix.hibitat.domain.SourceDetail;
import com.ixsatix.hibitat.minterface.DomainExtraInterface;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.WebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceLogic {

    /**
     * 首页的房源列表
     *
     * @param myinterface 数据接口
     */
    public static void SourceList(String cityId, String areaId, String villageId,
                                  String maxPrice, String minPrice, String typeRoom,
                                  String searchKey, String orderCol, String orderType,
                                  String pageNow, String pageSize, final DomainsInterface<SourceBase> myinterface) {
        // Only cityId is put unconditionally. Each other filter, ordering and paging value is
        // added only when it is non-null, so passing null leaves that key out of the request
        // rather than sending an empty value.
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.brieflist);
        map.put("cityId", cityId);
        if (areaId != null) {
            map.put("areaId", areaId);
        }
        if (villageId != null) {
            map.put("villageId", villageId);
        }
        if (maxPrice != null) {
            map.put("maxPrice", maxPrice);
        }
        if (minPrice != null) {
            map.put("minPrice", minPrice);
        }
        if (typeRoom != null) {
            map.put("typeRoom", typeRoom);
        }
        if (searchKey != null) {
            map.put("searchKey", searchKey);
        }
        if(orderCol!=null){
            map.put("orderCol", orderCol);
        }
        if (orderType != null) {
            map.put("orderType", orderType);
        }
        if (pageNow != null) {
            map.put("pageNow", pageNow);
        }
        if (pageSize != null) {
            map.put("pageSize", pageSize);
        }
        // The anonymous IResponse is the only way results reach the caller: getResult handles a
        // parsed reply and NetFail is the other path WebUtils can take.
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                Log.v("qin","首页的房源列表:"+object.toJSONString());
                // If "code" is missing or not numeric, parseInt throws NumberFormatException
                // inside the callback, and neither Success nor Fail is reached.
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // The array is turned back into text and parsed again so that fastjson can
                    // bind each element to SourceBase. For example, a reply of
                    // {"code":"0","result":{"sourceList":[{...},{...}]}} gives Success a
                    // two-element list.
                    JSONArray sourceArray = object.getJSONObject("result").getJSONArray("sourceList");
                    List<SourceBase> sources = JSON.parseArray(sourceArray.toJSONString(), SourceBase.class);
                    // If parsing yields null, neither callback runs, so the caller hears nothing
                    // for that request.
                    if (sources != null) {
                        myinterface.Success(sources);
                    }
                } else {
                    // A non-zero server code is passed unchanged to getCodeMessage. For example, a
                    // reply code of 3 becomes getCodeMessage(3).
                    myinterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                // Reuses the same message lookup with -1, so the caller sees network trouble
                // through the same Fail path as server errors.
                myinterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }


    /**
     * 获取详细房源信息
     *
     * @param sourceId   房源ID
     * @param minterface 数据接口
     */
    public static void getDetail(String sourceId, final DomainExtraInterface<SourceDetail> minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.SourceDetail);
        // sourceId is the only parameter besides the method and is sent even when null.
        map.put("sourceId", sourceId);
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // Both detail and imgList come from the same result object. The detail is
                    // re-serialised and bound to SourceDetail.
                    JSONObject detail = object.getJSONObject("result").getJSONObject("detail");
                    SourceDetail sourceDetail = JSON.parseObject(detail.toJSONString(), SourceDetail.class);
                    JSONArray imgArray = object.getJSONObject("result").getJSONArray("imgList");
                    List<String>imgList=new ArrayList<String>();
                    // Copies each image entry as a string, in reply order. For example,
                    // ["a.jpg","b.jpg"] becomes a two-element String array.
                    for(int i=0;i<imgArray.size();i++){
                        imgList.add(imgArray.getString(i));
                    }
                    // imgList is created just above, so this branch runs for every zero code. A
                    // reply with an empty imgArray yields an empty array.
                    if (imgList != null) {
                        minterface.Success(sourceDetail, imgList.toArray(new String[imgList.size()]));
                    }

                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }


    /**
     * 收藏房源
     */
    public static void Collection(String sourceId, String sessionId, final StringInterface myinterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.Collection);
        map.put("sourceId", sourceId);
        // Both values are put as given, so a null session is stored as a null map value.
        map.put("sessionId", sessionId);

        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // Success carries CodeManager's text for code 0, not any data from the reply.
                    myinterface.Success(CodeManager.getCodeMessage(code));
                } else {
                    myinterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                myinterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }

    /**
     * 取消房源收藏
     */
    public static void CancelCollection(String sourceId, String sessionId, final StringInterface minterface) {
        // Identical to Collection except for the method constant GlbConstant.UnCollection.
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.UnCollection);
        map.put("sourceId", sourceId);
        map.put("sessionId", sessionId);

        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    minterface.Success(CodeManager.getCodeMessage(code));
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }



    /**
     * 获取收藏列表
     */
    public static void CollectionList(String pageSize, String pageNow, String sessionId,
                                      final DomainsInterface<CollectionSource> minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.CollectionList);
        // pageSize and pageNow are skipped when null, while sessionId is always put. The argument
        // order here is pageSize then pageNow, the reverse of SourceList.
        if(pageSize!=null){
            map.put("pageSize", pageSize);
        }
        if(pageNow!=null){
            map.put("pageNow", pageNow);
        }
        map.put("sessionId", sessionId);
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // Reads result.sourceList the same way SourceList does, but binds each element
                    // to CollectionSource.
                    JSONArray sourceArray = object.getJSONObject("result").getJSONArray("sourceList");
                    List<CollectionSource> collections = JSON.parseArray(sourceArray.toJSONString(),
                            CollectionSource.class);
                    // A null parse result produces no callback at all.
                    if (collections != null) {
                        minterface.Success(collections);
                    }
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }



    /**
     * 房源的分享记录
     */
    public static void ShareRecord(String sourceId, String sessionId, final StringInterface minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.ShareRecord);
        map.put("sourceId", sourceId);
        // The reply contributes only its code; nothing from result is read.
        map.put("sessionId", sessionId);

        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    minterface.Success(CodeManager.getCodeMessage(code));
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }


    /**
     * 根据房源获取推荐房源
     */
    public static void Recomment(String sourceId, String sourceLatitude,
                                 String sourceLongitude, String limit,
                                 final DomainsInterface<RecommentSource> minterface) {
        Map<String, String> map = new HashMap<>();
        // sourceId is always sent. Latitude, longitude and limit travel as strings and are omitted
        // when null.
        map.put("method", GlbConstant.recommendList);
        map.put("sourceId", sourceId);
        if(sourceLatitude!=null){
            map.put("sourceLatitude", sourceLatitude);
        }
        if(sourceLongitude!=null){
            map.put("sourceLongitude", sourceLongitude);
        }
        if(limit!=null){
            map.put("limit", limit);
        }

        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    JSONArray sourceArray = object.getJSONObject("result").getJSONArray("sourceList");
                    // Elements bind to RecommentSource. Otherwise the handling matches SourceList,
                    // including the missing callback when parsing returns null.
                    List<RecommentSource>list = JSON.parseArray(sourceArray.toJSONString(), RecommentSource.class);
                    if (list != null) {
                        minterface.Success(list);
                    }
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }


    /**
     * 房源在用户首页只是查看房源时，增加一次浏览量
     */
    public static void viewCount(String sourceId, final StringInterface minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.viewCount);
        // Only sourceId is sent, with no session value.
        map.put("sourceId", sourceId);
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // Success and Fail both carry message text from CodeManager; no counter or
                    // other value is read from the reply.
                    minterface.Success(CodeManager.getCodeMessage(code));
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }
}
