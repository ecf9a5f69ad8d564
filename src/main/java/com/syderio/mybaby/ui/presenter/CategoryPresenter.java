/*
 * Loads the category list for the app level into a tab pager whose first tab is fixed, and loads
 * banner images into the lanner view. The swipe refresh is turned off after categories load and
 * turned on after failures. updateRefreshEnabled sets it again from the current categories and
 * fetches banners while the lanner is hidden. Page changes move the bold style to the current tab,
 * raise the offscreen limit when needed, and tell that page's fragment to load.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.NameIdBean;
import com.syderio.mybaby.model.response.AppContentGetImgsResponse;
import com.syderio.mybaby.model.response.GetCategoryListResponse;
import com.syderio.mybaby.contract.LannerPagerViews;
import com.syderio.mybaby.ui.adapter.InformationTypePagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.lanner.BannerItem;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter<LannerPagerViews> {

    /**
     * Set from the server reply. setupPager then inserts the jingxuan entry at index 0, so the
     * list holds one more item than the server sent.
     */
    public List<NameIdBean> categories;
    private FragmentManager fragmentManager;

    public CategoryPresenter(BaseActivity activity, FragmentManager fragmentManager) {
        super(activity);
        this.fragmentManager = fragmentManager;
    }

    public void loadCategories() {
        subscription = ApiManager.getInstance()
                .getCategoryList(LevelUtils.getAppLevel(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onCategoriesResponse(response);
                }, throwable -> {
                    onCategoriesError(throwable);
                });
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
            onCategoryCancel(dialog);
        });
    }

    /**
     * Unsubscribes only when categories is already set, so cancelling the first load leaves that
     * request running.
     */
    private void onCategoryCancel(LoadingDialog dialog) {
        if (subscription != null && categories != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Hides the loading dialog and stops the swipe refresh.
     * Pull-to-refresh is turned off after a successful load and left on after a failure so the
     * user can retry.
     */
    private void onCategoriesResponse(GetCategoryListResponse response) {
        int code = response.code;
        // Returns before hiding the dialog when the view is gone.
        if (getView() == null) {
            return;
        }
        activity.hideLoading();
        //加载完成 停止刷新
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            categories = response.data;
            setupPager();
            getView().getSwipeRefreshLayout().setEnabled(false);
        } else {
            //允许继续刷新
            getView().getSwipeRefreshLayout().setEnabled(true);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void onCategoriesError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setEnabled(true);
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleError(e);
    }

    /**
     * A null list becomes empty, so the pager still shows the inserted first tab. The offscreen
     * limit starts at the full tab count. Tab 0 is selected on both the indicator and the pager
     * and made bold.
     */
    private void setupPager() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.add(0, new NameIdBean("jingxuan", "精选"));
        InformationTypePagerAdapter adapter = new InformationTypePagerAdapter(fragmentManager, activity, categories);
        getView().getViewPager().setOffscreenPageLimit(categories.size());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(getView().getScrollIndicatorView(), getView().getViewPager());
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setCurrentItem(0, true);
        getView().getScrollIndicatorView().setCurrentItem(0, true);
        getView().getViewPager().setCurrentItem(0, true);
        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            onPageChanged(adapter, preItem, currentItem);
        });
        setTabBold(0, true);
    }

    /**
     * Raises the offscreen limit to currentItem + 1 when it is lower; for example, moving to tab 4
     * with a limit of 3 sets it to 5. It then calls loadData(true) on the fragment for that tab.
     */
    private void onPageChanged(InformationTypePagerAdapter adapter, int preItem, int currentItem) {
        setTabBold(preItem, false);
        setTabBold(currentItem, true);
        int offset = getView().getViewPager().getOffscreenPageLimit();
        int needLimit = currentItem + 1;
        if (offset < needLimit) {
            getView().getViewPager().setOffscreenPageLimit(needLimit);
        }
        adapter.fragments.get(currentItem).loadData(true);
    }

    /**
     * Position -1 is skipped. Any failure in getting or casting the tab view is caught and
     * ignored, so styling cannot interrupt paging.
     */
    private void setTabBold(int position, boolean isBold) {
        if (position != -1) {
            try {
                ((TextView) getView().getScrollIndicatorView().getItemView(position)).setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Refresh stays enabled only while categories is null or empty. Banners are requested whenever
     * the lanner is not visible, including after an empty result set it to INVISIBLE.
     */
    public void updateRefreshEnabled() {
        getView().getSwipeRefreshLayout().setEnabled(categories == null || categories.size() == 0);
        if (getView().getLanner().getVisibility() != View.VISIBLE) {
            loadBanners();
        }
    }

    /**
     * Not kept in subscription, and the error callback is empty, so a failed banner request shows
     * nothing.
     */
    private void loadBanners() {
        ApiManager.getInstance()
                .appContentGetImgs(LevelUtils.getAppLevel(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onBannerResponse(response);
                }, throwable -> {
                });
    }

    private void onBannerResponse(AppContentGetImgsResponse response) {
        int code = response.code;
        if (code == 200) {
            showBanners(response.data);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * A null or empty list sets the lanner to INVISIBLE. Otherwise each entry's image path goes
     * through buildImageUrl with 1000, its title is copied, and the view is made visible with the
     * new list.
     */
    private void showBanners(List<AppContentGetImgsResponse.GetImagsData> banners) {
        if (banners == null || banners.size() == 0) {
            getView().getLanner().setVisibility(View.INVISIBLE);
        } else {
            List<BannerItem> lannerBeanList = new ArrayList<>();
            for (AppContentGetImgsResponse.GetImagsData data : banners) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.setImageUrl(GlideUtils.buildImageUrl(data.ImgPath, 1000));
                bannerItem.setTitle(data.Title);
                lannerBeanList.add(bannerItem);
            }
            getView().getLanner().setVisibility(View.VISIBLE);
            getView().getLanner().setLannerBeanList(lannerBeanList);
        }
    }
}
