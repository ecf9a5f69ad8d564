/*
 * Code and msg envelope whose data payload is a single String.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class CustomRegisterResponse implements Serializable {
	public int code;
	public String msg;
	public String data;
}
