/*
 * Wires an AddCodeMainActivity's submit button and recycler view from the inflated layout into its
 * fields, on top of the base activity binding, and clears them again on unbind. Each lookup throws
 * if the view is missing or has another type. Unbind may run only once, because the first call
 * clears target.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AddCodeMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddCodeMainActivity target;

    @UiThread
    public AddCodeMainActivity_ViewBinding(AddCodeMainActivity activity, View source) {
        super(activity, source);
        this.target = activity;
        activity.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddCodeMainActivity activity = this.target;
        if (activity != null) {
            // Clearing target before the fields means any later unbind finds null and ends in the
            // exception below.
            this.target = null;
            activity.btn_submit = null;
            activity.recyclerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
