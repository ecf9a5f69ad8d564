/*
 * Sends one student's survey as a student id plus a list of SurveyQuestions. Both are set by the
 * constructor, with a getter and setter for each.
 */
package com.syderio.mybaby.model.request;

import com.syderio.mybaby.model.bean.SurveyQuestions;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitSurveyRequest  implements Serializable {
     private String  StudentId;
     /**
      * The list is kept by reference rather than copied.
      */
     private ArrayList<SurveyQuestions> Questions;
     public SubmitSurveyRequest(String studentId,ArrayList<SurveyQuestions> Questions)
     {
          this.StudentId = studentId;
          this.Questions = Questions;
     }

    public ArrayList<SurveyQuestions> getQuestions() {
        return Questions;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setQuestions(ArrayList<SurveyQuestions> questions) {
        Questions = questions;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }
}
