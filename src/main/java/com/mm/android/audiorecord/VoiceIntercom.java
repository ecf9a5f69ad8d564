/*
 * Captures microphone audio through one shared recorder, can encode it to G.711, and hands each
 * chunk to a listener with an eight-byte header in front. start picks the encoder, sizes the
 * output buffer and starts the SoundRecord, which then calls onAudioRecord for every captured
 * block; stop tears that state down. m_audioData is shared by start, onAudioRecord and
 * packetAudioHead: the payload is written at offset AUDIO_HEAD_LEN and the header then fills bytes
 * 0 to 7. isRecord and the two back* forwarders treat a non-null m_soundRecorder as the recording
 * state.
 */
package com.mm.android.audiorecord;

import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.render.AudioRender;

public class VoiceIntercom implements IAudioRecordListener {
	private static byte[] m_voiceIntercomLock = new byte[0];
	private static VoiceIntercom m_voiceIntercom = null;
	
	private IVoiceIntercomListener m_voiceIntercomListner = null;
	private AudioEncode m_audioEncoder = null;
	private SoundRecord m_soundRecorder = null;
	private byte[] m_audioData = null;
	private final static int AUDIO_HEAD_LEN = 8;
	
	private AVPlaySDK.AUDIO_ENC_TYPE m_eAudioEncType = AVPlaySDK.AUDIO_ENC_TYPE.AET_PCM16;
	private AVPlaySDK.SAMPLE_PERSEC m_audioSamplePerSec = AVPlaySDK.SAMPLE_PERSEC.SAMPLE_PERSEC_8000;
	
	private VoiceIntercom() {
	}
	
	/**
	 * Creates the single instance on first use; the second null check inside the lock stops two
	 * racing threads from each creating one.
	 */
	public static VoiceIntercom instance() {
		if (null == m_voiceIntercom) {
			synchronized (m_voiceIntercomLock) {
				if (null == m_voiceIntercom) {
					m_voiceIntercom = new VoiceIntercom();
				}
			}
		}
		
		return m_voiceIntercom;
	}
	
	@Override
	public void onAudioRecord(byte[] audioData, int offset, int audioDataLen) {
		if (null == m_voiceIntercomListner) return;
		int length = 0;
		if (null != m_audioEncoder) {
			length = m_audioEncoder.encode(audioData, offset, audioDataLen, m_audioData, AUDIO_HEAD_LEN);
		} else if(AVPlaySDK.AUDIO_ENC_TYPE.AET_PCM16 == m_eAudioEncType) {
			System.arraycopy(audioData, offset, m_audioData, AUDIO_HEAD_LEN, audioDataLen);
			length = audioDataLen;
		}
		length += packetAudioHead(length);
		m_voiceIntercomListner.onVoiceData(m_audioData, offset, length);
	}
	
	public boolean start(IVoiceIntercomListener voiceIntercomListner
			, AVPlaySDK.SAMPLE_PERSEC eSamplePerSec, AVPlaySDK.BIT_PERSAMPLE eBitsPerSample, AVPlaySDK.CHANNEL eChannel
			, AVPlaySDK.AUDIO_ENC_TYPE eAudioEncType) {
		m_voiceIntercomListner = voiceIntercomListner;
		// Only the G.711 types get an encoder; the PCM types pass the check below with a null
		// encoder and are sent unencoded.
		m_audioEncoder = getAudioEncoder(eAudioEncType);
		if(null == m_audioEncoder && AVPlaySDK.AUDIO_ENC_TYPE.AET_PCM16 != eAudioEncType && AVPlaySDK.AUDIO_ENC_TYPE.AET_PCM8 != eAudioEncType) {
			return false;
		}
		
		m_eAudioEncType = eAudioEncType;
		m_audioSamplePerSec = eSamplePerSec;
		
		m_soundRecorder = new SoundRecord(this);
		if (null == m_soundRecorder) {
			m_audioEncoder = null;
			return false;
		}
		
		
		// The buffer holds one recorder block plus the header, so a 640-byte minimum gives 648
		// bytes.
		int bufferSize = m_soundRecorder.getMinBufferSize(eSamplePerSec, eBitsPerSample, eChannel);
		m_audioData = new byte[bufferSize + AUDIO_HEAD_LEN];
		
		// A non-zero result leaves recording off, so isRecord then returns false.
		int ret = m_soundRecorder.startAudioRecord(eSamplePerSec, eBitsPerSample, eChannel, bufferSize);
		if (0 != ret) {
			m_audioEncoder = null;
			m_soundRecorder = null;
			return false;
		}
		
		return true;
	}
	
	public boolean stop() {
		if (null == m_soundRecorder) return false;
		
		// When stopping fails, the recorder and buffer are kept, so isRecord still reports true
		// and stop can be called again.
		int ret = m_soundRecorder.stopAudioRecord();
		if (0 != ret) return false;
		
		m_audioEncoder = null;
		m_soundRecorder = null;
		m_audioData = null;
		
		return true;
	}
	
	public boolean isRecord() {
		return(null != m_soundRecorder);
	}
	
	public void backAudioData(byte[] data, int start, int length) {
		if(null != m_soundRecorder) {
			m_soundRecorder.backAudioData(data, start, length);
		}
	}
	
	public void backAudioParam(int samplePerSec, int bitPerSample, int audioStream, AudioRender render) {
		if(null != m_soundRecorder) {
			m_soundRecorder.backAudioParam(samplePerSec, bitPerSample, audioStream, render);
		}
	}
	
	private AudioEncode getAudioEncoder(AVPlaySDK.AUDIO_ENC_TYPE eAudioEncType) {
		switch (eAudioEncType) {
		case AET_G711A:
			return new G711AEncode();
		case AET_G711U:
			return new G711UEncode();
		default:
			return null;
		}
	}
	
	/**
	 * Returns the header size so the caller can add it to the payload length.
	 */
	private int packetAudioHead(int length) {
		m_audioData[0] = 0x00;
		m_audioData[1] = 0x00;
		m_audioData[2] = 0x01;
		m_audioData[3] = (byte) 0xf0;
		
		// Byte 4 codes the encoding and byte 5 the sample rate; values outside the listed cases
		// fall back to the PCM16 and 8000 codes.
		switch (m_eAudioEncType) {
		case AET_PCM8:
			m_audioData[4] = 0x07;
			break;
		case AET_PCM16:
			m_audioData[4] = 0x0c;
			break;
		case AET_G711A:
			m_audioData[4] = 0x0e;
			break;
		case AET_G711U:
			m_audioData[4] = 0x0a;
			break;
		default:
			m_audioData[4] = 0x0c;
			break;
		}

		switch (m_audioSamplePerSec) {
		case SAMPLE_PERSEC_8000://8000
			m_audioData[5] = 0x02;
			break;
		case SAMPLE_PERSEC_16000://16000
			m_audioData[5] = 0x04;
			break;
		case SAMPLE_PERSEC_48000://48000
			m_audioData[5] = 0x09;
			break;
		default:
			m_audioData[5] = 0x02;
			break;
		}

		// The length is stored low byte first in two bytes, keeping only its low 16 bits, so 320
		// becomes 0x40 then 0x01.
		m_audioData[6] = (byte) (length & 0xff);
		m_audioData[7] = (byte) ((length >> 8) & 0xff);
		
		return AUDIO_HEAD_LEN;
	}
}
