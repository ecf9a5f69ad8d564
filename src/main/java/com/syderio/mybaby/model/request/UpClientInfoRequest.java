/*
 * Records the client device: a push id, an int brand type, the phone model, the OS version and the
 * app version. All five are set by the constructor, with a getter and setter for each.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class UpClientInfoRequest implements Serializable
{
      private String PushId;
      /**
       * BrandType is a primitive int code, so it is never null; the other four fields are free
       * text.
       */
      private int BrandType;
      private String MobileModel;
      private String OsVersion;
      private String AppVersion;

     /**
      * Arguments map in order to PushId, BrandType, MobileModel, OsVersion and AppVersion. The int
      * in the second slot stops pushId from being swapped with the later Strings, but those three
      * can be swapped without any error.
      */
     public UpClientInfoRequest(String pushId,int brandType,String mobileModel,String osVersion,String appVersion)
     {
         this.PushId = pushId;
         this.BrandType = brandType;
         this.MobileModel = mobileModel;
         this.OsVersion = osVersion;
         this.AppVersion =appVersion;
     }


    public String getAppVersion() {
        return AppVersion;
    }

    public int getBrandType() {
        return BrandType;
    }

    public String getMobileModel() {
        return MobileModel;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public String getPushId() {
        return PushId;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setBrandType(int brandType) {
        BrandType = brandType;
    }

    public void setMobileModel(String mobileModel) {
        MobileModel = mobileModel;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }
}
