/*
 * Base data source owning one PlayBackIndex, created by each constructor; destroy releases it, and
 * input-data notifications go to the optional listener.
 */
package com.mm.android.avplaysdk.indexer;

import com.mm.android.avplaysdk.IInputDataListener;

public class DataSource {
	protected PlayBackIndex m_indexPlay = null;
	private IInputDataListener m_inputDataListener = null;
	public DataSource() {
		init();
	}
	public DataSource(IInputDataListener listener) {
		m_inputDataListener = listener;
		init();
	}
	private void init() {
		m_indexPlay = new PlayBackIndex();
	}
	public void destroy() {
		m_indexPlay.destroy();
	}
	public PlayBackIndex getIndexer() {
		return m_indexPlay;
	}
	public void notifyInputData(int nRemainTime) {
		// FileDataSource overrides this to wake its reader thread instead.
		m_inputDataListener.notifyInputData(nRemainTime);
	}
}
