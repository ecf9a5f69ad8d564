/*
 * Shows one tab of school notices in a pull-to-refresh, load-more list backed by
 * SchoolNoticePresenter. An integer index read from the fragment arguments decides which presenter
 * request this instance uses on first load, on pull-to-refresh and when a MessageEvent arrives.
 * initView sets up the list, wires the refresh and load-more callbacks and subscribes to EventBus,
 * and onDestroy unsubscribes. The getter methods expose the bound views through the
 * ImageRecyclerViews interface.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.ImageRecyclerViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.SchoolNoticePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNoticeListFragment extends BaseFragment<ImageRecyclerViews, SchoolNoticePresenter>
        implements ImageRecyclerViews {
    @BindView(R.id.swipe_ly)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_school_notice)
    RecyclerView recycleView;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;
    /**
     * The tab index taken from the "intent_int_index" argument. It stays 0 when the fragment has
     * no arguments, because initData reads it only when arguments exist.
     */
    private int index;

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void initData() {
        // Only tab 0 starts loading here. Other tabs load nothing until the user pulls down or a
        // matching event arrives. For example, an index-1 tab stays untouched until event 20030
        // comes in.
        if (getArguments() != null) {
            index = getArguments().getInt("intent_int_index");
            if (index == 0) {
                presenter.requestNotices(true, 1, "", -1,
                        "", -1, 0);
            }
        }
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public void initView(View view) {
        // Auto load-more fires onLoadMore when the list is scrolled to its end, without a separate
        // pull-up gesture.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Tab 2 reloads with requestNoticeList(false, 1, 2), the same call the 20031 event
                // makes apart from the first flag. Every other tab uses refreshNotices.
                if (index == 2) {
                    presenter.requestNoticeList(false, 1, 2);
                } else {
                    presenter.refreshNotices();
                }
            }

            // 加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging is handled by the presenter, so the same call serves every tab index.
                presenter.loadMoreNotices();
            }
        });

        // EventBus throws if an object is registered twice, so the check keeps a repeated initView
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected SchoolNoticePresenter createPresenter() {
        return new SchoolNoticePresenter((BaseActivity) getActivity());
    }

    /**
     * autoRefresh starts the layout's refresh, which calls onRefresh above and so reloads through
     * the presenter. Nothing happens while the presenter is still null.
     */
    public void finishRefresh() {
        if (presenter != null) {
            swipeRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events from reaching the fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Each branch runs only when the event code matches this instance's index, so one
        // broadcast reloads a single tab. Code 20037 instead compares the index with the event's
        // message count and updates one item's confirm state in place. For example, 20037 with a
        // count of 1 reaches only the index-1 tab.
        if (event.getMessage() == 20130
                && index == 0) {
            presenter.requestNotices(true, 1, "", -1,
                    "", -1, 0);
        } else if (event.getMessage() == 20030
                && index == 1) {
            presenter.requestNotices(true, 1, "", 0,
                    "", -1, 1);
        } else if (event.getMessage() == 20031
                && index == 2) {
            presenter.requestNoticeList(true, 1, 2);
        } else if (event.getMessage() == 20037
                && index == event.getMessageCount()) {
            presenter.updateConfirmState(event.getMessagePosition(), event.getConfirmStatus());
        }
    }
}
