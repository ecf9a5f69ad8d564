/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of MessagePoster entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.MessagePoster;

import java.io.Serializable;
import java.util.List;

public class MessageBgResponse implements Serializable {
    public int code;
    public String msg;
    public MessageBgData data;
    public class MessageBgData implements Serializable{
        public int Total;
        public List<MessagePoster> ListObj;
    }
}
