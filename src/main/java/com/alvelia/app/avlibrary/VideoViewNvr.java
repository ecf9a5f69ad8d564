/*
 * Plays a live stream inside a layout. start stores the request, opens a network client through an
 * Rx chain, and then calls startPlay. startPlay opens a decoder handle bound to the surface and
 * runs a background task that asks the client to begin streaming. The client calls onFrame for
 * each frame: video frames go through onVideoFrame, which waits for a key frame and fills in
 * missing codec and size fields, then playVideo feeds them to the decoder; audio frames go
 * straight to the same handle. The first decoded key frame hides the loading animation and later
 * snaps a picture that is reported through the callback. stop and close tear down the client and
 * the handle, and onFail asks the host to replay at most once every ten seconds.
 */
package com.alvelia.app.avlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.OrientationHelper;
import com.mm.android.audiorecord.SoundRecord;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.IPlayHandle;
import com.mm.android.avplaysdk.IPlayListener;
import com.mm.android.avplaysdk.IViewListener;
import com.mm.android.avplaysdk.PlayEvent;
import com.mm.android.avplaysdk.param.AVFrameInfo;
import com.mm.android.avplaysdk.param.AVVideoFrameInfo;
import com.alvelia.app.vsslibrary.MtsClientHelper;
import com.alvelia.app.vsslibrary.VssConfig;
import com.alvelia.netclient.VCS_WS_FRAME_INFO;
import com.alvelia.netclient.WW_MTS_Client;
import com.alvelia.netclient.WW_MTS_ClientListener;
import com.alvelia.netclient.WW_MTS_ClientSDK;

import io.reactivex.Observable;

public class VideoViewNvr extends ConstraintLayout implements WW_MTS_ClientListener, View.OnClickListener,
        MediaPlayerControl, OrientationHelper.OnOrientationChangeListener {
    //视频帧信息
    private AVFrameInfo mVideoInfo = null;
    /**
     * Checked by onAudioFrame: when true, audio frames are dropped instead of being fed to the
     * decoder handle.
     */
    private boolean mIsMute = false;
    /**
     * Decoder handle opened by startVideoPlay. It is null when no stream is open, after the
     * surface-destroy message, after close, or after a failed play.
     */
    private IPlayHandle mPlayHandle;
    /**
     * Lock held while monitor is created in initClient and while it is closed and nulled in close.
     */
    private String mClientMutex = new String();
    private WW_MTS_Client monitor;
    /**
     * Arguments of the last five-argument start, reused by start(). path is also the snapshot
     * file, and path with pos is what updateItem receives.
     */
    private String url, token, path;
    private int pos;
    private String mRealPlayMutex = new String();
    /**
     * Last state reported to the callback: Status.play after startPlay, and Status.none after
     * stop.
     */
    public int status;
    private boolean playVoice = false;

    /**
     * Integer values used for status and passed to Callback.callback.
     */
    public @interface Status {
        int none = 0;
        int play = 1;
        int play_record = 2;
    }

    /**
     * Given to the surface at construction. Message type 1 closes the decoder handle, stops audio
     * recording and turns rendering off, all run on the UI thread.
     */
    private IViewListener mViewListener = new IViewListener() {
        @Override
        public void onViewMessage(int msgType, final SurfaceView nSurfaceView, int arg) {
            if (msgType == 1) {//surface销毁通知处理线程清空 remove
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only when the message concerns this view's own surface.
                        if (nSurfaceView == mSurfaceView) {
                            if (mPlayHandle != null) {
                                AVPlaySDK.closeStream(mPlayHandle);

                                mPlayHandle = null;
                            }
                            if (mSoundRecord != null) {
                                mSoundRecord.stopAudioRecord();
                            }
                            mSurfaceView.enableRender(false);
                        }
                    }
                });
            }
        }
    };

    /**
     * True until a key frame arrives. While it is true, onVideoFrame drops non-key frames, so
     * decoding starts from a key frame.
     */
    private boolean isFirstFrame;
    /**
     * Encoding chosen from the last key frame that had no valid type (2 or 3). It is reused for
     * later frames whose type is outside 1 to 3, and it is -1 until detected.
     */
    private int m_code_type;
    public boolean bRecvedKeyFrame = false; //开始播放后，是否解码到关键帧
    /**
     * Last resolution reported by onSolutionChanged, used to fill in frames that arrive without a
     * size.
     */
    private int m_video_width;
    private int m_video_height;
    private boolean isPlaying;

    /**
     * Implemented by the host: updateItem after a snapshot, callback on each status change, and
     * playCurrentVideo to retry after a failure.
     */
    public interface Callback {
        void updateItem(String path, int pos);

        void callback(int status);

        void playLast();

        void playNext();

        void playCurrentVideo();
    }

    private Callback mCallback;
    /**
     * Time of the last failure that triggered a retry. It starts at 0, so the first failure is
     * always accepted.
     */
    private long failTime;

    /**
     * A failure within 10 s of the last accepted one is ignored. Otherwise the time is recorded,
     * the calling thread sleeps 5 s, and the host is asked on the UI thread to replay. Example:
     * failures at 0 s, 4 s and 12 s retry after the first and the third only, because failTime is
     * set before the sleep.
     */
    @Override
    public void onFail(WW_MTS_Client client, int error, String errorstr) {
        String fail = "错误码：" + error + ",错误日志：" + errorstr;
        if (System.currentTimeMillis() - failTime < 10000) {
            return;
        }
        failTime = System.currentTimeMillis();
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ((Activity)getContext()).runOnUiThread(() -> mCallback.playCurrentVideo());
    }

    @Override
    public int[] getVideoSize() {
        return new int[0];
    }

    // 帧类型 1 为视频帧，2 为音频帧
    @Override
    public void onFrame(WW_MTS_Client client, int nPuId, VCS_WS_FRAME_INFO pFrameInfo, byte[] data) {
        // Only frame types 1 and 2 are dispatched; frames of any other type are dropped.
        if (pFrameInfo.nFrameType == 1) {
            onVideoFrame(client, nPuId, pFrameInfo, data);
        } else if (pFrameInfo.nFrameType == 2) {
            onAudioFrame(data);
        }
    }

    /**
     * Ignores client and nPuId and forwards to the two-argument overload.
     */
    public void onVideoFrame(WW_MTS_Client client, int nPuId, VCS_WS_FRAME_INFO pFrameInfo, byte[] data) {
        onVideoFrame(pFrameInfo, data);
    }


    /**
     * Runs the streaming request off the UI thread. startPlay cancels any earlier task before
     * starting a new one.
     */
    protected class StartMonitorTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Returns -1 if there is no client or the request throws, and 0 on success.
            int iRet = -1;
            if (monitor == null)
                return -1;
            try {
                // mRealPlayMutex is a separate string object for each view, so this lock is held
                // only by this view.
                synchronized (mRealPlayMutex) {
                    MtsClientHelper.startPlay(monitor, url, token);
                    iRet = 0;
                }
            } catch (Exception e) {

            }
            // Rendering is enabled whether or not the request succeeded; onPostExecute enables it
            // again on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    mSurfaceView.enableRender(true);
                }
            });
            return iRet;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            mSurfaceView.enableRender(true);
            super.onPostExecute(integer);
        }
    }

    /**
     * Resets per-stream state (key-frame gate, detected codec, cached size and sequence counter)
     * before opening a new handle, so a restarted stream waits again for a key frame.
     */
    private void init(boolean playVoice) {
        isFirstFrame = true;
        m_code_type = -1;

        m_video_width = 0;
        m_video_height = 0;
        mVideoInfo = new AVFrameInfo();
        mVideoInfo.nSequence = 0;
        mVideoInfo.videoFrameInfo = new AVVideoFrameInfo();
        startVideoPlay(playVoice);
    }

    public MyGLSurfaceView getmSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Render target from the inflated layout. The decoder draws into it, and its click and destroy
     * events come back to this view.
     */
    public MyGLSurfaceView mSurfaceView;

    public OnClickListener getOnControllerListener() {
        return onControllerListener;
    }

    private OnClickListener onControllerListener;


    public void setVideoClick(VideoClickSimple videoClick) {
        this.videoClick = videoClick;
    }

    private VideoClickSimple videoClick;
    private long clickTime;


    public VideoViewNvr(Context context) {
        this(context, null);
    }

    public VideoViewNvr(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected boolean mIsFullScreen;
    protected OrientationHelper mOrientationHelper;

    /**
     * Inflates the layout, wires the surface's destroy listener and click handler, and enables
     * orientation tracking.
     */
    public VideoViewNvr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_video_simple, this, true);
        iv_loading = findViewById(R.id.i_v_loading2);
        mSurfaceView = this.findViewById(R.id.surface_view);
        mSurfaceView.init(mViewListener);
        // Resource id 0 removes any background from the surface.
        final int bgColor = 0;
        mSurfaceView.setBackgroundResource(bgColor);
        setOnClickListener(this);

        // A tap within 300 ms of the previous tap counts as a double click, otherwise as a single
        // click. Example: taps at 0, 250 and 700 ms give click, doubleClick, click, because
        // clickTime is updated after every tap.
        mSurfaceView.setClickListener(() -> {
            if (videoClick != null) {
                if (System.currentTimeMillis() - clickTime < 300) {
                    videoClick.doubleClick(this);
                } else {
                    videoClick.click(this);
                }
            }
            clickTime = System.currentTimeMillis();
        });

        mOrientationHelper = new OrientationHelper(getContext().getApplicationContext());
        mOrientationHelper.setOnOrientationChangeListener(this);
        mOrientationHelper.enable();
    }

    private ImageView iv_loading;

    /**
     * Opens a new client, applies the configured timeout and registers this view as its listener,
     * all under mClientMutex. It returns 0 in every case, so the Rx chain in start always reaches
     * startPlay.
     */
    private int initClient() {
        synchronized (mClientMutex) {
            try {
                monitor = WW_MTS_ClientSDK.OpenClient(2);
                WW_MTS_ClientSDK.SetClientTimeout(monitor, VssConfig.TIMEOUT);
                if (monitor != null) {
                    WW_MTS_ClientSDK.SetListener(monitor, this);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    public void start(String url, String token, boolean playVoice, String path, int pos) {
        this.url = url;
        this.token = token;
        this.playVoice = playVoice;
        this.path = path;
        this.pos = pos;
        // Cleared so that the first decoded key frame of this request sets it again.
        isPlaying = false;
        ((Activity)getContext()).runOnUiThread(() -> showLoading(true));
        Observable.fromCallable(() -> initClient()).compose(RxUtil.IO_UI).subscribe(response -> {
            startPlay(playVoice);
        }, error -> ToastUtil.show("请求失败"));
    }

    @Override
    public void start() {
        // Restarts with the arguments stored by the last five-argument start.
        start(url, token, playVoice, path, pos);
    }

    @Override
    public void pause() {
        // A live stream cannot be paused, so it is fully stopped; start() opens it again.
        stop();
    }

    /**
     * Shows the animated loading image, or hides it and clears its drawable. Does nothing if the
     * layout has no such view.
     */
    private void showLoading(boolean isShow) {
        if (iv_loading == null) {
            return;
        }
        if (isShow) {
            iv_loading.setVisibility(VISIBLE);
            Glide.with(this).asGif().load(R.raw.video_load).into(iv_loading);
        } else {
            iv_loading.setVisibility(GONE);
            iv_loading.setImageResource(android.R.color.transparent);
        }
    }

    private StartMonitorTask task;


    @Override
    public void seekTo(long pos) {

    }

    /**
     * Feeds audio data into the same decoder handle that is used for video.
     */
    public void onAudioFrame(byte[] data) {
        if (!mIsMute) {
            AVPlaySDK.inputData(mPlayHandle, data, 0, data.length);
        }
    }

    @Override
    public void replay(boolean resetPosition) {

    }

    @Override
    public void setMirrorRotation(boolean enable) {

    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void startFullScreen() {
        // mIsFullScreen makes repeated calls do nothing. Setting the window flag and enabling
        // orientation tracking happen only once.
        if (mIsFullScreen) return;
        ((Activity)getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mOrientationHelper.enable();
        mIsFullScreen = true;
    }

    @Override
    public void stopFullScreen() {
        // Reverses startFullScreen, and only when full screen was entered.
        if (!mIsFullScreen) return;
        ((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mOrientationHelper.disable();
        mIsFullScreen = false;
    }

    @Override
    public boolean isTinyScreen() {
        return false;
    }

    @Override
    public void startTinyScreen() {

    }

    @Override
    public void stopTinyScreen() {

    }

    @Override
    public void start(boolean z) {

    }

    @Override
    public void setLock(boolean locked) {

    }

    /**
     * Stopped by the surface-destroy handler when it is not null.
     */
    private SoundRecord mSoundRecord = null;

    @Override
    public void setMute(boolean isMute) {

    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public void setScreenScaleType(int screenScaleType) {

    }

    @Override
    public Bitmap doScreenShot() {
        return null;
    }

    // 不设置横竖屏切换
    @Override
    public void onOrientationChanged(int orientation) {

    }


    /**
     * Feeds one frame to the decoder and returns the SDK result. A key frame that the decoder
     * accepted marks the view as playing. If the loading image is still visible, which happens
     * once per start, it is hidden on the UI thread. A thread then waits 3 s, snaps a picture at
     * quality 50 into path, and signals the handler.
     */
    public boolean playVideo(VCS_WS_FRAME_INFO pFrameInfo, byte[] data) {
        //播放视频帧
        boolean iRet = AVPlaySDK.inputData(mPlayHandle, data, 0, data.length);
        if (iRet && pFrameInfo.nSubFrameType == 1 && data.length > 0) {
            isPlaying = true;
            ((Activity)getContext()).runOnUiThread(() -> {
                if (iv_loading.getVisibility() == VISIBLE) {
                    showLoading(false);
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        screenshot(path, 50);
                        // The handler's handleMessage runs updateItem on the handler's looper
                        // thread instead of on this worker thread.
                        handler.sendEmptyMessage(100);
                    }).start();
                }
            });
        }
        return iRet;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCallback.updateItem(path, pos);
        }
    };

    /**
     * Returns false when no decoder handle is open.
     */
    public boolean screenshot(String localPath, int imgQuality) {
        if (mPlayHandle != null) {
            return AVPlaySDK.snapPicture(mPlayHandle, localPath, imgQuality);
        }
        return false;
    }

    /**
     * Prepares a frame before decoding. Each call increments the sequence counter. Key frames
     * (sub-type 1) longer than six bytes end the first-frame gate, and non-key frames that arrive
     * earlier are dropped.
     */
    public void onVideoFrame(VCS_WS_FRAME_INFO pFrameInfo, byte[] data) {
        mVideoInfo.nSequence++;

        // If a key frame's encode type is outside 1 to 3, its first six bytes decide: 00 00 00 01
        // 40 01 selects type 3, and anything else selects 2. The choice is stored in m_code_type.
        if (data.length > 6 && pFrameInfo.nSubFrameType == 1) {
            //关键帧未指明编码时，获取里面的264信息判断是 h264 还是h265编码 0x00000001
            if (pFrameInfo.nEncodeType < 1 || pFrameInfo.nEncodeType > 3) {
                // 3 为 h265，2 为 h264
                if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1 && data[4] == 0x40 && data[5] == 0x01) {
                    m_code_type = 3;
                    pFrameInfo.nEncodeType = 3;
                } else {
                    m_code_type = 2;
                    pFrameInfo.nEncodeType = 2;
                }
            }

            isFirstFrame = false;
        } else if (isFirstFrame && pFrameInfo.nSubFrameType != 1) {
            return;
        }

        // Set by the first key frame; init does not reset it.
        if (!bRecvedKeyFrame && pFrameInfo.nSubFrameType == 1) {
            bRecvedKeyFrame = true;
        }
        // Frames without a valid type inherit the last detected one, which is -1 before any
        // detection.
        if (pFrameInfo.nEncodeType < 1 || pFrameInfo.nEncodeType > 3) {
            pFrameInfo.nEncodeType = m_code_type;
        }
        // A frame without a size takes the last size from onSolutionChanged, but only once a
        // positive size has been reported.
        if (pFrameInfo.nHeight <= 0 || pFrameInfo.nWidth <= 0) {
            if (m_video_height > 0 && m_video_width > 0) {
                pFrameInfo.nWidth = m_video_width;
                pFrameInfo.nHeight = m_video_height;
            }
        }

        int size_h = pFrameInfo.nHeight;

        playVideo(pFrameInfo, data);

    }

    /**
     * Also passes the callback to the surface view, so both report to the same host.
     */
    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
        mSurfaceView.setCallBack(mCallback);
    }

    /**
     * Uses the same 300 ms rule as the surface's tap handler and shares clickTime with it, so a
     * surface tap followed by a layout tap can count as a double click.
     */
    @Override
    public void onClick(View v) {

        if (videoClick != null) {
            if (System.currentTimeMillis() - clickTime < 300) {
                videoClick.doubleClick(this);
            } else {
                videoClick.click(this);
            }
        }
        clickTime = System.currentTimeMillis();

    }

    public void setOnControllerListener(OnClickListener onControllerListener) {
        this.onControllerListener = onControllerListener;
    }

    /**
     * Passed to AVPlaySDK.play. Only onSolutionChanged keeps state, caching the decoded size that
     * onVideoFrame uses.
     */
    private IPlayListener mPlayListener = new IPlayListener() {
        @Override
        public int onPlayPosition(IPlayHandle nHandle, int nPos, int nCurTime, int nTotalTime) {
            return 0;
        }

        @Override
        public int onLostFrame(IPlayHandle nHandle) {

            return 0;
        }

        @Override
        public int onSolutionChanged(IPlayHandle nHandle, int nWidth, int nHeight) {
            m_video_height = nHeight;
            m_video_width = nWidth;
            return 0;
        }

        @Override
        public int onNotSupportStream(IPlayHandle nHandle) {

            return 0;
        }

        @Override
        public int onPlayStatus(PlayEvent nOperate) {
            return 0;
        }
    };

    /**
     * Opens a new decoder handle, replaces any running start task, and reports Status.play right
     * away, before the streaming request has finished.
     */
    public void startPlay(boolean playVoice) {

        init(playVoice);
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        task = new StartMonitorTask();
        task.execute();
        status = Status.play;
        if (mCallback != null) {
            mCallback.callback(Status.play);
        }

    }

    /**
     * Tears down the stream, then reports Status.none to the host.
     */
    public void stop() {
        close();
        status = Status.none;
        if (mCallback != null) {
            mCallback.callback(Status.none);
        }
    }

    /**
     * Cancels the start task, stops streaming, closes the client under its lock, then stops and
     * closes the decoder handle under this object's lock, and finally hides the loading image.
     * Everything after the task cancel runs only when a client exists.
     */
    public void close() {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        if (monitor != null) {
            MtsClientHelper.stopPlay(monitor);
            isPlaying = false;
            synchronized (mClientMutex) {
                MtsClientHelper.closeClient(monitor);
                monitor = null;
            }
            synchronized (this) {
                if (mPlayHandle != null) {
                    AVPlaySDK.stop(mPlayHandle);
                    AVPlaySDK.closeStream(mPlayHandle);
                    mPlayHandle = null;
                }
            }
            WW_MTS_ClientSDK.RemoveListener(monitor);
            ((Activity)getContext()).runOnUiThread(() -> showLoading(false));
        }
    }

    /**
     * 启动视频播放
     */
    private void startVideoPlay(boolean playVoice) {
        // Opens a handle and plays it into the surface with mPlayListener, opening audio only when
        // playVoice is set. If play fails, rendering is turned off, the handle is closed and
        // mPlayHandle becomes null, so screenshot returns false and close skips it.
        mPlayHandle = AVPlaySDK.openStream(null, 1500, 0, false, null);

        if (mPlayHandle != null) {
            final boolean play = AVPlaySDK.play(mPlayHandle, mSurfaceView, mPlayListener);
            if (playVoice) {
                AVPlaySDK.openAudio(mPlayHandle);
            }
            if (!play) {

                mSurfaceView.enableRender(false);
                AVPlaySDK.closeStream(mPlayHandle);
                mPlayHandle = null;

            }
        } else {
            mPlayHandle = null;
        }
    }

}
