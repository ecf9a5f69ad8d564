/*
 * Hosts a tab strip over a ViewPager of tab pages and turns page switches into EventBus messages.
 * initView builds the tabs and then registers the fragment with EventBus, and onDestroy
 * unregisters it. Selecting page 1 posts one set of message codes and any other page posts
 * another. Incoming events can jump to page 1 or set hasPromo, which adds one more message to
 * later page-1 selections.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.activity.HelpAndReplyActivity;
import com.syderio.mybaby.ui.adapter.TabPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.transition.ColorBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.iv_help)
    ImageView iv_help;

    //实现滚动功能的参与者
    IndicatorViewPager indicatorViewPager;

    /**
     * Set only by an incoming 20008 event and never cleared here, so once true every later
     * selection of page 1 also posts 30006.
     */
    private boolean hasPromo = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initTabs() {
        // The ColorBar gets two colors (opaque black and gray) and two sizes, and it is installed
        // as the indicator's transition listener, so it reacts as tabs change.
        ColorBar colorBar = new ColorBar();
        colorBar.setColor(0xff000000, Color.GRAY);
        colorBar.setSize(20.8f, 16.0f);
        tab_indicator.setOnTransitionListener(colorBar);

        // The tab strip and the pager are joined through IndicatorViewPager, and the adapter is
        // set on it rather than directly on the pager.
        indicatorViewPager = new IndicatorViewPager(tab_indicator, tab_viewPager);
        // The cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException here.
        indicatorViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), (BaseActivity) getActivity()));
        indicatorViewPager.setCurrentItem(0,true);
        // The ViewPager keeps up to four pages on each side of the current one, so switching
        // between tabs does not recreate their fragments.
        tab_viewPager.setOffscreenPageLimit(4);
        // Page 0 is selected on the wrapper, the indicator and the pager alike, so all three start
        // on the same page.
        tab_indicator.setCurrentItem(0, true);
        tab_viewPager.setCurrentItem(0, true);
        tab_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Example: selecting page 1 posts 20002 and then 20011, plus 30006 when hasPromo
                // is true; selecting page 0 or page 2 posts only 20014.
                if (i == 1) {
                    EventBus.getDefault().post(new MessageEvent(20002));
                    EventBus.getDefault().post(new MessageEvent(20011));
                    if (hasPromo) {
                        EventBus.getDefault().post(new MessageEvent(30006));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(20014));
                }
            }
        });
    }

    /**
     * The empty body writes nothing into outState for this fragment.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void initView(View view) {
        initTabs();
        // The guard makes a repeated initView harmless, since EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListeners() {
        iv_help.setOnClickListener(view -> openActivity(HelpAndReplyActivity.class));
    }

    @Override
    public void onDestroy() {
        // The fragment unregisters before super.onDestroy, so no event can reach it while it is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which the view calls below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A 20016 event moves both the indicator and the wrapper to page 1. A 20008 event only
        // arms hasPromo for later page-1 selections.
        if (event.getMessage() == 20016) {
            tab_indicator.setCurrentItem(1, true);
            indicatorViewPager.setCurrentItem(1,true);
        } else if (event.getMessage() == 20008) {
            hasPromo = true;
        }
    }
}
