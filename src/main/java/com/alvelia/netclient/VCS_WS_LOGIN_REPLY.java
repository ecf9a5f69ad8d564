/*
 * Reply object passed to Login and LoginWithToken with the request.
 */
package com.alvelia.netclient;

public class VCS_WS_LOGIN_REPLY {
	public String sVersion;													/**< NVR版本号(用户登录成功或失败）*/
	public String sService;													/**< NVR服务端口(用户登录成功或失败）*/
}
