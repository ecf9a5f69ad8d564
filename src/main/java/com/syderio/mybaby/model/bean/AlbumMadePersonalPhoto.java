/*
 * Describes one personal photo offered for an album, with the server's IsJoin flag and a local
 * selected mark that starts false.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class AlbumMadePersonalPhoto implements Serializable {
    /**
     * "FileId": "5A514A48602C4845B4AA7B1ED490478F",
     * "CreateTime": "2020-07-25 15:10:53",
     * "IsJoin": 0
     */
    public String FileId;
    public String ImgPath;
    public String CreateTime;
    public int IsJoin;
    
    //本地字段
    public boolean selected = false;
}
