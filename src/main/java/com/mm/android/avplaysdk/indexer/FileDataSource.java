/*
 * Reads a local file on its own thread in two passes: first the whole file is fed to a
 * PlayFileIndex to collect I-frame positions and the time range, and the listener is told how many
 * were found; then the file is streamed in 4096-byte chunks into the playback indexer from
 * m_nFilePos. setPlayPos moves that position to an I-frame's offset, and notifyInputData wakes the
 * streaming loop after the indexer refused data. start opens the file and launches the thread;
 * stop wakes and joins it, closes the file and clears the I-frame list.
 */
package com.mm.android.avplaysdk.indexer;

import com.mm.android.avplaysdk.AVErrorCenter;
import com.mm.android.avplaysdk.IPlayListener;
import com.mm.android.avplaysdk.PlayEvent;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource extends DataSource implements Runnable{
	private Thread m_fileThread = null;
	private boolean m_bStop = false;
	private String m_strFilePath = null;
	private RandomAccessFile	m_fileInput = null;
	private PlayFileIndex		m_indexIFrame = null;
	private int m_nStartTime = 0;
	private int m_nEndTime = 0; 
	private long m_nFilePos = 0;
	private byte[] m_filePosLock = new byte[1];
	private IPlayListener m_listener = null;
	
	public FileDataSource(String strFilePath) {
		m_strFilePath = strFilePath;
	}
	private void createIndex() {
		int nLen = 0;
		// Retries every 10 ms while the native index builder refuses a chunk, so the whole file is
		// indexed before streaming starts unless stop intervenes.
		while (!m_bStop) {
			try {
				nLen = m_fileInput.read(m_data);
				if (-1 == nLen) {
					break;
				}
				while (!NativePlayer.inputStream(m_indexIFrame.getIndexer(), m_data, 0, nLen)) {
					Thread.sleep(10);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shared by both passes, which run one after the other on the file thread.
	 */
	private byte[] m_data = new byte[4096];
	private byte[] m_inputDataEvent = new byte[1];
	private void inputStream() {
		long nFileTotalSize = 0;
		int nRead = 0;
		long nReadPos = 0;
		try {
			m_fileInput.seek(0);
			nFileTotalSize = m_fileInput.length();
		} catch (IOException e) {
			e.printStackTrace();
		}
		while (!m_bStop) {
			try {
				synchronized (m_filePosLock) {
					// The position is captured with the seek so a setPlayPos arriving during the
					// read can be detected afterwards.
					nReadPos = m_nFilePos;
					m_fileInput.seek(m_nFilePos);
				}
				nRead = m_fileInput.read(m_data, 0, m_data.length);
				// At end of file the loop keeps polling every 5 ms, so a later setPlayPos can
				// restart streaming.
				if (nRead <= 0) { //end
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				// When the indexer is full, this thread sleeps until notifyInputData or stop wakes
				// it; the rejected chunk is read again on the next pass.
				if (NativePlayer.inputStream(m_indexPlay.getIndexer(), m_data, 0, nRead)) {
					synchronized (m_filePosLock) {
						// Advances only if no seek happened meanwhile; e.g. a read from 8192 of
						// 4096 bytes moves to 12288, but a setPlayPos during the read keeps its
						// new position.
						if (m_nFilePos == nReadPos) {
							m_nFilePos = nReadPos + nRead;
							if (m_nFilePos > nFileTotalSize) {
								m_nFilePos = nFileTotalSize;
							}
						}
					}
				} else {
					synchronized (m_inputDataEvent) {
						try {
							if (!m_bStop) {
								m_inputDataEvent.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public void destroy() {
		if (null != m_indexIFrame) {
			m_indexIFrame.destroy();
		}
		super.destroy();
	}
	public int getEndTime() {
		return m_nEndTime;
	}
	public int getStartTime() {
		return m_nStartTime;
	}
	public void notifyInputData(int nRemainTime) {
		synchronized (m_inputDataEvent) {
			m_inputDataEvent.notify();
		}
	}
	public void run() {
		createIndex();
		m_nStartTime = m_indexIFrame.getStartTime();
		m_nEndTime = m_indexIFrame.getEndTime();
		if (null != m_listener) {
			PlayEvent playEvent = new PlayEvent();
			playEvent.IFrameListSize = m_indexIFrame.getIndexCount();
			m_listener.onPlayStatus(playEvent);
		}
		inputStream();
	}
	
	public void setPlayListener(IPlayListener listener) {
		m_listener = listener;
	}
	public boolean setPlayPos(int nTimePos) {
		if (!m_indexIFrame.setPlayPos(nTimePos)) {
			return false;
		}
		IndexInfo oneIndex = m_indexIFrame.getOneIndex();
		// getOneIndex advances the index cursor, so a later call returns the next I-frame.
		if (null == oneIndex) {
			return false;
		}
		synchronized (m_filePosLock) {
			m_nFilePos = oneIndex.nFilePos;
			return true;
		}
	}
	
	public boolean start() {
		m_bStop = false;
		try {
			m_fileInput = new RandomAccessFile(m_strFilePath, "r");
		} catch (FileNotFoundException e) {
			AVErrorCenter.put(-7);
			e.printStackTrace();
			return false;
		}
		m_indexIFrame = new PlayFileIndex(m_strFilePath);
		m_fileThread = new Thread(this);
		m_fileThread.start();
		return true;
	}
	public boolean stop() {
		m_bStop = true;
		if (null == m_fileThread) {
			return false;
		}
		try {
			synchronized (m_inputDataEvent) {
				m_inputDataEvent.notify();
			}
			m_fileThread.join();
			m_fileInput.close();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_fileThread = null;
		m_indexIFrame.cleanAll();
		return true;
	}
}
