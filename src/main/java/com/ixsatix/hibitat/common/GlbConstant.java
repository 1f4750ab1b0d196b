/*
 * Holds a server address and a set of method-name strings. Apart from path and ImgLoad, each field
 * is a string literal of the form module.action, such as user.login or source.detail, the same
 * shape as the file.download name that ImgLoad puts in its method parameter. The comments group
 * them into user and order calls, housing-source and region calls, and property-account calls.
 * These literals are compile-time constants, which Java copies into every class that uses them, so
 * changing one means rebuilding those classes, not only this one.
 */
package com.ixsatix.hibitat.common;

/**
 * 
* @ClassName: GlbConstant
* @Description: 全局常量类
*
 */
public class GlbConstant {
	
	/**
	 * System.getProperty returns the built-in default unless the habitat.api system property is
	 * set. Because the value comes from a method call, path is not a compile-time constant: it is
	 * read once, when GlbConstant is first initialised, and never again. The property must
	 * therefore be set before any code touches this class. ImgLoad is built from it in the same
	 * step and follows it, while the method names below stay fixed.
	 */
	public static final String path = System.getProperty("habitat.api", "http://203.0.113.10:8080/habitat-api/router");
	
	/**
	 * Appending a file name gives that file's download address: for a.jpg the result is path
	 * followed by ?method=file.download&fileName=a.jpg. The name is added as it stands, without
	 * encoding, so it must already suit a query string. Like path, this value is fixed when the
	 * class is initialised.
	 */
	public static final String ImgLoad = path+"?method=file.download&fileName=";
	//用户接口方法名
	/**登录*/
	public static final String login = "user.login";
	/**注册*/
	public static final String regist = "user.regist";
	/**获取信息*/
	public static final String userinfo = "user.info";
	/**修改信息*/
	public static final String UpInfo = "user.updInfo";
	/**修改密码*/
	public static final String UpDPwd = "user.updPwd";
	/**忘记密码*/
	public static final String ResetPwd = "user.resetPwd";
	/**意见反馈*/
	public static final String Suggestion = "suggestion.insert";
	/**注销*/
	public static final String logout = "user.logout";
	/**获取验证码*/
	public static final String getCheckCode = "code.getCheckCode";
	/**验证验证码*/
	public static final String validCheckCode = "code.validCheckCode";
	/**获取可预约时间*/
	public static final String confirmTime = "order.confirmTime";
	/**确认可预约时间*/
	public static final String updConfirmTime = "order.updConfirmTime";
	/**获取物业订单历史详情列表*/
	public static final String orderHistory = "order.listPropertyHistory";
	/**获取当前用户待确认和待签到订单列表*/
	public static final String listForUser = "order.listForUser";
	/**获取物业待确认和待签到订单列表*/
	public static final String listForProperty = "order.listForProperty";
	/**客户预约下单接口*/
	public static final String makeOrder = "order.makeOrder";
	/**物业预约下单接口*/
	public static final String ServerMakeOrder = "order.propertyMakeOrder";
	/**取消预约下单接口*/
	public static final String OrderCancel = "order.cancel";
	/**签到接口*/
	public static final String OrderSignIn = "order.signIn";
	/**获取物业待确认订单列表*/
	public static final String listPropertyWaitToConfirm = "order.listPropertyWaitToConfirm";
	/**获取物业待签到订单列表*/
	public static final String listPropertyWaitToSign = "order.listPropertyWaitToSign";
	/**获取待确认订单详细列表接口*/
	public static final String listWaitToConfirmDtl = "order.listWaitToConfirmDtl";
	/**获取待签到订单详细列表接口*/
	public static final String listWaitToSignDtl = "order.listWaitToSignDtl";
	/**获取历史详细列表接口*/
	public static final String listHistoryDtl = "order.listHistoryDtl";
	/**获取小区列表*/
	public static final String getvillage = "village.list";
	/**获取物业排班信息*/
	public static final String PerformanceList = "propertyPer.list";
	/**确认完成排班信息*/
	public static final String MonthPerformance = "propertyPer.monthCount";
	/**统计总业绩*/
	public static final String TotalPerformance = "propertyPer.totalCount";
	/**用户接口方法名end*/
	
	
	//房源接口方法名
	/**拨打房东电话接口*/
	public static final String ownerPhone = "source.ownerPhone";
	/**发布修改接口*/
	public static final String update = "source.update";
	/**查询我的收藏*/
	public static final String CollectionList = "sourcecollection.list";
	/**收藏*/
	public static final String Collection = "sourcecollection.store";
	/**取消收藏*/
	public static final String UnCollection = "sourcecollection.delete";
	/**获取流程控制*/
	public static final String orderStatus = "status.orderStatus";
	/**获取房子基本信息接口*/
	public static final String brieflist = "source.brieflist";
	/**获取小区相关房源接口 */
	public static final String villageSource= "source.villageSource";
	/**获取房源配置信息 */
	public static final String sourceFacility = "select.sourceFacility";
	/**获取房源朝向信息 */
	public static final String sourceOrientation = "select.sourceOrientation";
	/**获取房源装修信息 */
	public static final String sourceDecoration = "select.sourceDecoration";
	/**房屋详细信息 */
	public static final String SourceDetail = "source.detail";
	/**房源状态 */
	public static final String sourceStatus = "status.sourceStatus";
	/**查询推荐接口 */
	public static final String recommendList = "source.recommendList";
	/**获取广告信息 */
	public static final String Advlist = "adv.list";
	/**获取公告信息 */
	public static final String AnnounceList = "announce.list";
	
	/**获取我的发布录接口 */
	public static final String MySource = "source.getMySource";
	/**获取我拨打电话的记录接口 */
	public static final String getUserRecord = "source.getUserRecord";
	/**提供获取小区列表 */
	public static final String getOverlay = "source.map";
	/**获取支付方式 */
	public static final String sourcePayType = "select.sourcePayType";
	/**分享记录 */
	public static final String ShareRecord = "source.shareRecord";
	/**获取房源基本信息提交发布接口*/
	public static final String release= "source.release";
	/**拨打电话记录接口*/
	public static final String recordUserPhone= "source.recordUserPhone";
	/**文件上传接口*/
	public static final String upload= "file.upload";
	/**文件上传接口*/
	public static final String uploadNoSession= "file.uploadNoSession";
	/**房源预约数量统计接口*/
	public static final String orderCount= "source.orderCount";
	/**房源被浏览量统计接口*/
	public static final String viewCount= "source.viewCount";
	/**获取省份列表*/
	public static final String getProvinces= "region.getProvinces";
	/**获取城市列表*/
	public static final String getCities= "region.getCities";
	/**获取区域列表*/
	public static final String getAreas= "region.getAreas";
	/**获取版本提交发布接口*/
	public static final String getVersion= "version.getVersion";
	/**房源接口方法名end*/
	
	
	//quickpms接口name
	/**物业登录*/
	public static final String propertyLogin = "propertyUser.login";
	/**物业注册*/
	public static final String propertyRegist = "propertyUser.regist";
	/**物业账号信息*/
	public static final String propertyUserInfo = "propertyUser.info";
	/**后台修改密码*/
	public static final String pUpdPwd = "propertyUser.updPwd";
	/**后台重置密码*/
	public static final String pUresetPwd = "propertyUser.resetPwd";
	/**后台注销接口*/
	public static final String propertyUserlogout = "propertyUser.logout";
	
}
