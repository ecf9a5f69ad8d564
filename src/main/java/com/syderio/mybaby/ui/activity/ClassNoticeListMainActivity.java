/*
 * Shows three ClassNoticeListFragment tabs through an IndicatorViewPager over a NoticeTabAdapter,
 * and loads each tab only when it is first shown. initView builds the indicator and its page
 * listener, then makes tab 0 current. The listener posts a tab's load event only while that tab's
 * flag is false. The all-read request shows a cancellable loading dialog. On success the flags are
 * reset so tabs other than the current one load again when next shown, and event 20004 is posted.
 * Failures go to the presenter's error handling, and the dialog is hidden on every outcome.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.adapter.NoticeTabAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.ClassNoticeListFragment;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Class notices in three tabs (all, unread only, unconfirmed), each a ClassNoticeListFragment. A
 * tab's list is requested through an EventBus event (20132, 20032, 20033) the first time the tab
 * becomes current; the toolbar's "all read" marks every class notice read (SetAllMessageRead 2).
 */
public class ClassNoticeListMainActivity extends BaseActivity {
    LinearLayout rl_toolBar_more;
    ViewPager viewPager;
    ScrollIndicatorView indicatorView;

    private NoticeTabAdapter pagerAdapter;
    private IndicatorViewPager indicatorHelper;

    /**
     * Each is true once its tab's load event was posted; handleAllReadResponse clears them.
     */
    private boolean hasLoadedFirstTab, hasLoadedSecondTab, hasLoadedThirdTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_notice_list_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initView() {
        rl_toolBar_more = findViewById(R.id.rl_toolBar_more);
        viewPager = findViewById(R.id.viewPager);
        indicatorView = findViewById(R.id.indicatorView);
        setToolbarTitle("班级通知");
        setupIndicator();
        rl_toolBar_more.setOnClickListener(this::onMoreClicked);

        // Must come after setupIndicator, which creates indicatorHelper; called earlier it would
        // be null.
        indicatorView.setCurrentItem(0, true);
        indicatorHelper.setCurrentItem(0, true);
    }

    private void setupIndicator() {
        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, Color.GRAY).setSize(18.199999F, 14));
        indicatorView.setScrollBar(new BottomSlideBar(this, R.drawable.cook_book_show_dl_res, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.Gravity.BOTTOM));

        // A limit of 2 keeps all three pages alive, since no page is more than two away from the
        // current one.
        viewPager.setOffscreenPageLimit(2);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);

        pagerAdapter = new NoticeTabAdapter(getSupportFragmentManager(), this);
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // One event at most per change. For example, returning to tab 0 with
                // hasLoadedFirstTab already true posts nothing.
                if (currentItem == 0 && !hasLoadedFirstTab) {
                    hasLoadedFirstTab = true;
                    EventBus.getDefault().post(new MessageEvent(20132));
                } else if (currentItem == 1 && !hasLoadedSecondTab) {
                    hasLoadedSecondTab = true;
                    EventBus.getDefault().post(new MessageEvent(20032));
                } else if (currentItem == 2 && !hasLoadedThirdTab) {
                    hasLoadedThirdTab = true;
                    EventBus.getDefault().post(new MessageEvent(20033));
                }
            }
        });
    }

    private void onMoreClicked(View view) {
        requestAllRead();
    }

    /** Marks every class notice read, then reloads the current tab. */
    public void requestAllRead() {
        // The subscription is held so the loading dialog's cancel listener can unsubscribe, after
        // which no response handler runs.
        Subscription subscription = ApiManager.getInstance().setAllMessageRead(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAllReadResponse, this::handleError);
        showLoading(ResourceUtils.getString(R.string.message_loading), dialog -> subscription.unsubscribe());
    }

    private void handleAllReadResponse(CustomResponse customResponse) {
        int errorCode = customResponse.code;
        if (errorCode == 200) {
            // Without an adapter or fragments, nothing is reset or posted; only the dialog closes.
            if (pagerAdapter != null && pagerAdapter.getFragments() != null) {
                hasLoadedFirstTab = false;
                hasLoadedSecondTab = false;
                hasLoadedThirdTab = false;
                // The fragment for the tab on screen, found by the indicator's current item; a
                // null entry is skipped.
                ClassNoticeListFragment fragment = pagerAdapter.getFragments().get(indicatorView.getCurrentItem());
                if (fragment != null) {
                    fragment.finishRefresh();
                }
                // The current tab's flag goes back to true, so switching back to it posts no load
                // event of its own, while the other two load again on their next visit.
                if (indicatorView.getCurrentItem() == 0) {
                    hasLoadedFirstTab = true;
                } else if (indicatorView.getCurrentItem() == 1) {
                    hasLoadedSecondTab = true;
                } else if (indicatorView.getCurrentItem() == 2) {
                    hasLoadedThirdTab = true;
                }
                EventBus.getDefault().post(new MessageEvent(20004));
            }
        } else {
            // The server's message is used when present, else the generic error string.
            presenter.handleErrorCode(errorCode, ErrorMessages.formatErrorMessage(errorCode,
                    customResponse.msg == null ? ResourceUtils.getString(R.string.error) : customResponse.msg));
        }
        hideLoading();
    }

    private void handleError(Throwable e) {
        // The dialog is closed before the presenter reports the error.
        hideLoading();
        presenter.onError(e);
    }
}
