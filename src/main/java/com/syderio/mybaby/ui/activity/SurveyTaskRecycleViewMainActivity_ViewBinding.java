/*
 * Binds the task list screen's tab strip and pager by id after the base binding has bound its own
 * views. On unbind it clears both before delegating to the base.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SurveyTaskRecycleViewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SurveyTaskRecycleViewMainActivity target;

    @UiThread
    public SurveyTaskRecycleViewMainActivity_ViewBinding(SurveyTaskRecycleViewMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        // Both views are required, so a layout missing either id fails here.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SurveyTaskRecycleViewMainActivity target = this.target;
        // target doubles as the bound flag: null means already unbound, so a second call throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
