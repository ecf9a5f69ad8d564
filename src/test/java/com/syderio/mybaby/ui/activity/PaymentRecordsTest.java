/*
 * Covers the payment screens with stubbed replies. The records screen lists the first page of
 * orders. The refund page, hosted in the records screen's pager container, lists refunds and asks
 * for the next page after a full page is scrolled. The refund detail, opened with an order extra,
 * shows the refundable amount and sends the sign it received when the user applies. A detail
 * opened without an order finishes at once. Every screen here reads the login stored by storeLogin
 * before it opens.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.PayReturnRecordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment records (no screen of the app opens this screen), the refund records page and a
 * refund's detail as the payment records open it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Amounts are whole hundredths. The detail test shows the refund Amount 6550 as 65.50.
     */
    private static final String ORDER = "{\"Name\":\"2026秋季保育费\",\"Type\":1,\"State\":0,\"Amount\":123450,"
            + "\"PaymentNumber\":\"P001\",\"PayerName\":\"王芳\",\"PaymentMethod\":\"微信支付\","
            + "\"MerchantAccountNo\":\"M100\",\"OrderNumber\":\"O001\"}";

    private PaymentRecordsMainActivity openRecords() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        return Robolectric.buildActivity(PaymentRecordsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentRecordsMainActivity.class)).setup().get();
    }

    @Test
    public void paymentRecordsAreListed() {
        // The second order is a copy with a different payment number and name, giving two rows.
        server.ok("/api/Parent/GetMyOrders", "{\"Total\":2,\"ListObj\":[" + ORDER + ","
                + ORDER.replace("P001", "P002").replace("保育费", "校服费") + "]}");
        PaymentRecordsMainActivity activity = openRecords();
        // Listing starts at pageIndex 0.
        assertEquals("0", server.await("/api/Parent/GetMyOrders").getRequestUrl().queryParameter("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.recycleView);
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void refundRecordsAreListedOnTheirPage() {
        // The records screen still loads orders when it opens, so an empty order page is stubbed
        // before the refund page is added.
        server.ok("/api/Parent/GetMyOrders", "{\"Total\":0,\"ListObj\":[]}");
        // There are two refunds. The second has no RefundNumber, and it must still be listed.
        server.ok("/api/Parent/GetMyRefundRecords", "[{\"Name\":\"2026秋季保育费\",\"Type\":1,\"State\":1,"
                + "\"RefundAmount\":6550,\"OrderAmount\":123450,\"RefundNumber\":\"R001\"},"
                + "{\"Name\":\"精彩课堂\",\"Type\":2,\"State\":2,\"RefundAmount\":2000,\"OrderAmount\":5000}]");
        PaymentRecordsMainActivity activity = openRecords();
        // The records screen has only the payments page; the refund page is put on it here.
        PayReturnRecordFragment refunds = new PayReturnRecordFragment();
        // commitNow attaches the fragment synchronously, so its first refund request goes out
        // before the await.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.vp_pager, refunds).commitNow();
        server.await("/api/Parent/GetMyRefundRecords");
        TestServer.awaitMain(() -> refunds.getRecyclerView().getAdapter() != null
                && refunds.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(2, refunds.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void scrollingAFullRefundPageAsksForTheNextPage() {
        server.ok("/api/Parent/GetMyOrders", "{\"Total\":0,\"ListObj\":[]}");
        // This builds 20 records, which is the full page whose end must trigger another request.
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"Name\":\"保育费").append(i).append("\",\"Type\":1,\"State\":1}");
        }
        server.ok("/api/Parent/GetMyRefundRecords", page.append("]").toString());
        PaymentRecordsMainActivity activity = openRecords();
        PayReturnRecordFragment refunds = new PayReturnRecordFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.vp_pager, refunds).commitNow();
        assertEquals("0", server.await("/api/Parent/GetMyRefundRecords").getRequestUrl().queryParameter("pageIndex"));
        TestServer.awaitMain(() -> refunds.getRecyclerView().getAdapter() != null);
        TestServer.settle();
        RecyclerView list = refunds.getRecyclerView();
        // The list is laid out at 480 by 400, so only part of the 20 rows fits. scrollBy with a
        // large offset then reaches the end and fires the load-more.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        list.scrollBy(0, 100000);
        TestServer.awaitMain(() -> server.requestsTo("/api/Parent/GetMyRefundRecords").size() >= 2);
        // The second request asks for page index 1, the page after the first.
        assertEquals("1", server.requestsTo("/api/Parent/GetMyRefundRecords").get(1).getRequestUrl().queryParameter("pageIndex"));
    }

    @Test
    public void aRefundsDetailShowsTheOrderAndTheAmountAndAppliesWithTheSign() {
        server.ok("/api/Parent/RefundAmount", "{\"Amount\":6550,\"Sign\":\"sig-1\"}");
        // The apply reply is false. The test checks only the refundSign the request carries.
        server.ok("/api/Parent/ApplyRefund", "false");
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayReturnDetailActivity.class);
        // The order is built from the same JSON the list uses, so the detail gets the P001 payment
        // number.
        intent.putExtra("order", new Gson().fromJson(ORDER, GetMyOrdersResponse.MyOrder.class));
        PayReturnDetailActivity detail = Robolectric.buildActivity(PayReturnDetailActivity.class, intent).setup().get();

        // The refundable amount is looked up by the order's payment number as soon as the screen
        // opens.
        assertEquals("P001", server.await("/api/Parent/RefundAmount").getRequestUrl().queryParameter("paymentNumber"));
        TestServer.settle();
        // The reply's Amount is 6550, which is shown as 65.50 (6550 / 100 with two decimals).
        assertEquals("65.50", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("P001", ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
        detail.findViewById(R.id.btn_pay).performClick();
        // The Sign from the amount reply is sent back as refundSign, so apply depends on the
        // amount reply having arrived first.
        assertEquals("sig-1", server.await("/api/Parent/ApplyRefund").getRequestUrl().queryParameter("refundSign"));
    }

    @Test
    public void aDetailWithoutAnOrderCloses() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        PayReturnDetailActivity detail = Robolectric.buildActivity(PayReturnDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayReturnDetailActivity.class)).setup().get();
        // Without the order extra the screen finishes during setup.
        assertTrue(detail.isFinishing());
    }
}
