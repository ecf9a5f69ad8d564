/*
 * Holds payment parameters: the PaymentData payload pairs a RequestUri string with a HeaderParam
 * object that carries two more string values.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetCcbPaymentParamsResponse implements Serializable{
    public int code;
    public String msg;
    public PaymentData data;

    public class HeaderParam implements Serializable{
        public String PayMap;
        public String CcbCloudSchoolWebViewUserAgent;
    }

    public class PaymentData implements Serializable{
        public String RequestUri;
        public HeaderParam HeaderParams;
    }
}
