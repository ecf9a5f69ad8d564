/*
 * Holds a reply whose data gathers several lists (ad images, coupons, students, work numbers, and
 * videos) together with flags, a ticket, a UserInfo object, and a signature string.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AdImgInfosBean;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.CouponSimpleInfo;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MainResponse implements Serializable {
    public int code;
    public String msg;
    public MainData data;
    public class MainData implements Serializable {
        public ArrayList<AdImgInfosBean> AdImgInfos;
        public ArrayList<CouponSimpleInfo> NewCoupons;
        public boolean IsShowMoreCoupon;
        public boolean IsLiveMode;
        public boolean LoginTimRightNow;
        public ArrayList<StudentInfo> Students;
        /**
         * Reuses the nested WorkDetail type from GetWorkNumbersResponse, so both replies share one
         * field layout.
         */
        public ArrayList<GetWorkNumbersResponse.WorkDetail> WorkNumbers;
        public ArrayList<AlbumBean> Videos;
        public String Ticket;
        /**
         * The field has the same name as its type; Java tells the two apart by context.
         */
        public UserInfo UserInfo;
        public String TimUserSig;
        public int ParentFaceType;
    }
}
