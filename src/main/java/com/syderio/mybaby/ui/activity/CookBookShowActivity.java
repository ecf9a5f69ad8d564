/*
 * The activity only binds views and forwards taps. CookBookWeekPresenter owns which week and which
 * day are shown. loadData starts the screen on the week of today's date, formatted as yyyy-MM-dd.
 * A day-cell tap passes an index from 0 to 6, and the arrows ask for the adjacent week. The
 * presenter reaches every widget through the HomeViews getters, and it can call resetWeekDays to
 * clear all highlights before it marks the picked day.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.HomeViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.CookBookWeekPresenter;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;

/**
 * Weekly cookbook (MealType 0): a Monday-to-Sunday strip (cells ll_1..ll_7, each with its date
 * tv_N and weekday tv_NN on the background ll_NN), the picked day's dishes, last/next week, and
 * the week's meal images behind the floating button. CookBookWeekPresenter loads the week and
 * fills the views.
 */
public class CookBookShowActivity extends BaseActivity<HomeViews, CookBookWeekPresenter> implements HomeViews, View.OnClickListener {

    RefreshRecyclerView recycleView;
    TextView tvLast;
    TextView tvNext;
    TextView tvChecked;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    TextView tv_5;
    TextView tv_6;
    TextView tv_7;
    TextView tv_11;
    TextView tv_22;
    TextView tv_33;
    TextView tv_44;
    TextView tv_55;
    TextView tv_66;
    TextView tv_77;
    /**
     * ll_1..ll_7 are the tap targets. ll_11..ll_77 only carry the selected background, and both
     * resetWeekDays and the layout getters use this second set.
     */
    LinearLayout ll_1;
    LinearLayout ll_2;
    LinearLayout ll_3;
    LinearLayout ll_4;
    LinearLayout ll_5;
    LinearLayout ll_6;
    LinearLayout ll_7;
    LinearLayout ll_11;
    LinearLayout ll_22;
    LinearLayout ll_33;
    LinearLayout ll_44;
    LinearLayout ll_55;
    LinearLayout ll_66;
    LinearLayout ll_77;
    /**
     * Handed to the presenter as the meal switch control.
     */
    DragFloatActionButton dfab_week;
    ViewPager viewPager;
    TextView tv_page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cook_book_show;
    }

    @Override
    protected CookBookWeekPresenter createPresenter() {
        // The presenter is bound to this activity as its HomeViews.
        return new CookBookWeekPresenter(this);
    }

    @Override
    public void initView() {
        // Same title rule as the DL cookbook: schoolType 3 gets a fixed title.
        setToolbarTitle(SPUtils.getInstance().getInt("schoolType") == 3 ? "校园食谱" : getResources().getString(R.string.main_10));
        // A vertical list for the picked day's dishes.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void bindListeners() {
        // Only the seven outer cells and the two arrows get listeners. The inner ll_NN backgrounds
        // get none.
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        tvLast.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The screen opens on today's week.
        presenter.loadWeek(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with this scene id each time the screen comes to the
        // foreground.
        CrashReport.setUserSceneTag(this, 160630);
    }

    /**
     * Day cells pick index 0 (Monday) to 6 (Sunday) of the shown week; the arrows change week.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // For example, tapping ll_4 sends index 3, which is Thursday. A view id not in this chain
        // does nothing.
        if (id == R.id.ll_1) {
            presenter.onDateSelected(0);
        } else if (id == R.id.ll_2) {
            presenter.onDateSelected(1);
        } else if (id == R.id.ll_3) {
            presenter.onDateSelected(2);
        } else if (id == R.id.ll_4) {
            presenter.onDateSelected(3);
        } else if (id == R.id.ll_5) {
            presenter.onDateSelected(4);
        } else if (id == R.id.ll_6) {
            presenter.onDateSelected(5);
        } else if (id == R.id.ll_7) {
            presenter.onDateSelected(6);
        } else if (id == R.id.tvLast) {
            presenter.loadPreviousWeek();
        } else if (id == R.id.tvNext) {
            presenter.loadNextWeek();
        }
    }

    /**
     * Puts every day cell back to unselected (dates #333333, weekdays #999999, no background), so
     * the presenter can then mark the picked day alone.
     */
    public void resetWeekDays() {
        // Three parallel arrays indexed from 0 (Monday) to 6 (Sunday), so one loop index reaches
        // the date, weekday and background of the same day.
        TextView[] days = {tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7};
        TextView[] weeks = {tv_11, tv_22, tv_33, tv_44, tv_55, tv_66, tv_77};
        LinearLayout[] cells = {ll_11, ll_22, ll_33, ll_44, ll_55, ll_66, ll_77};
        for (int i = 0; i < 7; i++) {
            days[i].setTextColor(Color.parseColor("#333333"));
            weeks[i].setTextColor(Color.parseColor("#999999"));
            // Resource 0 removes the background instead of setting a drawable.
            cells[i].setBackgroundResource(0);
        }
    }

    /**
     * Date views for Monday to Sunday, which the presenter writes the week's dates into.
     */
    @Override
    public TextView getMondayDayView() {
        return tv_1;
    }

    @Override
    public TextView getTuesdayDayView() {
        return tv_2;
    }

    @Override
    public TextView getWednesdayDayView() {
        return tv_3;
    }

    @Override
    public TextView getThursdayDayView() {
        return tv_4;
    }

    @Override
    public TextView getFridayDayView() {
        return tv_5;
    }

    @Override
    public TextView getSaturdayDayView() {
        return tv_6;
    }

    @Override
    public TextView getSundayDayView() {
        return tv_7;
    }

    /**
     * Weekday label views, paired day by day with the date getters above.
     */
    @Override
    public TextView getMondayWeekView() {
        return tv_11;
    }

    @Override
    public TextView getTuesdayWeekView() {
        return tv_22;
    }

    @Override
    public TextView getWednesdayWeekView() {
        return tv_33;
    }

    @Override
    public TextView getThursdayWeekView() {
        return tv_44;
    }

    @Override
    public TextView getFridayWeekView() {
        return tv_55;
    }

    @Override
    public TextView getSaturdayWeekView() {
        return tv_66;
    }

    @Override
    public TextView getSundayWeekView() {
        return tv_77;
    }

    /**
     * These return the inner ll_NN cells, not the clickable ll_N ones. The presenter's highlight
     * therefore lands on the same views that resetWeekDays clears.
     */
    @Override
    public LinearLayout getMondayLayout() {
        return ll_11;
    }

    @Override
    public LinearLayout getTuesdayLayout() {
        return ll_22;
    }

    @Override
    public LinearLayout getWednesdayLayout() {
        return ll_33;
    }

    @Override
    public LinearLayout getThursdayLayout() {
        return ll_44;
    }

    @Override
    public LinearLayout getFridayLayout() {
        return ll_55;
    }

    @Override
    public LinearLayout getSaturdayLayout() {
        return ll_66;
    }

    @Override
    public LinearLayout getSundayLayout() {
        return ll_77;
    }

    /**
     * tvChecked serves as the year-month label.
     */
    @Override
    public TextView getYearMonthView() {
        return tvChecked;
    }

    @Override
    public DragFloatActionButton getMealSwitchView() {
        return dfab_week;
    }

    @Override
    public RefreshRecyclerView getMealRecyclerView() {
        return recycleView;
    }

    /**
     * The pager and its page indicator for the week's meal images.
     */
    @Override
    public ViewPager getImageViewPager() {
        return viewPager;
    }

    @Override
    public TextView getImageIndicatorView() {
        return tv_page;
    }
}
