/*
 * Carries one album entry as plain public fields: view, like, share and comment counts, creator
 * details, media paths, topic and tag fields, and a few client-side flags used while an upload is
 * in progress or has failed.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {

    public String AlbumId;
    public String Title;
    public String CreatorId;
    public String CreatorName;
    public String CreateUserImg;
    public int Type;
    public int DelEnable;
    public int HideEnable;
    public int ViewTimes;
    public int PointTimes;
    public int ShareTimes;
    public String LikeUserNames;
    public int CommentCount;
    public String CreateTime;
    public String CoverPath;
    /**
     * ShowImgs is one String rather than a list of paths.
     */
    public String ShowImgs;
    public String VideoPath;
    public String ClassName;
    public int Level;
    /**
     * isMine and Pointed start false, the default for unset booleans.
     */
    public boolean isMine;
    public boolean Pointed;

    //主题增加的属性
    public String TopicId;
    public String TopicName;
    public String Tag;
    public String TagId;
    public boolean isUploading; //自定义  是否正在上传
    public boolean failItem; //自定义  数据提交失败
    public int ImgCount; // 自定义 上传图片时 总数量
    public String CreateUser;

    public String HeadImgUrl;
    public String Remark;
    public String UpdateTime;
    public String StudentName;
    public int ViewCount;
    public int LikeCount;
    public int Total;

}
