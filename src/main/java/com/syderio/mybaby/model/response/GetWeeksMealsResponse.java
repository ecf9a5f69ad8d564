/*
 * Holds a reply whose data carries a list of BookData days, a WeekMealImg string, and an
 * IsFoodMeal integer. Each BookData pairs a Date string with a list of CookBookBean entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CookBookBean;

import java.io.Serializable;
import java.util.List;

public class GetWeeksMealsResponse implements Serializable {
    public int code;
    public String msg;
    public WeekBookData data;

    public class WeekBookData implements Serializable{
        public List<BookData> WeekMeals;
        public String WeekMealImg;
        public int IsFoodMeal;
    }

    /**
     * Date is kept as text, so any ordering or parsing happens wherever the entries are read.
     */
    public class BookData implements Serializable{
        public String Date;
        public List<CookBookBean> MealFoods;
    }
}
