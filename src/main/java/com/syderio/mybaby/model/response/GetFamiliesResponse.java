/*
 * Wraps a reply whose payload is an ArrayList of MyFamilyBean entries, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.MyFamilyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFamiliesResponse implements Serializable{
    public int code;
    public String msg;
    public ArrayList<MyFamilyBean> data;
}
