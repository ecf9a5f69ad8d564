/*
 * Updates a parent user with a relation id, name, image string, cellphone and relation. All five
 * are set by the constructor, with a getter and setter for each.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class UpParentUserRequest implements Serializable
{
    private String RelationId;
    private String PName;
    private String  ImgStr;
    private  String   Cellphone;
    private  String Relation;


    /**
     * Takes five Strings in the order RelationId, PName, ImgStr, Cellphone, Relation. Because all
     * are Strings, a swapped pair still compiles. RelationId and Relation are separate fields.
     */
    public UpParentUserRequest(String RelationId,String PName,String ImgStr,String Cellphone,String Relation)
    {
         this.RelationId = RelationId;
         this.PName = PName;
         this.ImgStr   = ImgStr;
         this.Cellphone = Cellphone;
         this.Relation = Relation;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public String getImgStr() {
        return ImgStr;
    }

    public String getPName() {
        return PName;
    }

    public String getRelation() {
        return Relation;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public void setImgStr(String imgStr) {
        ImgStr = imgStr;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }
}
