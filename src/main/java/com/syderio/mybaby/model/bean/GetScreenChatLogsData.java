/*
 * One chat log entry: sender id, name, relation and type, content, creation time, and the linked
 * student.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class GetScreenChatLogsData implements Serializable {
    public String ID;
    public String UserId;
    public String UserName;
    public String Content;
    public String Relation;
    public String CreatedTime;
    public int UserType;
    public String StudentId;
    public String StudentName;
}
