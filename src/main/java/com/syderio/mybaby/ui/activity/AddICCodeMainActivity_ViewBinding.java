/*
 * Binds the five views of AddICCodeMainActivity into its fields by id, on top of the base activity
 * binding: the three name labels, the code field and the submit button. Unbind nulls them again,
 * so the activity no longer holds them after teardown. Each lookup throws if the layout lacks that
 * id or the view has another type. A second unbind throws because target is already null.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AddICCodeMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddICCodeMainActivity target;

    @UiThread
    public AddICCodeMainActivity_ViewBinding(AddICCodeMainActivity activity, View source) {
        super(activity, source);
        this.target = activity;
        activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        activity.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
        activity.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
        activity.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
        activity.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        AddICCodeMainActivity activity = this.target;
        if (activity != null) {
            // Nulling target first is what makes a repeated unbind reach the exception below
            // instead of clearing fields twice.
            this.target = null;
            activity.tv_name = null;
            activity.tv_name_1 = null;
            activity.tv_name_2 = null;
            activity.edt_code = null;
            activity.btn_submit = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
