/*
 * Connects the survey activity's eight view fields to views in the layout and clears them again.
 * The constructor lets the base binding run first, then looks up each id in source and casts it to
 * the field's type; unbind nulls the same fields before handing control to the base class.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ExamineManageMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ExamineManageMainActivity target;

    @UiThread
    public ExamineManageMainActivity_ViewBinding(ExamineManageMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required, so an id that is missing or of the wrong type fails here with
        // the quoted field description.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", Button.class);
        target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.rg_01 = Utils.findRequiredViewAsType(source, R.id.rg_01, "field 'rg_01'", RadioGroup.class);
        target.rg_02 = Utils.findRequiredViewAsType(source, R.id.rg_02, "field 'rg_02'", RadioGroup.class);
        target.rg_03 = Utils.findRequiredViewAsType(source, R.id.rg_03, "field 'rg_03'", RadioGroup.class);
        target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    }

    @Override
    public void unbind() {
        ExamineManageMainActivity target = this.target;
        // A second unbind finds target already null and throws, so these bindings can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.ll_back = null;
        target.btn_start = null;
        target.ll_area = null;
        target.tv_area = null;
        target.rg_01 = null;
        target.rg_02 = null;
        target.rg_03 = null;
        target.edt_remark = null;

        super.unbind();
    }
}
