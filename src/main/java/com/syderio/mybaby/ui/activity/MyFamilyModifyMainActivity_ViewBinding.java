/*
 * Fills the five annotated view fields of MyFamilyModifyMainActivity from its layout and clears
 * them on unbind. The constructor runs the base binding before filling these fields. unbind clears
 * them first and calls the base unbind last, mirroring that order.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.alvelia.app.avlibrary.R;

public class MyFamilyModifyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyFamilyModifyMainActivity target;

    @UiThread
    public MyFamilyModifyMainActivity_ViewBinding(MyFamilyModifyMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has a different type, so a layout missing any of these views fails here.
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.tv_relation_value = Utils.findRequiredViewAsType(source, R.id.tv_relation_value, "field 'tv_relation_value'", TextView.class);
        target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyFamilyModifyMainActivity target = this.target;
        // Nulling target makes any second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_name = null;
        target.tv_relation_value = null;
        target.tv_relation = null;
        target.btn_submit = null;
        target.rl= null;

        super.unbind();
    }
}
