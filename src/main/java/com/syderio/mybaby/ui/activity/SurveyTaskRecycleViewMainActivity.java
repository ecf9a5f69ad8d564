/*
 * Hosts three survey-task list fragments in a swipeable pager with a tab strip above it. initViews
 * builds the pages and their tabs, keeps each tab's view, and colours the first tab as selected.
 * The page-change listener from initListeners recolours both title texts of all three tabs
 * whenever a page is selected, using the tab views that initViews kept.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.SurveyTaskCompletedFragment;
import com.syderio.mybaby.ui.fragment.SurveyTaskFinishedFragment;
import com.syderio.mybaby.ui.fragment.SurveyTaskUnFinishedFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SurveyTaskRecycleViewMainActivity extends BaseActivity {
    /**
     * Assigned in initViews from the tab strip; the page listener relies on them being set before
     * any page is selected.
     */
    View unfinishedTab, completedTab, finishedTab;

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_recycleview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListeners() {
        // The listener is registered on the tab layout, which forwards the pager's events; only
        // onPageSelected does any work.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // highlight the selected tab, grey out the others
                switch (position) {
                    // Positions follow the page order in initViews: 0 is unfinished, 1 completed
                    // and 2 finished. Each case gives #FF333333 to the selected tab's two titles
                    // and #FF999999 to the others, and any other position changes nothing.
                    case 0:
                        ((TextView) unfinishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) unfinishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF333333"));

                        ((TextView) completedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) completedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));

                        ((TextView) finishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) finishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:
                        ((TextView) unfinishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) unfinishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));

                        ((TextView) completedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) completedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF333333"));

                        ((TextView) finishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) finishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 2:
                        ((TextView) unfinishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) unfinishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));

                        ((TextView) completedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) completedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));

                        ((TextView) finishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) finishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF333333"));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initViews() {
        setToolbarTitle(getString(R.string.survey_title));

        // The order of these adds fixes the tab indices used below and in onPageSelected.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.un_finish), SurveyTaskUnFinishedFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.completed), SurveyTaskCompletedFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.finished), SurveyTaskFinishedFragment.class));

        // The adapter creates each fragment class in the pages list through the support fragment
        // manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any page, so with three pages every fragment
        // stays created once loaded instead of being rebuilt on swipes.
        viewPager.setOffscreenPageLimit(3);
        // Tabs are built from the adapter when the pager is attached, so getTabAt is only valid
        // after this call.
        smartTabLayout.setViewPager(viewPager);

        // Each tab view must contain TextViews with ids tab_title and tab_title2, since both are
        // cast and recoloured here and in onPageSelected. The starting colours match case 0
        // because the pager opens on page 0.
        unfinishedTab = smartTabLayout.getTabAt(0);
        completedTab = smartTabLayout.getTabAt(1);
        finishedTab = smartTabLayout.getTabAt(2);

        ((TextView) unfinishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) unfinishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF333333"));

        ((TextView) completedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) completedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));

        ((TextView) finishedTab.findViewById(R.id.tab_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) finishedTab.findViewById(R.id.tab_title2)).setTextColor(Color.parseColor("#FF999999"));
    }

}
