/*
 * Holds an error report made of an int OS type code, an app version string and the report content,
 * all set at construction.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class AddErrorLogRequest implements Serializable {
    private  int OsType;
    /**
     * The field is spelled Verson, while its getter and setter use the name Version; both reach
     * this same field.
     */
    private String  Verson;
    private String  Content;

    public AddErrorLogRequest(int osType, String version, String content) {
        OsType = osType;
        Verson = version;
        Content = content;
    }

    public String getContent() {
        return Content;
    }

    public int getOsType() {
        return OsType;
    }

    public String getVersion() {
        return Verson;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setOsType(int osType) {
        OsType = osType;
    }

    public void setVersion(String version) {
        Verson = version;
    }
}
