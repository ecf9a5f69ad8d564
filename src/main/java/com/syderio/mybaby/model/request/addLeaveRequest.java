package com.syderio.mybaby.model.request;

import java.io.Serializable;

/**
 * Leave request. Upper-case names such as STARTIME are the real field names and are kept as
 * spelled.
 */
public class addLeaveRequest implements Serializable{
	private String USER_ID;
	private String STUDENT_ID;
	private int TYPE;
	private String CONTENT;
	private String STARTIME;
	private String ENDTIME;
	
	/**
	 * STARTIME and ENDTIME are Strings; nothing here checks that the end comes after the start.
	 */
	public addLeaveRequest(String USER_ID,String STUDENT_ID,int TYPE,String CONTENT,String STARTIME,String ENDTIME)
	{
		this.USER_ID=USER_ID;
		this.STUDENT_ID=STUDENT_ID;
		this.TYPE=TYPE;
		this.CONTENT=CONTENT;
		this.STARTIME=STARTIME;
		this.ENDTIME=ENDTIME;
	}

	/**
	 * @return the cONTENT
	 */
	public String getCONTENT() {
		return CONTENT;
	}

	/**
	 * @return the eNDTIME
	 */
	public String getENDTIME() {
		return ENDTIME;
	}

	/**
	 * @return the sTARTIME
	 */
	public String getSTARTIME() {
		return STARTIME;
	}

	/**
	 * @return the sTUDENT_ID
	 */
	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}

	/**
	 * @return the tYPE
	 */
	public int getTYPE() {
		return TYPE;
	}

	/**
	 * @return the uSER_ID
	 */
	public String getUSER_ID() {
		return USER_ID;
	}

	/**
	 * @param cONTENT the cONTENT to set
	 */
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	/**
	 * @param eNDTIME the eNDTIME to set
	 */
	public void setENDTIME(String eNDTIME) {
		ENDTIME = eNDTIME;
	}

	/**
	 * @param sTARTIME the sTARTIME to set
	 */
	public void setSTARTIME(String sTARTIME) {
		STARTIME = sTARTIME;
	}

	/**
	 * @param sTUDENT_ID the sTUDENT_ID to set
	 */
	public void setSTUDENT_ID(String sTUDENT_ID) {
		STUDENT_ID = sTUDENT_ID;
	}

	/**
	 * @param tYPE the tYPE to set
	 */
	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}

	/**
	 * @param uSER_ID the uSER_ID to set
	 */
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	
	
	
}
