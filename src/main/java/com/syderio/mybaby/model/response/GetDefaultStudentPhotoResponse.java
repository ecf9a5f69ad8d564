/*
 * Carries an ArrayList of strings as payload, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDefaultStudentPhotoResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<String> data;
}
