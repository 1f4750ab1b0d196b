/*
 * Sends viewing-appointment requests and reads the user's order list. Reserve and recordUserPhone
 * send form fields with the session id and report only success or failure as a string;
 * OrderForUser parses result.orderList into UserOrderList objects. All three post through
 * WebUtils.sendRequest to GlbConstant.path and report a network failure as the CodeManager message
 * for -1.
 */
package com.ixsatix.hibitat.Business;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.domain.UserOrderList;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.WebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderLogic {
	/**
	 * 用户预约看房
	 * @param sourceId 房源id
	 * @param userName 用户姓名
	 * @param userGender 用户性别 UserGender["MALE","FEMALE"]
	 * @param startTime1 第一个预约时间段开始时间 格式为yyyy-MM-dd-HH:mm
	 * @param endTime1 第一个预约时间段结束时间 格式为yyyy-MM-dd-HH:mm
	 * @param startTime2 第二个预约时间段开始时间 格式为yyyy-MM-dd-HH:mm
	 * @param endTime2 第二个预约时间段结束时间 格式为yyyy-MM-dd-HH:mm
	 * @param sessionId 登录后的sessionId
	 * @param minterface 预约看房的接口
	 */
	public static void Reserve(String sourceId,String userName,String userGender,String startTime1,String endTime1,
			String startTime2,String endTime2,String sessionId,final StringInterface minterface)
	{
		Map<String, String> map = new HashMap<String,String>();
		// All fields, including the second time slot, are put as given; none are checked or left
		// out when null, so the caller must supply the time format.
		map.put("method", GlbConstant.makeOrder);
		map.put("sourceId", sourceId);
		map.put("userName", userName);
		map.put("userGender", userGender);
		map.put("startTime1", startTime1);
		map.put("endTime1", endTime1);
		map.put("startTime2", startTime2);
		map.put("endTime2", endTime2);
		map.put("sessionId", sessionId);
		WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
			
			@Override
			public void getResult(JSONObject result) {
				int code = Integer.parseInt(result.getString("code"));
				if(code == 0){
					minterface.Success(CodeManager.getCodeMessage(code));
				}else{
					// Failure passes the raw code as text, e.g. Fail("7"), while the network case
					// passes a message.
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
	 * 电话预约，记录用户电话号码
	 * @param sourceId 房源id
	 * @param propertyPhone 物业电话
	 * @param session sessionId
	 * @param minterface 用户电话预约看房的结果
	 */
	
	public static void recordUserPhone(String sourceId,String propertyPhone,String session,final StringInterface minterface)
	{
		Map<String,String> map = new HashMap<String,String>();
		map.put("method", GlbConstant.recordUserPhone);
		map.put("sourceId", sourceId);
		map.put("propertyPhone",propertyPhone);
		map.put("sessionId", session);
		WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
			
			@Override
			public void getResult(JSONObject result) {
				int code = Integer.parseInt(result.getString("code"));
			
				if(code == 0){
					// Success always receives the CodeManager text for 0; unlike Reserve, failures
					// are mapped to messages.
					minterface.Success(CodeManager.getCodeMessage(0));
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
	 * Lists one page of the logged-in user's orders; pageSize comes before pageNow here, and both
	 * strings go to the server unchanged.
	 */
	public static void OrderForUser(String pageSize,String pageNow,String session,final DomainsInterface<UserOrderList> minterface )
	{
		Map<String,String> map = new HashMap<String,String>();
		map.put("method", GlbConstant.listForUser);
		map.put("pageSize", pageSize);
		map.put("pageNow", pageNow);
		map.put("sessionId", session);
		WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
			
			@Override
			public void getResult(JSONObject result) {
				// The full response is logged under the qin tag.
				Log.v("qin", "订单列表:"+result.toJSONString());
				int code = Integer.parseInt(result.getString("code"));
				if(code == 0){
					
					JSONObject orderResult = result.getJSONObject("result");
					JSONArray orderArray = orderResult.getJSONArray("orderList");			
					List<UserOrderList> list = JSON.parseArray(orderArray.toJSONString(), UserOrderList.class);
					// The parsed list is handed to Success without a null check.
					minterface.Success(list);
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
