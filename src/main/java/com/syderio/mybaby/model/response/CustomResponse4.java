/*
 * Code and msg envelope whose data is a list of strings.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomResponse4 implements Serializable{
	public int code;
	public String msg;
	public ArrayList<String> data;
}
