/*
 * Holds a reply made of an integer code, a message, and a list of WorkDetail entries.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetWorkNumbersResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<WorkDetail> data;
    /**
     * MainResponse also reuses this type for its WorkNumbers list, so changing its fields affects
     * both replies.
     */
    public class WorkDetail{
        public String Id;
        public String AlbumTaskEndDate;
        public int Number;
        public int Type;
        public int CouponState;
        public int CouponCountdownSeconds;
        public String PosterImg;
    }
}
