/*
 * A serializable leave request for one student: class, time span as startime and endtime strings,
 * reason and content, numeric type and status, the submitting user, and approval user and time.
 */
package com.syderio.mybaby.model.data;

import java.io.Serializable;

public class LeaveRecord implements Serializable {
    public String studentId;
    public String studentName;
    public String className;
    public String createtime;
    public String reason;
    public String leaveId;
    public String startime;
    public String endtime;
    public int type;
    public String content;
    public int status;
    public String USER_ID;
    public String UpdateTime;
    public String ApprovalUser;
    public String ApprovalTime;
}
