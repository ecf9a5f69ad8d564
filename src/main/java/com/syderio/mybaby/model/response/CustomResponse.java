/*
 * Code and msg envelope whose data field is a boolean result.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class CustomResponse implements Serializable{
	public int code;
	public String msg;
	public boolean data;
}
