/*
 * Fills the five annotated view fields of MyOrderLogsActivity from its layout and clears them on
 * unbind. The base binding runs first in the constructor and last in unbind. The label and arrow
 * fields are bound to ids whose names differ from the fields.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class MyOrderLogsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyOrderLogsActivity target;

    @UiThread
    public MyOrderLogsActivity_ViewBinding(MyOrderLogsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_name_student, "field 'tv_date'", TextView.class);
        target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_arrow'", LinearLayout.class);
        // A missing id or a view of the wrong type throws an exception that names the quoted
        // field.
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyOrderLogsActivity target = this.target;
        // Nulling target makes any second unbind throw rather than run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.listView = null;
        target.tv_date = null;
        target.ll_arrow = null;
        target.ll_nodata = null;

        super.unbind();
    }
}
