/*
 * Wraps a reply whose payload is an ArrayList of BusTerminalBean entries, next to a numeric code
 * and a msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.BusTerminalBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBusTerminalResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<BusTerminalBean> data;
}
