/*
 * One entry of AlyUploadCredential.data: four server-supplied strings, including an upload
 * authorization and an upload address.
 */
package com.syderio.mailbox.im;

public class AlyUploadData {
    public String AId;
    public String RequestId;
    public String UploadAuth;
    public String UploadAddress;
}
