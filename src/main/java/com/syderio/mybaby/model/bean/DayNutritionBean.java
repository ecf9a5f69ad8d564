package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * All amounts are Strings such as "24.00", so parse them before doing arithmetic.
 */
public class DayNutritionBean implements Serializable {

    /**
     * "IntakeAmount": "24.00",
     * "Name": "铜(UG)实摄",
     * "Percentage": "新华",
     * "SysName": "EnergyKcal",
     * "StandardAmount": "0.60",
     * "Evaluate":高于推荐摄入量
     * "result":[]
     */

    public String IntakeAmount;
    public String Name;
    /**
     * Percentage is marked double but may hold non-numeric text, as the sample shows.
     */
    public String Percentage;//double
    public String SysName;
    public String StandardAmount;
    public String Evaluate;
}
