/*
 * Opens the orders screen against a fake server and checks how the list is shown. Orders from
 * GetMyOrderLogs1 fill a BaseQuickAdapter list. On the refund row, the detail button opens a
 * notice popup; closing it requests GetAgentPhoneNumber with getNationalPhone=1 and shows a
 * dialog. An empty answer shows the no-data view.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * My orders, opened from the menu: the payments and refunds, and a refund's notice that leads to
 * the agent's phone numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderLogsTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Stores the login, starts the activity, waits for its first orders request and lets the
     * answer be applied. The test must register that answer before calling this.
     */
    private MyOrderLogsActivity open() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        MyOrderLogsActivity activity = Robolectric.buildActivity(MyOrderLogsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderLogsActivity.class)).setup().get();
        server.await("/api/Parent/GetMyOrderLogs1");
        TestServer.settle();
        return activity;
    }

    @Test
    public void ordersAreListedAndARefundLeadsToTheAgentsNumber() {
        // Two orders: a payment (Type 1) and a refund (Type 2) carrying ApplyRefundId and amounts.
        server.ok("/api/Parent/GetMyOrderLogs1", "{\"Total\":2,\"ListObj\":["
                + "{\"Name\":\"2026秋季保育费\",\"Type\":1,\"State\":0,\"Amount\":123450,\"PaymentNumber\":\"P001\"},"
                + "{\"Name\":\"精彩课堂\",\"Type\":2,\"State\":1,\"Amount\":5000,\"RefundAmount\":2000,"
                + "\"OrderAmount\":5000,\"ApplyRefundId\":\"a1\"}]}");
        server.ok("/api/Parent/GetAgentPhoneNumber", "[{\"PhoneNumber\":\"400-800-1234\",\"ServiceProvider\":\"家园服务\"}]");
        MyOrderLogsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // AT_MOST 6000 lets the list be tall enough to lay out both rows, so position 1 has a view
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 6000);

        // Position 1 is the refund order, the one with a refund detail button.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_refund_detail).performClick();
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        // Closing the notice is what triggers the phone number request.
        notice.getContentView().findViewById(R.id.btn_close).performClick();
        assertEquals("1", server.await("/api/Parent/GetAgentPhoneNumber").getRequestUrl().queryParameter("getNationalPhone"));
        TestServer.settle();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
    }

    @Test
    public void noOrdersShowTheEmptyView() {
        // With no orders, the ll_nodata view must be visible.
        server.ok("/api/Parent/GetMyOrderLogs1", "{\"Total\":0,\"ListObj\":[]}");
        MyOrderLogsActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nodata).getVisibility());
    }
}
