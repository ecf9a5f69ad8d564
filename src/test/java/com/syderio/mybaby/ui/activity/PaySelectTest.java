/*
 * Opens the payment screen through the intent extras its callers pass. PAY_FOR is 1 in the campus
 * tests and 2 in the classroom tests. PAY_AMOUNT is in hundredths, PAY_SCHOOL is the order id, and
 * PAY_VIDEO is JSON that describes the classroom purchase. open stores a login and builds the
 * screen. Each test stubs the server first, then checks the request made by the screen or its
 * presenter and the result shown. A zero amount or an empty parent list changes the path taken at
 * start-up.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.presenter.PayPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The payment screen as school payment and the classroom open it. No payment passes here: WeChat
 * is not installed and the server's answers say unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySelectTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The PAY_VIDEO JSON lists one class and one parent, so classroom orders pass the parent check
     * that the last test breaks.
     */
    private PaySelectActivity open(int payFor, long amount) {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class);
        intent.putExtra("PAY_FOR", payFor);
        intent.putExtra("PAY_AMOUNT", amount);
        intent.putExtra("PAY_SCHOOL", "o1");
        intent.putExtra("PAY_VIDEO", "{\"schoolId\":\"s1\",\"itemId\":\"i1\",\"classIds\":[\"k1\"],\"parentIds\":[\"p1\"]}");
        return Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();
    }

    /**
     * Reads the text shown by the TextView with that id.
     */
    private static String text(PaySelectActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void campusPaymentWaitsAndTheServerSaysUnpaid() {
        // QueryPaymentState answers the string "1", which this test expects to be shown as unpaid.
        server.ok("/api/Live/QueryPaymentState", "\"1\"");
        PaySelectActivity activity = open(1, 123450);
        // 123450 hundredths is shown as 1234.50.
        assertEquals("1234.50", text(activity, R.id.tv_amount));

        activity.findViewById(R.id.tv_pay).performClick();
        // Three seconds of main-looper time pass after the pay tap, before refresh is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.tv_refresh).performClick();
        server.await("/api/Live/QueryPaymentState");
        TestServer.settle();
        // An unpaid answer shows the timeout hint and keeps the complete panel hidden.
        assertEquals(activity.getString(R.string.text_pay_outtime_hint), text(activity, R.id.tv_result));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_complete).getVisibility());
    }

    @Test
    public void theH5OrderPageOfTheServerLoadsInTheWebView() throws Exception {
        // The stub answers with an order page on the test server itself, so the address loaded
        // into the WebView can be compared exactly.
        server.ok("/api/UnpaidOrder/PlaceOrder_H5", "\"" + server.url() + "h5/pay?order=o1\"");
        PaySelectActivity activity = open(1, 123450);

        // The screen itself always takes the WeChat path; the presenter's order path (not direct)
        // is started here as the screen would with another method selected.
        Field field = com.syderio.mybaby.ui.base.BaseActivity.class.getDeclaredField("presenter");
        // presenter is a private field declared on BaseActivity, so it is looked up on that class
        // and made accessible.
        field.setAccessible(true);
        ((PayPresenter) field.get(activity)).startCampusPay("o1", false, 1);
        RecordedRequest order = server.await("/api/UnpaidOrder/PlaceOrder_H5");
        // The order id is sent as the orderId query parameter.
        assertEquals("o1", order.getRequestUrl().queryParameter("orderId"));
        TestServer.settle();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_webview).getVisibility());
        // The web view container becomes visible and loads exactly the returned address.
        assertEquals(server.url() + "h5/pay?order=o1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aZeroAmountChargeIsCheckedWithPayZeroAndShowsUnpaid() {
        // With a zero amount the screen asks PayZero at start-up. A false answer shows the payment
        // error and the link back.
        server.ok("/api/UnpaidOrder/PayZero", "false");
        PaySelectActivity activity = open(1, 0);
        assertEquals("o1", server.await("/api/UnpaidOrder/PayZero").getRequestUrl().queryParameter("orderId"));
        TestServer.settle();
        assertEquals("支付错误", text(activity, R.id.tv_result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_back_page).getVisibility());
    }

    @Test
    public void aFreeClassroomServiceIsOpenedOfflineAndTheRefusalShows() {
        // A free classroom service is opened offline. The request carries itemId in the query and
        // the parent ids from PAY_VIDEO in its body.
        server.ok("/api/LiveOpen/PayOffline", "false");
        PaySelectActivity activity = open(2, 0);
        RecordedRequest offline = server.await("/api/LiveOpen/PayOffline");
        assertEquals("i1", offline.getRequestUrl().queryParameter("itemId"));
        assertTrue(offline.getBody().readUtf8().contains("[\"p1\"]"));
        TestServer.settle();
        assertEquals("支付错误", text(activity, R.id.tv_result));
    }

    @Test
    public void aClassroomOrderWithoutParentsIsRefused() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class);
        intent.putExtra("PAY_FOR", 2);
        intent.putExtra("PAY_AMOUNT", 5000L);
        // parentIds is empty and PAY_SCHOOL is left out.
        intent.putExtra("PAY_VIDEO", "{\"schoolId\":\"s1\",\"itemId\":\"i1\",\"classIds\":[\"k1\"],\"parentIds\":[]}");
        PaySelectActivity activity = Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();
        // The screen finishes during setup, and even after the main thread settles it has sent no
        // request.
        assertTrue(activity.isFinishing());
        TestServer.settle();
        assertTrue(server.requests.isEmpty());
    }
}
