package com.alvelia.app.vsslibrary;

import com.alvelia.netclient.WW_MTS_Client;
import com.alvelia.netclient.WW_MTS_ClientSDK;

/**
 * Description:MTS客户端操作
 */
public class MtsClientHelper {


    /**
     * 关闭客户端
     * @param mtsClient MTS客户端
     */
    public static void closeClient(WW_MTS_Client mtsClient) {
        // 关闭客户端
        WW_MTS_ClientSDK.CloseClient(mtsClient);
    }

    /**
     * 实时画面播放
     * @param mtsClient MTS客户端
     * @param cameraUUid 通道ID
     * @param info 控制信息
     */
    public static void startPlay(WW_MTS_Client mtsClient, String cameraUUid, String info) {
        // 请求服务播放指定通道的画面
        WW_MTS_ClientSDK.Play(mtsClient, cameraUUid, info);
    }

    /**
     * 停止画面传输
     * @param mtsClient MTS客户端
     */
    public static void stopPlay(WW_MTS_Client mtsClient) {
        // 客户端主动请求服务停止发送画面
        WW_MTS_ClientSDK.StopPlay(mtsClient);
    }

    /**
     * 停止画面传输
     * @param mtsClient MTS客户端
     */
    public static void stopRealPlay(WW_MTS_Client mtsClient) {
        // 客户端主动请求服务停止发送画面
        WW_MTS_ClientSDK.StopPlay(mtsClient);
    }

    /**
     * 结束语音对讲流
     * @param mtsClient MTS客户端
     */
    public static void stopVoiceCom(WW_MTS_Client mtsClient) {
        WW_MTS_ClientSDK.StopVoiceCom(mtsClient);
    }
}
