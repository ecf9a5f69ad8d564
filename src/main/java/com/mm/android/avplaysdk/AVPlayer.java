/*
 * Wraps a native playback engine handle and draws its decoded video into an IPlayView. The static
 * startup and cleanup load and unload the engine. Each instance then goes through open, play, stop
 * and close, and most calls do nothing or return false while the native handle is 0. During play,
 * a java.util.Timer runs RenderTimerTask at a period set by the stream frame rate and the speed
 * step. The engine calls back through IRenderListener, and those callbacks become resolution and
 * frame-rate updates, per-type AudioRender playback, recording and IPlayListener events.
 */
package com.mm.android.avplaysdk;

import com.mm.android.audiorecord.VoiceIntercom;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;
import com.mm.android.avplaysdk.param.AVFrameInfo;
import com.mm.android.avplaysdk.render.AudioRender;
import com.mm.android.avplaysdk.render.BasicGLSurfaceView;
import com.mm.android.avplaysdk.render.BasicSurfaceView;
import com.mm.android.avplaysdk.render.IRenderListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AVPlayer implements IPlayHandle, IRenderListener {

    // 播放状态
    enum PLAY_STATUS {
        PS_INIT, // 初始化
        PS_PLAY, // 播放
        PS_PAUSE, // 暂停
        PS_STOP, // 停止
    }

    /**
     * Runs on the Timer thread that changePlaySpeed creates, so one run equals one video frame at
     * the current effective rate. While paused the timer keeps firing but draws nothing, and
     * resuming needs no rescheduling.
     */
    class RenderTimerTask extends TimerTask {
        /**
         * Draws only when all three hold: the status is PS_PLAY, frame-by-frame mode is off (in
         * that mode playOneFrame draws instead), and a view is attached.
         */
        public void run() {
            // 播放状态下进行渲染
            if (PLAY_STATUS.PS_PLAY == m_ePlayStatus) {
                if (!m_byFrame && null != m_playView) {
                    m_playView.render();
                }
            }
        }
    }

    protected int ENGINE_MIN_THRESHOLD = 5 * 1000;

    // 本地引擎播放句柄
    protected long m_nativePlayer = 0;
    // 渲染定时器
    private Timer m_timer = null;
    /**
     * changePlaySpeed replaces the timer and its task together; stop cancels both and sets them to
     * null.
     */
    private RenderTimerTask m_task = null;

    // 变速范围
    private static final int MAX_RATE = 4;
    /**
     * m_nSpeed moves in steps of 2, so the only reachable values are -4, -2, 0, 2 and 4; see
     * changePlaySpeed for how each maps to a timer period.
     */
    private static final int MIN_RATE = -4;

    // 本地文件存放的基目录
    private final static String FILE_DIR_BASE = "/sdcard";

    // 播放界面视图
    private IPlayView m_playView = null;
    // 播放监听器
    protected IPlayListener m_playListener = null;

    // 播放状态
    private PLAY_STATUS m_ePlayStatus = PLAY_STATUS.PS_INIT;

    private int m_nFrameRate = 25; // 帧率
    private int m_nWidth = 0; // 宽
    private int m_nHeight = 0; // 高
    /**
     * 0 is normal speed; a positive value multiplies the frame rate and a negative value divides
     * it.
     */
    private int m_nSpeed = 0; // 播放速度

    /**
     * One renderer per audio type key. onAudioInfo creates the entries and onAudioData looks them
     * up; the entries stay in the map after their sound is stopped.
     */
    private Map<Integer, AudioRender> m_audioRender = new HashMap<Integer, AudioRender>(); // 音频渲染器
    private FileRecorder m_record = null; // 录像对象

    private boolean m_byFrame = false; // 是否按帧播放

    /**
     * Records that openAudio was requested, even if it could not turn sound on at that moment;
     * controlAudio turns engine sound on or off only while this is true.
     */
    private boolean m_playSound = false; // 记录是否真正在播放声音

    /**
     * 加载引擎模块,参数是引擎模块加载路径，一般与.so文件的路径相同即可,比如/data/data/appPackagename/lib
     * 
     * @param lib_dir_path
     *            - 动态库路径
     * @param cache_dir_name
     *            - 缓存目录名称
     * 
     * @return 0 加载成功 -10 加载失败，加载模块初始化失败 -11 加载失败，已加载模块与现在模块不兼容 -1 其他失败或缓存目录创建失败
     */
    public static final int startup(String lib_dir_path, String cache_dir_name) {
        // Maps the engine codes to this API's codes: 0 stays 0, -1 becomes -10, -2 becomes -11,
        // and any other value becomes -1.
        int retCode = NativePlayer.startup(lib_dir_path, cache_dir_name);

        if (0 == retCode) {
            retCode = 0;
        }
        else if (-1 == retCode) {
            retCode = -10;
        }
        else if (-2 == retCode) {
            retCode = -11;
        }
        else {
            retCode = -1;
        }

        // Runs even when the engine failed to load. A directory failure replaces any engine code
        // with -1.
        boolean ret = initPlaybackDir(cache_dir_name);
        if (!ret) {
            return -1;
        }

        return retCode;
    }

    /**
     * 在本地文件基目录下创建缓存子目录
     * 
     * @param subDir
     *            - 子目录名称
     * @return 目录是否存在或创建成功
     */
    private static boolean initPlaybackDir(String subDir) {
        // For example, the subDir "cache" gives "/sdcard/cache"; mkdirs also creates any missing
        // parent directories.
        String dir_path = String.format(Locale.US, "%s/%s", FILE_DIR_BASE, subDir);

        File file = new File(dir_path);

        if (!file.exists()) {
            if (file.mkdirs() == false) {
                return false;
            }
        }

        return true;
    }

    /**
     * 卸载动态库模块,一般在应用程序完全退出时调用
     * 
     * @return 卸载成功或失败
     */
    public static final boolean cleanup() {
        return NativePlayer.cleanup();
    }

    /**
     * 改变播放状态
     * 
     * @param ePlayStatus
     */
    private void changePlayStatus(PLAY_STATUS ePlayStatus) {
        // Locks on the current enum constant, so two callers see the same lock only while the
        // status is unchanged.
        synchronized (m_ePlayStatus) {
            m_ePlayStatus = ePlayStatus;
        }
    }

    /**
     * 打开播放对象
     * 
     * @return 打开是否成功
     */
    public boolean open(int playType, boolean memoryMode) {
        // Creates the engine player and overwrites any earlier handle. A failure leaves the handle
        // at 0, which turns the later calls into no-ops.
        m_nativePlayer = NativePlayer.createPlayer(0, playType, memoryMode);

        if (0L == m_nativePlayer) { // 创建播放对象失败
            return false;
        }

        changePlayStatus(PLAY_STATUS.PS_INIT);

        return true;
    }

    /**
     * 启动播放
     * 
     * @return 播放是否成功
     */
    public boolean play(IPlayView playView, IPlayListener playListener) {
        if (0L == m_nativePlayer) {
            return false;
        }

        m_playView = playView;
        m_playListener = playListener;

        // From here the engine sends its callbacks (video info, audio info, frame data, errors) to
        // this object.
        NativePlayer.setRenderListener(m_nativePlayer, this);

        boolean ret = NativePlayer.play(m_nativePlayer, 0);

        if (true == ret) {
            // The status becomes PS_PLAY only if the engine started, but the view and render timer
            // below are set up either way.
            changePlayStatus(PLAY_STATUS.PS_PLAY);
        }

        if (null != m_playView) {
            m_playView.setPlayer(this);

            m_playView.start();

            // Starts the render timer at the stored frame rate, which is 25 until onVideoInfo
            // reports another rate; at normal speed that is a 40 ms period.
            changePlaySpeed(m_nFrameRate);
        }

        return ret;
    }

    /**
     * 停止播放
     */
    public boolean stop() {
        m_playSound = false;

        if (0L == m_nativePlayer) { // 创建播放对象失败
            return false;
        }

        boolean enableRender = false;
        if (null != m_playView) {
            changePlayStatus(PLAY_STATUS.PS_PLAY);

            // Saves the view's render flag so it can be restored once the engine has stopped.
            enableRender = m_playView.getEnableRender();
            // Rendering is turned off for the final draw in frame mode, or while no resolution is
            // known yet (width and height are set only by onVideoInfo code 3).
            if (m_byFrame || 0 == m_nWidth || 0 == m_nHeight) {
                m_playView.enableRender(false);
            }
            m_playView.stop();
            // A GL view is asked to redraw on its own render thread; any other view is drawn
            // directly here.
            if (m_playView instanceof BasicGLSurfaceView) {
                ((BasicGLSurfaceView) m_playView).requestRender();
            }
            else {
                m_playView.render();
            }

            // The timers are cancelled only on this view branch, before the engine itself is
            // stopped.
            if (null != m_task) {
                m_task.cancel();
                m_task = null;
            }
            if (null != m_timer) {
                m_timer.cancel();
                m_timer = null;
            }
        }

        NativePlayer.stop(m_nativePlayer);

        // The status becomes PS_STOP only after the engine stop returns; until then it is held at
        // PS_PLAY.
        changePlayStatus(PLAY_STATUS.PS_STOP);
        if (null != m_playView) {
            m_playView.enableRender(enableRender);
        }

        return true;
    }

    /**
     * 暂停/恢复播放
     * 
     * @param bPause
     *            - true - 暂停 false - 重新开始播放
     * 
     * @return 操作是否成功
     */
    public boolean pause(boolean bPause) {
        // Only flips the status; the engine keeps running, and RenderTimerTask simply skips
        // drawing while the status is PS_PAUSE.
        changePlayStatus(bPause ? PLAY_STATUS.PS_PAUSE : PLAY_STATUS.PS_PLAY);

        return true;
    }

    /**
     * 关闭播放对象
     */
    public void close() {

        m_playSound = false;

        // The handle is reset to 0, so a second close does nothing and later calls fail their
        // handle checks.
        if (0 != m_nativePlayer) {
            NativePlayer.destroyPlayer(m_nativePlayer);

            m_nativePlayer = 0;

            changePlayStatus(PLAY_STATUS.PS_INIT);
        }
    }

    /**
     * 释放并重新分配播放缓冲区
     */
    public boolean resetPlayer() {
        if (0 == m_nativePlayer) { // 创建播放对象失败
            return false;
        }

        NativePlayer.resetPlayer(m_nativePlayer);

        return true;
    }

    /**
     * 播放一帧图像，设置按帧播放才生效
     */
    public void playOneFrame() {
        // Each call draws once, but only while playing and in frame mode. It needs a view already
        // attached by play.
        if (m_ePlayStatus == PLAY_STATUS.PS_PLAY) {
            if (m_byFrame) {
                m_playView.render();
            }
        }
    }

    /**
     * 设置播放模式（true为按帧模式，false为真实播放模式）
     * 
     * @param byframe
     */
    public void setPlayOneFrameMode(boolean byframe) {
        // Frame mode also mutes sound through controlAudio, and the view is told the mode, so a
        // view must already be attached.
        m_byFrame = byframe;
        controlAudio();
        m_playView.setFrameMode(byframe);
    }

    /**
     * 设置播放速度
     * 
     * 1：加快播放速度 -1：减慢播放速度 0：恢复正常播放速度
     * 
     * @param nSpeed
     *            -播放速度
     * @return 设置是否成功
     */
    public boolean setPlaySpeed(int nSpeed) {
        // Only -1, 0 and 1 change anything. For example, calling -1 three times from 0 gives -2,
        // then -4, then -6, and -6 is clamped back to -4.
        switch (nSpeed) {
        case -1:
            m_nSpeed -= 2;
            break;
        case 0:
            m_nSpeed = 0;
            break;
        case 1:
            m_nSpeed += 2;
            break;
        default:
            break;
        }

        // 目前提供的变速最快是4倍;
        // 变速最慢是1/4
        if (m_nSpeed < MIN_RATE) {
            // On a clamp the call returns false before audio or the timer are touched, so the
            // timer keeps the period for the previous step.
            m_nSpeed = MIN_RATE;
            return false;
        }
        else if (m_nSpeed > MAX_RATE) {
            m_nSpeed = MAX_RATE;
            return false;
        }

        // Reapplies sound for the new speed: when audio was requested, it is on only at step 0 and
        // outside frame mode.
        controlAudio();

        // 改变播放速度
        changePlaySpeed(m_nFrameRate);

        return true;
    }

    /**
     * 控制音频
     */
    private void controlAudio() {
        // 如果播放对象的声音已经打开，则需要打开本地播放器的声音; 同时当前必须是1倍播放的速度才能打开声音
        if (m_playSound) {
            if (m_nSpeed == 0 && !m_byFrame) {
                NativePlayer.playSound(m_nativePlayer);
            }
            else {
                NativePlayer.stopSound(m_nativePlayer);
            }
        }
    }

    /**
     * 获取播放速度
     * 
     * @return 播放速度
     */
    public int getPlaySpeed() {
        return m_nSpeed;
    }

    /**
     * 根据自定速度播放
     * 
     * @param nFrameRate
     *            - 媒体流本身的帧速率
     */
    private synchronized void changePlaySpeed(int nFrameRate) {
        // Synchronized because it is reached from play, setPlaySpeed and the frame-rate thread
        // started by onVideoInfo, and each call swaps both the timer and its task.
        if (null != m_task) {
            m_task.cancel();
        }

        if (null != m_timer) {
            m_timer.cancel();
        }

        m_task = new RenderTimerTask();
        m_timer = new Timer();

        float frameRate = nFrameRate;

        // With a rate of 25: step -2 gives 12.5 fps and 80 ms; step -4 gives 6.25 fps and 160 ms;
        // step 2 gives 50 fps and 20 ms; step 4 gives 100 fps and 10 ms.
        if (m_nSpeed < 0) {
            frameRate =(float) nFrameRate / -m_nSpeed;

            // Reached only when the passed rate is 0 or negative; it keeps the divisor below
            // positive.
            if (frameRate <= 0) {
                frameRate = 1;
            }
        }
        else if (m_nSpeed > 0) {
            frameRate = nFrameRate * m_nSpeed;
        }

        int waitTime;
        waitTime = (int) (1000 / frameRate);

        // The first frame is drawn at once. The period is truncated to whole milliseconds, so 30
        // fps becomes 33 ms.
        m_timer.scheduleAtFixedRate(m_task, 0, waitTime);
    }

    /**
     * 设置播放位置
     * 
     * @param nPos
     *            - 播放偏移位置，以秒为单位
     * @return 操作是否成功
     */
    public boolean setPlayPos(int nPos) {

        return true;
    }

    /**
     * 打开音频
     * 
     * @return 操作是否成功
     */
    public boolean openAudio() {
        if (0 == m_nativePlayer) {
            return false;
        }

        // The request is stored before the speed check. For example, if openAudio returns false at
        // step 2, a later setPlaySpeed(0) turns sound on through controlAudio.
        m_playSound = true;

        // 如果当前播放速度不是1倍,则不允许打开声音
        if (m_nSpeed != 0 || m_byFrame) {
            return false;
        }

        return NativePlayer.playSound(m_nativePlayer);
    }

    /**
     * 关闭音频
     * 
     * @return 操作是否成功
     */
    public boolean closeAudio() {
        // Stops the per-type renderers and then the engine sound. The result is false if none of
        // the renderers reported success (also the case when the map is empty) or if the engine
        // stop failed.
        boolean ret = closeAllAudio();

        if (!NativePlayer.stopSound(m_nativePlayer)) {
            ret = false;
        }

        // Clearing the request stops later speed or mode changes from turning sound back on.
        m_playSound = false;

        return ret;
    }

    /**
     * 关闭所有音频渲染对象
     * 
     * @return 操作是否成功
     */
    private boolean closeAllAudio() {
        boolean ret = false;

        // Entries that are null are skipped, and renderers are stopped but not removed, so
        // onAudioData can still reach them.
        for (AudioRender render : m_audioRender.values()) {
            if (render != null) {
                boolean stopSoundRet = render.stopSound();
                if (stopSoundRet) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * 设置音频音量
     * 
     * @param usVolume
     *            - 音频音量
     * @return 设置是否成功
     */
    public boolean setAudioVolume(short usVolume) {
        if (null == m_audioRender) {
            return false;
        }

        return true;
    }

    /**
     * 获取音频音量
     * 
     * @return 音频音量
     */
    public short getAudioVolume() {
        if (null == m_audioRender) {
            return -1;
        }

        return 0;
    }

    /**
     * 启用图像缩小渲染
     */
    public void EnableImageScale(boolean enable) {
        // Does nothing before open or after close.
        if (0 != m_nativePlayer) {
            NativePlayer.setScaleImage(m_nativePlayer, enable);
        }
    }

    /**
     * 开启录像
     * 
     * @param filename
     *            - 录放保存路径
     */
    public boolean startRecord(String filename) {
        // One recorder is reused across recordings. Its recording flag is set before the engine
        // starts recording.
        if (null == m_record) {
            m_record = new FileRecorder();
        }
        if (!m_record.openRecord(filename)) {
            return false;
        }
        
        // Succeeds only when the engine returns 0.
        return 0 == NativePlayer.startRecord(m_nativePlayer, filename);
    }

    /**
     * 关闭录像
     * 
     */
    public void stopRecord() {
        // Returns early if no recording was ever started. Otherwise the engine stops first, then
        // the recorder flag is cleared so onFrameData stops passing frames to it.
        if (null == m_record) {
            return;
        }
        
        NativePlayer.stopRecord(m_nativePlayer);
        
        m_record.closeRecord();
        
    }

    /**
     * 拍照
     * 
     * @param filename
     *            - 照片存在路径
     */
    public boolean snapPicture(String filename, int type) {
        // Requires a view attached by play; the snapshot itself comes from the engine handle.
        if (null == m_playView) {
            return false;
        }

        return NativePlayer.snapPicture(m_nativePlayer, filename, type);
    }

    // ///////////////////////////////////////////////////////////////
    // IRenderListener

    @Override
    public void onPlayPosition(int position) {
        if (null != m_playListener) {
            // Passes the engine's position to the listener with the two middle arguments fixed at
            // 0.
            m_playListener.onPlayPosition(this, 0, 0, position);
        }
    }

    @Override
    public void onLostFrame() {
        if (null != m_playListener) {
            m_playListener.onLostFrame(this);
        }
    }

    @Override
    public void onAudioInfo(int nChannels, int nBitsPerSample, int nSamplesPerSecond, int type) {
        System.out.println("nChannels = " + nChannels + ", nBitsPerSample = " + nBitsPerSample
            + ", nSamplesPerSecond = " + nSamplesPerSecond);
        
        // A value of -1 in any field marks an audio format the engine cannot play. All renderers
        // are stopped and a NotSupportAudioFormat event is sent, but only when a listener is set.
        if (-1 == nChannels || -1 == nBitsPerSample || -1 == nSamplesPerSecond) {
            // 这里上层做统一处理，停止视频声音的获取
            PlayEvent playStatus = new PlayEvent();
            playStatus.NotSupportAudioFormat = true;
            if (m_playListener != null) {
                // 如果出现音频格式不支持则关闭所有的audio，等待视频停止后
                // 调用AVIN_Stop来关闭视频
                closeAllAudio();
                m_playListener.onPlayStatus(playStatus);
            }

            return;
        }

        // The first report for a type creates its renderer. Each report, new or repeated, stops
        // that renderer and restarts it with the new format.
        if (!m_audioRender.containsKey(type)) {
            AudioRender frender = new AudioRender();
            if (m_audioRender == null) {
                return;
            }

            m_audioRender.put(type, frender);
        }

        m_audioRender.get(type).stopSound();
        m_audioRender.get(type).playSound(nChannels, nBitsPerSample, nSamplesPerSecond);

        // 如果对讲功能在进行中，将当前音频的改变的信息回调给vociceIntercom中做相应的调整
        VoiceIntercom vi = VoiceIntercom.instance();
        // The new format and the renderer for this type are also passed to the VoiceIntercom
        // singleton.
        vi.backAudioParam(nChannels, nBitsPerSample, nSamplesPerSecond, m_audioRender.get(type));
    }

    @Override
    public void onFrameData(byte[] pData, int width, int height) {
        //frame 回调进行录像操作
        if(null != m_record && m_record.isRecording()) {
            // A failed write is reported as SDCardFull and ends the recording, but only when a
            // listener is set.
            if(!m_record.recordData(pData, width, height) && null != m_playListener) {
                PlayEvent playStatus = new PlayEvent();
                playStatus.SDCardFull = true;
                m_playListener.onPlayStatus(playStatus);

                stopRecord();
            }
        }
    }

    @Override
    public void onError(final int nError, final int nOptCode, final String errorMsg) {
        // 1 表示录像错误
        if (nError == 1) {
            String sErrMsg = "recorder error: " + nOptCode + ", msg: " + errorMsg;
            if (nOptCode == -2) {
                PlayEvent playStatus = new PlayEvent();
                playStatus.SDCardFull = true;
                m_playListener.onPlayStatus(playStatus);

                stopRecord();
            }

        }
    }

    @Override
    public void onAudioData(byte[] pData, int width, int height, int type) {
        // Expects onAudioInfo to have already created a renderer for this type.
        AudioRender frender = m_audioRender.get(type);

        frender.inputData(pData, width, height);
    }

    /**
     * The base class accepts no input; AVRealTimePlayer overrides this and inputData to pass data
     * to the engine.
     */
    public boolean inputFrame(AVFrameInfo info) {
        return false;
    }

    public boolean inputData(byte[] chunk, int offset, int size, boolean end) {
        return false;
    }

    @Override
    public void onListInfo(int extend) {

    }

    /**
     * Returns -1 without an engine handle; otherwise returns the engine's result unchanged.
     */
    public int decodeOneVideoFrame(byte[] data, int[] size, boolean decode) {
        if (0 != m_nativePlayer) {
            return NativePlayer.decodeOneVideoFrame(m_nativePlayer, data, size, decode);
        }
        return -1;
    }

    @Override
    public void onVideoInfo(int dwVideoCode, final int nFrameRate, final int nWidth,
        final int nHeight, int wavFormatTag) {
        boolean ret = false;

        // Code 2 reports an unsupported stream, code 3 a resolution change, and code 4 a
        // frame-rate change; other codes are ignored.
        switch (dwVideoCode) {
            case 1:
                break;
            case 2: // 不支持的码流
            {
                if (null != m_playListener) {
                    m_playListener.onNotSupportStream(this);
                }
            }
                break;
            case 3:
                resolutionChanged(nWidth, nHeight);
                break;
            case 4: {
                ret = true;
            }
                break;
            default:
                break;
        }

        if (ret) {
            // The rate change runs on its own thread, so the engine callback does not wait for the
            // synchronized timer swap in changePlaySpeed.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    frameRateChanged(nFrameRate);
                }
            }).start();
        }
    }

    /**
     * 帧速率改变
     * 
     * @param nFrameRate
     */
    private void frameRateChanged(final int nFrameRate) {

        try {
            // Ignores a rate of 0 or an unchanged rate. For example, 25 changing to 30 at step 0
            // reschedules the timer from 40 ms to 33 ms.
            if (nFrameRate != m_nFrameRate && 0 != nFrameRate) {
                m_nFrameRate = nFrameRate;
                changePlaySpeed(nFrameRate);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分辨率改变
     * 
     * @param nW
     * @param nH
     */
    private void resolutionChanged(final int nW, final int nH) {

        // The listener is told only on a real change, and before the stored size is updated; that
        // stored size also decides whether stop turns off rendering.
        if (nW != m_nWidth || nH != m_nHeight) {
            if (null != m_playListener) {
                m_playListener.onSolutionChanged(this, nW, nH);
            }

            m_nWidth = nW;
            m_nHeight = nH;
        }
    }

    /**
     * 获取播放对象指针
     * 
     */
    public long getNativePlayer() {
        return m_nativePlayer;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 方法: 重载 setRenderIdentity
    // 描述: 重载 setRenderIdentity,设置此RenderView对应in变为out。
    // ///////////////////////////////////////////////////////////////////////////
    public void setIdentity() {
        // The view transform methods below forward only to BasicGLSurfaceView or BasicSurfaceView
        // and ignore any other view type.
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                ((BasicGLSurfaceView) m_playView).setIdentity();
            }
            else if (m_playView instanceof BasicSurfaceView) {
                ((BasicSurfaceView) m_playView).setIdentity();
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 方法: 重载 changeRenderScale
    // 参数: scale渲染view放大的尺度，浮点型数据。
    // 描述: 重载 changeRenderScale,修改此RenderView对应的RenderInfoItem中的ModelView为out矩阵，即当前矩阵*out矩阵
    // ///////////////////////////////////////////////////////////////////////////
    public void preScale(float scale) {
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                ((BasicGLSurfaceView) m_playView).preScale(scale);
            }
            else if (m_playView instanceof BasicSurfaceView) {
                ((BasicSurfaceView) m_playView).preScale(scale);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 方法: 重载 changeRenderScale
    // 参数: scale渲染view放大的尺度，浮点型数据。
    // 描述: 重载 changeRenderScale,修改此RenderView对应的RenderInfoItem中的ModelView为out矩阵，即out矩阵*当前矩阵
    // ///////////////////////////////////////////////////////////////////////////
    public void scale(float scale) {
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                ((BasicGLSurfaceView) m_playView).scale(scale);
            }
            else if (m_playView instanceof BasicSurfaceView) {
                ((BasicSurfaceView) m_playView).scale(scale);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 方法: 重载 moveRender
    // 参数: moveX为rvWidth乘的比例，比如传值0.5，说明移动的范围是rvWidth*0.5；moveY参考moveX
    // 描述: 重载 moveRender,在RenderManager中创建此RenderView对应的RenderInfoItem的ModelView
    // ///////////////////////////////////////////////////////////////////////////
    public void translate(float moveX, float moveY) {
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                ((BasicGLSurfaceView) m_playView).translate(moveX, moveY);
            }
            else if (m_playView instanceof BasicSurfaceView) {
                ((BasicSurfaceView) m_playView).translate(moveX, moveY);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 方法: 重载 getScale
    // 返回: 返回该view对应的model->view矩阵的缩放系数。
    // ///////////////////////////////////////////////////////////////////////////
    public float getScale() {
        // Returns -1 when no view is attached or the view is neither of the two supported types;
        // the translate getters below follow the same rule.
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                return ((BasicGLSurfaceView) m_playView).getScale();
            }
            else if (m_playView instanceof BasicSurfaceView) {
                return ((BasicSurfaceView) m_playView).getScale();
            }
        }
        return -1;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 方法: 重载 getTranslateX
    // 返回: 返回此RenderView对应的model->view矩阵x坐标的缩放系数。
    // ///////////////////////////////////////////////////////////////////////////
    public float getTranslateX() {
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                return ((BasicGLSurfaceView) m_playView).getTranslateX();
            }
            else if (m_playView instanceof BasicSurfaceView) {
                return ((BasicSurfaceView) m_playView).getTranslateX();
            }
        }
        return -1;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 方法: 重载 getTranslateY
    // 返回: 此RenderView对应的model->view矩阵y坐标的缩放系数。
    // ///////////////////////////////////////////////////////////////////////////
    public float getTranslateY() {
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                return ((BasicGLSurfaceView) m_playView).getTranslateY();
            }
            else if (m_playView instanceof BasicSurfaceView) {
                return ((BasicSurfaceView) m_playView).getTranslateY();
            }
        }
        return -1;
    }

    public void startEPTZ() {
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                ((BasicGLSurfaceView) m_playView).startEPTZ();
            }
            else if (m_playView instanceof BasicSurfaceView) {
                ((BasicSurfaceView) m_playView).startEPTZ();
            }
        }
    }

    public void stopEPTZ() {
        if (m_playView != null) {
            if (m_playView instanceof BasicGLSurfaceView) {
                ((BasicGLSurfaceView) m_playView).stopEPTZ();
            }
            else if (m_playView instanceof BasicSurfaceView) {
                ((BasicSurfaceView) m_playView).stopEPTZ();
            }
        }
    }

    /**
     * Passes the flag straight to the view; stop saves and restores this same flag around its
     * final draw.
     */
    public void enableRender(boolean bEnable) {
        if (m_playView != null) {
            m_playView.enableRender(bEnable);
        }
    }

}
