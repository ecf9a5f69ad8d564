package com.syderio.mybaby.model.bean;

/**
 * State runs 0 to 5 through the selection and production stages described above. Compare it
 * against those codes, not text.
 */
public class AlbumStudentInfo {

    /**
     * StudentId:学生编号
     * StudentName:学生姓名pho
     * StudentImg:学生头像
     * ClassName:班级名称
     * AlbumId:相册编号
     * PreviewImg:预览图
     * State: 0未开始选片|1已开始选片未结束
     * |2已结束选片未开始制作相册|3相册制作中|4已确认相册待发货|5相册已发货
     */
    public int State;
    public String StudentId;
    public String StudentName;
    public String StudentImg;
    public String ClassName;
    public String PreviewImg;
    public String AlbumId;
    public int Type;//int
    /**
     * IsExpire uses -1 or 0, not a boolean, so test for the exact value.
     */
    public int IsExpire;//-1 或 0
    public String PhoStar;
    public String PhoEnd;
    public String CreateTime;
    /**
     * NeedPhotoCount is how many photos the student must select.
     */
    public int NeedPhotoCount;//int 需要照片数
    public int BuyCount;//int
}
