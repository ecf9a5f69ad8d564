/*
 * Wraps a list of GetClassInfosBean entries.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class GetClassInfosResponse implements Serializable{
    public int code;
    public String msg;
    public List<GetClassInfosBean> data;

    /**
     * Static nested, so it can be created without an enclosing response; StudentCount defaults to
     * 0 when never set.
     */
    public static class GetClassInfosBean implements Serializable{
        public String ID;
        public String Name;
        public int StudentCount;
    }
}
