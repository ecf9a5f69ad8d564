/*
 * Holds the paid-for student's name, class name and head image path.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class PayForStudent implements Serializable {
    public String Name;
    public String ClassName;
    public String HeadImgPath;
}
