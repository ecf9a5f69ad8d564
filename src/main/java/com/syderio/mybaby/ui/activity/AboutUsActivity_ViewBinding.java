/*
 * Looks up each view that AboutUsActivity declares with @BindView in the inflated layout, assigns
 * it to the matching field, and sets all of them back to null on unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_version2 = Utils.findRequiredViewAsType(source, R.id.tv_version_2, "field 'tv_version2'", TextView.class);
        target.tv_version3 = Utils.findRequiredViewAsType(source, R.id.tv_version_3, "field 'tv_version3'", TextView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
        target.rl_version = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rl_version'", RelativeLayout.class);
        target.contact_us = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contact_us'", RelativeLayout.class);
        target.tv_private_01 = Utils.findRequiredViewAsType(source, R.id.tv_private_01, "field 'tv_private_01'", TextView.class);
        target.tv_private_02 = Utils.findRequiredViewAsType(source, R.id.tv_private_02, "field 'tv_private_02'", TextView.class);
        target.tv_clear_info = Utils.findRequiredViewAsType(source, R.id.tv_clear_info, "field 'tv_clear_info'", TextView.class);
    }

    /**
     * Clears this class's fields before the superclass clears its own. target is nulled first, so
     * a repeat call throws IllegalStateException rather than touching the activity again.
     */
    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_version = null;
        target.tv_version2 = null;
        target.tv_version3 = null;
        target.tv_top = null;
        target.rl_about = null;
        target.rl_version = null;
        target.contact_us = null;
        target.tv_private_01 = null;
        target.tv_private_02 = null;
        target.tv_clear_info = null;

        super.unbind();
    }
}
