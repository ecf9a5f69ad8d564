/*
 * Tracks whether a recording is active: openRecord sets the flag and closeRecord clears it.
 * AVPlayer checks isRecording before handing each frame to recordData.
 */
package com.mm.android.avplaysdk;

import java.io.FileOutputStream;

public class FileRecorder {
    private FileOutputStream m_fout = null;
    /**
     * Read by AVPlayer.onFrameData for every frame to decide whether to record it.
     */
    private boolean m_isRecording = false;

    public boolean openRecord(String filename) {
        m_isRecording = true;
        
        return true;
    }

    public void closeRecord() {
        m_isRecording = false;
    }
    
    public boolean isRecording(){
        return m_isRecording;
    }

    public boolean recordData(byte[] pData, int width, int height) {
        return true;
    }
}
