package com.syderio.mybaby.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the login token for the family-invitation share link.
 */
public class AesUtil {

    /**
     * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16, 24 or 32 of them, else the cipher
     * refuses the key), as Base64 without line breaks.
     */
    public static String encrypt(String content, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        // ECB uses no IV, so the same content and key always give the same output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
