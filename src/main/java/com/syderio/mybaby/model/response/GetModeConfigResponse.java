/*
 * Wraps a mode configuration: a boolean OnlineEnabled, an int Mode and an int PresetCount,
 * defaulting to false, 0 and 0.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetModeConfigResponse implements Serializable {
    public int code;
    public String msg;
    public GetModeConfigBean data;

    public class GetModeConfigBean implements Serializable{
        public boolean OnlineEnabled  ;
        public int Mode;
        public int PresetCount;
    }
}
