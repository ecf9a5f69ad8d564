/*
 * Wraps FeederRecord entries as a RecordData page, with Total next to ListObj, under the shared
 * code and msg fields.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.FeederRecord;

import java.io.Serializable;
import java.util.List;

public class FeederRecordListResponse implements Serializable {
	public int code;
	public String msg;
	public RecordData data;
	
	public class RecordData implements Serializable 
	{
		public int Total;
		public List<FeederRecord> ListObj; 
		
	}
}
