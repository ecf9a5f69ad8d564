package com.syderio.mybaby.model.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A survey task with its questions, its progress counts and the volunteer marks.
 */
public class SurveyTaskState implements Serializable {

    public String SurveyTaskId;//问卷id
    public String ClassID;//班级id
    public int State;//问卷状态。1、未填写，2、未提交，3，已提交，4，未开始、5,评论
    public String Name;//问卷调查名称
    public ArrayList<SurveyQuestion> Questions;//问卷问题集合
    public String ClassName;//问卷所在班级
    public int Days;//问卷持续天数
    public String Content;//问卷描述
    public String SartTime;//开始时间
    public String EndTime;//结束时间
    public String CreateTime;//发起时间
    public String CreatorName;//创建老师名
    public int InCompleteNum;//未完成数
    public int CompleteNum;//完成数
    public int PartakeCount;//参与人数
    public String Comment;//问卷调查评论
    public ArrayList<MarkDay> Marks;//志愿者标记
    /**
     * Ids that have to be sent back with the answers.
     */
    public ArrayList<String> MarkIds;//必须要传的志愿者标记
    public String LastRemindTime;//上一次催填时间
    public int IsMark;//当前是否有志愿者标记。0、无；1、有
    public String AnswerFilePath;//填写问卷附件
    public String FilePath;//问卷调查附件
    public String Tags;//问卷调查标签
    public String StudentName;//问卷所属人
    public int RemainDays;//问卷剩余天数

    /**
     * Inner class that is not static, so each instance keeps a reference to its enclosing
     * SurveyTaskState.
     */
    public class MarkDay implements Serializable {
        public String MarkDate;//标记时间
        public String MarkId;//标记id

        @NonNull
        @Override
        public String toString() {
            // A list adapter that shows items through toString will print the mark date.
            return MarkDate;
        }
    }
}
