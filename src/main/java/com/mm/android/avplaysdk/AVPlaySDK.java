/*
 * Static entry point of the playback library. openStream and openFile create an AVPlayer subclass
 * and return it as an IPlayHandle; the handle calls cast it back to AVPlayer and delegate, so
 * handles must come from those two methods. Failures are recorded per thread in AVErrorCenter and
 * read back with getLastError, which also clears them. Audio capture calls go to the shared
 * VoiceIntercom instance rather than to a handle.
 */
package com.mm.android.avplaysdk;

import com.mm.android.audiorecord.IVoiceIntercomListener;
import com.mm.android.audiorecord.VoiceIntercom;
import com.mm.android.avplaysdk.param.AVFrameInfo;

public class AVPlaySDK {
	private static final String m_strSDKVersion = "1.00.0";
	/**
	 * openFile passes this to AVPlayer.open in the position where openStream passes the caller's
	 * threadId.
	 */
	private static final int MAX_DELAY_TIME = 2000;

	/**
	 * Values of openStream's nMode, mapped to a player class in getAVPlayer.
	 */
	public static final int AV_STREAM_MODE_REAL_TIME = 0;
	public static final int AV_STREAM_MODE_PLAY_BACK = 1;

	public static final int AVPLAY_OK = 0x00;
	public static final int AVPLAY_ERROR = -1; // 通用错误
	public static final int AVPLAY_SYSTEM_ERROR = -2; // 系统错误
	public static final int AVPLAY_INVALID_HANDLE = -3; // 无效句柄
	public static final int AVPLAY_ILLEGAL_PARAM = -4; // 非法参数
	public static final int AVPLAY_RESOLUTION_UNSUPPORT = -5; // 视频流分辨率超解码能力
	public static final int AVPLAY_STREAM_UNSUPPORT = -6; // 码流不支持
	public static final int AVPLAY_FILE_ERROR = -7; // 录像文件错误
	public static final int AVPLAY_NO_SDCARD = -8; // 没有SD卡
	public static final int AVPLAY_SNAP_FAILED = -9; // 快照失败
	public static final int AVPLAY_DECODER_INIT_FAILED = -10; // 解码器初始化失败
	public static final int AVPLAY_PLAYBACK_INIT_FAILED = -11; // playback初始化失败

	// sample per second
	public enum SAMPLE_PERSEC {
		SAMPLE_PERSEC_8000, SAMPLE_PERSEC_16000, SAMPLE_PERSEC_48000
	}

	// bit per sample
	public enum BIT_PERSAMPLE {
		BIT_PERSAMPLE_8, BIT_PERSAMPLE_16
	}

	// channel
	public enum CHANNEL {
		CHANNEL_MONO, CHANNEL_STEREO
	}
	
	public enum AUDIO_ENC_TYPE {
		AET_PCM8, AET_PCM16, AET_G711A, AET_G711U
	}

	// 文件头信息
	public class AV_FILE_HEADER {
		public byte[] fileHeadBuf = null;	//文件头数据
		public int nOffset = 0;				//偏移量
		public int nHeadLen = 0;			//头长度	
	} 

	// 返回版本信息
	public static final String getSDKVersion() {
		return m_strSDKVersion;
	}

	// 初始化播放库, 在应用程序启动时执行, 程序退出的时候要调用cleanup。
	public static final boolean startup(String cpuInfo) {
		// The format is the text from the last '.' onward, dot included, so "a.b" gives ".b".
		// cpuInfo must contain a '.', since lastIndexOf otherwise returns -1 and substring(-1)
		// throws.
		String strFormat = cpuInfo.substring(cpuInfo.lastIndexOf("."));
		int nRet = AVPlayer.startup(cpuInfo, strFormat);
		// The result is stored even on success, so it replaces any earlier error recorded on this
		// thread.
		AVErrorCenter.put(nRet);

		return nRet == AVPLAY_OK ? true : false;
	}

	// 退出前清理资源
	public static final boolean cleanup() {
		boolean bRet = AVPlayer.cleanup();
		return bRet;
	}

	// 获得上次操作的错误码
	public static final int getLastError() {
		// Reading clears the stored code, so a second call returns AVPLAY_OK until another error
		// is put.
		return AVErrorCenter.get();
	}

	/**
	 * Checks run in order: a playback stream without a listener is an illegal parameter, an
	 * unknown nMode yields no player and a system error, and a failed open is also a system error.
	 */
	public static final IPlayHandle openStream(AV_FILE_HEADER avFileHeader, int threadId, int nMode, boolean bAudioMode, IInputDataListener pInputDataListener) {
		if (AV_STREAM_MODE_PLAY_BACK == nMode && null == pInputDataListener) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return null;
		}

		AVPlayer pPlayStub = getAVPlayer(avFileHeader, nMode, pInputDataListener);
		if (null == pPlayStub) {
			AVErrorCenter.put(AVPLAY_SYSTEM_ERROR);
			return null;
		}

		if (!pPlayStub.open(threadId, bAudioMode)) {
			AVErrorCenter.put(AVPLAY_SYSTEM_ERROR);
			return null;
		}

		return pPlayStub;
	}

	/**
	 * This form always passes true for bFreeInputList.
	 */
	public static final boolean inputData(IPlayHandle handle, byte[] data, int start, int length) {
		return inputData(handle, data, start, length, true);
	}

	public static final boolean inputData(IPlayHandle handle, byte[] data, int start, int length, boolean bFreeInputList) {
		// A zero length is rejected, but negative lengths and start are not checked here.
		if (null == handle || null == data || 0 == length) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return false;
		}

		return ((AVPlayer) handle).inputData(data, start, length, bFreeInputList);
	}

	public static final boolean inputFrame(IPlayHandle handle, AVFrameInfo avFrameInfo) {
		if (null == handle || null == avFrameInfo) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return false;
		}

		return ((AVPlayer) handle).inputFrame(avFrameInfo);
	}

	public static final IPlayHandle openFile(String strFileName, boolean bAudioMode) {
		if (null == strFileName) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return null;
		}

		// File playback needs no mode or listener, so AVFilePlayer is built directly.
		AVPlayer pPlayStub = new AVFilePlayer(strFileName);
		if (!pPlayStub.open(MAX_DELAY_TIME, bAudioMode)) {
			AVErrorCenter.put(AVPLAY_SYSTEM_ERROR);
			return null;
		}

		return pPlayStub;
	}

	public static final boolean play(IPlayHandle handle, IPlayView playView, IPlayListener playListener) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return false;
		}

		return ((AVPlayer) handle).play(playView, playListener);
	}

	/**
	 * The view-transform calls below return silently on a null handle and record no error.
	 */
	public static void setIdentity(IPlayHandle handle) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).setIdentity();
	}

	public static void scale(IPlayHandle handle, float fScale) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).scale(fScale);
	}

	public static void translate(IPlayHandle handle, float fTransX, float fTransY) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).translate(fTransX, fTransY);
	}

	/**
	 * -1.0f signals a null handle for this getter and the two below.
	 */
	public static float getScale(IPlayHandle handle) {
		if (null == handle) {
			return -1.0f;
		}

		return ((AVPlayer) handle).getScale();
	}

	public static float getTranslateX(IPlayHandle handle) {
		if (null == handle) {
			return -1.0f;
		}

		return ((AVPlayer) handle).getTranslateX();
	}

	public static float getTranslateY(IPlayHandle handle) {
		if (null == handle) {
			return -1.0f;
		}

		return ((AVPlayer) handle).getTranslateY();
	}

	public static final void EnableImageScale(IPlayHandle handle, boolean bEnable) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).EnableImageScale(bEnable);
	}

	public static final void enableRender(IPlayHandle handle, boolean bEnableRender) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).enableRender(bEnableRender);
	}

	public static final boolean resetPlayer(IPlayHandle handle) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return false;
		}

		return ((AVPlayer) handle).resetPlayer();
	}

	public static final boolean stop(IPlayHandle handle) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return false;
		}

		return ((AVPlayer) handle).stop();
	}

	/**
	 * closeStream and closeFile do the same thing: both close the player.
	 */
	public static final void closeStream(IPlayHandle handle) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).close();
	}

	public static final void closeFile(IPlayHandle handle) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).close();
	}

	public static final boolean pause(IPlayHandle handle, boolean bPause) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return false;
		}

		return ((AVPlayer) handle).pause(bPause);
	}

	public static final boolean openAudio(IPlayHandle handle) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return false;
		}

		return ((AVPlayer) handle).openAudio();
	}

	public static final boolean closeAudio(IPlayHandle handle) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return false;
		}

		return ((AVPlayer) handle).closeAudio();
	}

	public static final boolean setAudioVolume(IPlayHandle handle, short sVolume) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return false;
		}

		return ((AVPlayer) handle).setAudioVolume(sVolume);
	}
	
	public static final short getAudioVolume(IPlayHandle handle) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return -1;
		}

		return ((AVPlayer) handle).getAudioVolume();
	}

	public static final boolean snapPicture(IPlayHandle handle, String strSnapPath, int nFormat) {
		// nFormat must be zero or more; it is passed on to the player unchanged.
		if (null == handle || null == strSnapPath || nFormat < 0) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return false;
		}

		return ((AVPlayer) handle).snapPicture(strSnapPath, nFormat);
	}

	public static final boolean startRecord(IPlayHandle handle, String strFilePath) {
		if (null == handle || null == strFilePath) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return false;
		}

		return ((AVPlayer) handle).startRecord(strFilePath);
	}

	public static final void stopRecord(IPlayHandle handle) {
		if (null == handle) {
			return;
		}

		((AVPlayer) handle).stopRecord();
	}

	public static final boolean setPlaySpeed(IPlayHandle handle, int nMode) {
		// Only -1, 0 and 1 pass, so 2 is rejected with AVPLAY_ILLEGAL_PARAM before it reaches the
		// player.
		if (null == handle || (-1 != nMode && 0 != nMode && 1 != nMode)) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return false;
		}

		return ((AVPlayer) handle).setPlaySpeed(nMode);
	}

	public static final int getPlaySpeed(IPlayHandle handle) {
		if (null == handle) {
			// A null handle here is recorded as AVPLAY_ILLEGAL_PARAM rather than
			// AVPLAY_INVALID_HANDLE, and -1 is returned.
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return -1;
		}

		return ((AVPlayer) handle).getPlaySpeed();
	}

	/**
	 * playOneFrame and setPlayOneFrameMode return nothing, so a null handle shows up only through
	 * getLastError.
	 */
	public static final void playOneFrame(IPlayHandle handle) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return;
		}

		((AVPlayer) handle).playOneFrame();
	}

	public static final void setPlayOneFrameMode(IPlayHandle handle, boolean bPlayOneFrame) {
		if (null == handle) {
			AVErrorCenter.put(AVPLAY_INVALID_HANDLE);
			return;
		}

		((AVPlayer) handle).setPlayOneFrameMode(bPlayOneFrame);
	}

	public static final boolean setPlayPos(IPlayHandle handle, int nPlayPos) {
		// Negative positions are rejected; the file and playback players clear their queued data
		// before passing the position to the base class.
		if (null == handle || nPlayPos < 0) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return false;
		}

		return ((AVPlayer) handle).setPlayPos(nPlayPos);
	}

	public static final boolean openAudioRecord(IVoiceIntercomListener voiceIntercomListener, SAMPLE_PERSEC eSamplePerSec
			, BIT_PERSAMPLE eBitPerSample, CHANNEL eChannel, AUDIO_ENC_TYPE eAudioEncType) {
		// Only the listener is checked; the enum arguments go to VoiceIntercom.start, which
		// returns false when the recorder cannot start.
		if (null == voiceIntercomListener) {
			AVErrorCenter.put(AVPLAY_ILLEGAL_PARAM);
			return false;
		}

		return VoiceIntercom.instance().start(voiceIntercomListener, eSamplePerSec, eBitPerSample, eChannel, eAudioEncType);
	}
	
	public static final boolean closeAudioRecord() {
		// Returns false when no recording is active or when the recorder fails to stop.
		return VoiceIntercom.instance().stop();
	}

	/**
	 * Does nothing on a null handle and records no error.
	 */
	public static void startEPTZ(IPlayHandle handle) {
		if (handle != null) {
			((AVPlayer) handle).startEPTZ();
		}
	}

	public static void stopEPTZ(IPlayHandle handle) {
		if (handle != null) {
			((AVPlayer) handle).stopEPTZ();
		}
	}

	private static final AVPlayer getAVPlayer(AV_FILE_HEADER avFileHeader, int nMode, IInputDataListener pInputDataListener) {
		// Mode 0 builds a real-time player and mode 1 a playback player; any other value gives
		// null, which openStream reports as AVPLAY_SYSTEM_ERROR.
		switch (nMode) {
		case AV_STREAM_MODE_REAL_TIME:
			return new AVRealTimePlayer(avFileHeader);
		case AV_STREAM_MODE_PLAY_BACK:
			return new AVPlayBackPlayer(avFileHeader, pInputDataListener);
		default:
			return null;
		}
	}
}
