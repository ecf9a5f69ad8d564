/*
 * Status codes shared by the native calls and their wrappers; SUCCESS is 0 and every other code is
 * negative, near Integer.MIN_VALUE.
 */
package com.alvelia.netclient;

public class VCS_WS_ERROR {
	public static final int SUCCESS												= 0;		/*!< 函数执行成功 */
	public static final int INVALID_REPLY										= -2147483647; /*!< 不是合法的应答包 */
	/**
	 * VCS_WS_ClientSDK returns this itself, with no native call, whenever its client argument is
	 * null.
	 */
	public static final int INVALID_HANDLE										= -2147483646; /*!< 非法的handle */
	public static final int INVALID_PARAM										= -2147483645;	/*!< 非法的参数 */
	public static final int NETWORK_CONNECT										= -2147483632; /*!< 网络联接错误*/
	public static final int NETWORK_TIMEOUT										= -2147483629; /*!< 网络超时错误*/
	public static final int NETWORK_RECV										= -2147483630; /*!< 网络接收错误*/
	public static final int NETWORK_SEND										= -2147483631; /*!< 网络发送错误*/
	
	/**
	 * Equals Integer.MIN_VALUE + 0x01000000.
	 */
	public static final int SERVER_ERROR_BEGIN									= -2130706432; /*!< 服务端带回错误起始 */
	public static final int DATA_NOT_ENOUGH 									= -2147479551; /*!< 收到的数据包不完整 */
	public static final int NOT_WW_DATA 										= -2147479550; /*!< 收到的数据包不是WW协议的数据  */
	public static final int FRAME_INFO											= -2147479549; /*!< 帧信息错误 */
}
