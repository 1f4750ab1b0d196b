/*
 * Fetches map overlays for a viewport and filter set: getOverLay packs its arguments into a form
 * map, passes it to WebUtils.sendRequest against GlbConstant.path, and reports back through the
 * DomainsInterface callback. A response with code 0 has its result array parsed into Overlay
 * objects for Success. Any other code, or a network failure mapped to -1, becomes a CodeManager
 * message for Fail.
 */
package com.ixsatix.hibitat.Business;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.domain.Overlay;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.utils.WebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduLogic {
	/**
	 * 获取指定百度地图的覆盖物
	 * @param type 类型(获取哪种房源的标示 //0:全部，1：整租，2：合租 3：只取政府房源4：取职住租助参与房源5：求租)-必要
	 * @param maxlon 地图区域中的最大经度 示例：123.22222-可以为空
	 * @param minlon 地图区域中的最小经度 示例：123.22222-可以为空
	 * @param maxlat 地图区域中的最大纬度 示例：23.22222-可以为空
	 * @param minlat 地图区域中的最小纬度 示例：23.22222-可以为空
	 * @param cityId 城市id-可以为空
	 * @param areaId 区id-可以为空
	 * @param maxPrice 最大价格-可以为空
	 * @param minPrice 最小价格-可以为空
	 * @param typeRoom 户型-可以为空
	 * @param myinterface 获取覆盖物的接口
	 */
	public static void getOverLay(String type, String maxlon,String minlon,String maxlat,String minlat,String cityId,
			String areaId,String maxPrice,String minPrice,String typeRoom,final DomainsInterface<Overlay> myinterface)
	{
		Map<String, String>  map = new HashMap<String,String>();
		
		// Type, the four bounds and cityId are put even when null, since HashMap accepts null
		// values; only the four filters below are left out when null.
		map.put("method", GlbConstant.getOverlay);
    	map.put("type", type);
    	map.put("maxLon", maxlon);
    	map.put("minLon", minlon);
    	map.put("maxLat", maxlat);
    	map.put("minLat", minlat);
    	map.put("cityId", cityId);
    	if(areaId!=null){
    		map.put("areaId", areaId);
    	}
    	if(maxPrice!=null){
    		map.put("maxPrice", maxPrice);
    	}
    	if(minPrice!=null){
    		map.put("minPrice", minPrice);
    	}
    	if(typeRoom!=null){
    		map.put("typeRoom", typeRoom);
    	}
    	
    	WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {	
			
			@Override
			public void getResult(JSONObject result) {
				Log.v("qin", "百度地图回调的数据:"+result.toJSONString());
				// The code field must be a decimal integer string, since parseInt throws on
				// anything else, null included.
				int code = Integer.parseInt(result.getString("code"));
				if(code == 0){
					JSONArray overLayarray = result.getJSONArray("result");//得到列表信息
					 List<Overlay> overlays = JSON.parseArray(overLayarray.toJSONString(), Overlay.class);
					 // When parsing yields null, neither Success nor Fail is called.
					 if(overlays != null){
						 myinterface.Success(overlays);
					 }
				}else{
					myinterface.Fail(CodeManager.getCodeMessage(code));
				}
			}
			
			@Override
			public void NetFail() {
				myinterface.Fail(CodeManager.getCodeMessage(-1));
			}
		});
	}
}
