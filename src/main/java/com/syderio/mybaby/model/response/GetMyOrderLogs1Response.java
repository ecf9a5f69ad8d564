/*
 * Wraps a paged order list: MyOrderData holds an int Total beside an ArrayList of MyOrderListObj
 * entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.MyOrderListObj;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyOrderLogs1Response implements Serializable{
    public int code;
    public String msg;
    public MyOrderData data;

    public class MyOrderData{
        public int Total;
        public ArrayList<MyOrderListObj> ListObj;
    }
}
