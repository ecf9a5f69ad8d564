// Plain stand-in for Aliyun VOD upload's UserData (not served): video facts sent with an upload,
// as text.
package com.alibaba.sdk.android.vod.upload.model;

import java.io.Serializable;

public class UserData implements Serializable {
    private String width;
    private String height;
    private String duration;
    private String bitrate;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }
}
