/*
 * Callback contract for playback events: errors, decoded audio and video data, stream info, play
 * position and lost frames.
 */
package com.mm.android.avplaysdk.render;

public interface IRenderListener {
    /**
     * Recorder error codes are negative.
     */
    int ERR_RECORDER_INIT = -1;
    int ERR_RECORDER_WRITE = -2;
    int ERR_RECORDER_UNKNOWN_DATA = -3;

    /**
     * Values for the type argument of onVideoInfo; BasicSurfaceView passes
     * INFO_TYPE_RESOLUTION_CHANGED to its player when the decoded size changes.
     */
    int INFO_TYPE_FRAME_UPDATE = 0;
    int INFO_TYPE_TIME_UPDATE = 1;
    int INFO_TYPE_NOT_SUPPORT_VIDEO_FORMAT = 2;
    int INFO_TYPE_RESOLUTION_CHANGED = 3;
    int INFO_TYPE_FRAME_RATE_CHANGED = 4;

    int FUNC_TYPE_RECORDER = 1;

    void onError(int nErrType, int nSubErrType,String type);

    void onFrameData(byte[] data, int nWidth , int nType);

    void onAudioData(byte[] data, int nSampleRate , int nChannel,int nFormat);

    void onVideoInfo(int nType, int nTime,int nFrameRate, int isFrameRateSuppport,int nFrameSum);

    void onAudioInfo(int nAudioType,int nSampleRate,int nChannel,int nFreq);

    void onListInfo(int cpd);

    void onPlayPosition(int position);

    void onLostFrame();
}
