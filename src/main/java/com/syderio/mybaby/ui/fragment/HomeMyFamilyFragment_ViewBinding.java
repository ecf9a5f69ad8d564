/*
 * Binds HomeMyFamilyFragment's refresh layout, list, and empty-state image and text into its
 * fields, in the generated Butter Knife style. The constructor looks up each required view by id
 * and assigns it; unbind clears the binder's reference first and then nulls all four fields.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class HomeMyFamilyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private HomeMyFamilyFragment target;

    @UiThread
    public HomeMyFamilyFragment_ViewBinding(HomeMyFamilyFragment target, View source) {
        // Each lookup throws if its id is absent from source or the view has a different class, so
        // a mismatched layout fails at bind time.
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMyFamilyFragment target = this.target;
        // Guards against a second unbind, which throws IllegalStateException instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.iv_no_msg = null;
        target.tv_no = null;
    }
}
