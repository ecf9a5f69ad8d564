/*
 * Carries a video service status for one device: a status code with an end date, a trial-watch
 * flag with its own end date, and the device number. The only constructor sets all of them
 * together. Dates stay as strings exactly as passed; nothing here parses or compares them.
 */
package com.syderio.mybaby.model.bean;

public class MessageEventVideoStatus {

    private int status;
    private String endDate;
    /**
     * Only 0 and 1 have a meaning per the note, and other values pass through unchecked.
     */
    private int tryWatchState;  //是否可用   0不可用1可用
    private String tryWatchEndDate; //试看结束日期
    private String camera;  //设备号

    public MessageEventVideoStatus(int status, String endDate, int tryWatchState, String tryWatchEndDate, String camera) {
        this.status = status;
        this.endDate = endDate;
        this.tryWatchState = tryWatchState;
        this.tryWatchEndDate = tryWatchEndDate;
        this.camera = camera;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTryWatchEndDate() {
        return tryWatchEndDate;
    }

    public int getTryWatchState() {
        return tryWatchState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTryWatchEndDate(String tryWatchEndDate) {
        this.tryWatchEndDate = tryWatchEndDate;
    }

    public void setTryWatchState(int tryWatchState) {
        this.tryWatchState = tryWatchState;
    }
}
