/*
 * A serializable holder of four strings: request id, AId, upload address and upload authorization.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class UploadDataBean implements Serializable {

    public String RequestId;
    public String AId;
    public String UploadAddress;
    public String UploadAuth;
}
