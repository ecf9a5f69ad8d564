/*
 * Carries a single public token string and has no behavior.
 */
package com.alvelia.netclient.param;

public class WCS_WS_LOGIN_TOKEN_INFO {
	public String sToken; 
}
