/*
 * Reports a finished task for a student: task and student ids, a comment and the URLs. The
 * constructor sets all four together, and each has a getter and setter.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class FinishTaskDayNewRequest implements Serializable
{
    private String  TaskId;
    private String  StudentId;
    private String  Comment;
    /**
     * Urls is a single String, so any joining of several URLs has to happen before the value
     * reaches this request.
     */
    private  String   Urls;

    public  FinishTaskDayNewRequest(String   TaskId,String StudentId,String Comment,String Urls)
    {
         this.TaskId = TaskId;
         this.StudentId = StudentId;
         this.Comment = Comment;
         this.Urls = Urls;
    }


    public String getComment() {
        return Comment;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getTaskId() {
        return TaskId;
    }

    public String getUrls() {
        return Urls;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public void setUrls(String urls) {
        Urls = urls;
    }
}
