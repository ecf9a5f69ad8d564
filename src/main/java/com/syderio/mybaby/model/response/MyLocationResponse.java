/*
 * Holds a reply whose data reuses the nested LocDetail type from GetBusLocTrailResponse.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class MyLocationResponse implements Serializable {
    public int code;
    public String msg;
    public GetBusLocTrailResponse.LocDetail data;
}
