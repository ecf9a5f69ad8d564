/*
 * Code and msg wrapping a list of CustomKeyValue entries, with no other fields.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CustomKeyValue;

import java.util.List;

public class GetAppointmentObjResponse {
	public int code;
	public String msg;
	public List<CustomKeyValue> data;
}
