/*
 * Binds AddLicenseMainActivity's submit button, recycler view and hint label into its fields by
 * id, on top of the base activity binding, and nulls them on unbind. Each lookup throws if the
 * view is missing or of another type.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AddLicenseMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddLicenseMainActivity target;

    @UiThread
    public AddLicenseMainActivity_ViewBinding(AddLicenseMainActivity activity, View source) {
        super(activity, source);
        this.target = activity;
        activity.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    }

    @Override
    public void unbind() {
        AddLicenseMainActivity activity = this.target;
        if (activity != null) {
            // Clearing target first means unbind can succeed only once.
            this.target = null;
            activity.btn_submit = null;
            activity.recyclerView = null;
            activity.tv_name_2 = null;
            super.unbind();
            return;
        }
        // Reached on a second unbind, because the first call already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
