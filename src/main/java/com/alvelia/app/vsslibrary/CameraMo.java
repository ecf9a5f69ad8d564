package com.alvelia.app.vsslibrary;

/**
 * One camera of a box, as QueryCameras lists it (VssService.queryCamera).
 */
public class CameraMo {
    /**
     * Plain data: unset strings stay null and channel_num stays 0.
     */
    public String uuid;        //摄像头ID
    public String box_uuid;    //设备ID
    public String name;        //摄像头名称
    public String status;      //在线状态
    public int channel_num;    //通道数
}
