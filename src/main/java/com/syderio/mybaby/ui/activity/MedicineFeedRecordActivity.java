/*
 * Lists medicine-feeding records in two tabs: a ViewPager whose page 0 is
 * MedicineFeedRecordUnSureFragment and page 1 is MedicineFeedRecordSureFragment, with a
 * SmartTabLayout above it. initView builds the pages, caches each tab's view and count text, and
 * picks the starting tab from the "toSureView" extra. initListeners recolours the tab text on each
 * page selection. The public count methods keep unSureCount and sureCount in step with a " (n)"
 * badge on each tab, capped at "99+". No presenter is used.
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
import com.syderio.mybaby.ui.fragment.MedicineFeedRecordSureFragment;
import com.syderio.mybaby.ui.fragment.MedicineFeedRecordUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class MedicineFeedRecordActivity extends BaseActivity {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab views for index 0 and 1. initView assigns them, and the page listener and the count
     * methods read them.
     */
    View unSureTab;

    View sureTab;

    /**
     * Counts behind the tab badges; after being set, only unSureCount changes, through
     * decreaseUnSureCount.
     */
    int unSureCount;

    int sureCount;

    TextView unSureCountText;

    TextView sureCountText;

    /**
     * True opens the activity on the approved tab (index 1); the intent extra defaults to false.
     */
    private boolean toSureView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_feed_record;
    }


    @Override
    public void initListeners() {
        // Only onPageSelected does anything. The listener dereferences unSureTab and sureTab,
        // which initView assigns.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's title and number turn dark grey (#FF333333) and the other
                // tab's turn light grey (#FF999999); with only two pages, the default branch does
                // nothing. For example, selecting position 1 greys the not-approved tab and
                // darkens the approved one.
                switch (position) {
                    case 0:
                        ((TextView) unSureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) unSureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) sureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) sureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:
                        ((TextView) unSureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) unSureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) sureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) sureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF333333"));
                        break;
                    default:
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
        setTitle(getString(R.string.med_feed_record));
        toSureView=getIntent().getBooleanExtra("toSureView",false);
        // Page order fixes the tab indices: 0 is the not-approved list and 1 the approved list.
        // getTabAt, the switch above and setCurrentItem(1) all rely on this order.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.pharmacist_not_approve), MedicineFeedRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.pharmacist_has_approve), MedicineFeedRecordSureFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // setViewPager creates the tab views, so getTabAt can only return them after this call.
        smartTabLayout.setViewPager(viewPager);
        unSureTab = smartTabLayout.getTabAt(0);
        sureTab = smartTabLayout.getTabAt(1);
        // Each tab view must contain tab_num and tab_title; otherwise the calls made on them later
        // fail with a null view.
        unSureCountText = unSureTab.findViewById(R.id.tab_num);
        sureCountText = sureTab.findViewById(R.id.tab_num);


        // Colours are set here directly, because staying on page 0 produces no page selection for
        // the listener to handle.
        if (toSureView){
            viewPager.setCurrentItem(1);
            ((TextView) sureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) sureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) unSureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) unSureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF999999"));
        }else {
            ((TextView) unSureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) unSureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) sureTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) sureTab.findViewById(R.id.tab_num)).setTextColor(Color.parseColor("#FF999999"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set again on every resume, after super.onResume.
        CrashReport.setUserSceneTag(this, 160655);                // 上报后的Crash会显示该标签
    }

    /**
     * Lowers the not-approved count by one, never below zero. A count of 5 becomes 4 and shows "
     * (4)". A count of 1 or 0 becomes 0 and hides the badge, although its text is still set to "
     * (0)". A count of 150 becomes 149 and still shows "99+".
     */
    public void decreaseUnSureCount() {
        if (unSureCount > 1) {
            unSureCount--;
        } else {
            unSureCount = 0;
            unSureCountText.setVisibility(View.INVISIBLE);
        }
        unSureCountText.setText(" (" + (unSureCount > 99 ? "99+" : String.valueOf(unSureCount)) + ")");
    }

    /**
     * A positive count shows the badge: 120 shows " (99+)" and 7 shows " (7)". Zero or less hides
     * the badge and leaves the old text in place; setSureCount follows the same rules.
     */
    public void setUnSureCount(int count) {
        unSureCount = count;
        if (count > 0) {
            unSureCountText.setVisibility(View.VISIBLE);
            unSureCountText.setText(" (" + (count > 99 ? "99+" : String.valueOf(count)) + ")");
        } else
            unSureCountText.setVisibility(View.INVISIBLE);
    }

    public void setSureCount(int count) {
        sureCount = count;
        if (count > 0) {
            sureCountText.setVisibility(View.VISIBLE);
            sureCountText.setText(" (" + (count > 99 ? "99+" : String.valueOf(sureCount)) + ")");
        } else
            sureCountText.setVisibility(View.INVISIBLE);
    }

    /**
     * Returning null means this activity has no presenter; its only state is the tab views and
     * counts above.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
