/*
 * Pairs a user id with a person id and a new image string, all set by the constructor and exposed
 * through getters and setters.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class BindingPersonRequest implements Serializable
{
   private  String UserId;
   private String PersonId;
   private  String  NewImg;

    /**
     * Arguments map in order to UserId, PersonId and NewImg, with no null checks.
     */
    public BindingPersonRequest(String userId,String personId,String newImg)
    {
         this.UserId = userId;
         this.PersonId = personId;
         this.NewImg= newImg;
    }

    public String getNewImg() {
        return NewImg;
    }

    public String getPersonId() {
        return PersonId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setNewImg(String newImg) {
        NewImg = newImg;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
