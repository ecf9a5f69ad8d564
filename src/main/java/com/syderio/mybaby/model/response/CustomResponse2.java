/*
 * Envelope of code and msg whose payload is a single String.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class CustomResponse2 implements Serializable {
	public int code;
	public String msg;
	public String data;
}
