package com.syderio.mailbox.testing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.db.MailboxDbHelper;
import com.syderio.pushlib.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Test support: fresh MailboxManager / PushManager singletons per test, and table row counts. */
public final class MailboxTesting {

    /**
     * Every mailbox table, so a test can check them all for rows.
     */
    public static final String[] TABLES = {"mailbox_group", "mailbox_message", "mailbox_sync_cursor",
            "mailbox_event_dedup", "mailbox_asset_cache", "mailbox_outbox"};

    private MailboxTesting() {
    }

    /** Drops the singletons of an earlier test (each Robolectric test has its own application). */
    public static void reset() {
        // The default EventBus is process-wide, so the old manager is unregistered too; otherwise
        // it would still receive events meant for the new one.
        Object old = clear(MailboxManager.class, "sInstance");
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        clear(PushManager.class, "sInstance");
    }

    /**
     * Any reflection failure, such as a renamed or non-static field, fails the test here at setup
     * rather than later.
     */
    private static Object clear(Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            Object old = f.get(null);
            f.set(null, null);
            return old;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static int rows(String table) {
        // A new helper on this test's application, closed in the finally block so no connection
        // stays open between counts.
        MailboxDbHelper helper = new MailboxDbHelper(RuntimeEnvironment.getApplication());
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            helper.close();
        }
    }
}
