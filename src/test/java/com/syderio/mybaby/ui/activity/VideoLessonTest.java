/*
 * Drives the video lessons screens under Robolectric against the canned API answers of the
 * TestServer rule. openLessons stores a login, answers GetMyLive with two cameras and no access,
 * builds the lessons activity and waits for its first load. The trial and purchase tests start
 * from that screen, while the last two build the renewal and pay screens directly from plain
 * intents. Each purchase path goes through its wait state to a refresh that asks the server for
 * the order's state, and the answers keep it unpaid.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The video lessons screen (the older classroom screen, which no screen of the app opens): the
 * lesson cameras, a free trial and buying the service, which stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLessonTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * tryWatchState becomes TryWatchState: the trial test passes 1 and checks that the trial
     * button shows, and the purchase test passes 0. Status is 0 in both cases, so the parent has
     * no access.
     */
    private VideoLessonMainActivity openLessons(int tryWatchState) {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        server.ok("/api/Live/GetMyLive", "{\"Status\":0,\"EndDate\":\"\",\"TryWatchState\":" + tryWatchState + ","
                + "\"TryWatchEndDate\":\"2026-12-31\",\"LiveCameras\":["
                + "{\"CameraId\":\"c1\",\"ClassId\":\"k1\",\"Name\":\"大一班教室\",\"ViewLevel\":1},"
                + "{\"CameraId\":\"c2\",\"ClassId\":\"k1\",\"Name\":\"户外操场\",\"ViewLevel\":2}]}");
        VideoLessonMainActivity activity = Robolectric.buildActivity(VideoLessonMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoLessonMainActivity.class)).setup().get();
        // Returns only once GetMyLive's answer has been handled, so callers can read the list
        // right away.
        server.await("/api/Live/GetMyLive");
        TestServer.settle();
        return activity;
    }

    @Test
    public void lessonsAreListedAndAFreeTrialIsTaken() {
        // Queued before openLessons builds the screen, because every answer must be in place
        // before the request is made.
        server.ok("/api/Live/GetTryWatchDays", "3");
        VideoLessonMainActivity activity = openLessons(1);
        RefreshRecyclerView cameras = activity.findViewById(R.id.refreshRecyclerView);
        // Both cameras are listed, whatever their ViewLevel.
        assertEquals(2, cameras.getAdapter().getItemCount());
        TextView trial = activity.findViewById(R.id.tv_open_free);
        assertEquals(View.VISIBLE, trial.getVisibility());

        trial.performClick();
        // The school comes from the stored login, s1.
        assertEquals("s1", server.await("/api/Live/GetTryWatchDays").getRequestUrl().queryParameter("schoolId"));
        TestServer.settle();
        Dialog granted = ShadowDialog.getLatestDialog();
        assertTrue(granted.isShowing());
        // Confirming the grant reloads, which makes a second GetMyLive request.
        granted.findViewById(R.id.tv_dialog_confirm).performClick();
        TestServer.awaitMain(() -> server.requestsTo("/api/Live/GetMyLive").size() == 2);
        assertEquals(2, server.requestsTo("/api/Live/GetMyLive").size());
    }

    @Test
    public void buyingTheServiceStaysUnpaid() {
        // Two items, priced in hundredths. The pay button shows the first item's ActualPrice, not
        // its OriginalPrice: 2000 becomes 20, with no decimals on this screen.
        server.ok("/api/Live/GetServiceInfo", "{\"Items\":[{\"ID\":\"i1\",\"Months\":1,\"OriginalPrice\":3000,"
                + "\"ActualPrice\":2000},{\"ID\":\"i3\",\"Months\":3,\"OriginalPrice\":9000,\"ActualPrice\":5000}],"
                + "\"Classes\":[{\"ID\":\"k1\",\"Name\":\"大一班\",\"StudentNames\":[\"小明\"]}]}");
        // State "1" keeps the order waiting.
        server.ok("/api/Live/QueryPaymentState", "\"1\"");
        VideoLessonMainActivity lessons = openLessons(0);

        lessons.findViewById(R.id.tv_pay).performClick();
        // This screen is opened with a plain start, not for a result.
        Intent toBuy = shadowOf(lessons).getNextStartedActivity();
        assertEquals(VideoLessonNewPayMainActivity.class.getName(), toBuy.getComponent().getClassName());
        VideoLessonNewPayMainActivity buy = Robolectric.buildActivity(VideoLessonNewPayMainActivity.class, toBuy).setup().get();
        server.await("/api/Live/GetServiceInfo");
        TextView pay = buy.findViewById(R.id.btn_pay);
        TestServer.awaitMain(() -> pay.getText().toString().startsWith("立即支付"));
        assertEquals("立即支付20元开通", pay.getText().toString());

        pay.performClick();
        // Three seconds on the main looper let the wait panel appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ll_wait).getVisibility());
        // The refresh asks the server for the order's state.
        buy.findViewById(R.id.rl_order_refresh).performClick();
        String paymentNumber = server.await("/api/Live/QueryPaymentState").getRequestUrl().queryParameter("mainOrdrNo");
        // The payment number must be present and non-empty; its value is not checked.
        assertTrue(paymentNumber != null && !paymentNumber.isEmpty());
        TestServer.settle();
        // State 1 gives the still-waiting text.
        assertEquals("请等待支付结果", ((TextView) buy.findViewById(R.id.tv_pay_result)).getText().toString());
    }

    @Test
    public void withoutServiceItemsPayingDoesNothing() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        // Items is empty, so there is nothing to pay for.
        server.ok("/api/Live/GetServiceInfo", "{\"Items\":[],"
                + "\"Classes\":[{\"ID\":\"k1\",\"Name\":\"大一班\",\"StudentNames\":[\"小明\"]}]}");
        // The lessons screen opens the renewal screen with a plain intent.
        VideoLessonNewPayMainActivity buy = Robolectric.buildActivity(VideoLessonNewPayMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoLessonNewPayMainActivity.class)).setup().get();
        server.await("/api/Live/GetServiceInfo");
        TestServer.settle();
        TextView pay = buy.findViewById(R.id.btn_pay);
        // With no item, the button keeps its plain label and stays enabled.
        assertEquals("微信支付", pay.getText().toString());
        assertTrue(pay.isEnabled());

        pay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Tapping it starts no payment: the wait panel stays hidden and PayOffline is never
        // requested.
        assertEquals(View.GONE, buy.findViewById(R.id.ll_wait).getVisibility());
        assertTrue(server.requestsTo("/api/Live/PayOffline").isEmpty());
    }

    @Test
    public void thePayScreenOrdersAndTheOrderStaysUnpaid() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        // Prices are in hundredths: the first item's 2000 shows as 20.00, with two decimals on
        // this screen.
        server.ok("/api/Live/GetChargeItems", "[{\"ID\":\"m1\",\"Months\":1,\"Price\":2000},"
                + "{\"ID\":\"m3\",\"Months\":3,\"Price\":5000}]");
        // PaymentNumber PN1 from this answer is the number the state query sends below.
        server.ok("/api/Live/UnifiedOrder", "{\"PaymentNumber\":\"PN1\",\"PartnerId\":\"pa\",\"PrepayId\":\"pr\","
                + "\"NonceStr\":\"n\",\"TimeStamp\":\"1\",\"Sign\":\"s\"}");
        // State 3 keeps the order unpaid.
        server.ok("/api/WeChatPay/PaymentSuccess", "{\"State\":3,\"Message\":\"未支付\"}");
        VideoLessonPayMainActivity pay = Robolectric.buildActivity(VideoLessonPayMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoLessonPayMainActivity.class)).setup().get();
        server.await("/api/Live/GetChargeItems");
        TestServer.settle();
        // One row for each charge item.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) pay.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // the first item's price is on the pay button
        assertEquals("微信支付20.00元", ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());

        pay.findViewById(R.id.btn_pay).performClick();
        // The order is placed before the wait panel shows.
        server.await("/api/Live/UnifiedOrder");
        // Three seconds on the main looper let the wait panel appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wait).getVisibility());
        pay.findViewById(R.id.rl_order_refresh).performClick();
        // The state query names the PaymentNumber from the order answer.
        assertEquals("PN1", server.await("/api/WeChatPay/PaymentSuccess").getRequestUrl().queryParameter("paymentNumber"));
        TestServer.settle();
        // The unpaid state shows as an unpaid-order result.
        assertEquals("订单未支付", ((TextView) pay.findViewById(R.id.tv_pay_result)).getText().toString());
    }
}
