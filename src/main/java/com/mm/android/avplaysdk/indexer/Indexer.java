/*
 * Owns one native index builder handle, created by passing 0 and a placeholder, or 1 and the given
 * string; destroy zeroes the handle so repeated calls do nothing.
 */
package com.mm.android.avplaysdk.indexer;

import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

public class Indexer {
	protected long m_indexer = 0;
	public Indexer() {
		m_indexer = NativePlayer.createIndexBuilder(0, "null");
	}
	public Indexer(String strHead) {
		m_indexer = NativePlayer.createIndexBuilder(1, strHead);
	}
	public void destroy() {
		if (0 != m_indexer) {
			NativePlayer.destroyIndexBuilder(m_indexer);
			m_indexer = 0;
		}		
	}
	public long getIndexer() {
		return m_indexer;
	}
	public boolean inputStream(byte[] pData, int nOffset, int nDataSize) {
		return NativePlayer.inputStream(m_indexer, pData, nOffset, nDataSize);
	}
}
