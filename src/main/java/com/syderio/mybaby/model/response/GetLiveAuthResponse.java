/*
 * Wraps a LisvAuthBean payload carrying an auth URL, a token and expiry values, plus a
 * TodayOpenTimeData object.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.TodayOpenTimeData;

import java.io.Serializable;

public class GetLiveAuthResponse implements Serializable {
    public int code;
    public String msg;
    public LisvAuthBean data;

    public static class LisvAuthBean{
        /** 鉴权URL。*/
        public String AuthUrl;

        /** 有效期 */
        public String ExpireTime;

        public String Token;

        /**
         * EffectiveSeconds is an int kept apart from the string ExpireTime; nothing here relates
         * the two.
         */
        public int EffectiveSeconds;

        public TodayOpenTimeData TodayOpenTime;
    }
}
