/*
 * Holds a groups reply whose GetGroupsBean payload carries a Time string, a list of teacher
 * entries and a list of group entries.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetGroupsResponse implements Serializable{
    public int code;
    public String msg;
    public GetGroupsBean data;

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * GetGroupsResponse instance.
     */
    public class GetGroupsBean{
        public String Time;
        public ArrayList<GetUserBeanInfo> Teachers;
        public ArrayList<GetGroupsBeanInfo> Groups;
    }

    public static class GetUserBeanInfo{
        public String UserId;
        public String NickName;
        public int State;
        public String FaceImgPath;
        public boolean IsCreated;
    }

    public static class GetGroupsBeanInfo{
        public String ID;
        public String Name;
        public int Type;
        public String ImgPath;
        public boolean IsCreated;
        public boolean IsJoined;
        public String LastMsgContent;
        public String LastMsgTime;
        /**
         * LastMsgTime and LastMsgTimeOrigin are both plain strings; nothing here converts between
         * them.
         */
        public String LastMsgTimeOrigin;
        public int UnreadMsgCount;
        public int State;
        public boolean IsParentsShutUp;
    }
}
