/*
 * A serializable pick-up person record with contact, relation, image and license fields. TYPE,
 * DELETETYPE, STATUS and IsCreateUser are integer codes explained on their fields. EnableDate is
 * text in yyyy.MM.dd form.
 */
package com.syderio.mybaby.model.data;

import java.io.Serializable;

public class Feeder implements Serializable {
    public String PERSON_ID;
    public String PERSONNAME;
    public String CODE;
    public String RELATION;
    public String RELATION_ID;
    public String CELLPHONE;
    public String IMAGEPATH;
    public int TYPE;   //1为人脸、2为二维码
    public int DELETETYPE; //1为解绑审核中、0未审核
    public int STATUS; //1为启用、0为禁用或被撤回
    public String LICENSE_KEY;
    public String CREATETIME;
    public String EnableDate;// 启用日期，yyyy.MM.dd
    public int IsCreateUser;// 1、创建者，0、不是创建者
}
