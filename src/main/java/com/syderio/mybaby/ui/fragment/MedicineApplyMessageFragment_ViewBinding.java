/*
 * Binds MedicineApplyMessageFragment's swipe layout and list to their IDs in the inflated view,
 * checking each type. unbind clears both fields and throws if it is called a second time.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class MedicineApplyMessageFragment_ViewBinding implements Unbinder {
    private MedicineApplyMessageFragment target;

    @UiThread
    public MedicineApplyMessageFragment_ViewBinding(MedicineApplyMessageFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks swipe_refresh or recycleview1, or if either has
        // a different type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview1, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MedicineApplyMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind hits the state check above.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
    }
}
