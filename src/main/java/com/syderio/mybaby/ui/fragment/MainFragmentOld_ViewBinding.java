/*
 * Connects the views of an inflated layout to the view fields of a MainFragmentOld and later
 * disconnects them. The constructor takes the fragment and the root view, looks up each child by
 * its resource id and stores it, cast to the field's declared type, straight into the fragment's
 * field. unbind() reverses this by setting every one of those fields to null and dropping the
 * fragment reference. The class keeps one piece of state, the target reference, which also tracks
 * whether binding is still active. Calls must go in order: construct once after the layout exists,
 * then unbind exactly once; a second unbind throws.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.MyChart;
import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.syderio.mybaby.widget.lanner.Lanner;
import com.makeramen.roundedimageview.RoundedImageView;

public class MainFragmentOld_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in; it stays non-null from construction until unbind(),
     * and unbind() uses its null value to tell that bindings were already cleared.
     */
    private MainFragmentOld target;

    /**
     * Must run on the main thread because it reads the view hierarchy under source. Each lookup is
     * required: if an id is absent from source, or the view has another type, the lookup throws an
     * IllegalStateException naming the field. In that case binding stops partway and fields
     * further down stay unset.
     */
    @UiThread
    public MainFragmentOld_ViewBinding(MainFragmentOld target, View source) {
        // Kept before any lookup so that unbind() can reach the same fragment later, no matter
        // which fields were bound.
        this.target = target;

        // The quoted text is only used in the error message if the id is missing; it names the
        // field that failed and has no effect on lookup.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
        // The field lanner is bound to the id iv_content, so the field name and the id name need
        // not match; the Lanner type is what the cast checks.
        target.lanner = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'lanner'", Lanner.class);
        target.llMain01 = Utils.findRequiredViewAsType(source, R.id.ll_main_01, "field 'llMain01'", LinearLayout.class);
        target.llMain02 = Utils.findRequiredViewAsType(source, R.id.ll_main_02, "field 'llMain02'", LinearLayout.class);
        target.llMain03 = Utils.findRequiredViewAsType(source, R.id.ll_main_03, "field 'llMain03'", LinearLayout.class);
        target.llMain04 = Utils.findRequiredViewAsType(source, R.id.ll_main_04, "field 'llMain04'", LinearLayout.class);
        target.llMain05 = Utils.findRequiredViewAsType(source, R.id.ll_main_05, "field 'llMain05'", LinearLayout.class);
        target.llMain06 = Utils.findRequiredViewAsType(source, R.id.ll_main_06, "field 'llMain06'", LinearLayout.class);
        target.llMain07 = Utils.findRequiredViewAsType(source, R.id.ll_main_07, "field 'llMain07'", LinearLayout.class);
        target.llMain08 = Utils.findRequiredViewAsType(source, R.id.ll_main_08, "field 'llMain08'", LinearLayout.class);
        target.llMain09 = Utils.findRequiredViewAsType(source, R.id.ll_main_09, "field 'llMain09'", LinearLayout.class);
        target.llMain10 = Utils.findRequiredViewAsType(source, R.id.ll_main_10, "field 'llMain10'", LinearLayout.class);
        target.llMain11 = Utils.findRequiredViewAsType(source, R.id.ll_main_11, "field 'llMain11'", LinearLayout.class);
        target.llMain12 = Utils.findRequiredViewAsType(source, R.id.ll_main_12, "field 'llMain12'", LinearLayout.class);
        // iv_main_05 sits between llMain12 and llMain13 here, so changing the order of these lines
        // only changes which missing view is reported first.
        target.iv_main_05 = Utils.findRequiredViewAsType(source, R.id.iv_main_05, "field 'iv_main_05'", ImageView.class);
        target.llMain13 = Utils.findRequiredViewAsType(source, R.id.ll_main_13, "field 'llMain13'", LinearLayout.class);
        target.llMain14 = Utils.findRequiredViewAsType(source, R.id.ll_main_14, "field 'llMain14'", LinearLayout.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        // The record area is six rows, each with three time texts, a name text and a head image.
        // In a field name such as tvRecordTime21, the first digit is the time column and the
        // second is the row. Tracing it through: tvRecordTime21 maps to tv_record_time2_1, which
        // is column 2 of row 1.
        target.tvRecordTime11 = Utils.findRequiredViewAsType(source, R.id.tv_record_time1_1, "field 'tvRecordTime11'", TextView.class);
        target.tvRecordTime21 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2_1, "field 'tvRecordTime21'", TextView.class);
        target.tvRecordTime31 = Utils.findRequiredViewAsType(source, R.id.tv_record_time3_1, "field 'tvRecordTime31'", TextView.class);
        target.tvRecordName1 = Utils.findRequiredViewAsType(source, R.id.tv_record_name_1, "field 'tvRecordName1'", TextView.class);
        target.ivRecordHead1 = Utils.findRequiredViewAsType(source, R.id.iv_record_head_1, "field 'ivRecordHead1'", ImageView.class);
        target.tvRecordTime12 = Utils.findRequiredViewAsType(source, R.id.tv_record_time1_2, "field 'tvRecordTime12'", TextView.class);
        target.tvRecordTime22 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2_2, "field 'tvRecordTime22'", TextView.class);
        target.tvRecordTime32 = Utils.findRequiredViewAsType(source, R.id.tv_record_time3_2, "field 'tvRecordTime32'", TextView.class);
        target.tvRecordName2 = Utils.findRequiredViewAsType(source, R.id.tv_record_name_2, "field 'tvRecordName2'", TextView.class);
        target.ivRecordHead2 = Utils.findRequiredViewAsType(source, R.id.iv_record_head_2, "field 'ivRecordHead2'", ImageView.class);
        target.tvRecordTime13 = Utils.findRequiredViewAsType(source, R.id.tv_record_time1_3, "field 'tvRecordTime13'", TextView.class);
        target.tvRecordTime23 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2_3, "field 'tvRecordTime23'", TextView.class);
        target.tvRecordTime33 = Utils.findRequiredViewAsType(source, R.id.tv_record_time3_3, "field 'tvRecordTime33'", TextView.class);
        target.tvRecordName3 = Utils.findRequiredViewAsType(source, R.id.tv_record_name_3, "field 'tvRecordName3'", TextView.class);
        target.ivRecordHead3 = Utils.findRequiredViewAsType(source, R.id.iv_record_head_3, "field 'ivRecordHead3'", ImageView.class);
        target.tvRecordTime14 = Utils.findRequiredViewAsType(source, R.id.tv_record_time1_4, "field 'tvRecordTime14'", TextView.class);
        target.tvRecordTime24 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2_4, "field 'tvRecordTime24'", TextView.class);
        target.tvRecordTime34 = Utils.findRequiredViewAsType(source, R.id.tv_record_time3_4, "field 'tvRecordTime34'", TextView.class);
        target.tvRecordName4 = Utils.findRequiredViewAsType(source, R.id.tv_record_name_4, "field 'tvRecordName4'", TextView.class);
        target.ivRecordHead4 = Utils.findRequiredViewAsType(source, R.id.iv_record_head_4, "field 'ivRecordHead4'", ImageView.class);
        target.tvRecordTime15 = Utils.findRequiredViewAsType(source, R.id.tv_record_time1_5, "field 'tvRecordTime15'", TextView.class);
        target.tvRecordTime25 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2_5, "field 'tvRecordTime25'", TextView.class);
        target.tvRecordTime35 = Utils.findRequiredViewAsType(source, R.id.tv_record_time3_5, "field 'tvRecordTime35'", TextView.class);
        target.tvRecordName5 = Utils.findRequiredViewAsType(source, R.id.tv_record_name_5, "field 'tvRecordName5'", TextView.class);
        target.ivRecordHead5 = Utils.findRequiredViewAsType(source, R.id.iv_record_head_5, "field 'ivRecordHead5'", ImageView.class);
        target.tvRecordTime16 = Utils.findRequiredViewAsType(source, R.id.tv_record_time1_6, "field 'tvRecordTime16'", TextView.class);
        target.tvRecordTime26 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2_6, "field 'tvRecordTime26'", TextView.class);
        target.tvRecordTime36 = Utils.findRequiredViewAsType(source, R.id.tv_record_time3_6, "field 'tvRecordTime36'", TextView.class);
        target.tvRecordName6 = Utils.findRequiredViewAsType(source, R.id.tv_record_name_6, "field 'tvRecordName6'", TextView.class);
        target.ivRecordHead6 = Utils.findRequiredViewAsType(source, R.id.iv_record_head_6, "field 'ivRecordHead6'", ImageView.class);
        // The six relative layouts rl_01 through rl_06 are bound in numeric order; the view type
        // is RelativeLayout, unlike the LinearLayout containers above.
        target.relativeLayout01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'relativeLayout01'", RelativeLayout.class);
        target.relativeLayout02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'relativeLayout02'", RelativeLayout.class);
        target.relativeLayout03 = Utils.findRequiredViewAsType(source, R.id.rl_03, "field 'relativeLayout03'", RelativeLayout.class);
        target.relativeLayout04 = Utils.findRequiredViewAsType(source, R.id.rl_04, "field 'relativeLayout04'", RelativeLayout.class);
        target.relativeLayout05 = Utils.findRequiredViewAsType(source, R.id.rl_05, "field 'relativeLayout05'", RelativeLayout.class);
        target.relativeLayout06 = Utils.findRequiredViewAsType(source, R.id.rl_06, "field 'relativeLayout06'", RelativeLayout.class);
        // ll_no_record and ll_record are bound as two separate containers, so the fragment can
        // show one or the other depending on whether records exist.
        target.rl_feeder_confirm = Utils.findRequiredViewAsType(source, R.id.rl_feeder_confirm, "field 'rl_feeder_confirm'", RelativeLayout.class);
        target.tvMoreRecord = Utils.findRequiredViewAsType(source, R.id.tv_more_record, "field 'tvMoreRecord'", TextView.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        // Both fab and fab2 must be DragFloatActionButton views; a plain button under either id
        // would fail the type check.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", DragFloatActionButton.class);
        target.fab2 = Utils.findRequiredViewAsType(source, R.id.fab2, "field 'fab2'", DragFloatActionButton.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        // Despite the ll prefix, ll_top is declared and cast as a RelativeLayout, so the layout
        // must use that type for this id.
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyChart.class);
        // mPager and mLlDot are bound as a ViewPager and a LinearLayout; any page indicator logic
        // that pairs them lives in the fragment, not here.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
        target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragmentOld target = this.target;
        // A second call, or a call on a binding that never got a target, throws instead of failing
        // quietly, so double-unbinding shows up right away.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call to unbind() hits the check above, even
        // if clearing were interrupted.
        this.target = null;

        // Every view field set in the constructor is nulled here in the same order, so the
        // fragment no longer holds views from a destroyed hierarchy. A field added to the
        // constructor needs a matching line here.
        target.swipeRefreshLayout = null;
        target.mIvHead = null;
        target.lanner = null;
        target.llMain01 = null;
        target.llMain02 = null;
        target.llMain03 = null;
        target.llMain04 = null;
        target.llMain05 = null;
        target.llMain06 = null;
        target.llMain07 = null;
        target.llMain08 = null;
        target.llMain09 = null;
        target.llMain10 = null;
        target.llMain11 = null;
        target.llMain12 = null;
        target.iv_main_05 = null;
        target.llMain13 = null;
        target.llMain14 = null;
        target.tv_class_name = null;
        // The record row fields are cleared using the same column-then-row naming as in the
        // constructor; for example, tvRecordTime36 is column 3 of row 6.
        target.tvRecordTime11 = null;
        target.tvRecordTime21 = null;
        target.tvRecordTime31 = null;
        target.tvRecordName1 = null;
        target.ivRecordHead1 = null;
        target.tvRecordTime12 = null;
        target.tvRecordTime22 = null;
        target.tvRecordTime32 = null;
        target.tvRecordName2 = null;
        target.ivRecordHead2 = null;
        target.tvRecordTime13 = null;
        target.tvRecordTime23 = null;
        target.tvRecordTime33 = null;
        target.tvRecordName3 = null;
        target.ivRecordHead3 = null;
        target.tvRecordTime14 = null;
        target.tvRecordTime24 = null;
        target.tvRecordTime34 = null;
        target.tvRecordName4 = null;
        target.ivRecordHead4 = null;
        target.tvRecordTime15 = null;
        target.tvRecordTime25 = null;
        target.tvRecordTime35 = null;
        target.tvRecordName5 = null;
        target.ivRecordHead5 = null;
        target.tvRecordTime16 = null;
        target.tvRecordTime26 = null;
        target.tvRecordTime36 = null;
        target.tvRecordName6 = null;
        target.ivRecordHead6 = null;
        target.relativeLayout01 = null;
        target.relativeLayout02 = null;
        target.relativeLayout03 = null;
        target.relativeLayout04 = null;
        target.relativeLayout05 = null;
        target.relativeLayout06 = null;
        target.rl_feeder_confirm = null;
        target.tvMoreRecord = null;
        target.ll_no_record = null;
        target.ll_record = null;
        target.tvSchoolName = null;
        target.fab = null;
        target.fab2 = null;
        target.tv_top = null;
        target.ll_top = null;
        target.chart = null;
        target.mPager = null;
        // This is the last binding cleared, matching the last lookup in the constructor; after it
        // the fragment holds no references from this binder.
        target.mLlDot = null;
    }
}
