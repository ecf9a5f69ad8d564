/*
 * One material of a dish: a String Id, a Name and an int Phr.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class CookBookMaterialPhr implements Serializable {

    public String Id;//109
    public String Name;//猪肉
    public int Phr;//0

}
