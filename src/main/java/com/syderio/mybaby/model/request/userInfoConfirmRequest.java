package com.syderio.mybaby.model.request;

import java.io.Serializable;

/**
 * Confirmation request. Img64 is held as a String exactly as passed in; State is an int supplied
 * by the caller.
 */
public class userInfoConfirmRequest implements Serializable{
	private String UserId;
	private int State;
	private String Img64;
	
	public userInfoConfirmRequest(String mUserId,int mState,String mImg64)
	{
		UserId=mUserId;
		State=mState;
		Img64=mImg64;
	}

	/**
	 * @return the img64
	 */
	public String getImg64() {
		return Img64;
	}

	/**
	 * @return the state
	 */
	public int getState() {
		return State;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return UserId;
	}

	/**
	 * @param img64 the img64 to set
	 */
	public void setImg64(String img64) {
		Img64 = img64;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(int state) {
		State = state;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
	
	
}
