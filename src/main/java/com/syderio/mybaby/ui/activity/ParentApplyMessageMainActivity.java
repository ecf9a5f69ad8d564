package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.LeaveApplyMessageFragment;
import com.syderio.mybaby.ui.fragment.MedicineApplyMessageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class ParentApplyMessageMainActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    View leaveTab, medicineTab;
    TextView leaveBadge, medicineBadge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_message_main;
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
                        ((TextView) leaveTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) medicineTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) leaveTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) medicineTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) leaveTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) medicineTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) leaveTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) medicineTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        setToolbarTitle(getString(R.string.parent_apply_title3));

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.leave), LeaveApplyMessageFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.medicine), MedicineApplyMessageFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        leaveTab = smartTabLayout.getTabAt(0);
        medicineTab = smartTabLayout.getTabAt(1);
        leaveBadge = ((TextView) leaveTab.findViewById(R.id.custom_tab_badge));
        medicineBadge = ((TextView) medicineTab.findViewById(R.id.custom_tab_badge));

        ((TextView) leaveTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) medicineTab.findViewById(R.id.custom_tab_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) leaveTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) medicineTab.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160637);

    }

    public void setLeaveBadge(int message_num) {
        if (message_num > 0) {
            leaveBadge.setVisibility(View.VISIBLE);
            leaveBadge.setText(message_num + "");
        } else {
            leaveBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setMedicineBadge(int message_num) {
        if (message_num > 0) {
            medicineBadge.setVisibility(View.VISIBLE);
            medicineBadge.setText(message_num + "");
        } else {
            medicineBadge.setVisibility(View.INVISIBLE);
        }
    }

}
