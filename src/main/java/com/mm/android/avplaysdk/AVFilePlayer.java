/*
 * Plays a local file by pairing a FileDataSource with a PlayGroup that the shared EngineModel
 * drives. play registers the group and starts the source before the base play. Seeking clears the
 * queued native data. stop unregisters the group and destroys the source before the base stop.
 */
package com.mm.android.avplaysdk;

import com.mm.android.avplaysdk.engine.EngineModel;
import com.mm.android.avplaysdk.engine.PlayGroup;
import com.mm.android.avplaysdk.indexer.FileDataSource;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

public class AVFilePlayer extends AVPlayer {
	private FileDataSource m_fileDataSource = null;
	private PlayGroup m_playGroup = null;
	
	public AVFilePlayer(String strFileName) {
		m_fileDataSource = new FileDataSource(strFileName);
		m_playGroup = new PlayGroup();
	}
	
	@Override
	public void onPlayPosition(int nPlayPos) {
		m_playListener.onPlayPosition(this, m_fileDataSource.getStartTime(), m_fileDataSource.getEndTime(), nPlayPos);
	}
	
	@Override
	public void onListInfo(int nListNum) {
		// Asks the engine for more data once the native list holds three entries or fewer.
		if (nListNum <= 3) {
			EngineModel.instance().notifySendData(this);
		}
	}

	@Override
	public boolean play(IPlayView view, IPlayListener playListener) {
		m_playGroup.setPlayer(this);
		m_playGroup.setDataSource(m_fileDataSource);
		EngineModel.instance().addPlayGroup(m_playGroup);
		
		m_fileDataSource.setPlayListener(playListener);
		boolean bRet = m_fileDataSource.start();
		if (!bRet) return false;
		
		EngineModel.instance().start(ENGINE_MIN_THRESHOLD);
		return super.play(view, playListener);
	}
	
	@Override
	public boolean setPlayPos(int nPlayPos) {
		// Both native lists are emptied before the source moves, so frames from the old position
		// are not played.
		NativePlayer.clearPlayList(m_nativePlayer);
		NativePlayer.clearIndexList(m_fileDataSource.getIndexer().getIndexer());
		
		m_fileDataSource.setPlayPos(nPlayPos);
		return super.setPlayPos(nPlayPos);
	}

	@Override
	public boolean stop() {
		m_fileDataSource.stop();
		m_fileDataSource.setPlayListener(null);
		EngineModel.instance().removePlayGroup(m_playGroup);
		m_fileDataSource.destroy();
		return super.stop();
	}
}
