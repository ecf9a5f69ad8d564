/*
 * Pairs a player with the data source that feeds it; the engine thread matches groups by player
 * identity and reads the source's indexer when sending.
 */
package com.mm.android.avplaysdk.engine;

import com.mm.android.avplaysdk.AVPlayer;
import com.mm.android.avplaysdk.indexer.DataSource;

public class PlayGroup {
	private AVPlayer m_avPlayer = null;
	private DataSource m_dataSource = null;
	public DataSource getDataSource() {
		return m_dataSource;
	}
	public AVPlayer getPlayer() {
		return m_avPlayer;
	}
	public void setDataSource(DataSource m_dataSource) {
		this.m_dataSource = m_dataSource;
	}
	public void setPlayer(AVPlayer m_avPlayer) {
		this.m_avPlayer = m_avPlayer;
	}
}
