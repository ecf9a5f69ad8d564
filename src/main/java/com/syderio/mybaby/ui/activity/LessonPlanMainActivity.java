package com.syderio.mybaby.ui.activity;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.adapter.LessonPlanPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 周计划: the class's lesson plan for last week, this week and next week, one
 * LessonPlanMainFragment per tab. It opens on this week; that page loads first and then lets the
 * other two load (events "finished0" and "finished2"), so all three pages are kept alive.
 */
public class LessonPlanMainActivity extends BaseActivity {

    ScrollIndicatorView indicatorView;
    ViewPager viewPager;

    private IndicatorViewPager indicatorViewPager;
    private LessonPlanPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_plan_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Each week page has its own presenter.
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.lesson_plan_title));
        indicatorView = findViewById(R.id.indicatorView);
        viewPager = findViewById(R.id.viewPager);
        indicatorView.setOnTransitionListener(new TextStyleBuilder().setTextColor(0xFF000000, Color.GRAY).setTextSize(18.2f, 14.0f));
        indicatorView.setScrollBar(new BottomSlideBar(this, R.drawable.slide_line_tab_yellow, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.Gravity.BOTTOM));
        // A limit of 2 keeps all three week pages alive. The load chain needs this, because the
        // later pages wait for events from this week's page.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        // The class id is read once, when the screen is built.
        pagerAdapter = new LessonPlanPagerAdapter(getSupportFragmentManager(), this, SPUtils.getInstance().getString("defaultClassID"));
        indicatorViewPager.setAdapter(pagerAdapter);
        // Index 1 is this week (0 is last week, 2 is next week). With no animation, the other
        // pages are not scrolled through.
        indicatorViewPager.setCurrentItem(1, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160636);
    }
}
