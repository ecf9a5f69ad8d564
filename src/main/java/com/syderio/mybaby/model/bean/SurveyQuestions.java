/*
 * A bare question id and answer pair, without the question text, type or options.
 */
package com.syderio.mybaby.model.bean;

public class SurveyQuestions {
    public String QuestionId;
    public String Answer;
}
