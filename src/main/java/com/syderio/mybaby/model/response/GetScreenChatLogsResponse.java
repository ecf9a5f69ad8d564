/*
 * Holds a reply made of an integer code, a message, and a list of GetScreenChatLogsData entries as
 * its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.GetScreenChatLogsData;

import java.io.Serializable;
import java.util.List;

public class GetScreenChatLogsResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetScreenChatLogsData> data;
}
