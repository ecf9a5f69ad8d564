/*
 * One marking record: marker and student names and images, an answer file path, task state id,
 * mark date and comment, plus the questions.
 */
package com.syderio.mybaby.model.bean;

import java.util.ArrayList;

public class MarkDetail {

    /**
     * MarkId:string;
     * UserName:string;
     * UserImg:string;
     * StudentName:string;
     * StudentImg:string;
     * AnswerFilePath:string;
     * TaskStateId:string;
     * MarkDate:string;
     * Comment:string;
     * Questions:SurveyQuestion[]?;
     */
    public String MarkId;
    public String UserName;
    public String UserImg;
    public String StudentName;
    public String StudentImg;
    public String AnswerFilePath;
    public String TaskStateId;
    public String MarkDate;
    public String Comment;
    /**
     * The note above marks Questions optional; when absent, the list stays null.
     */
    public ArrayList<SurveyQuestion> Questions;
}
