/*
 * Creates the mailbox schema the first time the database opens and runs the same statements again
 * on any upgrade. Every statement uses IF NOT EXISTS, so an upgrade adds missing tables and the
 * index but leaves existing tables and their columns as they are.
 */
package com.syderio.mailbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 邮箱本地库：MailboxDao 读写的六张表。
 */
public class MailboxDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mailbox.db";
    /**
     * Opening with a higher number than the stored one makes the framework call onUpgrade.
     */
    private static final int DB_VERSION = 1;

    public MailboxDbHelper(Context context) {
        // Using the application context keeps the helper from holding on to an Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS mailbox_group ("
                + "group_id TEXT PRIMARY KEY, group_type INTEGER DEFAULT 0, display_name TEXT,"
                + " group_avatar TEXT, last_message_text TEXT, last_message_time INTEGER DEFAULT 0,"
                + " permission_expires_at INTEGER DEFAULT 0, unread_count INTEGER DEFAULT 0,"
                + " last_message_id TEXT, real_group_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mailbox_message ("
                + "message_id TEXT PRIMARY KEY, group_id TEXT, group_seq INTEGER DEFAULT 0,"
                + " sync_seq INTEGER DEFAULT 0, event_type TEXT, sender_id TEXT, sender_role TEXT,"
                + " sender_name TEXT, sender_avatar TEXT, message_type TEXT, payload_json TEXT,"
                + " server_created_at INTEGER DEFAULT 0, is_deleted INTEGER DEFAULT 0)");
        // Covers lookups of a group's messages and ordering them by group_seq.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_mailbox_message_group"
                + " ON mailbox_message (group_id, group_seq)");
        // One row per group, holding where its last sync stopped.
        db.execSQL("CREATE TABLE IF NOT EXISTS mailbox_sync_cursor ("
                + "group_id TEXT PRIMARY KEY, last_cursor TEXT, last_sync_seq INTEGER DEFAULT 0,"
                + " last_sync_time INTEGER DEFAULT 0)");
        // The key pairs event_id with channel: the same event id on two channels makes two rows,
        // while a repeat on one channel clashes with the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS mailbox_event_dedup ("
                + "event_id TEXT, channel TEXT, group_id TEXT, processed_at INTEGER DEFAULT 0,"
                + " PRIMARY KEY (event_id, channel))");
        db.execSQL("CREATE TABLE IF NOT EXISTS mailbox_asset_cache ("
                + "attachment_id TEXT PRIMARY KEY, local_path TEXT, remote_url TEXT, mime_type TEXT,"
                + " size INTEGER DEFAULT 0, downloaded_at INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mailbox_outbox ("
                + "local_msg_id TEXT PRIMARY KEY, group_id TEXT, message_json TEXT,"
                + " send_status INTEGER DEFAULT 0, created_at INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
