/*
 * Provides blocking query calls for cameras, channels, districts, devices, nodes and recordings.
 * Each query asks an SDK, through the connection shared in VcsClientHelper, to write a JSON reply
 * into a one-slot array. The reply is then parsed with fastjson into model lists. Only the SDK
 * call runs under the VcsClientHelper class lock, so concurrent queries reach the connection one
 * at a time while parsing runs unlocked. With no connection the slot stays null, parsing yields
 * null, and a "no data" Exception is thrown. Any "reply" code other than 200 becomes an Exception
 * whose message is that code.
 */
package com.alvelia.app.vsslibrary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvelia.netclient.VCS_WS_ClientSDK;
import com.alvelia.netclient.WCS_WS_ClientSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VssService {
    /**
     * Parses the top-level "content" field as a CameraMo array; a missing content yields an empty
     * list instead of null.
     */
    public static List<CameraMo> queryCamera(String channelUid) throws Exception{
        // One-slot out-parameter that the SDK fills with the reply text; it stays null when there
        // is no client.
        String[] replys = new String[1];
        // Locks on the same class object as every other query here, so only one SDK request is in
        // flight at a time.
        synchronized (VcsClientHelper.class){
            if (VcsClientHelper.get().wsClient != null) {
                VCS_WS_ClientSDK.QueryCameras(VcsClientHelper.get().wsClient, channelUid, replys);
            }
        }

        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        String content = null;
        // getIntValue returns 0 when "reply" is absent, so a reply without a code fails with
        // message "0".
        int code = jsonObject.getIntValue("reply");

        if (code == 200) {
            content = jsonObject.getString("content");
        } else {
            // The message is only the numeric code, for example "404", so callers must parse
            // getMessage() to tell failures apart.
            throw new Exception(code+"");
        }

        List<CameraMo> temp = JSON.parseArray(content, CameraMo.class);
        if (temp == null) {
            temp = new ArrayList<>();
        }
        return temp;
    }

    /**
     * Follows the same pattern as queryCamera, selecting channels by mac and serial and mapping
     * them to ChannelMo.
     */
    public static List<ChannelMo> queryChannel(String mac,String serial) throws Exception{
        String[] replys = new String[1];
        synchronized (VcsClientHelper.class){
            if (VcsClientHelper.get().wsClient != null) {
                VCS_WS_ClientSDK.QueryChannels(VcsClientHelper.get().wsClient, mac, serial, replys);
            }
        }

        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        String content = null;
        int code = jsonObject.getIntValue("reply");
        if (code == 200) {
            content = jsonObject.getString("content");
        } else {
            throw new Exception(code+"");
        }

        List<ChannelMo> temp = JSON.parseArray(content, ChannelMo.class);
        if (temp == null) {
            temp = new ArrayList<>();
        }
        return temp;
    }

    public static List<DistrictMo> queryDistricts() throws Exception {
        String[] replys = new String[1];
        synchronized (VcsClientHelper.class){
            String clientInfo = "wsclient1 = " + VcsClientHelper.get().wsClient;
            if (VcsClientHelper.get().wsClient != null) {
                VCS_WS_ClientSDK.QueryDistrict(VcsClientHelper.get().wsClient, replys);
            }
        }


        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        String content = null;
        int code = jsonObject.getIntValue("reply");

        if (code == 200) {
            content = jsonObject.getString("content");
        } else {
            throw new Exception(code+"");
        }

        List<DistrictMo> temp = JSON.parseArray(content, DistrictMo.class);
        if (temp == null) {
            temp = new ArrayList<>();
        }
        return temp;

    }

    /**
     * Unlike the other queries, the device list sits one level down, under content.devices;
     * arguments "all", 0 and 30 are always sent.
     */
    public static List<DeviceInPathMo> queryDistrictsInPath(String path) throws Exception {
        List<DeviceInPathMo> temp;
        String[] replys = new String[1];
        synchronized (VcsClientHelper.class){
            if (VcsClientHelper.get().wsClient != null) {
                VCS_WS_ClientSDK.QueryDevicesInPath(VcsClientHelper.get().wsClient, path, "all", 0, 30, replys);
            }
        }


        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        int code = jsonObject.getIntValue("reply");
        if (code == 200) {
            JSONObject jsonObject1 = jsonObject.getJSONObject("content");
            String devices = jsonObject1.getString("devices");
            temp = JSON.parseArray(devices, DeviceInPathMo.class);
        } else {
            throw new Exception(code+"");
        }

        if (temp == null) {
            temp = new ArrayList<>();
        }
        return temp;
    }

    public static DeviceInPathMo queryNodeInPath(String path) throws Exception {
        String[] replys = new String[1];
        synchronized (VcsClientHelper.class){
            if (VcsClientHelper.get().wsClient != null) {
                WCS_WS_ClientSDK.QueryNodeInPath(VcsClientHelper.get().wsClient, path, replys);
            }
        }

        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        int code = jsonObject.getIntValue("reply");
        if (code != 200) {
            throw new Exception(code+"");
        }


        return null;
    }

    /**
     * Asks the WCS SDK for one page of nodes under path, with the page number supplied by the
     * caller.
     */
    public static List<WCSNode> queryNodesInPath(String path, int page) throws Exception {
        String[] replys = new String[1];

        synchronized (VcsClientHelper.class){
            String clientInfo = "wsclient = " + VcsClientHelper.get().wsClient;
            if (VcsClientHelper.get().wsClient != null) {
                WCS_WS_ClientSDK.QueryNodesInPath(VcsClientHelper.get().wsClient, path, "", page, 30, replys);
            }
        }

        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        JSONArray content = null;
        int code = jsonObject.getIntValue("reply");
        if (code == 200) {
            content = jsonObject.getJSONArray("content");
        } else {
            throw new Exception(code + "");
        }
        // Here content is read as a JSON array and re-serialised before typed parsing, whereas the
        // other queries read a string field.
        List<WCSNode> temp = JSON.parseArray(content.toJSONString(), WCSNode.class);
        if (temp == null) {
            temp = new ArrayList<>();
        }

        // Reassigned only after the SDK call, so the server still receives "/"; only the puid
        // stored on each node is blank for the root.
        if("/".equals(path)) path = "";
        // Removes through the iterator to avoid ConcurrentModificationException. Example: nodes
        // with statuses online, _DELETED and offline under path "/a" leave two nodes, each with
        // puid "/a".
        Iterator<WCSNode> sListIterator =  temp.iterator();
        while(sListIterator.hasNext()){
            WCSNode node = sListIterator.next();
            if("_DELETED".equals(node.getStatus())){
                sListIterator.remove();
            }
            else{
                node.puid = path;
            }
        }

        return temp;
    }

    /**
     * Takes times in milliseconds and converts them to seconds by integer division, so
     * 1700000001999 becomes 1700000001.
     */
    public static List<Record> queryRecord(String channelUid, long beginTime, long endTime) throws Exception{
        String[] replys = new String[1];
        beginTime /= 1000;
        endTime /= 1000;

        synchronized (VcsClientHelper.class){
            if (VcsClientHelper.get().wsClient != null) {
                WCS_WS_ClientSDK.QueryRecord(VcsClientHelper.get().wsClient, channelUid, beginTime, endTime, "", replys);
            }
        }

        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        int code = jsonObject.getIntValue("reply");
        if (code != 200) {
            throw new Exception(code+"");
        }

        List<Record> temp = new ArrayList<>();

        // Each level, content and then records, is null-checked, so a reply lacking either one
        // returns an empty list rather than failing.
        if (!TextUtils.isEmpty(replys[0])) {
            JSONObject contentObj = jsonObject.getJSONObject("content");
            if (contentObj != null) {
                JSONArray jsonArray = contentObj.getJSONArray("records");
                if (jsonArray != null) {
                    temp = JSON.parseArray(jsonArray.toJSONString(), Record.class);
                }
            }
        }
        if (temp == null) {
            temp = new ArrayList<>();
        }
        return temp;
    }

    /**
     * This overload uses the VCS SDK, passes recordtype and "all", and reads "records" from the
     * top level of the reply rather than from inside "content".
     */
    public static List<Record> queryRecord(String pySN,String chlid,int recordtype,long beginTime, long endTime) throws Exception{
        String[] replys = new String[1];
        beginTime /= 1000;
        endTime /= 1000;
        synchronized (VcsClientHelper.class){
            if (VcsClientHelper.get().wsClient != null) {
                VCS_WS_ClientSDK.QueryRecord(VcsClientHelper.get().wsClient, pySN, chlid,
                        recordtype, beginTime, endTime, "all", replys);
            }
        }

        JSONObject jsonObject = JSON.parseObject(replys[0]);
        if (jsonObject == null) {
            throw new Exception("无返回数据");
        }

        int code = jsonObject.getIntValue("reply");
        if (code != 200) {
            throw new Exception(code+"");
        }

        List<Record> temp = new ArrayList<>();

        if (!TextUtils.isEmpty(replys[0])) {
            temp = JSON.parseArray(jsonObject.getString("records"), Record.class);
        }
        if (temp == null) {
            temp = new ArrayList<>();
        }
        return temp;
    }
}
