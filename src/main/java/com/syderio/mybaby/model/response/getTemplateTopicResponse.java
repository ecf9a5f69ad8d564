/*
 * Holds a reply made of an integer code, a message, and a list of AlbumTopicBean entries as its
 * data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumTopicBean;

import java.io.Serializable;
import java.util.ArrayList;

public class getTemplateTopicResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<AlbumTopicBean> data;
}
