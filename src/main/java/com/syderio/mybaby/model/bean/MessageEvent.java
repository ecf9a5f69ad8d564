/*
 * Carries an integer message type plus whichever payload the chosen constructor fills: a count, a
 * ranking position with a confirm status, an album, a photo item or a family list. Fields a
 * constructor leaves out keep Java defaults, 0 for ints and null for objects, so a receiver should
 * read only the fields that its type code fills. Content, relation and the total delete count have
 * no constructor parameter and are filled only through setters after construction.
 */
package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.data.PhotoItem;

import java.util.ArrayList;

public class MessageEvent {
    public MessageEvent(int messageType) {
        this.messageType = messageType;
    }

    private int messagePosition;//每个榜单中的排名
    /**
     * Its meaning depends on messageType; the two-, three- and four-int constructors all set it.
     */
    private int messageCount;
    private int messageType;
    private int ConfirmStatus;//确认状态0=未确认;1=已确认;
    private int totalDeleteCount;//合并相册刪除成功总个数
    private PhotoItem item;
    private String content;//获取到返回的信息
    private String Relation;//标注关系
    private AlbumBean albumBean;
    private ArrayList<MyFamilyBean> familyBeanArrayList;

    public MessageEvent(int messageType, int messageCount) {
        this.messageType = messageType;
        this.messageCount = messageCount;
    }

    public MessageEvent(int messageType, AlbumBean albumBean) {
        this.messageType = messageType;
        this.albumBean = albumBean;
    }

    /**
     * messagePosition stays 0 when the two-int constructor is used, so 0 cannot tell an unset rank
     * from rank 0.
     */
    public MessageEvent(int messageType, int messageCount, int messagePosition) {
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
    }

    public MessageEvent(int messageType, int messageCount, int messagePosition, int confirmStatus) {
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
        // Takes the same count and position as the three-int form and adds the 0 or 1 confirm
        // status.
        ConfirmStatus = confirmStatus;
    }


    public MessageEvent(int messageType, PhotoItem item) {
        this.messageType = messageType;
        this.item = item;
    }


    public MessageEvent(int messageType, ArrayList<MyFamilyBean> familyBeanArrayList) {
        this.messageType = messageType;
        this.familyBeanArrayList = familyBeanArrayList;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    /**
     * setMessage and getMessage write and read messageType, not content.
     */
    public void setMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessage() {
        return messageType;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getMessagePosition() {
        return messagePosition;
    }

    public void setMessagePosition(int messagePosition) {
        this.messagePosition = messagePosition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getConfirmStatus() {
        return ConfirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        ConfirmStatus = confirmStatus;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    /**
     * Returns the stored list itself, so changes made by a receiver are seen by every holder of
     * this event.
     */
    public ArrayList<MyFamilyBean> getFamilyBeanArrayList() {
        return familyBeanArrayList;
    }

    public void setFamilyBeanArrayList(ArrayList<MyFamilyBean> familyBeanArrayList) {
        this.familyBeanArrayList = familyBeanArrayList;
    }

    public void setTotalDeleteCount(int totalDeleteCount) {
        this.totalDeleteCount = totalDeleteCount;
    }

    /**
     * Returns the value written by setTotalDeleteCount, which is 0 until that setter runs.
     */
    public int getDeleteCount() {
        return totalDeleteCount;
    }

    public PhotoItem getItem() {
        return item;
    }

    public void setItem(PhotoItem item) {
        this.item = item;
    }
}
