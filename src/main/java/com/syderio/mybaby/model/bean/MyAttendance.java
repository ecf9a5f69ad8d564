package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.response.GetStudentAttenDailyResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAttendance implements Serializable {
    public int TYPE; // 0:正常打卡 1：手工提醒 2：补卡、3：考勤
    public String CREATETIME; // "CREATETIME": "2018-06-25 12:00",
    public String CONTENT; // “CONTENT”: “今天你又迟到了”,
    public String LeaveDetail; // “LeaveDetail”: “小朋友今天早晨离园，事假” 》》可以为空 如果这个数据为空,那么不显示对应Item
    /**
     * Per the original note, an empty LeaveDetail means its item is hidden; TYPE ranges over 0 to
     * 3.
     */
    public ArrayList<GetStudentAttenDailyResponse.RecordData> RecordData; // 对应List列表数据
}
