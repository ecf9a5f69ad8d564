/*
 * Wraps a code and msg around attendance data: a Total count and a ListObj list of BabyAttendance
 * records.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.BabyAttendance;

import java.io.Serializable;
import java.util.List;

public class BabyAttendanceResponse implements Serializable {
	public int code;
	public String msg;
	public AttendanceData data;
	
	public class AttendanceData implements Serializable
	{
		public int Total;
		public List<BabyAttendance> ListObj; 
		
	}
}
