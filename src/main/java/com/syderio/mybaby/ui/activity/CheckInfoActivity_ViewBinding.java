/*
 * Butter Knife binding that fills the activity's four view fields from the inflated layout and
 * clears them again on unbind. The base binding is set up first and torn down last.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class CheckInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CheckInfoActivity target;

    @UiThread
    public CheckInfoActivity_ViewBinding(CheckInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout lacking any of these ids fails when binding.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mBtnError = Utils.findRequiredViewAsType(source, R.id.btn_error, "field 'mBtnError'", Button.class);
    }

    @Override
    public void unbind() {
        CheckInfoActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.checkBox = null;
        target.mBtnRight = null;
        target.mBtnError = null;

        super.unbind();
    }
}
