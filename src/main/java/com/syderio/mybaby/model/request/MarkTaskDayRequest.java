/*
 * Submits a student's answers to a survey task: a task id, a student id and a list of
 * SurveyQuestion answers. It can be built whole, or built empty and then filled through setters.
 */
package com.syderio.mybaby.model.request;

import com.syderio.mybaby.model.bean.SurveyQuestion;

import java.io.Serializable;
import java.util.ArrayList;

public class MarkTaskDayRequest implements Serializable
{
     private String SurveyTaskId;
     private String StudentId;
     /**
      * Kept by reference: the constructor and the setter both store the given list itself.
      */
     private ArrayList<SurveyQuestion> AnswerList;

     public MarkTaskDayRequest(String SurveyTaskId,String StudentId,ArrayList<SurveyQuestion> AnswerList )
     {
         this.SurveyTaskId = SurveyTaskId;
         this.StudentId  = StudentId;
         this.AnswerList = AnswerList;
     }


    /**
     * Leaves all three fields null until the setters run.
     */
    public MarkTaskDayRequest() {
    }

    public ArrayList<SurveyQuestion> getAnswerList() {
        return AnswerList;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getSurveyTaskId() {
        return SurveyTaskId;
    }

    public void setAnswerList(ArrayList<SurveyQuestion> answerList) {
        AnswerList = answerList;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setSurveyTaskId(String surveyTaskId) {
        SurveyTaskId = surveyTaskId;
    }
}
