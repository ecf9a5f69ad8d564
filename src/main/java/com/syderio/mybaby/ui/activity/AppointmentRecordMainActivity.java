/*
 * A two-tab screen of appointment records. Tab 0 holds the unconfirmed list and tab 1 the
 * confirmed list, each a fragment inside a ViewPager driven by SmartTabLayout. initView builds the
 * pages and keeps the tab views and their count badges. The page-change listener recolours the
 * tabs, and the public badge methods store counts and render them. Tab views are captured only in
 * initView, so initView must run before any page change or badge call.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.AppointmentRecordSureFragment;
import com.syderio.mybaby.ui.fragment.AppointmentRecordUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Has no presenter: createPresenter returns null.
 */
public class AppointmentRecordMainActivity extends BaseActivity {

    @BindView(R.id.viewPagerTab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Set in initView from getTabAt, and read by the page listener and the badge setup. They are
     * null until initView has run.
     */
    View firstTab;
    View secondTab;

    TextView firstBadge;
    TextView secondBadge;

    /**
     * Hold the last number given to the badge setters. decrementFirstBadge counts down from
     * firstCount.
     */
    int firstCount;
    int secondCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_record_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListeners() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The selected tab's title and count turn dark (#FF333333) and the other tab's turn
            // grey (#FF999999). Any position other than 0 or 1 changes nothing.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) firstTab.findViewById(R.id.tvCount)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.tvCount)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) firstTab.findViewById(R.id.tvCount)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.tvCount)).setTextColor(Color.parseColor("#FF333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.record_appointment));

        // The page order fixes the tab indexes used below: unconfirmed is index 0, confirmed is
        // index 1.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.un_sure),
                AppointmentRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.sured), AppointmentRecordSureFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // setViewPager creates the tab views, so getTabAt can only be called after it.
        smartTabLayout.setViewPager(viewPager);

        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        // Each tab's view must contain both text_title and tvCount, or these lookups return null.
        firstBadge = (TextView) firstTab.findViewById(R.id.tvCount);
        secondBadge = (TextView) secondTab.findViewById(R.id.tvCount);

        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) firstTab.findViewById(R.id.tvCount)).setTextColor(Color.parseColor("#FF333333"));

        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) secondTab.findViewById(R.id.tvCount)).setTextColor(Color.parseColor("#FF999999"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160647);//上报用户场景,Tag为注册的用户场景的ID
    }

    /**
     * Counts down by one but never below zero. A count of 5 becomes 4 and shows " (4)". A count of
     * 1 or 0 becomes 0 and hides the badge, though the text is still set to " (0)". The badge is
     * never made visible here, so a badge that was hidden stays hidden.
     */
    public void decrementFirstBadge() {
        if (firstCount > 1) {
            firstCount -= 1;
        } else {
            firstCount = 0;
            firstBadge.setVisibility(View.INVISIBLE);
        }
        firstBadge.setText(" (" + (firstCount > 99 ? "99+" : String.valueOf(firstCount)) + ")");
    }

    /**
     * Stores the number even when it is zero or negative. For example, 150 shows " (99+)" and 7
     * shows " (7)". A value of 0 or less hides the badge and leaves its old text in place.
     */
    public void setFirstBadge(int number) {
        firstCount = number;
        if (number > 0) {
            firstBadge.setVisibility(View.VISIBLE);
            firstBadge.setText(" (" + (number > 99 ? "99+" : String.valueOf(number)) + ")");
        } else {
            firstBadge.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Does the same as setFirstBadge, but for the confirmed tab's badge and secondCount.
     */
    public void setSecondBadge(int number) {
        secondCount = number;
        if (number > 0) {
            secondBadge.setVisibility(View.VISIBLE);
            secondBadge.setText(" (" + (number > 99 ? "99+" : String.valueOf(number)) + ")");
        } else {
            secondBadge.setVisibility(View.INVISIBLE);
        }
    }
}
