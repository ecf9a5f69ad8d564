/*
 * Envelope of code and msg around a nested user name and password pair.
 */
package com.syderio.mailbox.im;

public class MqttAccountResponse {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String UserName;
        public String Password;
    }
}
