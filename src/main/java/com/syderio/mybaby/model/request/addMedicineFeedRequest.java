package com.syderio.mybaby.model.request;

import java.io.Serializable;

/**
 * Medicine request with two constructors whose String parameters come in different orders.
 */
public class addMedicineFeedRequest implements Serializable{
	private String UserId;
	private String Symptom;
	private String DrugName;
	private String StudentId;
	private String Instructions;
	private String SignUrl;
	private String ImgUrl;
	
	/**
	 * Seven-argument order: UserId, Symptom, StudentId, DrugName, Instructions, SignUrl, ImgUrl.
	 */
	public addMedicineFeedRequest(String UserId,String Symptom,String StudentId,String DrugName,String Instructions,String SignUrl,String ImgUrl)
	{
		this.UserId=UserId;
		this.Symptom=Symptom;
		this.StudentId=StudentId;
		this.DrugName=DrugName;
		this.Instructions=Instructions;
		this.SignUrl=SignUrl;
		this.ImgUrl=ImgUrl;
	}
	
	/**
	 * Five-argument order puts Symptom last: UserId, StudentId, DrugName, Instructions, Symptom.
	 * SignUrl and ImgUrl stay null.
	 */
	public addMedicineFeedRequest(String UserId,String StudentId,String DrugName,String Instructions,String Symptom)
	{
		this.UserId=UserId;
		this.Symptom=Symptom;
		this.StudentId=StudentId;
		this.DrugName=DrugName;
		this.Instructions=Instructions;
	}
	
	/**
	 * @return the drugName
	 */
	public String getDrugName() {
		return DrugName;
	}
	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return ImgUrl;
	}
	/**
	 * @return the instructions
	 */
	public String getInstructions() {
		return Instructions;
	}
	/**
	 * @return the signUrl
	 */
	public String getSignUrl() {
		return SignUrl;
	}
	/**
	 * @return the studentId
	 */
	public String getStudentId() {
		return StudentId;
	}
	/**
	 * @return the symptom
	 */
	public String getSymptom() {
		return Symptom;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return UserId;
	}
	/**
	 * @param drugName the drugName to set
	 */
	public void setDrugName(String drugName) {
		DrugName = drugName;
	}
	/**
	 * @param imgUrl the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	/**
	 * @param instructions the instructions to set
	 */
	public void setInstructions(String instructions) {
		Instructions = instructions;
	}
	/**
	 * @param signUrl the signUrl to set
	 */
	public void setSignUrl(String signUrl) {
		SignUrl = signUrl;
	}
	/**
	 * @param studentId the studentId to set
	 */
	public void setStudentId(String studentId) {
		StudentId = studentId;
	}
	/**
	 * @param symptom the symptom to set
	 */
	public void setSymptom(String symptom) {
		Symptom = symptom;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
	
}
