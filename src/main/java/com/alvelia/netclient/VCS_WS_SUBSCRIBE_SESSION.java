/*
 * Session object passed with the filter key and value to SubscribeByType.
 */
package com.alvelia.netclient;

public class VCS_WS_SUBSCRIBE_SESSION {
	public long nNativeHandle;										/**< 原生对象handle*/
	public String sSubscribeId;										/**< 订阅ID，依据不同类型消息，可以表示设备UUID，报警关键字等*/
}
