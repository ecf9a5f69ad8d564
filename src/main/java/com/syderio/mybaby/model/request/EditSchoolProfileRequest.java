/*
 * Collects a school's profile fields for editing as public fields: contact and location text,
 * media paths, several content sections each paired with an Integer state, and enrollment details.
 * The constructor sets only SchoolId. Every other field starts null and is assigned directly.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class EditSchoolProfileRequest implements Serializable
{
  public String SchoolId;
  public String   SchoolName;
  public String    Telephone;
  public String ConverImgPath;

  public String MusicPath;
  public String  Location;
  public String  Address;
  public String Introduction;

  public String  Materials;
  public String  Qualify;
  public String  Honor;
  public String  Environmen;
  public String  Teach;
  public String  Remark;
   /**
    * These states are Integer rather than int, so an unset state stays null instead of reading as
    * 0.
    */
   public  Integer     MaterialsState;
   public  Integer     QualifyState;
   public  Integer      HonorState;
   public  Integer      EnvironmentState;
   public  Integer      TeachState;
   public  Integer      RemarkState;
   public  String      ApplicationPeriod;
   public String      EnrollPlan;
   public String      EnrollContent;
   public String      MonthlyFee;
   public Integer  ApplicationState;
   public  Integer  EnrollplanState;
   public Integer  EnrollcontentState;
   public Integer  MonthlyState;


   public String OthImg;
   public String LogoPath;

    public EditSchoolProfileRequest(String SchoolId)
    {
         this.SchoolId = SchoolId;
    }
}
