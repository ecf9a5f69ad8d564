/*
 * Collects index entries reported by the native index builder for a file and maps play times to
 * them. The builder calls onAddOneIndex for each entry; setPlayPos then places a cursor that
 * getOneIndex reads and advances.
 */
package com.mm.android.avplaysdk.indexer;

import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

import java.util.ArrayList;

public class PlayFileIndex extends Indexer implements IIndexListener {
	private ArrayList<IndexInfo> m_listIndexInfo = null;
	private int m_nIndexPos = 0;
	private byte[] m_indexPosLock = new byte[0];
	private int m_nEndTime = 0;
	public PlayFileIndex(String strFilePath) {
		super(strFilePath);
		m_listIndexInfo = new ArrayList<IndexInfo>();
		NativePlayer.setIndexListener(m_indexer, this);
	}
	public void cleanAll() {
		m_listIndexInfo.clear();
	}
	public int getEndTime() {
		return m_nEndTime;
	}
	public int getIndexCount() {
		return m_listIndexInfo.size();
	}
	public IndexInfo getOneIndex() {
		synchronized (m_indexPosLock) {
			IndexInfo info = null;
			if (m_nIndexPos < m_listIndexInfo.size()) { 
				info = m_listIndexInfo.get(m_nIndexPos);
			}
			// The cursor advances even past the end, so repeated calls keep returning null once
			// the list is exhausted.
			m_nIndexPos++;
			return info;
		}
	}
	public int getStartTime() {
		if (0 == m_listIndexInfo.size()) {
			return 0;
		}
		IndexInfo indexInfo = m_listIndexInfo.get(0);
		return indexInfo.nDateTime;
	}
	public boolean onAddOneIndex(IndexInfo info) {
		m_nEndTime = info.nDateTime;
		// Entries with a negative file position only update the end time and are not stored.
		if (info.nFilePos >= 0) {
			return m_listIndexInfo.add(info);
		}
		return true;
	}
	public boolean setPlayPos(int nTimePos) {
		int nSize = m_listIndexInfo.size();
		if (nTimePos <= getStartTime()) {
			synchronized (m_indexPosLock) {
				m_nIndexPos = 0;
			}
			return true;
		}
		if (nTimePos >= getEndTime()) {
			synchronized (m_indexPosLock) {
				m_nIndexPos = Math.max(nSize - 1, 0);
			}
			return true;
		}
		int nIndex = 0;
		// Picks the first pair bracketing the time; e.g. entries at 10, 20, 30 and time 20 choose
		// index 0, since 20 lies within 10 to 20.
		while (nIndex < (nSize - 1)) {
			IndexInfo preIndexInfo = m_listIndexInfo.get(nIndex);
			IndexInfo nextIndexInfo = m_listIndexInfo.get(nIndex + 1);
			if (nTimePos >= preIndexInfo.nDateTime &&
				nTimePos <= nextIndexInfo.nDateTime) { 
				synchronized (m_indexPosLock) {
					m_nIndexPos = nIndex;
				}
				break;
			}
			nIndex++;
		}
			
		return true;
	}
}
