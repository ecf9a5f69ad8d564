/*
 * Holds a reply made of an integer code, a message, and its data typed as
 * EditSchoolProfileRequest.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.request.EditSchoolProfileRequest;

import java.io.Serializable;

public class GetSchoolProfileResponse implements Serializable {
    public int code;
    public String msg;
    public EditSchoolProfileRequest data;
}
