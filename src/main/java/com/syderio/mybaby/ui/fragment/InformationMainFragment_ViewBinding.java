/*
 * Binds InformationMainFragment's top bar, search row, banner, category list, tab indicator,
 * content pager and refresh layout into the fragment's fields, in the generated Butter Knife
 * style. The constructor looks up each view as a required view of its declared class and assigns
 * it. unbind clears the stored fragment reference first, then nulls all seven fields, so a second
 * call is rejected.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.lanner.Lanner;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

public class InformationMainFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as released.
     */
    private InformationMainFragment target;

    @UiThread
    public InformationMainFragment_ViewBinding(InformationMainFragment target, View source) {
        this.target = target;

        // This id comes from com.vector.update_app.R, not the app's own R class. The layout must
        // contain a LinearLayout with that library id, or binding throws.
        target.ll_top = Utils.findRequiredViewAsType(source, com.vector.update_app.R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.lan_banner = Utils.findRequiredViewAsType(source, R.id.lan_banner, "field 'lan_banner'", Lanner.class);
        target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
        target.siv_tab = Utils.findRequiredViewAsType(source, R.id.siv_tab, "field 'siv_tab'", ScrollIndicatorView.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
        // Any id missing from the inflated layout, or a view of the wrong class, makes its lookup
        // throw, so the layout and these field types must change together.
        target.srl_refreshs = Utils.findRequiredViewAsType(source, R.id.srl_refreshs, "field 'srl_refreshs'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InformationMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means a second unbind hits the null check and
        // throws IllegalStateException.
        this.target = null;

        // Nulling the fields keeps the fragment from holding views of a destroyed layout.
        target.ll_top = null;
        target.rl_search = null;
        target.lan_banner = null;
        target.rv_category = null;
        target.siv_tab = null;
        target.vp_content = null;
        target.srl_refreshs = null;
    }
}
