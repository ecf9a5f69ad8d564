package com.syderio.mybaby.model.data;

import java.io.Serializable;

/**
 * A request to give medicine, and the teacher's handling of it.
 */
public class MedicineFeedRecord implements Serializable {
    public String Createtime;//创建时间
    public String Updatetime;//修改时间
    public String Confirmtime;//确认时间
    public String DrugName;//药品
    public String Instructions;//药品说明
    public String ImgUrls;//药品照片url
    public String SignUrl;//家长签名url
    public String Remake;//备注
    public String Symptom;//症状
    public String CreateUser;//创建人
    public String ApprovalUser;//确认人
    public String StudentName;//学生名字
    public String FeedMedicineId;//用药通知ID
    /**
     * The state comment lists 3 twice; check the real values before you branch on 3.
     */
    public int State;//审核状态，1待审核，0已取消，2老师已确认喂药，3老师已拒绝，4已取消，3已过期
    public String LastRemindTime;//上一次催服时间，yyyy.MM.dd HH:mm
}
