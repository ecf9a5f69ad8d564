/*
 * Wraps a LiveCameraData payload with a status, dates, a LiveCamera list and int settings.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.LiveCamera;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyLiveResponse implements Serializable {
    public int code;
    public String msg;
    public LiveCameraData data;

    public class LiveCameraData implements Serializable{
        public int Status;
        public String EndDate;
        public ArrayList<LiveCamera> LiveCameras;
        public int Voice;//声音
        public String TryWatchEndDate;
        public int TryWatchState;//是否在试看
        /**
         * Set to 1 by the field initialiser, while the other int fields start at 0.
         */
        public int Screenshot = 1;//截屏
    }

}
