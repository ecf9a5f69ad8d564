/*
 * Gathers a feedback submission: the school, class and camera it concerns, details of the phone
 * and app, and the content with its type and an image URL. Every field is public and also has a
 * getter and setter, so after the constructor sets all thirteen, a value can be read or changed
 * either way.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class AddFeedbackRequest implements Serializable
{
   /**
    * Because these fields are public, direct writes skip the setters; both routes change the same
    * value.
    */
   public  String   SchoolId;
   public   String   SchoolName;
   public  String   ClassName;
   public  String   ClassId;
   /**
    * PhoneNumber, PhoneType and PhoneSystemVersion are free text, and nothing here checks their
    * format or length.
    */
   public   String   PhoneNumber;
   public  String  PhoneType;
   public  String   PhoneSystemVersion;
   public String AppVersion;
   public String CameraId;
   public String CameraName;
   /**
    * ContentType is a plain string rather than a fixed set of values, so any label passes through
    * unchanged.
    */
   public String   ContentType;
   public String   Content;
   public String  ImgUrl;

    /**
     * Takes all thirteen values by position, and every parameter is a String, so swapping two
     * arguments still compiles. Keep the order school, class, phone, app, camera, content and
     * image. ClassName comes before ClassId, which is the reverse of the SchoolId and SchoolName
     * pair.
     */
    public AddFeedbackRequest(String  SchoolId, String SchoolName,String ClassName,String ClassId,
                              String PhoneNumber,String PhoneType,String PhoneSystemVersion,String AppVersion,
                              String  CameraId,String CameraName,String ContentType,String Content,String ImgUrl)
    {
        this.SchoolId = SchoolId;
        this.SchoolName = SchoolName;
        this.ClassName = ClassName;
        this.ClassId = ClassId;
        this.PhoneNumber = PhoneNumber;
        this.PhoneType = PhoneType;
        this.PhoneSystemVersion = PhoneSystemVersion;
        this.AppVersion = AppVersion;
        this.CameraId = CameraId;
        this.CameraName = CameraName;
        this.ContentType = ContentType;
        this.Content = Content;
        this.ImgUrl = ImgUrl;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getCameraId() {
        return CameraId;
    }

    public String getCameraName() {
        return CameraName;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getContent() {
        return Content;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPhoneSystemVersion() {
        return PhoneSystemVersion;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setCameraId(String cameraId) {
        CameraId = cameraId;
    }

    public void setCameraName(String cameraName) {
        CameraName = cameraName;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        PhoneSystemVersion = phoneSystemVersion;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }
}
