/*
 * Shows a two-page photo picker. A ViewPager holds a ReplyAddFragment page and a
 * PictureSelectorFragment page, and a SmartTabLayout acts as its tab strip. initView builds the
 * pages, attaches the adapter to the pager and the strip to the pager, and paints the first tab as
 * selected. initListener then repaints both tabs on each page change, so the two tab views cached
 * in fields must be set before any page change arrives. No presenter is used.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.ReplyAddFragment;
import com.luck.picture.lib.PictureSelectorFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SelectPicForH5MainActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab views taken from the strip in initView and reused by the page listener; they stay null
     * until initView runs.
     */
    View firstTab;
    View secondTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pic_for_h5_main;
    }

    @Override
    public void initView() {
        setToolbarTitle("选择照片");
        setToolbarSubTitle("");
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // The first tab's title depends on the stored schoolType int: 3 picks one wording, and any
        // other value, including an unset key, picks the other. The ReplyAddFragment page is added
        // first, so it sits at position 0.
        pages.add(FragmentPagerItem.of(SPUtils.getInstance().getInt("schoolType") == 3 ? "宝贝照片" : "宝宝照片", ReplyAddFragment.class));
        pages.add(FragmentPagerItem.of("本地相册", PictureSelectorFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);

        smartTabLayout.setViewPager(viewPager);
        // Indices 0 and 1 match the two pages added above; adding or reordering pages changes
        // which tab each field holds.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);
        // These starting colours mirror the position 0 branch of onPageSelected, because the
        // listener is not called for the page shown at start.
        firstTab.setBackgroundColor(getResources().getColor(R.color.baby_examine_list_main_color));
        secondTab.setBackgroundColor(getResources().getColor(R.color.help_and_reply_color));
        TextView firstTabTv = firstTab.findViewById(R.id.custom_tab_textView);
        TextView secondTabTv = secondTab.findViewById(R.id.custom_tab_textView);
        firstTabTv.setTextColor(Color.parseColor("#FFB023"));
        secondTabTv.setTextColor(Color.parseColor("#FFFFFF"));
    }


    @Override
    public void initListener() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Highlights the selected tab and dims the other one
            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the colours unchanged; with two pages none
                // arise.
                if (position == 0) {
                    TextView firstTabTv = firstTab.findViewById(R.id.custom_tab_textView);
                    TextView secondTabTv = secondTab.findViewById(R.id.custom_tab_textView);
                    firstTabTv.setTextColor(Color.parseColor("#FFB023"));
                    secondTabTv.setTextColor(Color.parseColor("#FFFFFF"));
                    firstTab.setBackgroundColor(getResources().getColor(R.color.baby_examine_list_main_color));
                    secondTab.setBackgroundColor(getResources().getColor(R.color.help_and_reply_color));
                } else if (position == 1) {
                    TextView firstTabTv = firstTab.findViewById(R.id.custom_tab_textView);
                    TextView secondTabTv = secondTab.findViewById(R.id.custom_tab_textView);
                    firstTabTv.setTextColor(Color.parseColor("#FFFFFF"));
                    secondTabTv.setTextColor(Color.parseColor("#FFB023"));
                    secondTab.setBackgroundColor(getResources().getColor(R.color.baby_examine_list_main_color));
                    firstTab.setBackgroundColor(getResources().getColor(R.color.help_and_reply_color));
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

}
