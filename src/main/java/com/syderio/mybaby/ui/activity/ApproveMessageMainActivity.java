/*
 * A two-tab screen of approval notices. Tab 0 holds feeder approvals and tab 1 student-binding
 * approvals, as fragments in a ViewPager driven by SmartTabLayout. initView builds the pages,
 * keeps the tab views and badges, and styles the first tab as selected. The listener keeps that
 * styling in step with the current page. Public setters update each tab's badge, and they need
 * initView to have run first.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.ApproveFeederMessageFragment;
import com.syderio.mybaby.ui.fragment.ApproveStudentMessageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * No presenter is used: createPresenter returns null.
 */
public class ApproveMessageMainActivity extends BaseActivity {

    @BindView(R.id.viewPagerTab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled in initView and read by the page listener. Before initView they are null.
     */
    View firstTab;
    View secondTab;

    TextView firstBadge;
    TextView secondBadge;

    /**
     * Remember the last number passed to each badge setter. Nothing in this class reads them back.
     */
    int firstCount;
    int secondCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_message_main;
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

            // Only the titles are restyled. The selected tab becomes dark and bold, and the other
            // becomes grey (#FF999999) and normal weight. Positions other than 0 and 1 are
            // ignored.
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        setTitle(getString(R.string.approve_notice));

        // Page order decides the indexes passed to getTabAt: feeder approvals are 0 and
        // student-binding approvals are 1.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.feeder_approve),
                ApproveFeederMessageFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.student_bind_approve),
                ApproveStudentMessageFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab views only exist after setViewPager, which is why the getTabAt calls come after
        // it.
        smartTabLayout.setViewPager(viewPager);

        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        firstBadge = (TextView) firstTab.findViewById(R.id.tvCount);
        secondBadge = (TextView) secondTab.findViewById(R.id.tvCount);

        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160638);//上报用户场景,Tag为注册的用户场景的ID
    }

    /**
     * Unlike the record screen, the count is shown as the bare number, with no parentheses and no
     * 99+ cap. For example, 150 shows "150". A value of 0 or less hides the badge and keeps its
     * old text.
     */
    public void setFirstBadge(int number) {
        firstCount = number;
        if (number > 0) {
            firstBadge.setVisibility(View.VISIBLE);
            firstBadge.setText(number + "");
        } else {
            firstBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works like setFirstBadge, but for the student-binding tab.
     */
    public void setSecondBadge(int number) {
        secondCount = number;
        if (number > 0) {
            secondBadge.setVisibility(View.VISIBLE);
            secondBadge.setText(number + "");
        } else {
            secondBadge.setVisibility(View.INVISIBLE);
        }
    }

}
