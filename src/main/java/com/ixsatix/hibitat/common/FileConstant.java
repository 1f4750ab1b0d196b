/*
 * Names under which FileUtils stores objects. SysApplication uses SESSION and USERINFO for the
 * login session and user.
 */
package com.ixsatix.hibitat.common;

public class FileConstant {
	
	public static final String BootPage = "bootpage";
	
	public static final String USERINFO = "userinfo";
	
	public static final String SESSION = "session";
	
	public static final String CITIES_LIST = "citieslist";
	
	public static final String CURRENT_CITY = "currentcity";

}
