/*
 * Models a WCS directory or device node, filled by fastjson from the node-query JSON; VssService
 * sets puid after parsing. It also carries client-side tree state: children, thumbnail, expanded
 * flag and selection flag. As a Parcelable it writes its JSON fields, puid and the two optional
 * nested objects, each nested object preceded by a presence byte. The constructor reads them back
 * in exactly the same order. The tree fields are not parcelled, so after transfer they reset to
 * their defaults.
 */
package com.alvelia.app.vsslibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WCSNode implements Parcelable {

    private String device_type;
    private String latitude;
    private String longitude;
    private String manufacturer;
    private String model;
    private String name;
    private int online_ts;
    private String status;
    private String uid;
    private String version;

    /**
     * Set by VssService.queryNodesInPath to the path that was queried, with "" for the root; it is
     * included in the parcel.
     */
    public String puid;

    private Statistic statistics;
    private GB28181_info gb28181_info;

    private String[] mount_points;

    /**
     * Starts empty so addChilds can append at once; it is not parcelled, so an unparcelled node
     * has no children.
     */
    public List<WCSNode> childs = new ArrayList<>();
    public String image;//目录的缩略图
    public boolean open; //目录是否展开
    /**
     * Selection flag for the UI; it is not parcelled and reads false after unparcelling.
     */
    private boolean isCheck = false;

    public WCSNode() {
    }

    /**
     * Appends without removing duplicates, so loading the same page twice lists those children
     * twice; a null list throws NullPointerException.
     */
    public void addChilds(List<WCSNode> children) {
        childs.addAll(children);
    }

    public List<WCSNode> getChilds() {
        return childs;
    }

    public String getDevice_type() {
        return device_type;
    }

    public GB28181_info getGb28181_info() {
        return gb28181_info;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String[] getMount_points() {
        return mount_points;
    }

    public String getName() {
        return name;
    }

    public int getOnline_ts() {
        return online_ts;
    }

    public Statistic getStatistics() {
        return statistics;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only the exact value "offline" gives the offline label; any other status, including null, is
     * shown as online.
     */
    public String getStatusName() {
        if("offline".equals(status)){
            return "（离线）";
        }
        else{
            return "（在线）";
        }
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setGb28181_info(GB28181_info gb28181_info) {
        this.gb28181_info = gb28181_info;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMount_points(String[] mount_points) {
        this.mount_points = mount_points;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline_ts(int online_ts) {
        this.online_ts = online_ts;
    }

    public void setStatistics(Statistic statistics) {
        this.statistics = statistics;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lets Android rebuild nodes from a Parcel through the Parcel constructor below.
     */
    public static final Creator<WCSNode> CREATOR = new Creator<WCSNode>() {
        public WCSNode createFromParcel(Parcel source) {
            return new WCSNode(source);
        }

        public WCSNode[] newArray(int size) {
            return new WCSNode[size];
        }
    };

    /**
     * A non-static inner class, so each instance needs an enclosing WCSNode; the Parcel
     * constructor can call new Statistic() only because it runs on an instance.
     */
    public class Statistic{
        private int alarm_devices;
        private int online_devices;
        private int total_devices;

        public int getAlarm_devices() {
            return alarm_devices;
        }

        public int getOnline_devices() {
            return online_devices;
        }

        public int getTotal_devices() {
            return total_devices;
        }

        public void setAlarm_devices(int alarm_devices) {
            this.alarm_devices = alarm_devices;
        }

        public void setOnline_devices(int online_devices) {
            this.online_devices = online_devices;
        }

        public void setTotal_devices(int total_devices) {
            this.total_devices = total_devices;
        }
    }

    /**
     * Holds GB28181 registration details. It is also a non-static inner class, and its capitalised
     * field names are kept as they stand.
     */
    public class GB28181_info{
        private String Address;
        private String CivilCode;
        private String Owner;
        private int Parental;
        private int RegisterWay;
        private int Secrecy;

        public String getAddress() {
            return Address;
        }

        public String getCivilCode() {
            return CivilCode;
        }

        public String getOwner() {
            return Owner;
        }

        public int getParental() {
            return Parental;
        }

        public int getRegisterWay() {
            return RegisterWay;
        }

        public int getSecrecy() {
            return Secrecy;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setCivilCode(String civilCode) {
            CivilCode = civilCode;
        }

        public void setOwner(String owner) {
            Owner = owner;
        }

        public void setParental(int parental) {
            Parental = parental;
        }

        public void setRegisterWay(int registerWay) {
            RegisterWay = registerWay;
        }

        public void setSecrecy(int secrecy) {
            Secrecy = secrecy;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor must read the same
        // fields in the same order, or every later value shifts.
        dest.writeString(device_type);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(name);
        dest.writeInt(online_ts);
        dest.writeString(status);
        dest.writeString(uid);
        dest.writeString(version);
        dest.writeString(puid);
        // Presence byte: 1 means the three counters follow, 0 means none; the reader treats any
        // non-zero byte as present.
        dest.writeByte((byte) (statistics != null ? 1 : 0));
        if (statistics != null) {
            dest.writeInt(statistics.getAlarm_devices());
            dest.writeInt(statistics.getOnline_devices());
            dest.writeInt(statistics.getTotal_devices());
        }
        dest.writeByte((byte) (gb28181_info != null ? 1 : 0));
        if (gb28181_info != null) {
            dest.writeString(gb28181_info.getAddress());
            dest.writeString(gb28181_info.getCivilCode());
            dest.writeString(gb28181_info.getOwner());
            dest.writeInt(gb28181_info.getParental());
            dest.writeInt(gb28181_info.getRegisterWay());
            dest.writeInt(gb28181_info.getSecrecy());
        }
        // Android writes a null array as length -1, and createStringArray turns that back into
        // null, so a missing mount_points value survives the round trip.
        dest.writeStringArray(mount_points);
    }

    /**
     * Mirrors writeToParcel field by field. Adding a field means inserting it at the same position
     * in both methods.
     */
    public WCSNode(Parcel source) {
        device_type = source.readString();
        latitude = source.readString();
        longitude = source.readString();
        manufacturer = source.readString();
        model = source.readString();
        name = source.readString();
        online_ts = source.readInt();
        status = source.readString();
        uid = source.readString();
        version = source.readString();
        puid = source.readString();
        if (source.readByte() != 0) {
            // Counters are read in the written order: alarm, then online, then total.
            statistics = new Statistic();
            statistics.setAlarm_devices(source.readInt());
            statistics.setOnline_devices(source.readInt());
            statistics.setTotal_devices(source.readInt());
        }
        if (source.readByte() != 0) {
            gb28181_info = new GB28181_info();
            gb28181_info.setAddress(source.readString());
            gb28181_info.setCivilCode(source.readString());
            gb28181_info.setOwner(source.readString());
            gb28181_info.setParental(source.readInt());
            gb28181_info.setRegisterWay(source.readInt());
            gb28181_info.setSecrecy(source.readInt());
        }
        mount_points = source.createStringArray();
    }

}
