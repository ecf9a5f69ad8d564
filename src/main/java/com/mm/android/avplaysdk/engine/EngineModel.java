/*
 * Runs one shared engine thread that feeds players from their indexers: notifySendData queues a
 * request per player, and the thread finds that player's registered PlayGroup and calls the native
 * sendData on its indexer and player. start creates the native engine and the thread and must
 * succeed first; stop posts an exit message, joins the thread, destroys the engine and drops all
 * groups.
 */
package com.mm.android.avplaysdk.engine;

import com.mm.android.avplaysdk.AVPlayer;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EngineModel {
	/**
	 * Passed to every native sendData call; being static, one change affects all players.
	 */
	public static int SEND_DATA_MIN_THRESHOLD = 500;
	private static EngineModel m_engineModel = null;
	private static byte[] m_engineLock = new byte[0];
	private long m_nativeEngine = 0;
	private boolean m_bStop = false;
	private Thread m_engineThread = null;
	private BlockingQueue<EngineMessage> m_msgBlockQueue = null;
	private LinkedList<PlayGroup> m_listPlayGroup = null;
	private boolean m_bInitilize = false; 
	private byte[] m_initLock = new byte[0];
	enum MSG_TYPE {
		MSG_TYPE_SEND_DATA,
		MSG_TYPE_EXIT
	}
	class EngineMessage {
		AVPlayer playerFrom = null;
		MSG_TYPE eMsgType = MSG_TYPE.MSG_TYPE_EXIT;
	}
	private EngineModel() {
		m_msgBlockQueue = new LinkedBlockingQueue<EngineMessage>();
		m_listPlayGroup = new LinkedList<PlayGroup>();
	}
	class EngineThread implements Runnable {
		public void run() {
			while (!m_bStop) {
				EngineMessage emsg = null;
				try {
					emsg = m_msgBlockQueue.take();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The exit message from notifyStop ends the loop; requests queued after it are
				// never processed.
				if (MSG_TYPE.MSG_TYPE_EXIT  == emsg.eMsgType) {
					break;
				}
				PlayGroup pg = null;
				int nRslt;
				// While this monitor is held, removePlayGroup cannot drop the group mid-send.
				synchronized (emsg.playerFrom) {	
					pg = getPlayGroup(emsg.playerFrom);
					if (null == pg) {
						// The player was removed after its request was queued, so the request is
						// dropped.
						continue;
					}
					long indexer = pg.getDataSource().getIndexer().getIndexer();
					nRslt = NativePlayer.sendData(m_nativeEngine, indexer,
							pg.getPlayer().getNativePlayer(), SEND_DATA_MIN_THRESHOLD);
					// Result 1 asks the data source for more input, passing the indexer's
					// remaining time; result 2 drops any further queued requests for this player.
					if (1 == nRslt) { //more data
						pg.getDataSource().notifyInputData(NativePlayer.getIndexRemainTime(indexer));
					}
				} //end of synchronized
				if (2 == nRslt) { //finish
					removeEngineMsg(pg.getPlayer());
				}
			}
		}
		private PlayGroup getPlayGroup(AVPlayer player) {
			synchronized (m_listPlayGroup) {
				Iterator<PlayGroup> iter = m_listPlayGroup.iterator();
				while (iter.hasNext()) {
					PlayGroup item = iter.next();
					if (item.getPlayer() == player) {
						return item;
					}
				}
			}
			return null;
		}
	}
	public static EngineModel instance() {
		// Double-checked creation: the lock is taken only while no instance exists yet.
		if (null == m_engineModel) {
			synchronized (m_engineLock) {
				if (null == m_engineModel) {
					m_engineModel = new EngineModel();
				}
			}
		}
		return m_engineModel;
	}
	
	private void notifyStop() {
		synchronized (m_msgBlockQueue) {
			EngineMessage emsg = new EngineMessage();
			emsg.playerFrom = null;
			emsg.eMsgType = MSG_TYPE.MSG_TYPE_EXIT;
			m_msgBlockQueue.add(emsg);
		}
	}
	private void removeAllPlayGroup() {
		synchronized (m_listPlayGroup) {
			m_listPlayGroup.clear();
		}
	}
	private void removeEngineMsg(AVPlayer player) {
		synchronized (m_msgBlockQueue) {
			Iterator<EngineMessage> iter = m_msgBlockQueue.iterator();
			while (iter.hasNext()) {
				EngineMessage item = iter.next();
				if (item.playerFrom == player) {
					m_msgBlockQueue.remove(item);
				}
			}
		}
	}
	
	public void addPlayGroup(PlayGroup group) {
		synchronized (m_listPlayGroup) {
			m_listPlayGroup.add(group);
		}
	}
	
	/**
	 * At most one send request per player sits in the queue: if one is already waiting for this
	 * player, the call adds nothing, so bursts of notifications collapse into one pass.
	 */
	public void notifySendData(AVPlayer player) {
		synchronized (m_msgBlockQueue) {
			boolean bAdded = false;
			if (null != m_msgBlockQueue.peek()) {
				Iterator<EngineMessage> iter = m_msgBlockQueue.iterator();
				while (iter.hasNext()) {
					EngineMessage item = iter.next();
					if (item.playerFrom == player) {
						bAdded = true;
						break;
					}
				}
			}	
			if (!bAdded) {
				EngineMessage emsg = new EngineMessage();
				emsg.playerFrom = player;
				emsg.eMsgType = MSG_TYPE.MSG_TYPE_SEND_DATA;
				m_msgBlockQueue.add(emsg);
			}
		}
	}
	
	/**
	 * Lock order is player, then list, the same order the engine thread uses when it looks up a
	 * group under the player lock.
	 */
	public void removePlayGroup(PlayGroup group) {
		synchronized (group.getPlayer()) {
			synchronized (m_listPlayGroup) {
				m_listPlayGroup.remove(group);
			}
		}
	}
	
	/**
	 * Returns true without side effects if already started; a zero native engine makes it return
	 * false with no thread started.
	 */
	public boolean start(long dwMaxDecDataSize) { 
		synchronized (m_initLock) {
			if (m_bInitilize) {
				return true;
			}
		}
		m_nativeEngine = NativePlayer.createEngine(dwMaxDecDataSize);
		if (0 == m_nativeEngine) {
			return false;
		}
		m_bStop = false;
		m_engineThread = new Thread(new EngineThread(), "Engine Thread");
		m_engineThread.start();
		
		synchronized (m_initLock) {
			m_bInitilize = true;
		}
		return true;
	}
	
	public boolean stop() {
		if (m_bStop || null == m_engineThread) {
			return false;
		}
		m_bStop = true;
		notifyStop();
		
		try {
			m_engineThread.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// If the native engine cannot be destroyed, the handle and groups are kept and the model
		// stays marked as initialized.
		if (!NativePlayer.destroyEngine(m_nativeEngine)) {
			return false;
		}
		m_nativeEngine = 0;
		synchronized (m_initLock) {
			m_bInitilize = false;
		}
		removeAllPlayGroup();
		return true;
	}
}
