/*
 * Holds a reply made of an integer code, a message, and a list of Help entries as its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.Help;

import java.io.Serializable;
import java.util.List;

public class HelpListResponse implements Serializable {
    public int code;
    public String msg;
    public List<Help> data;
}
