/*
 * One dish with its id, name, classify text, an int Type and the list of materials it contains.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CookBookModel implements Serializable  {

    public String Id; //00001
    public String Name;//茶叶蛋
    public String Classify;//早餐
    public int Type;//3
    public ArrayList<CookBookMaterialPhr> MaterialList;    //materialList

}
