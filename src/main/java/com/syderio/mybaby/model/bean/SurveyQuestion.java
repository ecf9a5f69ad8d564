package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One survey question; Answer holds the reply as text whatever the Type is.
 */
public class SurveyQuestion implements Serializable {
    public String QuestionId;// 问题id
    public String Question;// 问题描述
    public int Type;// 问题类型 1、文本 2、数字 3、时间 4、单选 5、多选
    public int IndexOrder;// 顺序
    public int Required;// 是否必答  1、是 0、否
    /**
     * Empty for text, number and time questions.
     */
    public ArrayList<String> QuestionItems;// 选项 问题类型 1、文本 2、数字 3、时间 不需要值
    public String Answer;// 答案
}
