package com.syderio.mybaby.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the Base64 payload of a data URL (the part after the comma) to a file.
 */
public class Base64FileWriter {

    /**
     * Decoding runs first, so input that is not valid Base64 throws IllegalArgumentException
     * before any folder or file is touched.
     */
    public static void decodeToFile(String base64, String filePath) throws IOException {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        File file = new File(filePath);
        File parent = file.getParentFile();
        // If the folders cannot be made, opening the stream below fails with
        // FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file at the path is truncated and overwritten, not appended to.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
