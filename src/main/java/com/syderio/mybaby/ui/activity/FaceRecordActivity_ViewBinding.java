/*
 * Binds the face record screen's refresh layout, list and empty-state view by id, and clears them
 * again in unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class FaceRecordActivity_ViewBinding  extends BaseActivity_ViewBinding {
    private FaceRecordActivity target;

    @UiThread
    public FaceRecordActivity_ViewBinding(FaceRecordActivity target, View source) {
        super(target, source);
        this.target = target;

        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FaceRecordActivity target = this.target;
        // Throws when unbind is called after the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields, so the guard above catches any later call.
        this.target = null;

        target.srl_refresh = null;
        target.rv_list = null;
        target.ll_nodata = null;

        super.unbind();
    }
}
