/*
 * Holds a reply made of an integer code, a message, and a MyStation object as its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.MyStation;

import java.io.Serializable;

public class MyStationResponse implements Serializable {
    public int code;
    public String msg;
    public MyStation data;
}
