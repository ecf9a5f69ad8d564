/*
 * Holds a reply made of an integer code, a message, and a data object with two integer counts,
 * NewLikeCount and NewCommentCount.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetParentAppMessagePageDataResponse implements Serializable {
    public int code;
    public String msg;
    public GetParentAppMessagePageData data;
    public class GetParentAppMessagePageData implements Serializable{
        public int NewLikeCount;
        public int NewCommentCount;
    }
}
