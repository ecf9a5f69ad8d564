/*
 * Finds the attendance screen's views in an inflated layout, stores each one into a field of a
 * BabyAttendanceActivity, and clears those same fields again on unbind. The constructor lets the
 * base binding resolve its own views first. It then fills thirteen fields, from the CalendarView
 * through to the month record LinearLayout. unbind may run once, after construction, and releases
 * this class's fields before the base class releases its own.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class BabyAttendanceActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set only between construction and unbind; its being null afterwards is the marker that the
     * bindings were already cleared.
     */
    private BabyAttendanceActivity target;

    @UiThread
    public BabyAttendanceActivity_ViewBinding(final BabyAttendanceActivity target, View source) {
        // The base binding runs first, so the shared screen views are bound before this screen's
        // own fields.
        super(target, source);

        this.target = target;

        // Each lookup throws an exception that names the field when the id is absent or the view
        // has another type, so a layout missing any of these views stops binding here instead of
        // leaving a null field.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tv_count_01 = Utils.findRequiredViewAsType(source, R.id.tv_count_01, "field 'tv_count_01'", TextView.class);
        target.tv_count_02 = Utils.findRequiredViewAsType(source, R.id.tv_count_02, "field 'tv_count_02'", TextView.class);
        target.tv_count_03 = Utils.findRequiredViewAsType(source, R.id.tv_count_03, "field 'tv_count_03'", TextView.class);
        target.ll_month_record = Utils.findRequiredViewAsType(source, R.id.ll_month_record, "field 'll_month_record'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        BabyAttendanceActivity target = this.target;
        // A second unbind reaches this throw, because the first call cleared the reference just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling every field drops the activity's references into the view tree so the views are
        // not kept alive after teardown.
        target.mCalendarView = null;
        target.tv_name = null;
        target.tv_class = null;
        target.tv_date = null;
        target.iv_head = null;
        target.ll_right = null;
        target.ll_left = null;
        target.indicatorView = null;
        target.viewPager = null;
        target.tv_count_01 = null;
        target.tv_count_02 = null;
        target.tv_count_03 = null;
        target.ll_month_record = null;

        // Base fields are cleared last, the reverse of the constructor, which bound them first.
        super.unbind();
    }
}
