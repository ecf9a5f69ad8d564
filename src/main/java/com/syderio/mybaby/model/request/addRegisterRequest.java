package com.syderio.mybaby.model.request;

import java.io.Serializable;

/**
 * Registration request. Pwd is kept as a plain String field and goes out with the rest of the
 * body.
 */
public class addRegisterRequest implements Serializable{
	private String    Cellphone;
	private String    TrueName;
	private String    CID;
	private String    Pwd;
	private String    MsgId;
	private String    MsgCode;
	 
	/**
	 * Parameters take an m prefix and map to fields in order: Cellphone, TrueName, CID, Pwd,
	 * MsgId, MsgCode.
	 */
	public addRegisterRequest(String mCellphone,String mTrueName,String mCID,String mPwd,String mMsgId,String mMsgCode)
	{
		Cellphone=mCellphone;
		TrueName=mTrueName;
		CID=mCID;
		Pwd=mPwd;
		MsgId=mMsgId;
		MsgCode=mMsgCode;
	}

	/**
	 * @return the cID
	 */
	public String getCID() {
		return CID;
	}

	/**
	 * @return the cellphone
	 */
	public String getCellphone() {
		return Cellphone;
	}

	/**
	 * @return the msgCode
	 */
	public String getMsgCode() {
		return MsgCode;
	}

	/**
	 * @return the msgId
	 */
	public String getMsgId() {
		return MsgId;
	}

	/**
	 * @return the pwd
	 */
	public String getPwd() {
		return Pwd;
	}

	/**
	 * @return the trueName
	 */
	public String getTrueName() {
		return TrueName;
	}

	/**
	 * @param cID the cID to set
	 */
	public void setCID(String cID) {
		CID = cID;
	}

	/**
	 * @param cellphone the cellphone to set
	 */
	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	/**
	 * @param msgCode the msgCode to set
	 */
	public void setMsgCode(String msgCode) {
		MsgCode = msgCode;
	}

	/**
	 * @param msgId the msgId to set
	 */
	public void setMsgId(String msgId) {
		MsgId = msgId;
	}

	/**
	 * @param pwd the pwd to set
	 */
	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	/**
	 * @param trueName the trueName to set
	 */
	public void setTrueName(String trueName) {
		TrueName = trueName;
	}
	 
}
