/*
 * Holds a feedback entry with its replies. Id and ID, and Status and STATUS, are separate fields.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyRecord implements Serializable {
    public String Id;
    public String FeedBackContent;
    public String CreateTime;
    public String ID;
    public int Status;
    public int STATUS;
    public List<Reply> Replies;
    public String Files;
    /**
     * Reply is a non-static inner class, so each Reply needs an enclosing ReplyRecord instance.
     */
    public class Reply implements Serializable {
        public String ReplyContent;
        public String ReplyFiles;
    }
}
