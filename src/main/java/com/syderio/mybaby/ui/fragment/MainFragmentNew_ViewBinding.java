/*
 * Connects MainFragmentNew's view fields to the views in its inflated layout, and later clears
 * them. The constructor looks up each ID in the source view, checks its type and assigns it to the
 * matching field. unbind nulls every field and the stored target, so a second call fails.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.ReboundScrollView;
import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

/**
 * Holds the target only between construction and unbind.
 */
public class MainFragmentNew_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks this to detect repeated calls.
     */
    private MainFragmentNew target;

    @UiThread
    public MainFragmentNew_ViewBinding(MainFragmentNew target, View source) {
        this.target = target;

        target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", VpSwipeRefreshLayout.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.ll_un_handle = Utils.findRequiredViewAsType(source, R.id.ll_un_handle, "field 'll_un_handle'", LinearLayout.class);
        // Field names and IDs differ in places: lanner uses iv_content, recyclerView uses
        // recycleview and fab uses fb_create_chat, so renaming an ID means editing both here and
        // in the fragment.
        target.lanner = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'lanner'", SimpleImageBanner.class);
        target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
        target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'mIndicatorContainer'", LinearLayout.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.recycleViewActivity = Utils.findRequiredViewAsType(source, R.id.recycleview1, "field 'recycleViewActivity'", RecyclerView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.tv_true_name = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tv_true_name'", TextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
        target.tv_enter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tv_enter'", TextView.class);
        target.tv_enter2 = Utils.findRequiredViewAsType(source, R.id.tv_enter2, "field 'tv_enter2'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ReboundScrollView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fb_create_chat, "field 'fab'", DragFloatActionButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainFragmentNew target = this.target;
        // A second unbind fails fast here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the state check above is what blocks reuse.
        this.target = null;

        // Every bound field is nulled, so the fragment stops referencing these views; any access
        // to them afterwards yields null.
        target.swipe_refresh = null;
        target.ll_head = null;
        target.ll_un_handle = null;
        target.lanner = null;
        target.view_flipper = null;
        target.mIndicatorContainer = null;
        target.ll_top = null;
        target.tv_top = null;
        target.recyclerView = null;
        target.recycleViewActivity = null;
        target.iv_head = null;
        target.tv_true_name = null;
        target.iv_help = null;
        target.tv_enter = null;
        target.tv_enter2 = null;
        target.scrollView = null;
        target.fab = null;
    }
}
