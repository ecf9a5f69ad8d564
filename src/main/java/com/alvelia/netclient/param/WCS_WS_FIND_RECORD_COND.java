/*
 * Search condition for records: a device path, a start and end time as longs, a record-type
 * string, and nTZDelta, which stays 28800 unless the caller overwrites it.
 */
package com.alvelia.netclient.param;

public class WCS_WS_FIND_RECORD_COND {
	public String sDevicePath;
	public long lStartTime;
	public long lEndTime;
	/**
	 * Nothing here checks that this value matches one of the RECORD_TYPE_ constants below.
	 */
	public String sRecordType;
	public int nTZDelta = 28800;
	
	// 以下是所有Record类型的定义
	public final static String RECORD_TYPE_ALL = "all";
	public final static String RECORD_TYPE_REGULAR = "regular";
	public final static String RECORD_TYPE_MOVEMENT = "movement";
	public final static String RECORD_TYPE_ALARM = "alarm";
	public final static String RECORD_TYPE_MANUAL = "manual";
	public final static String RECORD_TYPE_TIME = "time";
	public final static String RECORD_TYPE_LOCK = "lock";
	public final static String RECORD_TYPE_VIDEOLOST = "lost"; // "lost" means "video lost"
	public final static String RECORD_TYPE_CAMERAMASK = "mask";
}
