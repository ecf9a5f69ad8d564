/*
 * Holds live-session data: today's live time, a list of screen chat entries, an int Interval and
 * the server time as a string.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.GetScreenChatLogsData;
import com.syderio.mybaby.model.bean.TodayOpenTimeData;

import java.io.Serializable;
import java.util.List;

public class GetOnLiveDateResponse implements Serializable{
    public int code;
    public String msg;
    public OnLiveData data;

    public class OnLiveData implements Serializable{
        public TodayOpenTimeData TodayLiveTime; //直播时间段
        public List<GetScreenChatLogsData> ScreenChatInfos;
        /**
         * The unit of Interval is not fixed by this code.
         */
        public int Interval;
        public String ServerTime;
    }

}
