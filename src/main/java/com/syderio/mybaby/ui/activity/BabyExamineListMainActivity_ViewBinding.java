/*
 * Binds the survey list screen's recycler view, swipe refresh layout and back button from the
 * inflated layout into BabyExamineListMainActivity, after the base binding runs. unbind nulls them
 * again, and a second call throws.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class BabyExamineListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BabyExamineListMainActivity target;

    @UiThread
    public BabyExamineListMainActivity_ViewBinding(BabyExamineListMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a wrong view type fails here with an exception naming the field.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BabyExamineListMainActivity target = this.target;
        // The target reference is the only record of whether unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.ll_back = null;

        // Base views are released after this class's own fields, the reverse of construction.
        super.unbind();
    }
}
