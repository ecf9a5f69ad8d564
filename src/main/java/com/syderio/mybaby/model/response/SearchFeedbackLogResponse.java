/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of LiveFeedBackLog entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.LiveFeedBackLog;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFeedbackLogResponse implements Serializable {
    public int code;
    public String msg;
    public FeedbackLog data;
    public class FeedbackLog implements Serializable{
        public int Total;
        public ArrayList<LiveFeedBackLog> ListObj;
    }
}
