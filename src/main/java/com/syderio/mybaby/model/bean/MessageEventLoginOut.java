/*
 * Carries an integer message type plus an optional payload, with the same fields and accessors as
 * MessageEvent but as its own class. Each constructor sets the type and one payload group: a
 * count, a count with rank and confirm status, an album, a photo item or a family list. The
 * one-int constructor sets the type alone. Every field a constructor skips stays 0 or null, and
 * content, relation and the total delete count are filled only through setters.
 */
package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.data.PhotoItem;

import java.util.ArrayList;

//退出登录清除操作
public class MessageEventLoginOut {

    private int messagePosition;//每个榜单中的排名
    private int messageCount;
    private int messageType;
    private int ConfirmStatus;//确认状态0=未确认;1=已确认;
    private int totalDeleteCount;//合并相册刪除成功总个数
    private PhotoItem item;
    private String content;//获取到返回的信息
    private String Relation;//标注关系
    private AlbumBean albumBean;
    private ArrayList<MyFamilyBean> familyBeanArrayList;

    /**
     * messagePosition and ConfirmStatus stay 0 here, which reads as unconfirmed under the 0/1 rule
     * noted on the field.
     */
    public MessageEventLoginOut(int messageType, int messageCount) {
        this.messageType = messageType;
        this.messageCount = messageCount;
    }

    public MessageEventLoginOut(int messageType, AlbumBean albumBean) {
        this.messageType = messageType;
        this.albumBean = albumBean;
    }

    public MessageEventLoginOut(int messageType, int messageCount, int messagePosition) {
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
    }

    public MessageEventLoginOut(int messageType, int messageCount, int messagePosition, int confirmStatus) {
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
        ConfirmStatus = confirmStatus;
    }


    /**
     * item is held by reference, and messageCount and messagePosition stay 0.
     */
    public MessageEventLoginOut(int messageType, PhotoItem item) {
        this.messageType = messageType;
        this.item = item;
    }

    /**
     * This is a type-only event: every payload getter returns 0 or null until a setter is called.
     */
    public MessageEventLoginOut(int messageType) {
        this.messageType = messageType;
    }

    public MessageEventLoginOut(int messageType, ArrayList<MyFamilyBean> familyBeanArrayList) {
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
     * Returns the stored list without copying, so a receiver that edits it also changes it for the
     * sender.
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
     * Reads the total written by setTotalDeleteCount; no constructor sets it.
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
