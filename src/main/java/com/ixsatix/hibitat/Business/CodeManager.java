/*
 * Turns a server result code into a user message: 0 gives Success, -1 (used locally for network
 * failure) gives NetFail, and any other code, say 3, gives Failure.
 */
package com.ixsatix.hibitat.Business;

public class CodeManager {

	//成功
	public static final String Success = "成功";
	//网络连接失败
	public static final String NetFail = "网络连接失败";
	//失败
	public static final String Failure = "失败";
	/**
	 * 根据接口返回的码，返回终端可以理解的信息
	 * @param code 接口返回的码
	 * @return 返回的提示信息 
	 */
	public static String getCodeMessage(int code)
	{
		String info = "";
		switch(code)
		{
			case 0:
				info = Success;
				break;
			case -1:
				info = NetFail;
				break;
			default:
				info = Failure;
				break;
				
		}
		return info;
	}
		
}
