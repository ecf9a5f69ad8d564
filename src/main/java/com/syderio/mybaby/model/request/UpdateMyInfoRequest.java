package com.syderio.mybaby.model.request;

import java.io.Serializable;

/**
 * Request body for the user's own profile. Every field is set in the constructor, in the order of
 * its parameters.
 */
public class UpdateMyInfoRequest implements Serializable{
	private String UserId;
	private int Sex;
	private String TrueName;
	private String Birthday;
	private String Sign;
	private String Account;
	
	/**
	 * Birthday travels as a String; this class does no date parsing or checking.
	 */
	public UpdateMyInfoRequest(String userId,int sex,String trueName,String birthday,String sign,String account)
	{
		UserId=userId;
		Sex=sex;
		TrueName=trueName;
		Birthday=birthday;
		Sign=sign;
		Account=account;
	}
	/**
	 * @return the account
	 */
	public String getAccount() {
		return Account;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return Birthday;
	}
	/**
	 * @return the sex
	 */
	public int getSex() {
		return Sex;
	}
	/**
	 * @return the sign
	 */
	public String getSign() {
		return Sign;
	}
	/**
	 * @return the trueName
	 */
	public String getTureName() {
		return TrueName;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return UserId;
	}
	/**
	 * @param account the account to set
	 */
	public void setAccount(String account) {
		Account = account;
	}
	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(int sex) {
		Sex = sex;
	}
	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		Sign = sign;
	}
	/**
	 * @param trueName the trueName to set
	 */
	public void setTrueName(String trueName) {
		TrueName = trueName;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
	
}
