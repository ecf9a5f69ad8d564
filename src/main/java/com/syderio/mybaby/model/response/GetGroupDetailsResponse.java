/*
 * Wraps the details of one group: its type, name, face image path, member count and member list.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.MemberListBean;

import java.io.Serializable;
import java.util.List;

public class GetGroupDetailsResponse implements Serializable{
    public int code;
    public String msg;
    public GetGroupDatailBean data;

    public static class GetGroupDatailBean implements Serializable{
        public int Type;
        public String Name;
        public String FaceImgPath;
        /**
         * MemberCount is a separate int; nothing here keeps it equal to the size of MemberList.
         */
        public int MemberCount;
        public List<MemberListBean> MemberList;
        public boolean IsParentsShutUp;
    }
}
