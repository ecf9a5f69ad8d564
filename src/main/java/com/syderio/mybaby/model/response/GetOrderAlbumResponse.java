/*
 * Wraps a reply whose payload is an ArrayList of AlbumOrderListBean entries, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumOrderListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOrderAlbumResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<AlbumOrderListBean> data;
}
