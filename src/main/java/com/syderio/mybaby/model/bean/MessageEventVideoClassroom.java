/*
 * Mutable event object that is filled through setters before it is sent. Each field starts at its
 * Java default (null or 0) until it is set, so a receiver sees 0 for an unset type, viewLevel or
 * currentPos.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * A camera picked in the video classroom list (type 20101): what the player needs to play it.
 */
public class MessageEventVideoClassroom implements Serializable {
    /**
     * The event type code. The setter accepts any int, and no value is checked here.
     */
    private int type;
    private String id;//摄像头编号
    private String name;
    private String classId;//班级编号
    private int viewLevel;//查看级别
    /**
     * Stored as given. Nothing here bounds it to the size of any list.
     */
    private int currentPos;

    public MessageEventVideoClassroom() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getViewLevel() {
        return viewLevel;
    }

    public void setViewLevel(int viewLevel) {
        this.viewLevel = viewLevel;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }
}
