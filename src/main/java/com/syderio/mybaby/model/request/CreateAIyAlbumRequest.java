/*
 * Describes an album to create: type and level codes, a title, remark, class and student ids, a
 * topic id, and the list of image ids to include. The constructor sets all eight fields together.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateAIyAlbumRequest implements Serializable {
    private  int Type;
    private String   Title;
    private String   Remark;
    private String   ClassId;
    private String   StudentId;
    private int      Level;

    /**
     * Held by reference: the list passed in is the same object the request keeps, so any later
     * changes the caller makes to it show up here.
     */
    private ArrayList  <String>  ImageIds;
    private String   TopicId;

    /**
     * The studentsId parameter fills StudentId. Type and level are ints, so they cannot be null,
     * while every other argument may be.
     */
    public CreateAIyAlbumRequest(int type,String title,String remark,String classId,String studentsId,int level,ArrayList<String> imageIds,String topicId)
    {
        this.Type = type;
        this.Title = title;
        this.Remark = remark;
        this.ClassId = classId;
        this.StudentId  = studentsId;
        this.Level   = level;
        this.ImageIds = imageIds;
        this.TopicId = topicId;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
    }

    public int getLevel() {
        return Level;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getTitle() {
        return Title;
    }

    public String getTopicId() {
        return TopicId;
    }

    public int getType() {
        return Type;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setImageIds(ArrayList<String> imageIds) {
        ImageIds = imageIds;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public void setType(int type) {
        Type = type;
    }
}
