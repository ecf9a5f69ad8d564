/*
 * Public-field holder for a district node; districts nests further DistrictVo children, forming a
 * tree.
 */
package com.alvelia.app.vsslibrary;

import java.util.List;

public class DistrictVo {

    public String name;

    public boolean open;
    public int device_num;//设备数量
    public int total_channels;
    public int online_channels;
    public int online_num;//设备在线人数
    public List<DistrictVo> districts;
    public List<DeviceInPathMo> mDevicets;
    public String districtName;//地区
}
