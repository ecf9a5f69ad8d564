/*
 * Shows a swipeable intro of full-screen images with a row of dot indicators, then sends the user
 * to LoginActivityNew. initView builds one ImageView per drawable id in guidePageIds, gives them
 * to GuidePageAdapter, and then calls createIndicators, which needs guidePages to be filled first.
 * The page-change listener set in initListeners widens the dot for the selected page, shrinks the
 * others, and shows the start button only on the last page. init stores false under the
 * "firstOpen" preference. Both the skip area and the start button open login and finish this
 * screen.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.adapter.GuidePageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 跳转登录界面
 */
public class GuideActivity extends BaseActivity {

    /**
     * Drawable ids of the pages, in display order; its length bounds the indicator loop and
     * decides which page is the last.
     */
    private int[] guidePageIds;

    /**
     * One ImageView per entry of guidePageIds, in the same order, so index i here is page position
     * i in the pager.
     */
    private List<View> guidePages;

    /**
     * Dot views indexed by page position; createIndicators fills them and each page change
     * restyles them.
     */
    private ImageView[] pointIndicators;
    @BindView(R.id.btn_guide2home)
    Button mBtnStart;
    @BindView(R.id.ll_guide_point)
    ViewGroup mGuideLLPoint;
    @BindView(R.id.vp_guide)
    ViewPager mGuideViewPager;
    @BindView(R.id.ll_jump)
    LinearLayout llJump;

    /**
     * Same as onStartClick: it opens login and finishes, so going back from login does not return
     * to the intro.
     */
    private void onJumpClick(View view) {
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 创建路标
     */
    private void createIndicators() {
        // Sized from guidePages, so this must run after initView has filled that list; with three
        // pages the indexes are 0 to 2.
        pointIndicators = new ImageView[guidePages.size()];
        int length = guidePages.size();
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(30, 0, 30, 0);
            pointIndicators[i] = imageView;
            // Page 0 is the pager's first page, so its dot starts selected with the wide 46x17
            // shape and the selected drawable; the others get 17x17. LayoutParams sizes and
            // margins are raw pixels, not dp.
            if (0 == i) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(46, 17);
                layoutParams.setMarginStart(20);
                imageView.setLayoutParams(layoutParams);
                imageView.setBackgroundResource(R.drawable.guide_bg_2);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(17, 17);
                layoutParams.setMarginStart(20);
                imageView.setLayoutParams(layoutParams);
                imageView.setBackgroundResource(R.drawable.guide_bg);
            }
            // Dots are added in page order, so child i of the container is the dot for page i.
            mGuideLLPoint.addView(pointIndicators[i]);
        }
    }

    /**
     * 进入用户登录页
     *
     * @param view
     */
    private void onStartClick(View view) {
        openActivity(LoginActivityNew.class);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initListeners() {
        mBtnStart.setOnClickListener(this::onStartClick);
        llJump.setOnClickListener(this::onJumpClick);
        mGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //遍历循环，找到被选中的指示标
                for (int i = 0, length = guidePageIds.length; i < length; i++) {
                    // On each pass the dot at position gets the wide selected style, and the dot
                    // at i gets the small style unless it is the selected one. After the loop
                    // exactly one dot is wide. Example: selecting page 2 of 3 leaves dots 0 and 1
                    // at 17x17 and dot 2 at 46x17.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(46, 17);
                    layoutParams.setMarginStart(20);
                    pointIndicators[position].setLayoutParams(layoutParams);
                    pointIndicators[position].setBackgroundResource(R.drawable.guide_bg_2);
                    //取消之前选中的指示标
                    if (position != i) {
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(17, 17);
                        p.setMarginStart(20);
                        pointIndicators[i].setLayoutParams(p);
                        pointIndicators[i].setBackgroundResource(R.drawable.guide_bg);
                    }
                }
                // With three ids the button appears only at position 2, and swiping back to an
                // earlier page hides it again.
                if (position == guidePageIds.length - 1) {
                    mBtnStart.setVisibility(View.VISIBLE);
                } else {
                    mBtnStart.setVisibility(View.GONE);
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
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.baby_examine_list_main_color), 0);
        // This array sets the page order, and both pages and dots are built from it, so adding an
        // id adds a page and a dot.
        guidePageIds = new int[]{R.drawable.guide_res, R.drawable.guide_res_2, R.drawable.guide_res_3};
        guidePages = new ArrayList<>();
        // One params object is shared by every page view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int id : guidePageIds) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(id);
            guidePages.add(imageView);
        }
        mGuideViewPager.setAdapter(new GuidePageAdapter(guidePages));
        // Must come after guidePages is filled, since the indicator array is sized from that list.
        createIndicators();
    }

    @Override
    public void init() {
        // Writes false under the "firstOpen" key in the default SPUtils store each time this
        // screen initializes.
        SPUtils.getInstance().put("firstOpen", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the crash scene tag points at this screen again after the user
        // returns from another one.
        CrashReport.setUserSceneTag(this, 160652);
    }
}
