/*
 * Code and msg envelope whose data is a plain list of Feeder objects.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.Feeder;

import java.io.Serializable;
import java.util.List;

public class FeederListResponse implements Serializable {
	public int code;
	public String msg;
	public List<Feeder> data;
}
