package com.alvelia.app.vsslibrary;

import java.util.List;

/**
 * One device under a district path, as QueryDevicesInPath lists it (content.devices).
 */
public class DeviceInPathMo {
    public String uuid;             //设备ID
    public String name;             //设备名称
    public String path;             //所在部门路径
    public String status;           //在线状态
    /**
     * The counts are separate fields, and channels may be null, so don't derive the counts from
     * it.
     */
    public int total_channels;
    public int online_channels;
    public List<ChannelMo> channels;
}
