/*
 * Carries a message type and up to four lists of album content: online album photos, items picked
 * through the PictureSelector library, plain file paths and a general photo list. Only the general
 * list can come from a constructor. The other three are null until their setters run, and the
 * one-int constructor leaves all four null. Lists are stored and returned by reference, not
 * copied.
 */
package com.syderio.mybaby.model.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

//本地相册分享的时候的状态
public class MessageEventAlbumAi {

    private ArrayList<AlbumMadePersonalPhoto> photoArrayListOnline;
    private ArrayList<LocalMedia> localMediaArrayList;
    /**
     * No code here ties the order of these paths to the other lists.
     */
    private ArrayList<String> arrayListPath;
    /**
     * Filled by the two-argument constructor and read through getArrayList.
     */
    private ArrayList<AlbumMadePersonalPhoto> arrayList;

    private int messageType;
    public MessageEventAlbumAi(int messageType, ArrayList<AlbumMadePersonalPhoto> arrayList) {
        this.messageType = messageType;
        this.arrayList = arrayList;
    }
    public int getMessageType() {
        return messageType;
    }


    public void setArrayList(ArrayList<AlbumMadePersonalPhoto> arrayList) {
        this.arrayList = arrayList;
    }

    public ArrayList<AlbumMadePersonalPhoto> getArrayList() {
        return arrayList;
    }

    public void setLocalMediaArrayList(ArrayList<LocalMedia> localMediaArrayList) {
        this.localMediaArrayList = localMediaArrayList;
    }

    public ArrayList<LocalMedia> getLocalMediaArrayList() {
        return localMediaArrayList;
    }

    public void setArrayListPath(ArrayList<String> arrayListPath) {
        this.arrayListPath = arrayListPath;
    }

    public ArrayList<String> getArrayListPath() {
        return arrayListPath;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPhotoArrayListOnline(ArrayList<AlbumMadePersonalPhoto> photoArrayListOnline) {
        this.photoArrayListOnline = photoArrayListOnline;
    }

    public ArrayList<AlbumMadePersonalPhoto> getPhotoArrayListOnline() {
        return photoArrayListOnline;
    }

    public MessageEventAlbumAi(int messageType) {
        this.messageType = messageType;
    }
}
