/*
 * Binds the tab layout and pager fields of DownloadAndUploadMainActivity from the inflated view
 * and clears them again on unbind, chaining to the base binding for inherited fields.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DownloadAndUploadMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DownloadAndUploadMainActivity target;

    @UiThread
    public DownloadAndUploadMainActivity_ViewBinding(DownloadAndUploadMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its view id is missing or holds another view type, so the layout
        // must keep both ids.
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DownloadAndUploadMainActivity target = this.target;
        // A second unbind is rejected. The target reference is dropped before its fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
