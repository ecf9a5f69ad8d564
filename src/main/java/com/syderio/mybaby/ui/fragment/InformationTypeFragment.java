/*
 * Shows one information category, chosen by the "id" argument: a top list, a second list, a title
 * row and a load indicator inside a NestedScrollView, fed by InformationPresenter through the
 * ShadowListViews getters. initView stops early when the id is "jx", which is also the default
 * when the argument is absent. Otherwise it wires the two "more" links, gives the id to the
 * presenter, and for "jingxuan" requests featured items and contents at once. Scrolling to the
 * exact bottom asks the presenter for more, and loadData lets the owner trigger a content request.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ShadowListViews;
import com.syderio.mybaby.ui.activity.InformationContentListActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.InformationPresenter;
import com.lihang.ShadowLayout;

public class InformationTypeFragment extends BaseFragment<ShadowListViews, InformationPresenter> implements ShadowListViews {

    /**
     * Set in initView from the "id" argument, with "jx" when the key is missing.
     */
    public String typeId;// 分类类型

    @BindView(R.id.nsv_scroll)
    NestedScrollView nsv_scroll;

    @BindView(R.id.sl_top)
    ShadowLayout sl_top;

    @BindView(R.id.rv_top)
    RecyclerView rv_top;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.iv_more2)
    ImageView iv_more2;

    @BindView(R.id.ll_load)
    LinearLayout ll_load;

    @BindView(R.id.tv_more1)
    TextView tv_more1;

    @BindView(R.id.tv_more2)
    TextView tv_more2;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * Opens the content list with the fixed id "jingxuan" and its fixed title, whatever this
     * fragment's own typeId is.
     */
    private void openSelectedList(View view) {
        Intent intent = new Intent(getContext(), InformationContentListActivity.class);
        intent.putExtra("id", "jingxuan");
        intent.putExtra("name", "精选文章");
        openActivity(intent);
    }

    /**
     * Passes false as the second argument, while loadData lets the caller choose it.
     */
    private void refreshRecommend(View view) {// 刷新
        presenter.requestContents(true, false);
    }

    /**
     * For example, a child 2400 px tall in a 1600 px viewport has a maximum scroll of 800 px, so
     * loadMore fires when y equals exactly 800. Because the test is equality, it fires each time
     * the scroll lands on the bottom.
     */
    private void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (y == (nsv_scroll.getChildAt(0).getMeasuredHeight() - nsv_scroll.getMeasuredHeight())) {
            presenter.loadMore();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_top;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_title;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_load;
    }

    @Override
    public ShadowLayout getShadowLayout() {
        return sl_top;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_type;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Requires an argument bundle to be set; the id falls back to "jx" only when the key is
        // missing.
        typeId = getArguments().getString("id", "jx");
        // For "jx", none of the listeners below are set, including the scroll listener, so that
        // view never pages.
        if ("jx".equals(typeId)) return;
        srl_refresh.setColorSchemeResources(R.color.album_made_picture_selector_recycle_view_res);
        // With nested scrolling off, both lists move with the outer NestedScrollView, whose scroll
        // listener drives paging.
        rv_top.setNestedScrollingEnabled(false);
        rv_list.setNestedScrollingEnabled(false);
        tv_more1.setOnClickListener(view1 -> openSelectedList(view1));
        tv_more2.setOnClickListener(view1 -> refreshRecommend(view1));
        presenter.initView(typeId);
        // Only "jingxuan" starts requests in this method; any other id only reaches
        // presenter.initView.
        if ("jingxuan".equals(typeId)) {// 是否是精选
            presenter.requestFeatured();
            presenter.requestContents(true, false);
        }
        // The cast selects NestedScrollView's own scroll-change listener type for the lambda.
        nsv_scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> onScrollChanged(scrollView, x, y, oldX, oldY));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        return rv_list;
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter((BaseActivity) getActivity());
    }

    /**
     * Always passes true as the first argument, and forwards isRefresh as the second.
     */
    public void loadData(boolean isRefresh) {
        presenter.requestContents(true, isRefresh);
    }

}
