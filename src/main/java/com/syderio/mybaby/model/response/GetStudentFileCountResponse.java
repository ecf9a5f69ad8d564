/*
 * Holds a reply made of an integer code, a message, and a data object with two integer counts,
 * PicCount and VideoCount.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetStudentFileCountResponse implements Serializable {
    public int code;
    public String msg;
    public StudentFileCount data;

    public class StudentFileCount{
        public int PicCount;
        public int VideoCount;
    }
}
