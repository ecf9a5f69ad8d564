/*
 * Plays back a network stream: the caller pushes bytes through inputData into the NetDataSource's
 * native indexer, while a PlayGroup registered with EngineModel feeds the player. Seeking clears
 * the index and play lists, and stop removes the group and destroys the source before the base
 * stop.
 */
package com.mm.android.avplaysdk;

import com.mm.android.avplaysdk.engine.EngineModel;
import com.mm.android.avplaysdk.engine.PlayGroup;
import com.mm.android.avplaysdk.indexer.NetDataSource;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

public class AVPlayBackPlayer extends AVPlayer {
	private NetDataSource m_netDataSource = null;
	private PlayGroup m_playGroup = null;

	public AVPlayBackPlayer(AVPlaySDK.AV_FILE_HEADER avFileHeader, IInputDataListener pInputDataListener) {
		m_netDataSource = new NetDataSource(pInputDataListener);
		m_playGroup = new PlayGroup();
	}

	@Override
	public void onListInfo(int nListNum) {
		// Asks the engine for more data once the native list holds three entries or fewer.
		if (nListNum <= 3) {
			EngineModel.instance().notifySendData(this);
		}
	}
	
	public boolean inputData(byte[] data, int start, int length) {
		// Bytes go straight to the native indexer, not through AVPlayer.inputData.
		return NativePlayer.inputStream(m_netDataSource.getIndexer().getIndexer(), data, start, length);
	}

	@Override
	public boolean play(IPlayView pPlayView, IPlayListener playListener) {
		m_playGroup.setPlayer(this);
		m_playGroup.setDataSource(m_netDataSource);
		EngineModel.instance().addPlayGroup(m_playGroup);
		
		EngineModel.instance().start(ENGINE_MIN_THRESHOLD);
		return super.play(pPlayView, playListener);
	}

	@Override
	public boolean setPlayPos(int playPos) {
		NativePlayer.clearIndexList(m_netDataSource.getIndexer().getIndexer());
		NativePlayer.clearPlayList(m_nativePlayer);
		
		return super.setPlayPos(playPos);
	}

	@Override
	public boolean stop() {
		EngineModel.instance().removePlayGroup(m_playGroup);
		m_netDataSource.destroy();
		return super.stop();
	}
}
