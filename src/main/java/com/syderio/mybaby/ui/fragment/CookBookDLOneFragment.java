/*
 * Passes dates to CookBookPresenter, which fills the list returned by getRecyclerView: the current
 * date once the view is created, then the date of each MessageEventSelectCookBook whose type is
 * 20206. Registration with EventBus lasts from the first view creation until the fragment is
 * destroyed.
 */
package com.syderio.mybaby.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.RecyclerOnlyViews;
import com.syderio.mybaby.model.bean.MessageEventSelectCookBook;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.CookBookPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;

/**
 * 今日食谱 page of the DL cookbook: the picked day's meals, each with its dishes and photos. It
 * starts on today and follows the day picked in the week strip (event 20206).
 */
public class CookBookDLOneFragment extends BaseFragment<RecyclerOnlyViews, CookBookPresenter> implements RecyclerOnlyViews {

    RecyclerView recycleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cook_book_dl_one;
    }

    @Override
    protected CookBookPresenter createPresenter() {
        return new CookBookPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // EventBus throws when a subscriber registers twice, and initView runs again each time the
        // view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // The current time formatted as year-month-day in the device's default time zone.
        presenter.loadCookBook(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectCookBook event) {
        // Messages of the same class with other types are ignored; ThreadMode.MAIN lets the
        // presenter touch views directly.
        if (event.getMessageType() == 20206) {
            presenter.showDayCookBook(event.getDate());
        }
    }
}
