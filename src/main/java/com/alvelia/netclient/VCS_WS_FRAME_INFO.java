package com.alvelia.netclient;

/**
 * The meaning of nEncodeType depends on nFrameType. For video it takes VIDEO_ENCODE_* values, and
 * for audio it takes AudioEncodeType* values.
 */
public class VCS_WS_FRAME_INFO {
	public static final int FRAME_TYPE_UNKNOWN										 = 0x00;/*!< 未知类型 */
	public static final int FRAME_TYPE_VIDEO										 = 0x01;/*!< 视频类型 */
	public static final int FRAME_TYPE_AUDIO										 = 0x02;/*!< 音频类型 */
	
	public static final int VIDEO_ENCODE_MPEG4										 = 0x0001;/*!< Mpeg4 视频编码类型 */
	public static final int VIDEO_ENCODE_H264										 = 0x0002;/*!< H264 视频编码类型 */
	public static final int VIDEO_ENCODE_H265										 = 0x0003;/*!< H265 视频编码类型 */
	
	/**
	 * These are the values of nSubFrameType for video frames. They overlap numerically with the
	 * frame type constants.
	 */
	public static final int VIDEO_FRAME_I											 = 0x01;				/*!< I 帧 */
	public static final int VIDEO_FRAME_P											 = 0x02;				/*!< P 帧 */
	public static final int VIDEO_FRAME_B											 = 0x03;				/*!< B 帧 */
	
	/**
	 * These overlap numerically with VIDEO_ENCODE_*, so the value 0x0002 means H264 or G711U
	 * depending on nFrameType.
	 */
	public static final int AudioEncodeTypeG711A									 = 0x0001;	/*!< G711 A 律音频编码类型 */
	public static final int AudioEncodeTypeG711U									 = 0x0002;	/*!< G711 U 律音频编码类型 */
	public static final int AudioEncodeTypeG7221									 = 0x0003;	/*!< G7221 音频编码类型 */
	public static final int AudioEncodeTypeG726										 = 0x0004;	/*!< G726 音频编码类型 */
	public static final int AudioEncodeTypeAAC										 = 0x0005;	/*!< AAC 音频编码类型 */
	public static final int AudioEncodeTypePCM										 = 0x0006;	/*!< PCM 音频编码类型 */
	public static final int AudioEncodeTypeSVAC										 = 0x0007;	/*!< SVAC 音频编码类型 */
	public static final int AudioEncodeUnknown										 = 0x0000;	/*!< 未知音频编码类型 */
	
	public int nFrameType;														/**< 帧类型*/
	public int nEncodeType;														/**< 帧编码类型*/
	public int nSubFrameType;													/**< 子帧类型*/
	public int nFrameID;														/**< 帧ID*/
	
	/**
	 * Stored as a long. Its unit is not fixed by these fields.
	 */
	public long nTimestamp;														/**< 时间戳*/
	
	//视频帧参数
	public int nWidth;															/**< 图像宽度*/
	/**
	 * The width, height, frame rate and bit rate fields apply only to video frames.
	 */
	public int nHeight;															/**< 图像高度*/
	public int nFrameRate;														/**< 码流帧率*/
	public int nBitRate;														/**< 码流比特率*/
	
	//音频帧参数
	public int nChannelNum;														/**< 采样通道*/
	/**
	 * The channel, sample size and sample rate fields apply only to audio frames.
	 */
	public int nBitsPerSample;													/**< 采样精度*/
	public int nSampleRate;														/**< 采样率*/
}
