package com.syderio.mybaby.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A message or notice. Some fields come in upper-case and mixed-case versions, such as TYPE/Type
 * and TITLE/Title, and they are separate fields.
 */
public class MessageRecord implements Serializable {
    public String ID;
    public String TITLE;
    public String CONTENT;
    public String CREATETIME;
    public String NoticeId;
    public int IsConfirm;//1: 确认  0:不是确认
    public int Type;//类型：1、普通消息提醒，2、接送消息提醒（直接跳接送监管页）3、跳老师评价详细回复消息页面
    public String StudentName;
    public boolean ISREAD;
    public String Title;
    public String Content;
    public String Imgs;
    public String Uri;
    public String CreateTime;
    /**
     * This is a separate field from Type; read the one that the response fills in.
     */
    public int TYPE;//1：普通消息提醒，2：接送消息提送（直接跳接送监管页）
    public int Grade;
    public String ClassName;
    public ArrayList<String> ImgPaths;
    public String UserName;
    public String SchoolName;
    public String Creator;
    public String LastRemindTime;

    public boolean IsSysNotice;
    public String ImgUrl;
    public String ApprovalUserId;
    public String ApprovalUser;
    public String Reason;
    public int ApprovalStatus; //0 审核中 1 老师同意  2 老师拒绝  3 门卫放行  4超时未处理   5禁止放行 6幼儿已离园
    public String CoverImgPath;
    public int ConfirmType;//0:文件消息;1:确认消息 2:投票消息  3:调查问卷  4:报名表
    public String ConfirmImg;//确认背景图
    public String MESSAGE_ID;//消息通知ID
    public String MusicPath;//音乐路径 VARCHAR(100)
    public String MusicName;//音乐名字 VARCHAR(50)
    /**
     * Type of notice; the code 4 is not in this list.
     */
    public int NoticeType;//NoticeType：0：未知（公告信息）  1：点名   2:临时通知 (签到)   3: 用药   5: 视频   6:学生编辑个人信息
    public int UnreadPersonCount; //通知信息的通知人是否都已阅读 0 未处理 1 已点名
    public String FromUserId;//来自用户id
    public String FromUser;//来自用户
    public String PosterImg;//海报链接
    public boolean Deleted;

}
