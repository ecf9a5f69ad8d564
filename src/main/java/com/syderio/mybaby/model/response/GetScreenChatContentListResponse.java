/*
 * Holds a reply made of an integer code, a message, and a plain list of strings as its data.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class GetScreenChatContentListResponse implements Serializable {
    public int code;
    public String msg;
    public List<String> data;
}
