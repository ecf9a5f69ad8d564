/*
 * Hosts a three-tab notice list, with a ScrollIndicatorView tied to a ViewPager whose fragments
 * come from NoticeTabAdapter2 through an IndicatorViewPager helper. When a tab is selected, the
 * activity posts that tab's MessageEvent code on EventBus, at most once per tab, tracked by three
 * boolean flags. The toolbar "more" button calls the API's setAllMessageRead(1) on an IO thread
 * and handles the result on the main thread. On code 200 it resets the flags, marks the current
 * tab as loaded, finishes that tab fragment's refresh and posts event 20004. Other codes and
 * exceptions go to the presenter.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.adapter.NoticeTabAdapter2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.SchoolNoticeListFragment;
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

public class SchoolNoticeListMainActivity extends BaseActivity {
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;

    /**
     * Supplies the tab fragments; handleListResponse reads its fragment list by the indicator's
     * current index.
     */
    private NoticeTabAdapter2 pagerAdapter;
    /**
     * Created in setupIndicator; initView relies on it being non-null afterwards.
     */
    private IndicatorViewPager indicatorHelper;

    // Whether the list request event has already been posted for each tab
    private boolean hasLoadedFirstTab,hasLoadedSecondTab,hasLoadedThirdTab;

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
        setToolbarTitle("\u6821\u56ed\u516c\u544a");
        setupIndicator();
        rl_toolBar_more.setOnClickListener(this::onMoreClicked);

        // Runs after setupIndicator because indicatorHelper is only created there; calling it
        // earlier would dereference null.
        indicatorView.setCurrentItem(0,true);
        indicatorHelper.setCurrentItem(0,true);
    }

    private void setupIndicator() {
        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, Color.GRAY).setSize(18.199999F, 14));
        indicatorView.setScrollBar(new BottomSlideBar(this, R.drawable.cook_book_show_dl_res, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.Gravity.BOTTOM));

        // With three pages, a limit of 2 keeps every other page alive from any position, so the
        // three fragments are retained while switching.
        viewPager.setOffscreenPageLimit(2);
        // The helper must exist before the adapter and the page-change listener are set on it
        // below.
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);

        pagerAdapter = new NoticeTabAdapter2(getSupportFragmentManager(),this);
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // currentItem is the page just selected. Page 0 posts 20130, page 1 posts 20030 and
                // page 2 posts 20031. Each is posted at most once until handleListResponse resets
                // the flags.
                if (currentItem == 0 && !hasLoadedFirstTab){
                    hasLoadedFirstTab=true;
                    EventBus.getDefault().post(new MessageEvent(20130));
                }else if(currentItem == 1 && !hasLoadedSecondTab){
                    hasLoadedSecondTab=true;
                    EventBus.getDefault().post(new MessageEvent(20030));
                }else if(currentItem == 2 && !hasLoadedThirdTab){
                    hasLoadedThirdTab=true;
                    EventBus.getDefault().post(new MessageEvent(20031));
                }
            }
        });
    }

    /**
     * The clicked view is unused; any click simply starts the request.
     */
    private void onMoreClicked(View view) {
        requestNoticeList();
    }

    //--------------------------------------------响应请求-----------------------------------------------
    public void requestNoticeList(){
        // Subscribes on the IO scheduler and observes on the main thread, so both handlers may
        // touch views directly.
        Subscription subscription = ApiManager.getInstance().setAllMessageRead(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleListResponse, this::handleError);

        // Dismissing the loading dialog unsubscribes, after which neither handleListResponse nor
        // handleError is invoked for this request.
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }

    /**
     * Runs on the main thread with the API result. Only code 200 updates the tabs; every other
     * code is reported through the presenter.
     */
    private void handleListResponse(CustomResponse customResponse){
        int errorCode = customResponse.code;
        if(errorCode == 200){
            if(pagerAdapter != null){

                // Clearing all flags lets each tab post its event again on its next selection. For
                // example, with tab 1 current, the flags end as false, true, false, so switching
                // to tab 0 posts 20130 and switching to tab 2 posts 20031.
                hasLoadedFirstTab=false;
                hasLoadedSecondTab=false;
                hasLoadedThirdTab=false;

                // The current item must be a valid index into getFragments().
                SchoolNoticeListFragment schoolNoticeListFragment= pagerAdapter.getFragments().get(indicatorView.getCurrentItem());
                // The adapter may hold a null entry for a fragment not yet created, so
                // finishRefresh is only called when one exists.
                if (schoolNoticeListFragment != null){
                    schoolNoticeListFragment.finishRefresh();
                }
                // The current tab counts as loaded, since event 20004 below is posted for it right
                // away.
                if (indicatorView.getCurrentItem() == 0){
                    hasLoadedFirstTab=true;
                }else if(indicatorView.getCurrentItem() == 1){
                    hasLoadedSecondTab=true;
                }else if(indicatorView.getCurrentItem() == 2){
                    hasLoadedThirdTab=true;
                }
                EventBus.getDefault().post(new MessageEvent(20004));
            }
        }else{
            // A null server message falls back to the request_error string before it is formatted
            // with the code.
            presenter.handleErrorCode(errorCode, ErrorMessages.formatErrorMessage(errorCode,
                    customResponse.msg == null ? ResourceUtils.getString(R.string.request_error) : customResponse.msg));
        }
        // Runs after both branches of the code check, including when pagerAdapter is null.
        hideLoading();
    }

    /**
     * Receives transport or parsing exceptions from the subscription and passes them unchanged to
     * the presenter.
     */
    private void handleError(Throwable e){
        presenter.onError(e);
    }
}
