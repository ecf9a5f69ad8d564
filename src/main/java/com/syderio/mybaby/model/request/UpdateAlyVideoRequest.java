package com.syderio.mybaby.model.request;

import java.io.Serializable;

/**
 * Request body for updating a video; the video is named by Id rather than an album-style field.
 */
public class UpdateAlyVideoRequest implements Serializable{
	private String Id;
	private String StudentId;
	private String ClassId;
	/**
	 * Level defaults to 0 when setLevel is never called.
	 */
	private int Level;
	private String TopicId;
	private String Title;
	private String Remark;
	

	/**
	 * @return the classId
	 */
	public String getClassId() {
		return ClassId;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}
	/**
	 * @return the level
	 */
	public int getLevel() {
		return Level;
	}
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return Remark;
	}
	/**
	 * @return the studentId
	 */
	public String getStudentId() {
		return StudentId;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return Title;
	}
	/**
	 * @return the topicId
	 */
	public String getTopicId() {
		return TopicId;
	}
	/**
	 * @param classId the classId to set
	 */
	public void setClassId(String classId) {
		ClassId = classId;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}
	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		Level = level;
	}
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		Remark = remark;
	}
	/**
	 * @param studentId the studentId to set
	 */
	public void setStudentId(String studentId) {
		StudentId = studentId;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		Title = title;
	}
	/**
	 * @param topicId the topicId to set
	 */
	public void setTopicId(String topicId) {
		TopicId = topicId;
	}
	
	
}
