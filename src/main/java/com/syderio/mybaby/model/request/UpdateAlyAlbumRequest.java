package com.syderio.mybaby.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request body for updating an album. Field names are capitalised as they stand, so a serializer
 * that maps field names directly sends them with that exact spelling.
 */
public class UpdateAlyAlbumRequest implements Serializable{
	private String AlbumId;
	private String StudentId;
	private String ClassId;
	private String TopicId;
	private String Title;
	private String Remark;
	/**
	 * Type and Level are ints and default to 0 when never set.
	 */
	private int Type;
	private int Level;

	/**
	 * ImgPaths and ImageIds are held as given: the setters store the caller's list itself, so
	 * later changes to that list show up in this request.
	 */
	private ArrayList<String> ImgPaths;
	private ArrayList<String> ImageIds;
	
	/**
	 * @return the albumId
	 */
	public String getAlbumId() {
		return AlbumId;
	}
	/**
	 * @return the classId
	 */
	public String getClassId() {
		return ClassId;
	}
	/**
	 * @return the imageIds
	 */
	public ArrayList<String> getImageIds() {
		return ImageIds;
	}
	/**
	 * @return the imgPaths
	 */
	public ArrayList<String> getImgPaths() {
		return ImgPaths;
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
	 * @return the type
	 */
	public int getType() {
		return Type;
	}
	/**
	 * @param albumId the albumId to set
	 */
	public void setAlbumId(String albumId) {
		AlbumId = albumId;
	}
	/**
	 * @param classId the classId to set
	 */
	public void setClassId(String classId) {
		ClassId = classId;
	}
	/**
	 * @param imageIds the imageIds to set
	 */
	public void setImageIds(ArrayList<String> imageIds) {
		ImageIds = imageIds;
	}
	/**
	 * @param imgPaths the imgPaths to set
	 */
	public void setImgPaths(ArrayList<String> imgPaths) {
		ImgPaths = imgPaths;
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
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		Type = type;
	}
	
	
}
