/*
 * Wraps an int code, a message and a SurveyTaskState payload.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class GetSurveyTaskResponse implements Serializable {
    public int code;
    public SurveyTaskState data;
    public String msg;
}
