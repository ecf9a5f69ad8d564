/*
 * Tests the loading dialog alone and on the main screen. The first test shows the dialog with no
 * cancel listener, presses back and checks it is still up, then adds a listener to the same open
 * dialog and checks that back now closes it and passes it to the listener. The second test stores
 * a login, scripts the main screen's home calls, and holds their replies. It checks that the
 * dialog shows with its loading text, then releases the replies and waits for the dialog to close.
 */
package com.syderio.mybaby.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Back on the loading dialog: with a cancel listener it closes the dialog and tells the listener
 * (the screens unsubscribe their request there); without one the dialog stays up. On the main
 * screen it shows while the home data is on its way and hides when the last home call answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    /**
     * A fresh TestServer per test; only the main-screen test scripts replies through it.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void backCancelsOnlyWithAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        // A one-element array lets the lambda record the dialog it was handed, since a captured
        // local must stay effectively final.
        LoadingDialog[] told = new LoadingDialog[1];

        dialog.setText("加载中");
        // With a null listener, back must leave the dialog showing.
        dialog.setCancelListener(null);
        dialog.show();
        dialog.onBackPressed();
        // Runs anything posted to the main looper, so a dismissal queued by the back press would
        // have happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // The listener is set on the dialog while it is still showing, so this back press needs no
        // second show().
        dialog.setCancelListener(d -> told[0] = d);
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertSame(dialog, told[0]);
    }

    @Test
    public void mainScreenShowsItWhileTheHomeDataLoads() {
        TestServer.storeLogin("TICKET-1", "u1", "sch1", "s1", "c1");
        // Canned replies for the five calls the main screen makes; the Ticket and ids match the
        // login stored above.
        server.ok("/api/Parent/GetHomeVM", "{\"AdImgInfos\":[],\"WorkNumbers\":[],\"Ticket\":\"TICKET-1\",\"IsLiveMode\":false,"
                + "\"Students\":[{\"STUDENT_ID\":\"s1\",\"STUDENTNAME\":\"小明\",\"CLASS_ID\":\"c1\",\"CLASSNAME\":\"大一班\"}],"
                + "\"UserInfo\":{\"USER_ID\":\"u1\",\"TRUENAME\":\"王妈妈\",\"ExistPassword\":1}}");
        server.ok("/api/AppFrame/GetAppUserDefaultFrame", "[]");
        server.ok("/api/Album/GetPageAlbumParentHome", "[]");
        server.ok("/api/AlyAlbum/GetAlbumFileParms", "{\"PhotoParms\":{\"MaxLongSide\":1920,\"MaxSelectStorageSize\":10.0,"
                + "\"MaxStorageSize\":1.0},\"VideoParms\":{\"MaxLongSide\":1280,\"MaxStorageSize\":500,\"MaxRate\":2000,"
                + "\"MaxTime\":300,\"MaxFrame\":30}}");
        server.ok("/api/SchoolLicense/NeedLicenseCount_1", "0");
        // Holds back the scripted replies until release(), so the dialog can be seen while the
        // calls are still pending.
        server.hold();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.loadingDialog.isShowing());
        // The main screen sets its own text, which ends in an ellipsis, unlike the text the first
        // test sets.
        assertEquals("加载中…", ((TextView) main.loadingDialog.findViewById(R.id.tv_loading_text)).getText().toString());

        server.release();
        // Waits for the license-count call, the last of the scripted home calls, and only then for
        // the dialog to hide, because the hide follows that reply.
        server.await("/api/SchoolLicense/NeedLicenseCount_1");
        TestServer.awaitMain(() -> !main.loadingDialog.isShowing());
        assertFalse(main.loadingDialog.isShowing());
    }
}
