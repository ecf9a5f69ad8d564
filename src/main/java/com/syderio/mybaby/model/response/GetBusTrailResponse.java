/*
 * Carries a reply whose payload is a plain list of strings, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class GetBusTrailResponse implements Serializable{
    public int code;
    public String msg;
    public List<String> data;
}
