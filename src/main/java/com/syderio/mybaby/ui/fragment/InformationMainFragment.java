/*
 * Top-level information screen with a banner, category tabs with a bottom slide bar, a paged
 * content area and a search entry. CategoryPresenter loads categories once in initView and again
 * on each pull-to-refresh, and reaches the views through the LannerPagerViews getters.
 * createPresenter hands it this fragment's child fragment manager, so any fragments it adds
 * through that manager are nested in this fragment. onStart asks the presenter to update the
 * refresh state each time the fragment starts.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.LannerPagerViews;
import com.syderio.mybaby.ui.activity.InformationSearchActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.CategoryPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.lanner.Lanner;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;

public class InformationMainFragment extends BaseFragment<LannerPagerViews, CategoryPresenter> implements LannerPagerViews {

    @BindView(com.vector.update_app.R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.lan_banner)
    Lanner lan_banner;

    @BindView(R.id.rv_category)
    RecyclerView rv_category;

    @BindView(R.id.siv_tab)
    ScrollIndicatorView siv_tab;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    @BindView(R.id.srl_refreshs)
    SwipeRefreshLayout srl_refreshs;

    /**
     * Set as the click listener of the search row; it opens InformationSearchActivity.
     */
    private void openSearch(View view) {
        openActivity(InformationSearchActivity.class);
    }

    /**
     * Pull-to-refresh repeats the same category load that initView starts.
     */
    private void refreshData() {// 加载数据
        presenter.loadCategories();
    }

    @Override
    public ScrollIndicatorView getScrollIndicatorView() {
        return siv_tab;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refreshs;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_main;
    }

    @Override
    public Lanner getLanner() {
        return lan_banner;
    }

    @Override
    public void initView(View view) {
        // The base initView runs first, before any of the views are configured.
        super.initView(view);
        srl_refreshs.setColorSchemeResources(R.color.album_made_picture_selector_recycle_view_res);
        // The category list is hidden every time the view is set up.
        rv_category.setVisibility(View.GONE);
        siv_tab.setOnTransitionListener((new TextStyleBuilder().setColors(0xFF333333, 0XFF888888).setSizes(17.0F, 13.0F)));
        // The bar's dimensions are given as 40 and 10 dp converted to pixels, so its on-screen
        // size stays the same across screen densities.
        siv_tab.setScrollBar(new BottomSlideBar(getActivity(), R.drawable.cook_book_show_dl_res, ResourceUtils.dp2px(40), ResourceUtils.dp2px(10), ScrollBar.Gravity.BOTTOM));
        rl_search.setOnClickListener(view1 -> openSearch(view1));
        srl_refreshs.setOnRefreshListener(() -> refreshData());
        // The first category load happens here, as soon as the view is set up.
        presenter.loadCategories();// 加载数据
    }

    @Override
    protected CategoryPresenter createPresenter() {
        // Passing getChildFragmentManager rather than the activity's manager ties the presenter's
        // fragments to this fragment's lifecycle.
        return new CategoryPresenter((BaseActivity) getActivity(), getChildFragmentManager());
    }

    @Override
    public ViewPager getViewPager() {
        return vp_content;
    }

    /**
     * onStart runs on every return to the started state, so the refresh state is re-evaluated each
     * time, not only once.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.updateRefreshEnabled();
    }
}
