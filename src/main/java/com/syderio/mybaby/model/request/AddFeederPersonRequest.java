/*
 * Describes a person to register against a student: a name, cellphone, relation, face image and
 * license key, plus an int type, an enable date and an int IsCreateUser. Two constructors exist.
 * One also takes USER_ID, and the other leaves it null until setUSER_ID is called. Every field has
 * a getter and setter.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class AddFeederPersonRequest implements Serializable
{
    private String USER_ID;
    private String StudentId;
    private	String PERSONNAME;
    private	String CELLPHONE;
    private String	RELATION ;
    private String	FaceImage;
    private String	LicenseKey;
    /**
     * Type and IsCreateUser are primitive ints, so unlike the String fields they can never be
     * null.
     */
    private  int   Type;
    /**
     * EnableDate is kept as text; nothing here parses or checks the date.
     */
    private String EnableDate;
    private int IsCreateUser;
    /**
     * The parameter order is userId, StudentId, personName, cellPhone, relation, faceImage,
     * licenseKey, type, enableDate, isCreateUser. The seven leading Strings can be swapped without
     * any compile error.
     */
    public AddFeederPersonRequest(String userId,String StudentId,String personName,String cellPhone,String relation,String faceImage, String licenseKey,int type,String enableDate,int isCreateUser )
    {
        this.USER_ID = userId;
        this.StudentId = StudentId;
        this.PERSONNAME =personName;
        this.CELLPHONE = cellPhone;
        this.RELATION = relation;
        this.FaceImage= faceImage;
        this.LicenseKey = licenseKey;
        this.Type = type;
        this.EnableDate = enableDate;
        this.IsCreateUser =isCreateUser;
    }

    public String getCELLPHONE() {
        return CELLPHONE;
    }

    public String getEnableDate() {
        return EnableDate;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public int getIsCreateUser() {
        return IsCreateUser;
    }

    public String getLicenseKey() {
        return LicenseKey;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public String getRELATION() {
        return RELATION;
    }

    public String getStudentId() {
        return StudentId;
    }

    public int getType() {
        return Type;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setCELLPHONE(String cellphone) {
        CELLPHONE = cellphone;
    }

    public void setEnableDate(String enableDate) {
        EnableDate = enableDate;
    }

    public void setFaceImage(String faceImage) {
        FaceImage = faceImage;
    }

    public void setIsCreateUser(int isCreateUser) {
        IsCreateUser = isCreateUser;
    }

    public void setLicenseKey(String licenseKey) {
        LicenseKey = licenseKey;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public void setRELATION(String RELATION) {
        this.RELATION = RELATION;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    /**
     * Works like the ten-argument constructor but without the leading userId, so USER_ID stays
     * null. With nine parameters against ten, the call is matched to this overload by argument
     * count.
     */
    public AddFeederPersonRequest(String StudentId,String personName,String cellPhone,String relation,String faceImage, String licenseKey,int type,String enableDate,int isCreateUser )
    {
        this.StudentId = StudentId;
        this.PERSONNAME =personName;
        this.CELLPHONE = cellPhone;
        this.RELATION = relation;
        this.FaceImage= faceImage;
        this.LicenseKey = licenseKey;
        this.Type = type;
        this.EnableDate = enableDate;
        this.IsCreateUser =isCreateUser;
    }
}
