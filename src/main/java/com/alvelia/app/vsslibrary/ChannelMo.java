/*
 * Describes one camera channel (its configuration fields, the device and channel ids, a cover
 * image and display name, a selection flag and a time value) and lets the whole set pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. equals and hashCode make two instances equal by index, box_uuid and
 * cameraId, and equals also checks cameraName.
 */
package com.alvelia.app.vsslibrary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  通道信息Mo
 */
public class ChannelMo implements Parcelable {

    private String PTZ_type;
    private String audio_encoding;
    private boolean enable;
    private int index;
    private String latitude;
    private String longitude;
    private String name;
    private int quality;
    private int record_quality;
    private String report_type;
    private String status;
    private boolean support_PTZ;
    private String type;
    private String video_encoding;

    public String box_uuid;     //设备ID
    public String cameraId;    //通道ID
    public  String image;       //通道封面
    public  String cameraName;  //通道名称

    /**
     * Selection state for the UI; it is also written to and read from the Parcel, so a copy sent
     * through a Parcel keeps its check mark.
     */
    private boolean isCheck = false; //默认未选中

    public long time;

    public String getAudio_encoding() {
        return audio_encoding;
    }

    public int getIndex() {
        return index;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPTZ_type() {
        return PTZ_type;
    }

    public int getQuality() {
        return quality;
    }

    public int getRecord_quality() {
        return record_quality;
    }

    public String getReport_type() {
        return report_type;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only the exact string "offline" gives the offline label; a null status or any other value
     * gives the online label. A null status does not throw because the literal is the receiver of
     * equals.
     */
    public String getStatusName() {
        return "offline".equals(status) ? "（离线）" : "（在线）";
    }


    public String getType() {
        return type;
    }

    public String getVideo_encoding() {
        return video_encoding;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSupport_PTZ() {
        return support_PTZ;
    }

    public void setAudio_encoding(String audio_encoding) {
        this.audio_encoding = audio_encoding;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPTZ_type(String PTZ_type) {
        this.PTZ_type = PTZ_type;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRecord_quality(int record_quality) {
        this.record_quality = record_quality;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupport_PTZ(boolean support_PTZ) {
        this.support_PTZ = support_PTZ;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_encoding(String video_encoding) {
        this.video_encoding = video_encoding;
    }

    /**
     * Returning 0 says the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same 20 values in
     * the same order, so adding, removing or moving a field must be done in both places, or every
     * later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PTZ_type);
        dest.writeString(this.audio_encoding);
        // Booleans are written as a byte, 1 for true and 0 for false, because they are read back
        // with readByte() != 0.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.name);
        dest.writeInt(this.quality);
        dest.writeInt(this.record_quality);
        dest.writeString(this.report_type);
        dest.writeString(this.status);
        dest.writeByte(this.support_PTZ ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeString(this.video_encoding);
        dest.writeString(this.box_uuid);
        dest.writeString(this.cameraId);
        dest.writeString(this.image);
        dest.writeString(this.cameraName);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeLong(this.time);
    }

    /**
     * Lets callers build an empty instance and fill it through the setters and public fields,
     * alongside the Parcel constructor.
     */
    public ChannelMo() {
    }

    /**
     * Rebuilds an instance from the values writeToParcel wrote. Each read must match the type of
     * the write at the same position; for example, the third value is a byte that becomes enable.
     */
    protected ChannelMo(Parcel in) {
        this.PTZ_type = in.readString();
        this.audio_encoding = in.readString();
        this.enable = in.readByte() != 0;
        this.index = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.name = in.readString();
        this.quality = in.readInt();
        this.record_quality = in.readInt();
        this.report_type = in.readString();
        this.status = in.readString();
        this.support_PTZ = in.readByte() != 0;
        this.type = in.readString();
        this.video_encoding = in.readString();
        this.box_uuid = in.readString();
        this.cameraId = in.readString();
        this.image = in.readString();
        this.cameraName = in.readString();
        this.isCheck = in.readByte() != 0;
        this.time = in.readLong();
    }

    /**
     * Android looks up this static field to create instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ChannelMo> CREATOR = new Creator<ChannelMo>() {
        @Override
        public ChannelMo createFromParcel(Parcel source) {
            return new ChannelMo(source);
        }

        @Override
        public ChannelMo[] newArray(int size) {
            return new ChannelMo[size];
        }
    };

    /**
     * Two channels match only when their classes are the same and index, box_uuid, cameraId and
     * cameraName are all equal. Fields such as status, time or isCheck are ignored, so toggling
     * the check mark does not change equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false;}
        ChannelMo that = (ChannelMo) o;
        if (index != that.index) { return false; }
        if (!box_uuid.equals(that.box_uuid)) { return false;}
        if(!cameraId.equals(that.cameraId)) {return false;}
        return cameraName.equals(that.cameraName);
    }

    /**
     * Combines index, box_uuid and cameraId with the multiplier 31; for index 2 the result is
     * (31*2 + hash of box_uuid)*31 + hash of cameraId. Leaving out cameraName still keeps equal
     * objects on the same hash, since equals requires all three hashed fields to match.
     */
    @Override
    public int hashCode() {
        int result = index;
        result = 31 * result + box_uuid.hashCode();
        result = 31 * result + cameraId.hashCode();
        return result;
    }
}
