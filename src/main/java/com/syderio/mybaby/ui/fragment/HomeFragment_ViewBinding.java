/*
 * Binds the views of HomeFragment's layout into the fragment's fields, in the generated Butter
 * Knife style. The constructor looks up each required child view by resource id in the source
 * view, casts it to its declared class and writes it straight into a package-visible field of the
 * fragment. unbind later sets every one of those fields back to null. The binder keeps its
 * reference to the fragment only between those two calls, so unbind can succeed once, and the
 * fragment must not use the bound fields after it.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binder fills. It is set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    private HomeFragment target;

    /**
     * Annotated for the UI thread. Each findRequiredViewAsType call throws if the id is missing
     * from source or the view is not of the given class, and the quoted field description appears
     * in that error. A layout without any one of these ids therefore fails here, not later with a
     * null field.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
        target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'tab_viewPager'", ViewPager.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_school_name2 = Utils.findRequiredViewAsType(source, R.id.tv_school_name2, "field 'tv_school_name2'", TextView.class);
        target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
        // The lookup casts to RelativeLayout, so the view with this id in the layout must be a
        // RelativeLayout and the fragment field must accept one.
        target.ll_album = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'll_album'", RelativeLayout.class);
        target.iv_head_student = Utils.findRequiredViewAsType(source, R.id.iv_head_student, "field 'iv_head_student'", RoundedImageView.class);
        target.iv_head01 = Utils.findRequiredViewAsType(source, R.id.iv_head01, "field 'iv_head01'", RoundedImageView.class);
        target.iv_head02 = Utils.findRequiredViewAsType(source, R.id.iv_head02, "field 'iv_head02'", RoundedImageView.class);
        target.iv_head03 = Utils.findRequiredViewAsType(source, R.id.iv_head03, "field 'iv_head03'", RoundedImageView.class);
        target.iv_head04 = Utils.findRequiredViewAsType(source, R.id.iv_head04, "field 'iv_head04'", RoundedImageView.class);
        target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", DragFloatActionButton.class);
        target.seekBar_photo = Utils.findRequiredViewAsType(source, R.id.seekBar_photo, "field 'seekBar_photo'", SeekBar.class);
        target.seekBar_video = Utils.findRequiredViewAsType(source, R.id.seekBar_video, "field 'seekBar_video'", SeekBar.class);
        target.tv_count_photo = Utils.findRequiredViewAsType(source, R.id.tv_count_photo, "field 'tv_count_photo'", TextView.class);
        target.tv_count_video = Utils.findRequiredViewAsType(source, R.id.tv_count_video, "field 'tv_count_video'", TextView.class);
    }

    /**
     * Subclasses that override this must call super. The target reference is cleared before the
     * fields, so the guard below stops a second call before it does any work.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view reference is dropped so the fragment no longer holds views from a hierarchy
        // that may already be destroyed.
        target.refreshLayout = null;
        target.tab_indicator = null;
        target.tab_viewPager = null;
        target.ll_head = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_school_name2 = null;
        target.ll_invite = null;
        target.ll_album = null;

        target.iv_head_student = null;
        target.iv_head01 = null;
        target.iv_head02 = null;
        target.iv_head03 = null;
        target.iv_head04 = null;
        target.tv_student_name = null;
        target.tv_class_name = null;
        target.floatingActionButton = null;
        target.seekBar_photo = null;
        target.seekBar_video = null;
        target.tv_count_photo = null;
        target.tv_count_video = null;
    }
}
