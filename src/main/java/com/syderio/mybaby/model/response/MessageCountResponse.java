/*
 * Holds a reply made of an integer code, a message, and a list of MsgTypeCount entries.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCountResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<MsgTypeCount> data;
    /**
     * Static nested class, so instances need no enclosing MessageCountResponse.
     */
    public static class MsgTypeCount implements Serializable{
        public int Type;
        public String LastMsg;
        public int NoReadCount;
        public String LastMsgTime;
        /**
         * Kept as an int, separate from Type above.
         */
        public int LastMsgType;
        public String Title;
    }
}
