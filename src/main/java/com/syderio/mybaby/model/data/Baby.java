/*
 * A serializable child summary: numeric id, name, class name, head picture URL and default flag.
 */
package com.syderio.mybaby.model.data;

import java.io.Serializable;

public class Baby implements Serializable {


    public int id;
    public String name;
    public String className;
    public String headPicUrl;
    public boolean isDefault;

}
