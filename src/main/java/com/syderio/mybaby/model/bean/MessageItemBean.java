/*
 * Holds one message item: ids, cover image, local path, title and a video flag.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class MessageItemBean implements Serializable {
    public String id;
    public String imgId;
    public String Img; // 封面图
    public String localPath;
    public String Text; // 标题
    public boolean isVideo;
}
