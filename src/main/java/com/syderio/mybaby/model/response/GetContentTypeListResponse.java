/*
 * Carries a string list payload with code and msg; the class does not implement Serializable.
 */
package com.syderio.mybaby.model.response;

import java.util.ArrayList;

public class GetContentTypeListResponse {
    public int code;
    public String msg;
    public ArrayList<String> data;
}
