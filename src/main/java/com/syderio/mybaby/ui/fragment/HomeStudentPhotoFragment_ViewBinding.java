/*
 * Binds HomeStudentPhotoFragment's list and its empty-state image and text into the fragment's
 * fields, in the generated Butter Knife style. unbind drops the binder's reference to the fragment
 * and then nulls all three fields.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class HomeStudentPhotoFragment_ViewBinding implements Unbinder {
    private HomeStudentPhotoFragment target;

    @UiThread
    public HomeStudentPhotoFragment_ViewBinding(HomeStudentPhotoFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is not a RefreshRecyclerView.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeStudentPhotoFragment target = this.target;
        // A second unbind throws IllegalStateException because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.iv_no_msg = null;
        target.tv_no = null;
    }
}
