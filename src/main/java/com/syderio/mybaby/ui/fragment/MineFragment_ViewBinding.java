/*
 * Binds MineFragment's views: the constructor looks each id up in the inflated source view and
 * writes the result into the fragment's package-private fields, and unbind sets every one of those
 * fields back to null. The binder keeps the target so that unbind can run only once.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name appears in that error message.
        target.item_01 = Utils.findRequiredViewAsType(source, R.id.item_01, "field 'item_01'", RelativeLayout.class);
        target.item_02 = Utils.findRequiredViewAsType(source, R.id.item_02, "field 'item_02'", LinearLayout.class);
        target.item_03 = Utils.findRequiredViewAsType(source, R.id.item_03, "field 'item_03'", LinearLayout.class);
        target.item_04 = Utils.findRequiredViewAsType(source, R.id.item_04, "field 'item_04'", LinearLayout.class);
        target.item_05 = Utils.findRequiredViewAsType(source, R.id.item_05, "field 'item_05'", LinearLayout.class);
        target.item_06 = Utils.findRequiredViewAsType(source, R.id.item_06, "field 'item_06'", LinearLayout.class);
        target.item_07 = Utils.findRequiredViewAsType(source, R.id.item_07, "field 'item_07'", LinearLayout.class);
        target.item_09 = Utils.findRequiredViewAsType(source, R.id.item_09, "field 'item_09'", LinearLayout.class);
        target.item_11 = Utils.findRequiredViewAsType(source, R.id.item_11, "field 'item_11'", LinearLayout.class);
        target.item_12 = Utils.findRequiredViewAsType(source, R.id.item_12, "field 'item_12'", LinearLayout.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so the caller must unbind exactly
        // once per binding.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields marks this binding as used even if the rest of the
        // method is interrupted.
        this.target = null;

        // Nulling the views lets the fragment outlive its view hierarchy without holding on to it.
        target.item_01 = null;
        target.item_02 = null;
        target.item_03 = null;
        target.item_04 = null;
        target.item_05 = null;
        target.item_06 = null;
        target.item_07 = null;
        target.item_09 = null;
        target.item_11 = null;
        target.item_12 = null;
        target.mIvHead = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tv_cache = null;
    }
}
