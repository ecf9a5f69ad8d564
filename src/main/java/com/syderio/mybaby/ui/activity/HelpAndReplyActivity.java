/*
 * Hosts two fragments, feedback submission and the help center, in a ViewPager paired with a
 * SmartTabLayout, and has a toolbar subtitle that opens ReplyRecordActivity. initView builds the
 * pager, links the tab layout, then keeps the two tab views and paints the first one as selected.
 * The page listener from initListeners repaints both tabs on each page change, using the firstTab
 * and secondTab fields that initView sets. Tab text and background colors are set by hand in both
 * places, so the two must stay in step.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.HelpRecordMainFragment;
import com.syderio.mybaby.ui.fragment.ReplyAddFragment;
import com.syderio.mybaby.ui.presenter.EmptyPresenter2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HelpAndReplyActivity extends BaseActivity {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab views taken from the tab layout after it is linked to the pager; they are null until
     * initView runs, and the listener dereferences them.
     */
    View firstTab;
    View secondTab;

    private void onReplyRecordClick(View v) {
        openActivity(ReplyRecordActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_and_reply;
    }

    @Override
    protected EmptyPresenter2 createPresenter() {
        return new EmptyPresenter2(this);
    }

    @Override
    public void initListeners() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 页面滚动中
            }

            @Override
            public void onPageSelected(int position) {
                // 页面跳转完毕
                switch (position) {
                    case 0:
                        ((TextView) (firstTab).findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#FFB023"));
                        ((TextView) (secondTab).findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#FFFFFF"));
                        firstTab.setBackgroundColor(getResources().getColor(R.color.baby_examine_list_main_color));
                        secondTab.setBackgroundColor(getResources().getColor(R.color.help_and_reply_color));
                        break;
                    case 1:
                        ((TextView) (firstTab).findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#FFFFFF"));
                        ((TextView) (secondTab).findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#FFB023"));
                        secondTab.setBackgroundColor(getResources().getColor(R.color.baby_examine_list_main_color));
                        firstTab.setBackgroundColor(getResources().getColor(R.color.help_and_reply_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //页面跳转状态发生了变化
            }
        });
    }

    @Override
    public void initView() {
        // Toolbar title is a fixed literal, while the subtitle comes from string resources.
        this.setToolbarTitle("意见反馈");
        this.setToolbarSubTitle(getResources().getString(R.string.recycle_record));
        this.setToolbarSubTitleClickListener(this::onReplyRecordClick);


        // The order added here fixes the positions used in onPageSelected: 0 is submission and 1
        // is the help center.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("意见提交", ReplyAddFragment.class));
        pages.add(FragmentPagerItem.of("帮助中心", HelpRecordMainFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Tabs are created from the adapter when the pager is linked, so getTabAt is called only
        // after this line.
        smartTabLayout.setViewPager(viewPager);

        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        // Matches case 0 of onPageSelected, since the pager opens on page 0. Each tab view must
        // contain a tv_tab_title view for the lookups below.
        firstTab.setBackgroundColor(getResources().getColor(R.color.baby_examine_list_main_color));
        secondTab.setBackgroundColor(getResources().getColor(R.color.help_and_reply_color));

        ((TextView) (firstTab).findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#FFB023"));
        ((TextView) (secondTab).findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#FFFFFF"));
    }
}
