/*
 * Captures microphone PCM on a background thread and hands each chunk to an IAudioRecordListener,
 * and plays remote audio through an SFAudioTrack. startAudioRecord must run first: it builds the
 * AudioRecord, attaches platform echo, gain and noise effects where available, and starts the
 * thread. It also allocates a native echo handle and a byte queue for playback data.
 * backAudioParam then sets up the track on the recorder's session, backAudioData feeds it, and
 * stopAudioRecord ends the thread and frees all of it. m_playByfferLock guards the queue shared by
 * the feed and drain methods.
 */
package com.mm.android.audiorecord;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import com.mm.android.avplaysdk.AVPlaySDK.BIT_PERSAMPLE;
import com.mm.android.avplaysdk.AVPlaySDK.CHANNEL;
import com.mm.android.avplaysdk.AVPlaySDK.SAMPLE_PERSEC;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;
import com.mm.android.avplaysdk.render.AudioRender;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class SoundRecord implements Runnable {
    /**
     * Initial capacity in bytes of the playback queue that startAudioRecord allocates; putEnchData
     * grows the queue past this when data does not fit.
     */
    private int RECORD_BUFFER_LEN = 1024 * 2;
    /**
     * Bytes requested per AudioRecord.read in run(); the capture buffer is sized to at least this,
     * so a full read always fits.
     */
    private static final int MAX_AUDIO_RECORD_LEN = 1024;
    private AudioRecord m_audioRecord = null;                  //录音控制器
    private IAudioRecordListener m_audioListener = null;    //录音数据回调监听器
    private byte[] m_audioBuffer = null;                       //录音数据缓冲区
    private ByteBuffer m_audioBufferStack = null;                     //录音数据缓冲区
    private ByteBuffer m_audioPlayByffer = null;                //播放源缓存
    /**
     * A separate monitor for the playback queue, because putEnchData replaces m_audioPlayByffer
     * with a larger buffer, and locking the buffer object itself would change which object is
     * locked.
     */
    private byte[] m_playByfferLock = new byte[1];
    private int m_SamplesPerSecond = 0;
    private int m_BitsPerSample = 0;
    private int m_SamplesPerSecondRef = -1;                   //采样率
    private int m_BitsPerSampleRef = 0;                      //位宽
    private Thread m_threadRecord = null;                      //录音线程
    private boolean m_bStop = false;                           //录音线程是否继续循环

    /**
     * Filled from AudioRecord.getMinBufferSize by getMinBufferSize or startAudioRecord;
     * startAudioRecord also uses it as the recorder's buffer size.
     */
    private int m_nMinBufSize = 0;                             //系统录音缓冲区大小

    private SFAudioTrack mSFAudioTrack;

    /**
     * Native echo handle from NativePlayer.echoInit; -1 means none is held, which stopAudioRecord
     * checks before calling echoDeInit.
     */
    private long m_echo_cancel = -1;
    private AudioRender mAudioRender = null;
    private byte[] mSignalBuffer;
    private AcousticEchoCanceler aec = null;    ///<回音消除接口

    private AutomaticGainControl agc = null;  ///<自动增益控制接口
    private NoiseSuppressor ns = null; ///<降噪接口


    /**
     * These codes have the same values as AudioRecord's ERROR, ERROR_BAD_VALUE and
     * ERROR_INVALID_OPERATION, so run() compares read results against them directly.
     */
    public static final int ERR_NOT_SURRPORT = -1;
    public static final int ERR_BUF_TOO_SMALL = -2;
    public static final int ERR_ORDER = -3;
    public static final int ERR_NOERROR = 0;

    /**
     * 录音构造函数，传入回调监听器
     *
     * @param listener
     */
    public SoundRecord(IAudioRecordListener listener) {
        m_audioListener = listener;
    }

    /**
     * 录音处理函数，循环外层，不断读取原始音频数据。并调用回调接口。
     */
    @Override
    public void run() {
        // Runs on m_threadRecord until stopAudioRecord sets m_bStop; the flag is checked once per
        // read, so stopping waits for the current read to return.
        while (!m_bStop) {
            int nLenRead = m_audioRecord.read(m_audioBuffer, 0, MAX_AUDIO_RECORD_LEN);
            // Each read error backs off 5 ms and retries instead of ending the loop; a read of 0
            // bytes matches no branch and loops again at once without sleeping.
            if (ERR_ORDER == nLenRead) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (ERR_BUF_TOO_SMALL == nLenRead) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (ERR_NOT_SURRPORT == nLenRead) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (nLenRead > 0) {
                // Called on the recording thread with the shared capture array, which the next
                // read overwrites, so the listener has to copy any bytes it keeps.
                m_audioListener.onAudioRecord(m_audioBuffer, 0, nLenRead);
            }
        }
    }

    //获取系统最小录音缓冲区大小
    public int getMinBufferSize(SAMPLE_PERSEC samplePersec, BIT_PERSAMPLE bitPersample, CHANNEL nChannel) {
        // Uses the same lookups as startAudioRecord, which also set m_BitsPerSample and
        // m_SamplesPerSecond, and caches the result in m_nMinBufSize.
        int nSamplesPerSecond = getSampleRate(samplePersec);
        int nBitsPerSample = getAudioFormat(bitPersample);
        int nChannelConfig = getChannel(nChannel);
        m_nMinBufSize = AudioRecord.getMinBufferSize(nSamplesPerSecond, nChannelConfig, nBitsPerSample);
        return m_nMinBufSize;
    }

    /**
     * 打开声音录制
     *
     * @param samplePersec 采样区样率
     * @param bitPersample 采样精度
     * @param nChannel     音频通道
     * @return -1,不支持当前配置或录音控制器初始化失败
     */
    public int startAudioRecord(SAMPLE_PERSEC samplePersec, BIT_PERSAMPLE bitPersample, CHANNEL nChannel, int nMinBufSize) {
        int errCode = ERR_NOERROR;
        // Cleared before the thread starts so that a recorder restarted after stopAudioRecord
        // loops again.
        m_bStop = false;
        int nSamplesPerSecond = getSampleRate(samplePersec);
        int nBitsPerSample = getAudioFormat(bitPersample);
        int nChannelConfig = getChannel(nChannel);
        // Returns before anything is allocated when a lookup reports -1.
        if (-1 == nChannelConfig || -1 == nSamplesPerSecond || -1 == nBitsPerSample) {
            return ERR_NOT_SURRPORT;
        }
        m_nMinBufSize = AudioRecord.getMinBufferSize(nSamplesPerSecond, nChannelConfig, nBitsPerSample);

        int nSDKInt = android.os.Build.VERSION.SDK_INT;
        String message = "openAudioRecord SDK_INT=" + nSDKInt + ", MinBufferSize=" + m_nMinBufSize;

        /* 根据系统的版本选择对应的录音方式 */
        m_audioBuffer = new byte[Math.max(m_nMinBufSize, MAX_AUDIO_RECORD_LEN)];
        // The capture array above is max(minimum, 1024) bytes: a 640-byte minimum gives 1024 and a
        // 3840-byte minimum gives 3840, so the 1024-byte read in run() always fits.
        try {
            // From Honeycomb on, the VOICE_COMMUNICATION source is used; older releases use the
            // plain MIC source.
            if (nSDKInt >= Build.VERSION_CODES.HONEYCOMB) {
                m_audioRecord = new AudioRecord(AudioSource.VOICE_COMMUNICATION, nSamplesPerSecond, nChannelConfig, nBitsPerSample, m_nMinBufSize);

                // On Jelly Bean and later each effect is bound to the recorder's session id. Echo
                // cancelling and noise suppression are switched on, and gain control is created
                // but switched off. create can return null, so each result is checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (AcousticEchoCanceler.isAvailable()) {
                        aec = AcousticEchoCanceler.create(m_audioRecord.getAudioSessionId());
                        if (aec != null) {
                            aec.setEnabled(true);
                        }
                    }

                    if (AutomaticGainControl.isAvailable()) {
                        agc = AutomaticGainControl.create(m_audioRecord.getAudioSessionId());
                        if (agc != null) {
                            agc.setEnabled(false);
                        }
                    }

                    if (NoiseSuppressor.isAvailable()) {
                        ns = NoiseSuppressor.create(m_audioRecord.getAudioSessionId());
                        if (ns != null) {
                            ns.setEnabled(true);
                        }
                    }
                }
            } else {
                m_audioRecord = new AudioRecord(AudioSource.MIC, nSamplesPerSecond, nChannelConfig, nBitsPerSample, m_nMinBufSize);
            }
            /*
              根据录音控制器的状态进行相应处理
             */
            if (AudioRecord.STATE_INITIALIZED == m_audioRecord.getState()) {
                // Only an initialized recorder is started; the thread runs this object's run(),
                // which reads m_audioRecord, so the recorder is assigned before the thread starts.
                m_audioRecord.startRecording();

                //开启录音线程
                m_threadRecord = new Thread(this);
                m_threadRecord.start();
            }//录音控制器初始化失败
            else {
                // After a failed init the recorder is released and set to null, so a later
                // stopAudioRecord returns -3 instead of joining a thread that was never started.
                String strErr = "AudioRecord is not inited. state=" + m_audioRecord.getState();
                m_audioRecord.release();
                m_audioRecord = null;
                errCode = -1;
            }
        } catch (IllegalArgumentException e) {
            // Constructor and startRecording exceptions are printed and not rethrown; execution
            // continues to the echo setup with errCode unchanged.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The native echo handle and the 2048-byte playback queue are created on every path past
        // the lookup check, including the failed-init path.
        m_echo_cancel = NativePlayer.echoInit(5000);
        m_audioPlayByffer = ByteBuffer.allocate(RECORD_BUFFER_LEN);
        return errCode;
    }

    /**
     * Requires a started recorder: on Jelly Bean and later the track is created on m_audioRecord's
     * session id, which is read without a null check.
     */
    public void backAudioParam(int channel, int dataBits, int samplesPreSec, AudioRender audioRender) {
        int nChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_DEFAULT;
        int nBitsPerSample = AudioFormat.ENCODING_DEFAULT;
        // Channel counts other than 1 or 2 and widths other than 8 or 16 keep the DEFAULT
        // constants; SFAudioTrack uses these values only to size its buffer.
        if (1 == channel)       //单通道
        {
            nChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else if (2 == channel)   //双声道
        {
            nChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }

        if (8 == dataBits)      //位宽8bit
        {
            nBitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
        } else if (16 == dataBits)  //位宽16bit
        {
            nBitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
        }
        mSFAudioTrack = new SFAudioTrack();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSFAudioTrack.init(samplesPreSec, nChannelConfig, nBitsPerSample, m_audioRecord.getAudioSessionId());
        } else {
            mSFAudioTrack.init(samplesPreSec, nChannelConfig, nBitsPerSample);
        }

        mSFAudioTrack.play();
        m_BitsPerSampleRef = dataBits;
        m_SamplesPerSecondRef = samplesPreSec;

        // Takes the native echo signal buffer; at 16000 Hz every 2-byte sample is written twice,
        // doubling the buffer's length.
        mSignalBuffer = NativePlayer.echoGetSignalBuffer();
        if (m_SamplesPerSecondRef == 16000) {
            byte[] temp = new byte[mSignalBuffer.length * 2];
            // For sample A at bytes 0-1 and B at 2-3, i=0 writes A to temp[0..1] and temp[2..3],
            // and i=2 writes B to temp[4..5] and temp[6..7], giving A A B B.
            for (int i = 0; i < mSignalBuffer.length; i += 2) {
                System.arraycopy(mSignalBuffer, i, temp, i * 2, 2);
                System.arraycopy(mSignalBuffer, i, temp, i * 2 + 2, 2);
            }

            mSignalBuffer = temp;
        }

        mAudioRender = audioRender;
    }

    /**
     * Writes straight to the playback track and does nothing until backAudioParam has created one;
     * SFAudioTrack.write itself drops data after stop.
     */
    private void audioTrackDate(byte[] data, int offsetInBytes, int sizeInBytes) {
        if (null != mSFAudioTrack) {
            mSFAudioTrack.write(data, offsetInBytes, sizeInBytes);
        }
    }

    public void backAudioData(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Honeycomb and later play the data at once; older releases only queue it through
        // putEnchData for getEnchData to drain.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            if (null != mSFAudioTrack) {
                mSFAudioTrack.write(audioData, offsetInBytes, sizeInBytes);
            }
        } else {
            putEnchData(audioData, offsetInBytes, sizeInBytes);
        }
    }

    /**
     * The queue is kept in write mode, with position equal to the number of bytes held, and it is
     * skipped entirely before startAudioRecord or after stopAudioRecord.
     */
    private void putEnchData(byte[] data, int offsetInBytes, int sizeInBytes) {
        if (null != m_audioPlayByffer) {
            synchronized (m_playByfferLock) {
                // When the new data does not fit, the held bytes move into a buffer of exactly
                // held plus new size. For example, 2000 bytes held in 2048 plus 100 new leaves
                // remaining 48 < 100, so a 2100-byte buffer is made and ends full.
                if (m_audioPlayByffer.remaining() < sizeInBytes) {
                    ((Buffer) m_audioPlayByffer).flip();
                    int length = m_audioPlayByffer.limit();
                    byte[] buffer = new byte[length];
                    m_audioPlayByffer.get(buffer);
                    m_audioPlayByffer = ByteBuffer.allocate(length + sizeInBytes);
                    ((Buffer) m_audioPlayByffer).clear();
                    m_audioPlayByffer.put(buffer, 0, length);
                }

                m_audioPlayByffer.put(data, offsetInBytes, sizeInBytes);
            }
        }
    }

    /**
     * Returns the oldest sizeInBytes bytes, or null when fewer are queued or the queue does not
     * exist.
     */
    private byte[] getEnchData(int sizeInBytes) {
        byte[] data = null;
        if (null != m_audioPlayByffer) {
            synchronized (m_playByfferLock) {
                ((Buffer) m_audioPlayByffer).flip();
                // Too little data: the bytes are read out and put back in the same order, leaving
                // the queue as it was, and null is returned.
                if (m_audioPlayByffer.limit() < sizeInBytes) {
                    data = new byte[m_audioPlayByffer.limit()];
                    m_audioPlayByffer.get(data);
                    ((Buffer) m_audioPlayByffer).clear();
                    m_audioPlayByffer.put(data, 0, data.length);
                    data = null;
                } else {
                    data = new byte[sizeInBytes];
                    m_audioPlayByffer.get(data);
                    // Leftover bytes are moved to the front for later appends; for example, 1500
                    // queued with 1024 taken leaves 476 at positions 0 to 475.
                    if (m_audioPlayByffer.remaining() > 0) {
                        byte[] buffer = null;
                        buffer = new byte[m_audioPlayByffer.remaining()];
                        m_audioPlayByffer.get(buffer);
                        ((Buffer) m_audioPlayByffer).clear();
                        m_audioPlayByffer.put(buffer, 0, buffer.length);
                    }
                }
            }
        }

        return data;
    }

    /**
     * 停止录音函数：该函数只会在录音状态下才有效
     */
    public int stopAudioRecord() {
        // Returns -3 when there is no recorder: before startAudioRecord, after a failed init, or
        // on a second stop.
        if (m_audioRecord == null) {
            return -3;
        }

        //循环停止
        m_bStop = true;
        try {
            // The thread is joined before the recorder is stopped, so run() never reads from a
            // stopped or nulled AudioRecord.
            m_threadRecord.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // SFAudioTrack.stop also releases the track, so backAudioParam has to run again before any
        // more playback.
        if (null != mSFAudioTrack) {
            mSFAudioTrack.stop();
        }

        // The effects are created only from Jelly Bean on in startAudioRecord, so they are
        // released under the same version check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (null != aec) {
                aec.release();
            }

            if (null != agc) {
                agc.release();
            }

            if (null != ns) {
                ns.release();
            }
        }

        m_audioRecord.stop();
        m_audioRecord.release();
        m_audioRecord = null;
        m_audioBuffer = null;

        if (-1 != m_echo_cancel) {
            NativePlayer.echoDeInit(m_echo_cancel);
            m_echo_cancel = -1;
        }

        // Cleared and dropped while holding the same lock that putEnchData and getEnchData use.
        if (null != m_audioPlayByffer) {
            synchronized (m_playByfferLock) {
                ((Buffer) m_audioPlayByffer).clear();
                m_audioPlayByffer = null;
            }
        }

        if (null != m_audioBufferStack) {
            synchronized (m_audioBufferStack) {
                ((Buffer) m_audioBufferStack).clear();
                m_audioBufferStack = null;
            }
        }

        return 0;
    }

    /**
     * 判断采样率是否支持
     *
     * @param samplePersec
     */
    private int getSampleRate(SAMPLE_PERSEC samplePersec) {
        // Maps the enum to 8000, 16000 or 48000 Hz and stores the same number in m_BitsPerSample;
        // any other value returns 0.
        int nSampleRate = 48000;
        switch (samplePersec) {
            case SAMPLE_PERSEC_8000: {
                m_BitsPerSample = 8000;
                nSampleRate = 8000;
                break;
            }
            case SAMPLE_PERSEC_16000: {
                m_BitsPerSample = 16000;
                nSampleRate = 16000;
                break;
            }
            case SAMPLE_PERSEC_48000: {
                m_BitsPerSample = 48000;
                nSampleRate = 48000;
                break;
            }
            default: {
                return 0;
            }
        }

        return nSampleRate;
    }

    private int getAudioFormat(BIT_PERSAMPLE bitPersample) {
        // Maps 8 or 16 bits to the PCM encoding and stores 8 or 16 in m_SamplesPerSecond; any
        // other value returns -1.
        int nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        switch (bitPersample) {
            case BIT_PERSAMPLE_8: {
                nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
                m_SamplesPerSecond = 8;
                break;
            }
            case BIT_PERSAMPLE_16: {
                nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
                m_SamplesPerSecond = 16;
                break;
            }
            default: {
                return -1;
            }
        }

        return nAudioFormat;
    }

    /**
     * 判断音频通道是否支持
     *
     * @param nChannel
     * @return 根据通道返回对应的音频通道
     */
    private int getChannel(CHANNEL nChannel) {

        // Returns the input channel mask, or -1, which startAudioRecord treats as unsupported.
        switch (nChannel) {
            case CHANNEL_MONO: {
                return AudioFormat.CHANNEL_IN_MONO;
            }
            case CHANNEL_STEREO: {
                return AudioFormat.CHANNEL_IN_STEREO;
            }
            default: {
                return -1;
            }
        }
    }
}
