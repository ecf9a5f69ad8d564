/*
 * Holds one district's name, its device and channel counts, an open flag, and lists of child
 * districts and devices.
 */
package com.alvelia.app.vsslibrary;

import java.util.List;

/**
 *  地区信息Mo
 */
public class DistrictMo {

    private String name;

    public boolean open;

    private int device_num;
    private int total_channels;
    private int online_channels;
    private int online_num;
    public List<DistrictVo> districts;
    public List<DeviceInPathMo> mDevicets;

    /**
     * Returns the districts list of DistrictVo children, not mDevicets.
     */
    public List<DistrictVo> getDeviceInPathMos() {
        return districts;
    }

    public int getDevice_num() {
        return device_num;
    }

    public String getName() {
        return name;
    }

    public int getOnline_channels() {
        return online_channels;
    }

    public int getOnline_num() {
        return online_num;
    }

    public int getTotal_channels() {
        return total_channels;
    }

    public void setDevice_num(int device_num) {
        this.device_num = device_num;
    }


    /**
     * Sets the same districts field that getDeviceInPathMos returns. mDevicets has no setter and
     * is reached only as a public field.
     */
    public void setDevicets(List<DistrictVo> districts) {
        this.districts = districts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline_channels(int online_channels) {
        this.online_channels = online_channels;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public void setTotal_channels(int total_channels) {
        this.total_channels = total_channels;
    }
}
