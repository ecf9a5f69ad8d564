/*
 * Lists pairs of phone number and service provider under code and msg. The data class is static,
 * so it needs no outer instance.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class GetAgentPhoneNumberResponse implements Serializable {
	public int code;
	public String msg;
	public List<GetAgentPhoneNumberData> data;
	
	public static class GetAgentPhoneNumberData
	{
		 public String PhoneNumber;
		 public String ServiceProvider;
	}

}
