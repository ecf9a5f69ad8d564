/*
 * Describes a video to create: an AId, title, remark, class and student ids, an int level, a play
 * path, a cover path, a length time and a topic id. Two constructors take their arguments in
 * different orders. The shorter one leaves CoverPath and LenthTime null until their setters are
 * called.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class CreateAIyVideoRequest implements Serializable
{
    private String AId;
    private String   Title;
    private String   Remark;
    private String   ClassId;
    private String   StudentId;
    private int      Level;
    private String  PlayPath;
    private String  CoverPath;
    /**
     * LenthTime is plain text; nothing here parses it as a duration.
     */
    private   String  LenthTime;
    private String   TopicId;

    /**
     * This constructor takes playPath second, right after AId, while the long constructor takes it
     * after level. Mixing up the two orders still compiles, because those slots are all Strings.
     */
    public CreateAIyVideoRequest(String AId, String  playPath, String title, String remark, String classId, String studentId, int level, String topicId)
    {
         this.AId = AId;
         this.Title = title;
         this.Remark = remark;
         this.ClassId = classId;
         this.StudentId  = studentId;
         this.Level   = level;
         this.PlayPath = playPath;
         this.TopicId = topicId;
    }

    public String getAId() {
        return AId;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public String getLenthTime() {
        return LenthTime;
    }

    public int getLevel() {
        return Level;
    }

    public String getPlayPath() {
        return PlayPath;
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

    public void setAId(String AId) {
        this.AId = AId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public void setLenthTime(String lenthTime) {
        LenthTime = lenthTime;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setPlayPath(String playPath) {
        PlayPath = playPath;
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

    /**
     * The long form fills all ten fields, including CoverPath and LenthTime. With ten parameters
     * against eight, the call is matched to this overload by argument count.
     */
    public CreateAIyVideoRequest(String AId, String title, String remark, String classId, String studentId, int level, String  playPath,
                                 String coverPath,String lenthTime,String topicId)
    {
        this.AId = AId;
        this.Title = title;
        this.Remark = remark;
        this.ClassId = classId;
        this.StudentId  = studentId;
        this.Level   = level;
        this.PlayPath = playPath;
        this.CoverPath  = coverPath;
        this.LenthTime = lenthTime;
        this.TopicId = topicId;
    }
}
