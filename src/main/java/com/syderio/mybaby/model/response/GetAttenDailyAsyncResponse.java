/*
 * Returns daily attendance as a list of DailyData, each holding a Date, Status, Remark and its own
 * list of RecordData entries.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAttenDailyAsyncResponse implements Serializable {
	public int code;
	public String msg;
	public ArrayList<DailyData> data;
	
	public class DailyData implements Serializable{
		public String Date;
		public int Status;
		public String Remark;
		public ArrayList<RecordData> RecordData;
	}
	
	/**
	 * Being static, RecordData can be created without an enclosing response instance, unlike the
	 * inner DailyData class.
	 */
	public static class RecordData implements Serializable
	{
		public String RecordId;
		public String UserName;
		public int Status;
		public int Type;
		public int Direction;
		public String CatchTime;
		public String ImagePath;
	}
}
