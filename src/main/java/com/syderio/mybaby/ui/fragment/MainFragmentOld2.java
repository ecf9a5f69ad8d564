/*
 * Home-screen fragment in MVP style: MainPresenter gets the fragment as its MainFragmentView and
 * reaches the bound views through that interface's getters. onAttach registers the activity-result
 * launcher first. initView then fills the first banner, caches the stored baby id, registers with
 * EventBus, hands the presenter a count listener that triggers the first refresh, and installs the
 * click and page listeners. The presenter's count reports open AddCodeMainActivity, and its result
 * is passed on to MainActivity. EventBus messages either refresh the presenter or toggle gif1.
 */
package com.syderio.mybaby.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.cunoraz.gifview.library.GifView;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.mvp.view.OnCountListener;
import com.syderio.mybaby.mvp.view.MainFragmentView;
import com.syderio.mybaby.ui.activity.AddCodeMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.MainPresenter;
import com.syderio.mybaby.widget.MyViewPager;
import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.syderio.mybaby.widget.lanner.Lanner;
import com.syderio.mybaby.widget.lanner.LannerBean;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentOld2 extends BaseFragment<MainFragmentView, MainPresenter> implements MainFragmentView {

    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_un_handle)
    LinearLayout ll_un_handle;
    @BindView(R.id.swipe_refresh)
    VpSwipeRefreshLayout swipe_refresh;
    @BindView(R.id.mIndicatorContainer)
    LinearLayout mIndicatorContainer;
    @BindView(R.id.lanner)
    Lanner lanner;
    @BindView(R.id.lanner2)
    Lanner lanner2;
    @BindView(R.id.view_flipper)
    ViewFlipper view_flipper;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    MyViewPager tab_viewPager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.tv_true_name)
    TextView tv_true_name;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.rl_content_01)
    RelativeLayout rl_content_01;
    @BindView(R.id.rl_content_02)
    RelativeLayout rl_content_02;
    @BindView(R.id.gif1)
    GifView gif1;
    @BindView(R.id.gif2)
    GifView gif2;

    /**
     * Holds the "defaultBabyID" preference as read in initView. A 20073 event compares the stored
     * value against it, so a refresh happens only when the stored id has actually changed.
     */
    private String babyId = "";
    /**
     * Assigned in onAttach, before any count report can arrive. The callback still checks it for
     * null before launching.
     */
    private ActivityResultLauncher<Intent> registerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_old2;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView(View view) {
        lanner2.setRound(10);
        initLanner();
        babyId = SPUtils.getInstance().getString("defaultBabyID");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initCountCallback();
        initClickListeners();
    }

    private void initLanner() {
        // Three bundled drawables are shown in a fixed order, and only on lanner; lanner2 is not
        // given a list here.
        List<LannerBean> list = new ArrayList<>();

        LannerBean data1 = new LannerBean();
        data1.setImageResId(R.mipmap.health_add_07);
        list.add(data1);

        LannerBean data2 = new LannerBean();
        data2.setImageResId(R.mipmap.health_add_11);
        list.add(data2);

        LannerBean data3 = new LannerBean();
        data3.setImageResId(R.mipmap.health_add_14);
        list.add(data3);
        lanner.setLannerBeanList(list);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // registerForActivityResult has to be called before the fragment is created, and onAttach
        // runs before onCreate, so the launcher is registered in time.
        registerActivityResult();
        super.onAttach(context);
    }

    /**
     * This getter and the ones below hand the bound views to the presenter, which updates them
     * directly. They hold views only while the ButterKnife bindings are in place.
     */
    @Override
    public VpSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public ViewFlipper getViewFlipper() {
        return view_flipper;
    }

    @Override
    public Lanner getLanner() {
        return lanner;
    }

    @Override
    public TextView getSchoolNameView() {
        return tv_school_name;
    }

    @Override
    public Lanner getLanner2() {
        return lanner2;
    }

    @Override
    public RelativeLayout getTopLayout() {
        return ll_top;
    }

    @Override
    public LinearLayout getUnHandleLayout() {
        return ll_un_handle;
    }

    @Override
    public LinearLayout getHeadLayout() {
        return ll_head;
    }

    public void initCountCallback() {
        // Each count the presenter reports opens AddCodeMainActivity with that count in the
        // "count" extra. It goes through registerLauncher, so the result comes back to the
        // callback in registerActivityResult.
        presenter.setOnCountListener(new OnCountListener() {
            @Override
            public void onCountChanged(int count) {
                if (registerLauncher != null) {
                    registerLauncher.launch(
                            new Intent(getContext(), AddCodeMainActivity.class).putExtra("count", count)
                    );
                }
            }
        });
        // The first refresh comes after the listener is set, so a count produced by that refresh
        // reaches it. Event-driven refreshes below pass true, true, while pull-to-refresh passes
        // false, false.
        presenter.refresh(true, true);
    }

    public void initClickListeners() {

        swipe_refresh.setColorSchemeColors(Color.BLUE);
        swipe_refresh.setOnRefreshListener(() -> presenter.refresh(false, false));
        // The cast assumes the host is MainActivity; any other host throws ClassCastException when
        // the header is tapped.
        ll_head.setOnClickListener(view -> ((MainActivity) getActivity()).openSideMenu());
        rl_content_01.setOnClickListener(view -> openActivity(ChatGroupListActivity.class));
        rl_content_02.setOnClickListener(view -> openActivity(SurveyTaskRecycleViewMainActivity.class));

        tab_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Resource 0 removes the pager's background on page 0. Every other page gets the
                // shape_boder_red_5 drawable, so the background follows the page on each switch.
                if (i == 0) {
                    tab_viewPager.setBackgroundResource(0);
                } else {
                    tab_viewPager.setBackgroundResource(R.drawable.shape_boder_red_5);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public RoundedImageView getHeadImage() {
        return iv_head;
    }

    @Override
    public TextView getTopTextView() {
        return tv_top;
    }

    @Override
    public TextView getTrueNameView() {
        return tv_true_name;
    }

    public void registerActivityResult() {
        registerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // getActivity is null once the fragment is detached, and the result is then
                // dropped. MainActivity is told true only for RESULT_OK; RESULT_CANCELED or any
                // other code gives false.
                if (getActivity() != null) {
                  ((MainActivity)getActivity()).refreshAfterResult(result.getResultCode() == Activity.RESULT_OK);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the UI thread. 20008 always refreshes, 20058 shows or hides gif1, and 20073
     * refreshes only if the stored baby id changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20008) {
            presenter.refresh(true,true);
        } else if (event.getMessage() == 20058) {
            try {
                // gif1 is null after the bindings are cleared, so an event arriving then changes
                // nothing. Example: a message count of 3 shows it, and 0 hides it with GONE.
                if (gif1 != null) {
                    gif1.setVisibility(event.getMessageCount() > 0 ? View.VISIBLE : View.GONE);
                }
            } catch (Exception ex) {

            }
        } else if (event.getMessage() == 20073) {
            String newBabyID = SPUtils.getInstance().getString("defaultBabyID");
            // Example: if the cached id is A and the stored one is now B, babyId becomes B and one
            // refresh runs. A second 20073 with B still stored does nothing.
            if (!babyId.equals(newBabyID)) {
                babyId = newBabyID;
                presenter.refresh(true,true);
            }
        }
    }

    @Override
    public ScrollIndicatorView getTabIndicator() {
        return tab_indicator;
    }

    @Override
    public MyViewPager getTabViewPager() {
        return tab_viewPager;
    }

    @Override
    public LinearLayout getIndicatorContainer() {
        return mIndicatorContainer;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }
}
