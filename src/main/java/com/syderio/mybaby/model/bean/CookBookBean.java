/*
 * One meal type for a day with its food names and Foods list, plus local fields for a position,
 * picked media and a file path.
 */
package com.syderio.mybaby.model.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class CookBookBean implements Serializable {
    public String MealTypeId;
    public String MealTypeName;
    public String checkedDate;

    public String FoodNames;

    //自定义字段
    public int pos;
    public ArrayList<LocalMedia> localMediaArrayList;
    public String FilePath;



    public ArrayList<CookBookModel> Foods;
}
