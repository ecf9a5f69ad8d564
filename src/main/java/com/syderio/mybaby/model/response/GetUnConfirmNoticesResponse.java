/*
 * Holds a reply made of an integer code, a message, and a list of MessageRecord entries as its
 * data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.MessageRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUnConfirmNoticesResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<MessageRecord> data;
}
