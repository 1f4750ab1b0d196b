/*
 * Wraps one request/response pattern for general data: ads, village announcements, cities,
 * districts, feedback and the app version. Each method puts a GlbConstant method name plus its
 * parameters into a map, posts it through WebUtils.sendRequest to GlbConstant.path, and in the
 * callback parses the integer code field. On code 0 it reads the result payload, usually a named
 * array under result that fastjson parses into domain objects, and passes it to Success. Other
 * codes and network failure go to Fail. The methods share no state and can be called in any order.
 */
package com.ixsatix.hibitat.Business;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.domain.Advertisement;
import com.ixsatix.hibitat.domain.Announce;
import com.ixsatix.hibitat.domain.Area;
import com.ixsatix.hibitat.domain.City;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.WebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonLogic {
		//获取广告信息 
		public static void AdvList(final DomainsInterface<Advertisement> myinterface)
		{
			Map<String,String> map = new HashMap<String,String>();
			map.put("method", GlbConstant.Advlist);
			WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
				
				@Override
				public void getResult(JSONObject result) {
					// Ads sit under result.list, not directly under result; a null parse reaches
					// no callback.
					int code = Integer.parseInt(result.getString("code"));
					if(code == 0){
						JSONObject advResult = result.getJSONObject("result");
						JSONArray advlist = advResult.getJSONArray("list");
						// A non-zero code goes through CodeManager, so the caller sees only the
						// Failure text, not which code it was.
						List<Advertisement> advs = JSON.parseArray(advlist.toJSONString(), Advertisement.class);
						if(advs != null){
							myinterface.Success(advs);
						}
					}else{
						myinterface.Fail(CodeManager.getCodeMessage(code));
					}
				}
				
				@Override
				public void NetFail() {
					// Network failure is reported as code -1, which CodeManager turns into its
					// NetFail message.
					myinterface.Fail(CodeManager.getCodeMessage(-1));
				}
			});
		}
	/**
	 * 根据小区获取公告列表
	 * @param villageId 小区
	 * @param pageNow 当前页
	 * @param pageSize 每页条数
	 * @param myinterface 获取公告列表的接口
	 */
		public static void AnnounceList(String villageId,String pageNow,String pageSize,final DomainsInterface<Announce> myinterface)
		{
			Map<String,String>  map = new HashMap<String,String>();
			map.put("method", GlbConstant.AnnounceList);
			// pageNow comes before pageSize here, while OrderLogic.OrderForUser takes pageSize
			// first; both are sent as given, with no paging arithmetic.
			map.put("villageId", villageId);
    		map.put("pageNow", pageNow);
    		map.put("pageSize", pageSize);
    		WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
					
					@Override
					public void getResult(JSONObject result) {
						
						int code = Integer.parseInt(result.getString("code"));
						if(code == 0){
							JSONObject announceResult = result.getJSONObject("result");
							JSONArray announceArray = announceResult.getJSONArray("announceList");
							List<Announce> announces = JSON.parseArray(announceArray.toJSONString(), Announce.class);
							if(announces != null)
							{
								myinterface.Success(announces);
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
		
	/**
	 * 获取城市列表
	 * @param provinceId 如果为null时获取所有城市
	 * @param minterface 获取城市列表的接口
	 */
		public static void getCitys (String provinceId, final DomainsInterface<City> minterface){
			Map<String,String> map = new HashMap<String,String>();
	    	map.put("method", GlbConstant.getCities);
	    	//id为null时不传，获取所有城市
	    	if(provinceId != null)
	    	  map.put("provinceId", provinceId);
	    	
	    	WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
				
				@Override
				public void getResult(JSONObject result) {
					// The whole response is logged at verbose level under the qin tag before
					// parsing.
					Log.v("qin", "城市列表的信息:"+result.toJSONString());
					int code = Integer.parseInt(result.getString("code"));
					if(code == 0){
						JSONObject cityResult = result.getJSONObject("result");
						JSONArray cityArray = cityResult.getJSONArray("cityList");
						// A null parse result calls neither Success nor Fail.
						List<City> cities = JSON.parseArray(cityArray.toJSONString(), City.class);
						if(cities != null)
						{
							minterface.Success(cities);
						}
						
					}else{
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
	 *获取城市地区列表 
	 * @param cityId 城市id
	 * @param minterface 获取区域列表的接口
	 */
		public static void getAreas (String cityId,final DomainsInterface<Area> minterface)
		{
			
			Map<String,String> map = new HashMap<String,String>();
	    	map.put("method", GlbConstant.getAreas);
	    	// cityId is put as given, null included.
	    	map.put("cityId", cityId);
	    	
	    	
	    	WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
				
				@Override
				public void getResult(JSONObject result) {
					Log.v("qin", "区域列表:"+result.toJSONString());
					int code = Integer.parseInt(result.getString("code"));
					if(code == 0){
						JSONObject areaResult = result.getJSONObject("result");
						JSONArray areaArray = areaResult.getJSONArray("areaList");
						// Unlike the other list calls here, the parsed list goes to Success
						// without a null check.
						List<Area> area = JSON.parseArray(areaArray.toJSONString(), Area.class);
						minterface.Success(area);
					}else{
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
		 * 意见反馈请求
		 * @param suggestionText 反馈内容
		 * @param sessionId 此字段可以为空
		 * @param minterface 返回成功或失败码的接口
		 */
		public static void FeedBack(String suggestionText,String sessionId,final StringInterface minterface){
			Map<String, String> map = new HashMap<String,String>();
			map.put("method", GlbConstant.Suggestion);
			map.put("suggestionText", suggestionText);
			// userType is fixed to U for every feedback; sessionId is put as given, null included.
			map.put("userType", "U");
			map.put("sessionId", sessionId);
			WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
				@Override
				public void getResult(JSONObject result) {
					int code = Integer.parseInt(result.getString("code"));
					if(code == 0){
						minterface.Success(CodeManager.getCodeMessage(code));
					}else{
						// Failure passes the raw code as text, not a CodeManager message: a code
						// of 5 arrives as Fail("5"), while a network failure arrives as the
						// NetFail message, so callers get two kinds of failure string.
						minterface.Fail(code+"");
					}
				}
				@Override
				public void NetFail() {
					minterface.Fail(CodeManager.getCodeMessage(-1));
				}
			});
		}
		/**
		 * 获取版本号
		 * @param minterface 返回当前的版本号的接口
		 */
		public static void getVersion(final StringInterface minterface){
			Map<String, String> map = new HashMap<String,String>();
			map.put("method", GlbConstant.getVersion);
			// The platform parameter is fixed to android.
			map.put("platform", "android");
			WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
				@Override
				public void getResult(JSONObject result) {
					int code = Integer.parseInt(result.getString("code"));
					if(code == 0){
						// The version string is read from result.version and passed to Success as
						// is.
						String version = result.getJSONObject("result").getString("version");
						minterface.Success(version);
					}else{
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
