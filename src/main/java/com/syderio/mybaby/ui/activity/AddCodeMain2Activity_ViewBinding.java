/*
 * Finds the submit button and the code list in the inflated layout for AddCodeMain2Activity, and
 * clears both fields on unbind. Both lookups are required, so the layout must contain btn_submit
 * and recyclerView with those view types. A second unbind throws because target is nulled first.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AddCodeMain2Activity_ViewBinding extends BaseActivity_ViewBinding {
    private AddCodeMain2Activity target;

    @UiThread
    public AddCodeMain2Activity_ViewBinding(AddCodeMain2Activity target, View source) {
        super(target, source);

        this.target = target;

        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddCodeMain2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_submit = null;
        target.recyclerView = null;

        super.unbind();
    }
}
