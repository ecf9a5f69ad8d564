/*
 * Holds a school id, a parent id and a list of license keys as public fields with no accessors.
 * The constructor takes SchoolId first, before ParentId.
 */
package com.syderio.mybaby.model.request;

import java.util.ArrayList;

public class SupplementPersonLicenseBean
{
    public String ParentId;
    public String SchoolId;
    public ArrayList<String>LicenseKeys;

    public SupplementPersonLicenseBean(String SchoolId,String ParentId,ArrayList<String>LicenseKeys)
    {
         this.SchoolId = SchoolId;
         this.ParentId = ParentId;
         this.LicenseKeys = LicenseKeys;
    }

}
