/*
 * Checks the unpaid charges list of the child. open stores a login, builds the screen, waits for
 * the GetUnpaidOrders request and lets the main thread settle, so each test must stub that
 * endpoint before calling open. The pay button on a charge starts the payment screen for a result
 * with its order id and amount. An empty answer shows the no-data view.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * School payment, opened from the menu: the unpaid charges of the child, and paying one goes to
 * the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolPaymentTest {

    @Rule
    public TestServer server = new TestServer();

    private SchoolPaymentActivity open() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        SchoolPaymentActivity activity = Robolectric.buildActivity(SchoolPaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolPaymentActivity.class)).setup().get();
        // The list request is awaited here, so tests can assert on the filled list as soon as open
        // returns.
        server.await("/api/UnpaidOrder/GetUnpaidOrders");
        TestServer.settle();
        return activity;
    }

    @Test
    public void chargesAreListedAndOneIsPaid() {
        // The first order's TotalAmount of 123450 equals the 130000 cost minus the 6550 deduction,
        // and it is shown as 1234.50. The second order is expired.
        server.ok("/api/UnpaidOrder/GetUnpaidOrders", "[{\"ID\":\"o1\",\"Name\":\"2026秋季保育费\",\"TotalAmount\":123450,"
                + "\"BeginDate\":\"2026-09-01\",\"EndDate\":\"2027-01-31\",\"CreatedTime\":\"2026-08-20 10:00:00\","
                + "\"IsExpired\":false,\"CostItems\":[{\"ItemName\":\"保育费\",\"Amount\":130000}],"
                + "\"DeductionItems\":[{\"ItemName\":\"退餐费\",\"Amount\":-6550}]},"
                + "{\"ID\":\"o2\",\"Name\":\"校服费\",\"TotalAmount\":20000,\"BeginDate\":\"2026-09-01\","
                + "\"EndDate\":\"2026-09-30\",\"IsExpired\":true}]");
        SchoolPaymentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is measured 720 wide and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1234.50", ((android.widget.TextView) first.findViewById(R.id.tv_money)).getText().toString());

        // Paying the first card starts PaySelectActivity for a result.
        first.findViewById(R.id.cardSchoolPaymentAtAdapterBt).performClick();
        ShadowActivity.IntentForResult toPay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaySelectActivity.class.getName(), toPay.intent.getComponent().getClassName());
        // The request code is 20070, PAY_FOR is 1 for a campus charge, PAY_AMOUNT is the raw
        // amount in hundredths and PAY_SCHOOL is the order id.
        assertEquals(20070, toPay.requestCode);
        assertEquals(1, toPay.intent.getIntExtra("PAY_FOR", -1));
        assertEquals(123450L, toPay.intent.getLongExtra("PAY_AMOUNT", -1));
        assertEquals("o1", toPay.intent.getStringExtra("PAY_SCHOOL"));
    }

    @Test
    public void noChargesShowTheEmptyView() {
        server.ok("/api/UnpaidOrder/GetUnpaidOrders", "[]");
        SchoolPaymentActivity activity = open();
        // An empty array shows ll_nodata, and the adapter holds no items.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
