/*
 * Binds the family list screen's RecyclerView, refresh layout, empty-state image and text to their
 * layout ids, and releases them in unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class FamilyToFeederMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FamilyToFeederMainActivity target;

    @UiThread
    public FamilyToFeederMainActivity_ViewBinding(FamilyToFeederMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each view is required, so an absent id or a wrong type fails during construction and
        // names the field in its message.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    public void unbind() {
        FamilyToFeederMainActivity target = this.target;
        // Guards against a second unbind: once target is null, the bindings are gone and the call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first so the guard above catches any repeat call.
        this.target = null;
        target.recycleView = null;
        target.swipe_refresh = null;
        target.iv_no_msg = null;
        target.tv_no = null;

        super.unbind();
    }
}
