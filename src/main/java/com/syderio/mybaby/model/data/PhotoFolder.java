package com.syderio.mybaby.model.data;

import java.io.Serializable;

/**
 * A photo album and the number of photos in it.
 */
public class PhotoFolder implements Serializable {
    public int id;//相册的编号
    public String ALBUMNAME;//相册名称
    public String CREATETIME;//创建时间
    public String COVERIMGPATH;//封面图片路径
    public int COUNT;//相册中照片数量
    public String ALBUM_ID;//相册ID
}
