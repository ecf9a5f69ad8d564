/*
 * Wraps one user profile in MyInfoData, with identity strings, an int Sex, an int IsBandWX and
 * several counts.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetMyInfoResponse implements Serializable {
    public int code;
    public String msg;
    public MyInfoData data;

    public static class MyInfoData implements Serializable{
      public String UserId;
      public String Account;
      public String TrueName;
      public String NikeName;
      /**
       * Sex and IsBandWX are int codes; their values are not interpreted here.
       */
      public int Sex;
      public String Birthday;
      public String Sign;
      public int IsBandWX;
      public int CouponCount;//优惠券数量
      public int UnpaySchoolChargeCount ;
      public int UnfinishedAlbumCount;//未完成的相册数量
      public String LiveLastDate;
    }
}
