/*
 * Shows a paged, pull-to-refresh list of families. The swipe gesture and the list's load-more
 * callback both forward to MyFamilyPresenter. The fragment exposes its refresh layout, list, and
 * empty-state image and text through the RefreshHeaderViews getters. While it is alive it is also
 * subscribed to EventBus and reloads through the presenter when specific message codes arrive; it
 * registers in initView and unregisters in onDestroy.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.RefreshHeaderViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.MyFamilyPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的家庭fragment
 */

public class HomeMyFamilyFragment extends BaseFragment<RefreshHeaderViews, MyFamilyPresenter> implements RefreshHeaderViews {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Set as the pull-to-refresh listener in initView; it makes the same presenter call as message
     * code 20013.
     */
    private void refreshData() {
        presenter.refreshFamilies();
    }

    /**
     * Set as the RefreshRecyclerView load-more callback; the presenter fetches the next page.
     */
    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_my_family;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    public void initView(View view) {

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The method reference runs refreshData each time the user completes a pull-to-refresh
        // gesture.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        // The given layout is used as the list's footer view.
        refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);


        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initView on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected MyFamilyPresenter createPresenter() {
        // The host activity is cast to BaseActivity, so hosting this fragment in any other
        // activity fails with ClassCastException.
        return new MyFamilyPresenter((BaseActivity) getActivity());
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Runs on the main thread whatever thread posted the event. Code 20013 triggers
     * refreshFamilies, code 20047 calls loadFamilies(false, -1), and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 20013) {
            presenter.refreshFamilies();
        } else if (messageEvent.getMessage() == 20047) {
            presenter.loadFamilies(false, -1);
        }
    }

}
