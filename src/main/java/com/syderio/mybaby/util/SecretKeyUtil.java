package com.syderio.mybaby.util;

/**
 * Stand-in for the decoder of the upload keys the server sends encoded. The real scheme is not
 * part of this project, so nothing is decoded: the value is handed on exactly as received.
 */
public class SecretKeyUtil {

    public static String decode(String value) {
        // Returns the value unchanged; null gives null.
        return value;
    }
}
