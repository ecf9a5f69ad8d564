/*
 * Username and password handed with a client handle to Login.
 */
package com.alvelia.netclient;

public class VCS_WS_LOGIN_INFO {
	public String sUsername;												/**< 登录用户名*/
	public String sPassword;												/**< 登录密码*/
}
