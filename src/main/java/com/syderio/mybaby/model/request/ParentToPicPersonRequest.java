/*
 * Pairs a user id with a license key, both set by the constructor, each with a getter and setter.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class ParentToPicPersonRequest implements Serializable
{
     private String UserId;
     private String LicenseKey;

     /**
      * Arguments map in order to UserId and LicenseKey, with no checks.
      */
     public ParentToPicPersonRequest(String UserId,String LicenseKey)
    {
        this.UserId = UserId;
        this.LicenseKey = LicenseKey;
    }

    public String getLicenseKey() {
        return LicenseKey;
    }

    public String getUserId() {
        return UserId;
    }

    public void setLicenseKey(String licenseKey) {
        LicenseKey = licenseKey;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
