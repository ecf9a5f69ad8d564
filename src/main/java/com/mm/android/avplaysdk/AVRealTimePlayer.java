package com.mm.android.avplaysdk;

import com.mm.android.avplaysdk.nativeplayer.NativePlayer;
import com.mm.android.avplaysdk.param.AVFrameInfo;

public class AVRealTimePlayer  extends AVPlayer {

	
	public AVRealTimePlayer(AVPlaySDK.AV_FILE_HEADER header) {
		
	}
	
	/**
	 * 输入帧数据
	 * @param chunk
	 *            - 数据头指针
	 * @param offset
	 *            - 偏移量
	 * @param size
	 *            - 数据长度
	 * @param end
	 *            - 是否是文件结束
	 * @return 操作是否成功
	 */
	public boolean inputData(byte[] chunk, int offset, int size, boolean end) {
		// Native -1 is the only failure value; any other return counts as success.
		if (-1 != NativePlayer.inputData(m_nativePlayer, chunk, offset, size,
				end)) {
			return true;
		}

		return false;
	}
	
	/**
	 * 输入帧数据
	 * @param info
	 * @return 操作是否成功
	 */
	public boolean inputFrame(AVFrameInfo info)
	{
		// The frame's primal data is passed separately alongside the frame info.
		if (-1 != NativePlayer.inputFrame(m_nativePlayer, info, info.lpPrimalData))
		{
			return true;
		}
		
		return false;
	}
}
