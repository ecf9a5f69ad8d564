package com.syderio.mybaby.model.request;

import java.io.Serializable;

/**
 * Request body for a student's details, keyed by RelationId. All six fields come in through the
 * constructor.
 */
public class UpdateStudentDetailRequest implements Serializable {

	private String RelationId;
	private String Relation;
	private String Img;
	private String StudentName;
	private String Birthday;
	private int Sex;
	
	
	/**
	 * Argument order is relationId, relation, img, studentName, birthday, sex. The two String
	 * pairs sit next to each other and are easy to swap.
	 */
	public UpdateStudentDetailRequest(String relationId, String relation,
			String img, String studentName, String birthday, int sex) {
		super();
		RelationId = relationId;
		Relation = relation;
		Img = img;
		StudentName = studentName;
		Birthday = birthday;
		Sex = sex;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return Birthday;
	}
	/**
	 * @return the img
	 */
	public String getImg() {
		return Img;
	}
	/**
	 * @return the relation
	 */
	public String getRelation() {
		return Relation;
	}
	/**
	 * @return the relationId
	 */
	public String getRelationId() {
		return RelationId;
	}
	/**
	 * @return the sex
	 */
	public int getSex() {
		return Sex;
	}
	/**
	 * @return the studentName
	 */
	public String getStudentName() {
		return StudentName;
	}
	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	/**
	 * @param img the img to set
	 */
	public void setImg(String img) {
		Img = img;
	}
	/**
	 * @param relation the relation to set
	 */
	public void setRelation(String relation) {
		Relation = relation;
	}
	/**
	 * @param relationId the relationId to set
	 */
	public void setRelationId(String relationId) {
		RelationId = relationId;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(int sex) {
		Sex = sex;
	}
	/**
	 * @param studentName the studentName to set
	 */
	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

}
