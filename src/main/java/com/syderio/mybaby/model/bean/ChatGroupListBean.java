/*
 * Models one row of the chat list, which may stand for a group or for a single member. The first
 * full constructor fills the group fields (id, name, icon, last message and times, type name,
 * type, unread count); the second fills the member fields UserId, NickName and FaceImgPath.
 * Getters and setters read and write the private fields directly with no checks, so null or any
 * int passes through unchanged.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * 类的作用:首页list
 */
public class ChatGroupListBean implements Serializable {

    /**
     * GroupId
     * GroupName
     * GroupIcon
     * LastMessage
     * UpdateTime
     * GroupType
     */
    private String groupId;
    private String groupName;
    private String groupUrl;
    private String lastMsg;
    private String lastTime;
    /**
     * lastTimeOrigin is a separate String from lastTime; only the group constructor or
     * setLastTimeOrigin sets it.
     */
    private String lastTimeOrigin;
    private String groupTypeName;

    /**
     * setGroupType stores any int, so a value outside the codes noted here is kept as is.
     */
    private int groupType; //区分大群im  3-班级群组   5-固定群 和6-自定义群组
    private boolean isShowType; //区分群类型提示 【系统】【校通】等
    /**
     * Stored as a long; rows built without arguments start at 0 unread.
     */
    private long unReadCount;   //  0
    /**
     * isRequestApi is only stored and returned here; nothing in this class acts on it.
     */
    private boolean isRequestApi;
    private boolean isChecked;  //是否选中

    /**
     * 大群UserId
     * NickName
     * FaceImgPath
     * State
     * IsParentsShutUp
     */
    private String UserId;
    private String NickName;
    private String FaceImgPath;
    private int State;
    private boolean IsParentsShutUp;
    private boolean IsCreated;  //是否是群主
    /**
     * Leaves every field at its default (null Strings, zero numbers and false flags) for setters
     * to fill.
     */
    public ChatGroupListBean() {

    }

    /**
     * Builds a group row; isChecked, IsCreated, IsParentsShutUp and State keep their defaults.
     */
    public ChatGroupListBean(String groupId, String groupName, String groupUrl, String lastMsg, String lastTime, String lastTimeOrigin, String groupTypeName, int groupType, boolean isShowType, long unReadCount, boolean isRequestApi) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupUrl = groupUrl;
        this.lastMsg = lastMsg;
        this.lastTime = lastTime;
        this.lastTimeOrigin = lastTimeOrigin;
        this.groupTypeName = groupTypeName;
        this.groupType = groupType;
        this.isShowType = isShowType;
        this.unReadCount = unReadCount;
        this.isRequestApi = isRequestApi;
    }

    /**
     * Builds a member row; groupId, groupName, groupUrl and groupType stay null or zero, so group
     * getters on such a row return those defaults.
     */
    public ChatGroupListBean(String userId, String nickName, String faceImgPath, long unReadCount, boolean isRequestApi, boolean isChecked) {
        UserId = userId;
        NickName = nickName;
        FaceImgPath = faceImgPath;
        lastMsg = lastMsg;
        lastTime = lastTime;
        this.unReadCount = unReadCount;
        this.isRequestApi = isRequestApi;
        this.isChecked = isChecked;
    }


    public String getFaceImgPath() {
        return FaceImgPath;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLastTimeOrigin() {
        return lastTimeOrigin;
    }

    public String getNickName() {
        return NickName;
    }

    public int getState() {
        return State;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * isChecked is selection state used by pickers and is set only by the member-row constructor.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * No constructor sets IsCreated, so it reads false until setCreated runs.
     */
    public boolean isCreated() {
        return IsCreated;
    }

    /**
     * Likewise false until setParentsShutUp is called.
     */
    public boolean isParentsShutUp() {
        return IsParentsShutUp;
    }

    public boolean isRequestApi() {
        return isRequestApi;
    }

    public boolean isShowType() {
        return isShowType;
    }

    /**
     * Changes selection after construction on any row, group rows included.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreated(boolean created) {
        IsCreated = created;
    }

    public void setFaceImgPath(String faceImgPath) {
        FaceImgPath = faceImgPath;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLastTimeOrigin(String lastTimeOrigin) {
        this.lastTimeOrigin = lastTimeOrigin;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setParentsShutUp(boolean parentsShutUp) {
        IsParentsShutUp = parentsShutUp;
    }

    public void setRequestApi(boolean requestApi) {
        isRequestApi = requestApi;
    }

    public void setShowType(boolean showType) {
        isShowType = showType;
    }

    public void setState(int state) {
        State = state;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
