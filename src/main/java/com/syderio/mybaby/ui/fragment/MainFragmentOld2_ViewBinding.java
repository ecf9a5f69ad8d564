/*
 * Connects MainFragmentOld2 to its inflated layout. The constructor finds each of the fragment's
 * nineteen bound views by id, checks its type, and stores it in the matching field. unbind nulls
 * those same nineteen fields and can succeed only once per binding.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.MyViewPager;
import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.syderio.mybaby.widget.lanner.Lanner;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MainFragmentOld2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null here marks the bindings as already cleared.
   */
  private MainFragmentOld2 target;

  @UiThread
  public MainFragmentOld2_ViewBinding(MainFragmentOld2 target, View source) {
    this.target = target;

    // Each findRequiredViewAsType lookup throws when the id is missing from the layout or the view
    // has another type, and the error names the field. Lookups stop at the first failure, so later
    // fields stay unassigned.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", VpSwipeRefreshLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.ll_un_handle = Utils.findRequiredViewAsType(source, R.id.ll_un_handle, "field 'll_un_handle'", LinearLayout.class);
    target.lanner = Utils.findRequiredViewAsType(source, R.id.lanner, "field 'lanner'", Lanner.class);
    target.lanner2 = Utils.findRequiredViewAsType(source, R.id.lanner2, "field 'lanner2'", Lanner.class);
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
    target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.mIndicatorContainer, "field 'mIndicatorContainer'", LinearLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", MyViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_true_name = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tv_true_name'", TextView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.rl_content_01 = Utils.findRequiredViewAsType(source, R.id.rl_content_01, "field 'rl_content_01'", RelativeLayout.class);
    target.rl_content_02 = Utils.findRequiredViewAsType(source, R.id.rl_content_02, "field 'rl_content_02'", RelativeLayout.class);
    // The two GifViews are bound like the rest. MainFragmentOld2 null-checks gif1 because unbind
    // below clears it.
    target.gif1 = Utils.findRequiredViewAsType(source, R.id.gif1, "field 'gif1'", GifView.class);
    target.gif2 = Utils.findRequiredViewAsType(source, R.id.gif2, "field 'gif2'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentOld2 target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Each field assigned in the constructor is nulled, so the fragment no longer holds views from
    // a destroyed layout; code that runs later has to handle null fields.
    target.swipe_refresh = null;
    target.ll_head = null;
    target.ll_un_handle = null;
    target.lanner = null;
    target.lanner2 = null;
    target.view_flipper = null;
    target.mIndicatorContainer = null;
    target.ll_top = null;
    target.tv_top = null;
    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.recyclerView = null;
    target.iv_head = null;
    target.tv_true_name = null;
    target.tv_school_name = null;
    target.rl_content_01 = null;
    target.rl_content_02 = null;
    target.gif1 = null;
    target.gif2 = null;
  }
}
