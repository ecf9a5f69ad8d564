/*
 * A serializable log entry that pairs a person and a student, each with a name and image path,
 * plus a creation time, a person type and a terminal type string ("1" Android, "2" iOS).
 */
package com.syderio.mybaby.model.data;

import java.io.Serializable;

public class FeederRecord implements Serializable {
    public String PERSONNAME;
    public String PERSON_ID;
    public String CREATETIME;
    public String IMAGEPATH;
    public String PersonType;
    public String StudentName;
    public String StudentImagePath;
    public String TerminalType;    //1、Android，2、IOS
}
