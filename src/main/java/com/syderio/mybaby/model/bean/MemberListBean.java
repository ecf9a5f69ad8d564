/*
 * One group member with an id, name, face image and an IsShutUp flag.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class MemberListBean implements Serializable {

    /**
     * ID
     * Name
     * IsShutUp
     * FacePath
     */

    public String ID;
    public String Name;
    public boolean IsShutUp;
    public String FacePath;
}
