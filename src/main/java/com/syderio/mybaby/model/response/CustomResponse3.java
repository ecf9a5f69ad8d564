/*
 * Code and msg envelope whose data is an int, 0 when never set.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class CustomResponse3 implements Serializable {
	public int code;
	public String msg;
	public int data;
}
