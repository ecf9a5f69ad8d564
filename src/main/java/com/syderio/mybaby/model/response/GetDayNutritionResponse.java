/*
 * Wraps a reply whose payload is a list of DayNutritionBean entries, beside a numeric code and
 * msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.DayNutritionBean;

import java.io.Serializable;
import java.util.List;

public class GetDayNutritionResponse implements Serializable {
    public int code;
    public String msg;
   public List<DayNutritionBean> data;
}
