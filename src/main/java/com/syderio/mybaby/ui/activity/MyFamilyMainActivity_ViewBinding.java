/*
 * Fills three view fields of MyFamilyMainActivity from its layout and clears them again. The
 * constructor lets the base binding fill the inherited fields first and then fills these. unbind
 * clears these fields before the base class finishes.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyFamilyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyFamilyMainActivity target;

    @UiThread
    public MyFamilyMainActivity_ViewBinding(MyFamilyMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // has another type. The refresh view is stored through its RefreshLayout interface.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        target.ll_add_person = Utils.findRequiredViewAsType(source, R.id.ll_add_person, "field 'll_add_person'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyFamilyMainActivity target = this.target;
        // Nulling target here makes a second unbind fail at once instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.ll_add_person = null;

        super.unbind();
    }
}
