/*
 * Tests the made album order form. Setup stores a login and stubs the album info reply. open()
 * starts the form with the extras a buy tap gives and waits for the info request for album a9.
 * With the receiver empty, submitting shows a toast and starts nothing. With a filled form, the
 * confirm dialog's button starts the payment screen for a result, with PAY_FOR 3, the album id and
 * the receiver name. No SubmitOrder_0 request is sent and the form stays open, so the order
 * remains unpaid.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/** Ordering a made album: the order form goes to the payment screen, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MadeAlbumOrderTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // The form asks for this info as soon as it is created, so the stub must be registered
        // before open() runs in every test.
        server.ok("/api/AlbumOrder/GetAlbumInfo", "{\"AlbumId\":\"a9\",\"TemplateName\":\"Growth\",\"AlbumSize\":\"A4\","
                + "\"AlbumPageCount\":20,\"UnitPrice\":9900,\"OriginalUnitPrice\":12900,\"FreightAmount\":0,\"IsGroupBuy\":false}");
    }

    /** The intent AlbumMadeTaskMainRecycleViewAdapter builds for "buy". */
    private AlbumMadeOrderMainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumMadeOrderMainActivity.class);
        intent.putExtra("albumId", "a9");
        intent.putExtra("count", 2);
        intent.putExtra("pos", 0);
        AlbumMadeOrderMainActivity activity = Robolectric.buildActivity(AlbumMadeOrderMainActivity.class, intent).setup().get();
        // The request has to name the album from the albumId extra; settle then lets the reply
        // fill the form before any tap.
        RecordedRequest info = server.await("/api/AlbumOrder/GetAlbumInfo");
        assertTrue(info.getPath(), info.getPath().contains("albumId=a9"));
        TestServer.settle();
        return activity;
    }

    @Test
    public void missingReceiverShowsTheCodesMessage() {
        AlbumMadeOrderMainActivity activity = open();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        // A null next activity shows that the form never reached the payment screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidOrderGoesToThePaymentScreenUnpaid() {
        AlbumMadeOrderMainActivity activity = open();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Wang");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800138000");
        ((TextView) activity.findViewById(R.id.tv_area)).setText("Zhejiang Hangzhou Xihu");
        ((EditText) activity.findViewById(R.id.edt_address)).setText("1 Lake Road");
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting only raises a dialog; the payment screen starts after the button labelled
        // 确认无误 is found among the dialog's views and tapped.
        android.view.View confirm = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认无误");
        confirm.performClick();
        // The payment screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaySelectActivity.class.getName(), pay.getComponent().getClassName());
        // The default of 0 makes a missing PAY_FOR extra fail this check.
        assertEquals(3, pay.getIntExtra("PAY_FOR", 0));
        assertEquals("a9", pay.getStringExtra("albumId"));
        assertEquals("Wang", pay.getStringExtra("receiverName"));
        // nothing was bought: no order was submitted to the server, the form stays open
        assertTrue(server.requestsTo("/api/AlbumOrder/SubmitOrder_0").isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
