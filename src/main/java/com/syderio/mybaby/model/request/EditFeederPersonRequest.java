/*
 * Holds the editable details of a person: person and user ids, name, cellphone, relation and a
 * face image. The two constructors differ only in whether FaceImage is given. The five-argument
 * form leaves it null until setFaceImage is called.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class EditFeederPersonRequest  implements  Serializable
{
    private  String PersonId;
    private String UserId;
    private  String  PersonName;
    private   String CellPhone;
    private   String Relation;
    /**
     * FaceImage is the only field that a constructor can leave unset.
     */
    private   String FaceImage;
    /**
     * Takes six Strings in the order person id, user id, name, cellphone, relation and face image.
     * Swapping any two still compiles.
     */
    public EditFeederPersonRequest(String PersonId,String UserId,String PersonName
            ,String CellPhone,String Relation,String FaceImage)
    {
         this.PersonId = PersonId;
         this.UserId = UserId;
         this.PersonName = PersonName;
         this.CellPhone = CellPhone;
         this.Relation = Relation;
         this.FaceImage = FaceImage;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public String getPersonId() {
        return PersonId;
    }

    public String getPersonName() {
        return PersonName;
    }

    public String getRelation() {
        return Relation;
    }

    public String getUserId() {
        return UserId;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public void setFaceImage(String faceImage) {
        FaceImage = faceImage;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Uses the same order without the last argument, so FaceImage stays null.
     */
    public EditFeederPersonRequest(String PersonId,String UserId,String PersonName,String CellPhone,String Relation)
    {
        this.PersonId = PersonId;
        this.UserId = UserId;
        this.PersonName = PersonName;
        this.CellPhone = CellPhone;
        this.Relation = Relation;
    }
}
