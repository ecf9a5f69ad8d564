package com.alvelia.netclient;

/**
 * Passed to Init once per process, before any client is opened.
 */
public class VCS_WS_APP_INFO {
	/**
	 * The trailing Y or N marks whether the field is required.
	 */
	public String sAppID;						//应用id  Y
	public String sAppSecret;					//应用密钥 Y
	public String sAppKey;						//用户id N
}
