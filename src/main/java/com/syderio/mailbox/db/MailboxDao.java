/*
 * Stores and reads the mailbox's local SQLite state through one helper: conversation groups,
 * messages, per-group sync cursors, processed-event records, downloaded attachment records and
 * pending outgoing messages. Most writes use insert-with-replace, so writing the same key again
 * overwrites the stored row. Batches and the sync apply run inside one transaction, so a thrown
 * failure leaves no partial set. Message payloads and outbox messages are stored as Gson JSON and
 * decoded on read; a row that fails to decode yields no payload or is skipped. Message lists share
 * one ordering key that falls back to a scaled creation time when a message has no group sequence,
 * and every timestamp this class writes is in seconds.
 */
package com.syderio.mailbox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.model.MailboxMessage;
import com.syderio.mailbox.model.MessagePayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.database.sqlite.SQLiteDatabase;

/**
 * 邮箱数据访问层。
 */
public class MailboxDao {

    private static final String TAG = "MailboxDao";
    /**
     * Gson instance shared by every method, used to encode payloads and outbox messages on write
     * and to decode them on read.
     */
    private static final Gson GSON = new Gson();

    /**
     * Supplies the readable and writable database; each method fetches it at call time instead of
     * holding one.
     */
    private final MailboxDbHelper mHelper;

    /**
     * Only keeps the helper; no database is opened until a method runs.
     */
    public MailboxDao(MailboxDbHelper helper) {
        this.mHelper = helper;
    }

    // ===================== Group =====================

    public void upsertGroup(MailboxGroup g) {
        // Null groups and groups without an id are ignored, since group_id is what both the avatar
        // lookup and the replace match on.
        if (g == null || TextUtils.isEmpty(g.group_id)) return;
        // The replace writes every column from g, so a group arriving without an avatar would
        // otherwise blank the stored one; this copies the stored avatar in first.
        fillAvatarIfMissing(g);
        // On conflict the existing row is dropped and this one inserted, so every column takes the
        // value from g, including unread_count and the last-message fields.
        long rowId = mHelper.getWritableDatabase().insertWithOnConflict(
                "mailbox_group", null, buildGroupCv(g),
                SQLiteDatabase.CONFLICT_REPLACE);
        String traceMsg = "upsertGroup: groupId=" + g.group_id + ", rowId=" + rowId;
    }

    /**
     * Same as upsertGroup for a list, but inside one transaction so either all valid groups land
     * or, on an exception, none do. Null entries and entries with an empty id are skipped without
     * affecting the others.
     */
    public void upsertGroups(List<MailboxGroup> groups) {
        if (groups == null || groups.isEmpty()) return;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int upsertedCount = 0;
            for (MailboxGroup g : groups) {
                if (g == null || TextUtils.isEmpty(g.group_id)) continue;
                fillAvatarIfMissing(g);
                if (db.insertWithOnConflict("mailbox_group", null, buildGroupCv(g),
                        SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    // Counts inserts that returned a row id; -1 means no row was written.
                    upsertedCount++;
                }
            }
            // Must run before endTransaction; without it the finally block rolls every insert
            // back.
            db.setTransactionSuccessful();
            String traceMsg = "upsertGroups: 批量数量=" + groups.size()
                    + ", 成功插入/替换=" + upsertedCount;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Empties all six mailbox tables together; because the deletes share one transaction, an
     * exception in any of them leaves every table as it was.
     */
    public void clearAll() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM mailbox_group");
            db.execSQL("DELETE FROM mailbox_message");
            db.execSQL("DELETE FROM mailbox_sync_cursor");
            db.execSQL("DELETE FROM mailbox_event_dedup");
            db.execSQL("DELETE FROM mailbox_asset_cache");
            db.execSQL("DELETE FROM mailbox_outbox");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes only group rows; messages, cursors and the other tables keep their data.
     */
    public void clearGroups() {
        mHelper.getWritableDatabase().delete("mailbox_group", null, null);
    }

    public List<MailboxGroup> getAllGroups() {
        List<MailboxGroup> list = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Newest conversation first by last_message_time; groups with equal times come back in
            // no set order.
            c = db.query(
                    "mailbox_group",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "last_message_time DESC");
            while (c.moveToNext()) {
                list.add(readGroup(c));
            }
        } finally {
            closeCursor(c);
        }
        return list;
    }

    /**
     * 读取“会话消息中已出现过的 group_id”列表（按最近消息时间降序）。
     */
    public List<String> getConversationGroupIds() {
        List<String> groupIds = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Derives the group list from messages rather than from mailbox_group, so a group
            // appears only once it has at least one stored message, tombstones included. Null and
            // empty ids are excluded in SQL and checked again when read.
            String sql = "SELECT group_id, MAX(server_created_at) AS lastTime"
                    + " FROM mailbox_message"
                    + " WHERE group_id IS NOT NULL "
                    + " AND group_id != '' "
                    + " GROUP BY group_id"
                    + " ORDER BY lastTime DESC";
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                String groupId = c.getString(0);
                if (!TextUtils.isEmpty(groupId)) {
                    groupIds.add(groupId);
                }
            }
        } finally {
            closeCursor(c);
        }
        return groupIds;
    }

    public MailboxGroup getGroup(String groupId) {
        // An empty id returns null without a query; otherwise the limit of one makes the first
        // match the result.
        if (TextUtils.isEmpty(groupId)) return null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(
                    "mailbox_group",
                    null,
                    "group_id = ?",
                    new String[]{groupId},
                    null,
                    null,
                    null,
                    "1");
            if (c != null && c.moveToFirst()) {
                return readGroup(c);
            }
            return null;
        } finally {
            closeCursor(c);
        }
    }

    public void updateGroupSyncResult(String groupId, long unreadCount, String latestMessageId,
                                      String latestMessageText, long latestMessageTime) {
        // unread_count is always overwritten, while the last-message fields are written only when
        // supplied: a null id or text, or a time of zero or less, keeps the stored value. Database
        // errors are caught and the call returns normally.
        if (TextUtils.isEmpty(groupId)) return;
        ContentValues cv = new ContentValues();
        cv.put("unread_count", unreadCount);
        if (latestMessageId != null) cv.put("last_message_id", latestMessageId);
        if (latestMessageText != null) cv.put("last_message_text", latestMessageText);
        if (latestMessageTime > 0) cv.put("last_message_time", latestMessageTime);
        try {
            mHelper.getWritableDatabase().update("mailbox_group", cv, "group_id = ?",
                    new String[]{groupId});
        } catch (Exception e) {
            String traceMsg = "updateGroupSyncResult 失败: groupId=" + groupId;
        }
    }

    public void updateGroupLatestMessage(String groupId, String text, long time) {
        // Only supplied fields are written: a time of zero or less and a null text are left out of
        // the update, and database errors are caught.
        if (TextUtils.isEmpty(groupId)) return;
        ContentValues cv = new ContentValues();
        if (time > 0) {
            cv.put("last_message_time", time);
        }
        if (text != null) {
            cv.put("last_message_text", text);
        }
        try {
            mHelper.getWritableDatabase().update("mailbox_group", cv, "group_id = ?",
                    new String[]{groupId});
        } catch (Exception e) {
            String traceMsg = "updateGroupLatestMessage 失败: groupId=" + groupId;
        }
    }

    /**
     * Sets the count to zero instead of subtracting, so repeating the call changes nothing; rows
     * is 0 when no group has this id.
     */
    public void clearGroupUnread(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        ContentValues cv = new ContentValues();
        cv.put("unread_count", 0);
        int rows = mHelper.getWritableDatabase().update(
                "mailbox_group",
                cv,
                "group_id = ?",
                new String[]{groupId});
        String traceMsg = "clearGroupUnread: groupId=" + groupId + ", 受影响行=" + rows;
    }

    public void incrementGroupUnread(String groupId, long delta) {
        // Zero or negative deltas are ignored, so this call can only raise the count.
        if (TextUtils.isEmpty(groupId) || delta <= 0) return;
        // The addition happens in SQL, so the new value comes from the stored one without reading
        // it first; a stored 3 with delta 2 becomes 5. A group with no row is left unchanged.
        mHelper.getWritableDatabase().execSQL(
                "UPDATE mailbox_group"
                        + " SET unread_count = unread_count + ? WHERE group_id = ?",
                new Object[]{delta, groupId});
        String traceMsg = "incrementGroupUnread: groupId=" + groupId + ", delta=" + delta;
    }

    // ===================== Message =====================

    public void upsertMessages(List<MailboxMessage> messages) {
        // One transaction for the whole list. Entries without a message_id are skipped and counted
        // neither as successes nor as failures.
        if (messages == null || messages.isEmpty()) return;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int successCount = 0;
            int failCount = 0;
            for (MailboxMessage m : messages) {
                if (m == null || TextUtils.isEmpty(m.message_id)) continue;
                // Replace means a message sent again, such as a deletion event for an existing id,
                // overwrites the earlier row, with is_deleted recomputed from its event type.
                long rowId = db.insertWithOnConflict(
                        "mailbox_message",
                        null,
                        buildMessageCv(m),
                        SQLiteDatabase.CONFLICT_REPLACE);
                if (rowId != -1) {
                    successCount++;
                } else {
                    failCount++;
                }
            }
            db.setTransactionSuccessful();
            String traceMsg = "upsertMessages: 批量数量=" + messages.size()
                    + ", 成功插入/替换=" + successCount + ", 失败=" + failCount;
        } finally {
            db.endTransaction();
        }
    }

    public List<MailboxMessage> getLatestMessages(String groupId, int limit) {
        List<MailboxMessage> result = new ArrayList<>();
        // A limit of zero or less returns an empty list without a query.
        if (limit <= 0) {
            return result;
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Takes the newest rows by sorting descending under the limit, then reverses them so
            // the caller gets them oldest first. With sequences 1 to 10 and limit 3 the query
            // yields 10, 9, 8 and the method returns 8, 9, 10.
            String orderBy = messageOrderExpr() + " DESC";
            c = db.query(
                    "mailbox_message",
                    null,
                    "group_id = ?",
                    new String[]{groupId},
                    null,
                    null,
                    orderBy,
                    String.valueOf(limit));
            while (c.moveToNext()) {
                result.add(readMessage(c));
            }
        } finally {
            closeCursor(c);
        }
        Collections.reverse(result);
        return result;
    }

    public List<MailboxMessage> getOlderMessages(String groupId, long beforeGroupSeq, int limit) {
        List<MailboxMessage> result = new ArrayList<>();
        if (limit <= 0) {
            return result;
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            String orderBy = messageOrderExpr() + " DESC";
            c = db.query(
                    "mailbox_message",
                    null,
                    "group_id = ? AND group_seq > 0 AND group_seq < ?",
                    new String[]{groupId, String.valueOf(beforeGroupSeq)},
                    null,
                    null,
                    orderBy,
                    String.valueOf(limit));
            while (c.moveToNext()) {
                result.add(readMessage(c));
            }
        } finally {
            closeCursor(c);
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Returns messages oldest first; a limit of zero or less means no limit, so all of the group's
     * messages come back.
     */
    public List<MailboxMessage> getGroupMessages(String groupId, int limit) {
        List<MailboxMessage> result = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            String orderBy = messageOrderExpr() + " ASC";
            c = db.query(
                    "mailbox_message",
                    null,
                    "group_id = ?",
                    new String[]{groupId},
                    null,
                    null,
                    orderBy + ", server_created_at ASC",
                    limit > 0 ? String.valueOf(limit) : null);
            while (c.moveToNext()) {
                result.add(readMessage(c));
            }
        } finally {
            closeCursor(c);
        }
        return result;
    }

    public MailboxMessage getMessage(String messageId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Matches on message_id alone, with no group filter; returns null when no row matches.
            c = db.query(
                    "mailbox_message",
                    null,
                    "message_id = ?",
                    new String[]{messageId},
                    null,
                    null,
                    null);
            if (c.moveToFirst()) {
                return readMessage(c);
            }
            return null;
        } finally {
            closeCursor(c);
        }
    }

    /**
     * 查询群组中最大的 group_seq。
     *
     * @param groupId 群组ID
     * @return 最大 group_seq，无记录时返回 0
     */
    public long getMaxGroupSeq(String groupId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery(
                    "SELECT MAX(group_seq) FROM mailbox_message WHERE group_id = ?",
                    new String[]{groupId});
            // MAX over no rows yields one NULL row, which the isNull check turns into 0; otherwise
            // the largest stored group_seq is returned as is, even if it is zero or negative.
            if (c.moveToFirst() && !c.isNull(0)) {
                long maxSeq = c.getLong(0);
                String traceMsg = "getMaxGroupSeq: groupId=" + groupId + ", 锚点值=" + maxSeq;
                return maxSeq;
            }
            String traceMsg = "getMaxGroupSeq: groupId=" + groupId + ", 锚点值=0(无历史)";
            return 0;
        } finally {
            closeCursor(c);
        }
    }

    /**
     * 将指定消息标记为已删除。
     */
    public void markMessageDeleted(String groupId, String messageId) {
        // Both ids are required, and the update matches on both, so the same message id under
        // another group is left alone.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(messageId)) {
            return;
        }
        // Keeps the row as a tombstone: the event type becomes the deletion type, the payload is
        // cleared and is_deleted is set, so the row still counts in message lists and counts.
        ContentValues cv = new ContentValues();
        cv.put("event_type", "MESSAGE_DELETED");
        cv.putNull("payload_json");
        cv.put("is_deleted", 1);
        int rows = mHelper.getWritableDatabase().update(
                "mailbox_message",
                cv,
                "message_id = ? AND group_id = ?",
                new String[]{messageId, groupId});
        String traceMsg = "markMessageDeleted: groupId=" + groupId
                + ", messageId=" + messageId + ", 受影响行=" + rows;
    }

    /**
     * Lists ids of tombstoned rows, whether marked by markMessageDeleted or stored from a deletion
     * event through buildMessageCv.
     */
    public List<String> getTombstonedMessageIds(String groupId) {
        List<String> result = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(
                    "mailbox_message",
                    new String[]{"message_id"},
                    "group_id = ? AND is_deleted = 1",
                    new String[]{groupId},
                    null,
                    null,
                    null);
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
            String traceMsg = "getTombstonedMessageIds: groupId=" + groupId + ", 数量=" + result.size();
        } finally {
            closeCursor(c);
        }
        return result;
    }

    public int clearMessages(String groupId) {
        // Removes the group's messages outright, tombstones included; the group row, cursor and
        // outbox are not touched, and the count of deleted rows is returned.
        int rows = mHelper.getWritableDatabase().delete(
                "mailbox_message",
                "group_id = ?",
                new String[]{groupId});
        String traceMsg = "clearMessages: groupId=" + groupId + ", 删除消息行=" + rows;
        return rows;
    }

    public void resetGroupAfterClear(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        // Zeroes the unread count and the last-message text and time so the group summary matches
        // an empty history; last_message_id keeps its stored value.
        ContentValues cv = new ContentValues();
        cv.put("unread_count", 0);
        cv.put("last_message_text", "");
        cv.put("last_message_time", 0L);
        int rows = mHelper.getWritableDatabase().update(
                "mailbox_group",
                cv,
                "group_id = ?",
                new String[]{groupId});
        String traceMsg = "resetGroupAfterClear: groupId=" + groupId + ", 受影响行=" + rows;
    }

    public int countMessages(String groupId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Counts every row for the group, tombstones included; 0 when there are none.
            c = db.rawQuery(
                    "SELECT COUNT(*) FROM mailbox_message WHERE group_id = ?",
                    new String[]{groupId});
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getInt(0);
            }
            return 0;
        } finally {
            closeCursor(c);
        }
    }

    // ===================== Sync Cursor =====================

    public long getCursorLastSeq(String groupId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Reads last_sync_seq from the first matching cursor row; 0 when the group has no
            // saved cursor.
            c = db.query(
                    "mailbox_sync_cursor",
                    new String[]{"last_sync_seq"},
                    "group_id = ?",
                    new String[]{groupId},
                    null,
                    null,
                    null);
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
            return 0;
        } finally {
            closeCursor(c);
        }
    }

    public void saveCursor(String groupId, long lastSeq, String lastCursor) {
        // Writes a full cursor row stamped with the save time in seconds; a conflicting existing
        // row is replaced, not merged.
        ContentValues cv = new ContentValues();
        cv.put("group_id", groupId);
        cv.put("last_sync_seq", lastSeq);
        cv.put("last_cursor", lastCursor);
        cv.put("last_sync_time", System.currentTimeMillis() / 1000);
        long rowId = mHelper.getWritableDatabase().insertWithOnConflict(
                "mailbox_sync_cursor",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);
        String traceMsg = "saveCursor: groupId=" + groupId + ", lastSeq=" + lastSeq
                + ", lastCursor=" + lastCursor + ", rowId=" + rowId;
    }

    /**
     * 按 sync 响应原子落库。
     *
     * <p>使用单事务封装 message upsert、cursor save 与事件去重记录，确保要么同时成功，要么同时回滚。
     *
     * @param messages   消息列表
     * @param groupId    群组ID
     * @param lastSeq    最新同步序号（sync_seq）
     * @param lastCursor 最新游标
     * @param eventId    事件ID，为空时不写去重记录
     * @param segment    去重记录的 channel
     */
    public void applySyncAtomically(List<MailboxMessage> messages,
                                    String groupId,
                                    long lastSeq,
                                    String lastCursor,
                                    String eventId,
                                    String segment) {
        // Because messages, cursor and dedup record commit together, the cursor never moves past
        // messages that were not stored, and an event is recorded as processed only when its data
        // was stored.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null list still saves the cursor and the dedup record; null entries and entries
            // without an id are skipped.
            if (messages != null) {
                for (MailboxMessage m : messages) {
                    if (m == null || TextUtils.isEmpty(m.message_id)) continue;
                    db.insertWithOnConflict(
                            "mailbox_message",
                            null,
                            buildMessageCv(m),
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            }

            ContentValues cursorCv = new ContentValues();
            cursorCv.put("group_id", groupId);
            cursorCv.put("last_sync_seq", lastSeq);
            cursorCv.put("last_cursor", lastCursor);
            cursorCv.put("last_sync_time", System.currentTimeMillis() / 1000);
            db.insertWithOnConflict(
                    "mailbox_sync_cursor",
                    null,
                    cursorCv,
                    SQLiteDatabase.CONFLICT_REPLACE);
            // An empty eventId skips the dedup write, which matches isEventProcessed treating such
            // ids as already handled.
            if (!TextUtils.isEmpty(eventId)) {
                ContentValues dedupCv = new ContentValues();
                dedupCv.put("event_id", eventId);
                dedupCv.put("channel", segment);
                dedupCv.put("group_id", groupId);
                dedupCv.put("processed_at", System.currentTimeMillis() / 1000);
                db.insertWithOnConflict(
                        "mailbox_event_dedup",
                        null,
                        dedupCv,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
            String traceMsg = "applySyncAtomically OK: group=" + groupId
                    + ", messages=" + (messages != null ? messages.size() : 0)
                    + ", nextSeq=" + lastSeq;
        } catch (Exception e) {
            String traceMsg = "applySyncAtomically FAIL: group=" + groupId;
            // Rethrown so the finally block ends the transaction without the success flag, rolling
            // back every write above, and the caller still sees the original exception.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    // ===================== Event Dedup =====================

    public boolean isEventProcessed(String eventId, String channel) {
        // An empty id reports true, so callers treat events without an id as already handled and
        // skip them. A match needs both event id and channel, so the same id on another channel
        // counts as new.
        if (TextUtils.isEmpty(eventId)) return true;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(
                    "mailbox_event_dedup",
                    new String[]{"event_id"},
                    "event_id = ? AND channel = ?",
                    new String[]{eventId, channel},
                    null,
                    null,
                    null);
            // True when at least one dedup row matched.
            return c.moveToFirst();
        } finally {
            closeCursor(c);
        }
    }

    public void markEventProcessed(String eventId, String channel, String groupId) {
        // Empty ids are not recorded; a repeat of the same event replaces its earlier record and
        // refreshes processed_at.
        if (TextUtils.isEmpty(eventId)) return;
        ContentValues cv = new ContentValues();
        cv.put("event_id", eventId);
        cv.put("channel", channel);
        cv.put("group_id", groupId);
        cv.put("processed_at", System.currentTimeMillis() / 1000);
        mHelper.getWritableDatabase().insertWithOnConflict(
                "mailbox_event_dedup",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void purgeExpiredDedup() {
        // Seven days is 7 * 24 * 3600 = 604800 seconds, compared with processed_at, which is
        // written in seconds. A record processed at second 1,000,000 is purged once the current
        // second passes 1,604,800.
        long sevenDaysAgo = System.currentTimeMillis() / 1000 - 7 * 24 * 3600;
        mHelper.getWritableDatabase().delete(
                "mailbox_event_dedup",
                "processed_at < ?",
                new String[]{String.valueOf(sevenDaysAgo)});
    }

    // ===================== Asset Cache =====================

    public boolean hasAsset(String attachmentId) {
        // Empty ids return false without a query; any matching row counts as cached.
        if (TextUtils.isEmpty(attachmentId)) return false;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(
                    "mailbox_asset_cache",
                    new String[]{"attachment_id"},
                    "attachment_id = ?",
                    new String[]{attachmentId},
                    null,
                    null,
                    null);
            return c != null && c.moveToFirst();
        } finally {
            closeCursor(c);
        }
    }

    public String getAssetLocalPath(String attachmentId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Returns the stored local path, or null when the attachment has no row.
            c = db.query(
                    "mailbox_asset_cache",
                    new String[]{"local_path"},
                    "attachment_id = ?",
                    new String[]{attachmentId},
                    null,
                    null,
                    null);
            if (c.moveToFirst()) {
                return c.getString(0);
            }
            return null;
        } finally {
            closeCursor(c);
        }
    }

    public void saveAsset(String attachmentId, String mimeType, long size,
                          String localPath, String remoteUrl) {
        // Records a downloaded attachment with the download time in seconds; saving the same
        // attachment again replaces its earlier row.
        ContentValues cv = new ContentValues();
        cv.put("attachment_id", attachmentId);
        cv.put("mime_type", mimeType);
        cv.put("size", size);
        cv.put("local_path", localPath);
        cv.put("remote_url", remoteUrl);
        cv.put("downloaded_at", System.currentTimeMillis() / 1000);
        mHelper.getWritableDatabase().insertWithOnConflict(
                "mailbox_asset_cache",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAssetsByAttachmentIds(List<String> attachmentIds) {
        if (attachmentIds == null || attachmentIds.isEmpty()) return;
        // Builds one OR clause with a placeholder per non-empty id, so a list of a, empty, b
        // becomes "attachment_id = ? OR attachment_id = ?" with arguments a and b.
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String id : attachmentIds) {
            if (TextUtils.isEmpty(id)) continue;
            if (where.length() > 0) where.append(" OR ");
            where.append("attachment_id").append(" = ?");
            args.add(id);
        }
        // A list holding only empty ids leaves the clause empty; returning here keeps delete from
        // running with no where clause, which would empty the whole table.
        if (where.length() == 0) return;
        mHelper.getWritableDatabase().delete(
                "mailbox_asset_cache",
                where.toString(),
                args.toArray(new String[0]));
    }

    // ===================== Helper =====================

    private void fillAvatarIfMissing(MailboxGroup g) {
        // Acts only when the incoming avatar is empty; a new group with no stored row keeps its
        // empty avatar.
        if (g == null || !TextUtils.isEmpty(g.group_avatar)) return;
        // Reads the stored row before the caller replaces it, which is why this call has to come
        // before insertWithOnConflict.
        MailboxGroup existed = getGroup(g.group_id);
        if (existed != null) {
            g.group_avatar = existed.group_avatar;
        }
    }

    private static ContentValues buildGroupCv(MailboxGroup g) {
        // Maps every group column, so the replace in the upserts writes all of them from g.
        ContentValues cv = new ContentValues();
        cv.put("group_id", g.group_id);
        cv.put("group_type", g.group_type);
        cv.put("display_name", g.display_name);
        cv.put("group_avatar", g.group_avatar);
        cv.put("last_message_text", g.last_message_text);
        cv.put("last_message_time", g.last_message_time);
        cv.put("permission_expires_at", g.permission_expires_at);
        cv.put("unread_count", g.unread_count);
        cv.put("last_message_id", g.last_message_id);
        cv.put("real_group_id", g.real_group_id);
        return cv;
    }

    private static ContentValues buildMessageCv(MailboxMessage m) {
        ContentValues cv = new ContentValues();
        cv.put("message_id", m.message_id);
        cv.put("group_id", m.group_id);
        cv.put("group_seq", m.group_seq);
        cv.put("sync_seq", m.sync_seq);
        cv.put("event_type", m.event_type);
        cv.put("sender_id", m.sender_id);
        cv.put("sender_role", m.sender_role);
        cv.put("sender_name", m.sender_name);
        cv.put("sender_avatar", m.sender_avatar);
        cv.put("message_type", m.message_type);
        // A null payload is stored as SQL NULL, which readMessage reads back as a null payload.
        cv.put("payload_json", m.payload != null ? GSON.toJson(m.payload) : null);
        cv.put("server_created_at", m.server_created_at);
        // Derives the tombstone flag from the event type, so a deletion event stored through any
        // upsert path is marked deleted.
        cv.put("is_deleted", "MESSAGE_DELETED".equals(m.event_type) ? 1 : 0);
        return cv;
    }

    private static MailboxGroup readGroup(Cursor c) {
        MailboxGroup g = new MailboxGroup();
        // getColumnIndexOrThrow makes a missing column fail with an exception instead of reading a
        // wrong index.
        g.group_id = c.getString(c.getColumnIndexOrThrow("group_id"));
        g.group_type = c.getInt(c.getColumnIndexOrThrow("group_type"));
        g.display_name = c.getString(c.getColumnIndexOrThrow("display_name"));
        g.group_avatar = c.getString(c.getColumnIndexOrThrow("group_avatar"));
        g.last_message_text = c.getString(c.getColumnIndexOrThrow("last_message_text"));
        g.last_message_time = c.getLong(c.getColumnIndexOrThrow("last_message_time"));
        g.permission_expires_at = c.getLong(c.getColumnIndexOrThrow("permission_expires_at"));
        g.unread_count = c.getLong(c.getColumnIndexOrThrow("unread_count"));
        g.last_message_id = c.getString(c.getColumnIndexOrThrow("last_message_id"));
        g.real_group_id = c.getString(c.getColumnIndexOrThrow("real_group_id"));
        return g;
    }

    private static MailboxMessage readMessage(Cursor c) {
        MailboxMessage m = new MailboxMessage();
        m.message_id = c.getString(c.getColumnIndexOrThrow("message_id"));
        m.group_id = c.getString(c.getColumnIndexOrThrow("group_id"));
        m.group_seq = c.getLong(c.getColumnIndexOrThrow("group_seq"));
        m.sync_seq = c.getLong(c.getColumnIndexOrThrow("sync_seq"));
        m.event_type = c.getString(c.getColumnIndexOrThrow("event_type"));
        m.sender_id = c.getString(c.getColumnIndexOrThrow("sender_id"));
        m.sender_role = c.getString(c.getColumnIndexOrThrow("sender_role"));
        m.sender_name = c.getString(c.getColumnIndexOrThrow("sender_name"));
        m.sender_avatar = c.getString(c.getColumnIndexOrThrow("sender_avatar"));
        m.message_type = c.getString(c.getColumnIndexOrThrow("message_type"));
        // A payload that is empty or fails to parse leaves m.payload null while the rest of the
        // message is still returned.
        String payloadJson = c.getString(c.getColumnIndexOrThrow("payload_json"));
        if (!TextUtils.isEmpty(payloadJson)) {
            try {
                m.payload = GSON.fromJson(payloadJson, MessagePayload.class);
            } catch (Exception ignored) {
            }
        }
        m.server_created_at = c.getLong(c.getColumnIndexOrThrow("server_created_at"));
        m.is_deleted = c.getInt(c.getColumnIndexOrThrow("is_deleted"));
        return m;
    }

    private static String messageOrderExpr() {
        // Sort key shared by the list queries: messages with a positive group_seq sort by it,
        // others by server_created_at multiplied by 1000. A message with group_seq 42 has key 42;
        // one with group_seq 0 and server_created_at 5 has key 5000.
        return "(CASE WHEN group_seq <= 0 THEN server_created_at * 1000 ELSE group_seq END)";
    }

    private static void closeCursor(Cursor c) {
        // Accepts null, and any error from close is ignored so it cannot replace an exception
        // already leaving the try block.
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    // ===================== Outbox =====================

    /**
     * 插入或更新本地待发送消息到发件箱表。
     */
    public void upsertOutboxMessage(MailboxMessage message) {
        if (message == null || TextUtils.isEmpty(message.local_msg_id) || TextUtils.isEmpty(message.group_id)) {
            // 本地消息关键字段缺失时直接跳过。
            return;
        }
        // The whole message is kept as JSON, with local_msg_id, group_id and send_status also
        // copied into columns so rows can be filtered and read without decoding.
        ContentValues cv = new ContentValues();
        cv.put("local_msg_id", message.local_msg_id);
        cv.put("group_id", message.group_id);
        cv.put("send_status", message.send_status);
        cv.put("message_json", GSON.toJson(message));
        // created_at is set to now on every call, so an upsert that replaces an existing row also
        // moves it in the getOutboxMessages order.
        cv.put("created_at", System.currentTimeMillis() / 1000);
        mHelper.getWritableDatabase().insertWithOnConflict(
                "mailbox_outbox",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);
        String traceMsg = "upsertOutboxMessage: groupId=" + message.group_id
                + ", local_msg_id=" + message.local_msg_id
                + ", send_status=" + message.send_status;
    }

    /**
     * 按群ID读取本地发件箱消息。
     *
     * - 返回按created_at升序。
     * - 解析message_json失败时跳过单条。
     */
    public List<MailboxMessage> getOutboxMessages(String groupId) {
        List<MailboxMessage> result = new ArrayList<>();
        if (TextUtils.isEmpty(groupId)) {
            return result;
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(
                    "mailbox_outbox",
                    null,
                    "group_id = ?",
                    new String[]{groupId},
                    null,
                    null,
                    "created_at ASC");
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndexOrThrow("message_json"));
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                try {
                    MailboxMessage message = GSON.fromJson(json, MailboxMessage.class);
                    if (message != null) {
                        // The columns take precedence: send_status and local_msg_id from the row
                        // overwrite the values decoded from JSON, and a missing group_id is filled
                        // with the queried one.
                        message.send_status = c.getInt(c.getColumnIndexOrThrow("send_status"));
                        message.local_msg_id = c.getString(c.getColumnIndexOrThrow("local_msg_id"));
                        if (TextUtils.isEmpty(message.group_id)) {
                            message.group_id = groupId;
                        }
                        result.add(message);
                    }
                } catch (Exception ignored) {
                    // 单条解析失败时跳过。
                }
            }
        } finally {
            closeCursor(c);
        }
        return result;
    }

    /**
     * 删除发件箱中指定 local_msg_id 的消息。
     */
    public void deleteOutboxMessage(String localMsgId) {
        // Empty ids are ignored; an id with no row deletes nothing.
        if (TextUtils.isEmpty(localMsgId)) {
            return;
        }
        int rows = mHelper.getWritableDatabase().delete(
                "mailbox_outbox",
                "local_msg_id = ?",
                new String[]{localMsgId});
        String traceMsg = "deleteOutboxMessage: local_msg_id=" + localMsgId + ", 删除行=" + rows;
    }

    /**
     * 删除指定群的本地发件箱全部消息。
     */
    public void deleteOutboxByGroup(String groupId) {
        // Removes every pending outgoing message of the group; the other tables are untouched.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        int rows = mHelper.getWritableDatabase().delete(
                "mailbox_outbox",
                "group_id = ?",
                new String[]{groupId});
        String traceMsg = "deleteOutboxByGroup: groupId=" + groupId + ", 删除行=" + rows;
    }
}
