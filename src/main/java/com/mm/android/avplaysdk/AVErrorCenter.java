/*
 * Keeps the last error code for each thread id: put overwrites it, and get returns and removes it,
 * giving AVPLAY_OK when the calling thread has none stored.
 */
package com.mm.android.avplaysdk;

import java.util.HashMap;
import java.util.Map;

public class AVErrorCenter {
	private static Map<Long, Integer> m_mapError = new HashMap<Long, Integer>();
	
	public static final synchronized int get() {
		int nError = AVPlaySDK.AVPLAY_OK;
		long threadId = Thread.currentThread().getId();
		
		if (m_mapError.containsKey(threadId)) {
			nError = m_mapError.get(threadId);
			m_mapError.remove(threadId);
		}
		
		return nError;
	}
	
	public static final synchronized void put(int nError) {
		long threadId = Thread.currentThread().getId();
		m_mapError.put(threadId, nError);
	}
}
