/*
 * Holds a reply made of an integer code, a message, and a list of SchoolName entries, each of
 * which pairs a Key string with a Name string.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class GetSchoolSelectResponse implements Serializable {
    public int code;
    public String msg;
    public List<SchoolName> data;

    public class SchoolName implements Serializable{
        public String Key;
        public String Name;
    }
}
