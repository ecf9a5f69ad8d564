package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.ClassNoticeMessageFragment;
import com.syderio.mybaby.ui.fragment.SchoolNoticeMessageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class NoticeMessageMainActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    View schoolTab, classTab;
    TextView schoolBadge, classBadge;


    int schoolCount = 0, classCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_message_main;
    }

    @Override
    public void initListeners() {

        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ((TextView) schoolTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) classTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) schoolTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) classTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) schoolTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) classTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) schoolTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) classTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.notice_s));

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.notice_s), SchoolNoticeMessageFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.notice_c), ClassNoticeMessageFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);

        schoolTab = smartTabLayout.getTabAt(0);
        classTab = smartTabLayout.getTabAt(1);
        schoolBadge = schoolTab.findViewById(R.id.custom_tab_badge);
        classBadge = classTab.findViewById(R.id.custom_tab_badge);

        ((TextView) schoolTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) classTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) schoolTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) classTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160636);

    }

    public void decrementSchoolBadge() {
        if (schoolCount > 1) {
            schoolCount--;
        } else {
            schoolCount = 0;
            schoolBadge.setVisibility(View.INVISIBLE);
        }
        if (schoolCount < 10) {
            schoolBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        schoolBadge.setText(schoolCount > 99 ? "99+" : schoolCount + "");
    }

    public void decrementClassBadge() {
        if (classCount > 1) {
            classCount--;
        } else {
            classCount = 0;
            classBadge.setVisibility(View.INVISIBLE);
        }
        if (classCount < 10) {
            classBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        classBadge.setText(classCount > 99 ? "99+" : classCount + "");
    }

    public void setSchoolBadge(int num) {
        schoolCount = num;
        if (num > 0) {
            schoolBadge.setVisibility(View.VISIBLE);
            schoolBadge.setText(num > 99 ? "99+" : num + "");
            if (num < 10) {
                schoolBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        } else {
            schoolBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setClassBadge(int num) {
        classCount = num;
        if (num > 0) {
            classBadge.setVisibility(View.VISIBLE);
            classBadge.setText(num > 99 ? "99+" : num + "");
            if (num < 10) {
                classBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        } else {
            classBadge.setVisibility(View.INVISIBLE);
        }
    }

}
