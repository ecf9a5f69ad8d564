/*
 * Nothing is loaded at creation; NutritionPresenter fetches a day's nutrition only when a
 * MessageEventSelectCookBookDayNutrition of type 20205 arrives. The presenter fills the list from
 * getRecyclerView or uses the no-data layout from getContainerLayout.
 */
package com.syderio.mybaby.ui.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.SimpleListHolder;
import com.syderio.mybaby.model.bean.MessageEventSelectCookBookDayNutrition;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.NutritionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 营养分析 page of the DL cookbook: the nutrition of the day whose meals were just shown (event
 * 20205), or the no-data panel.
 */
public class CookBookDLTwoFragment extends BaseFragment<SimpleListHolder, NutritionPresenter> implements SimpleListHolder {

    RecyclerView recycleView;
    LinearLayout ll_nodata;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cook_book_dl_two;
    }

    @Override
    protected NutritionPresenter createPresenter() {
        // The host activity must be a BaseActivity, else this cast throws when the view is
        // created.
        return new NutritionPresenter((BaseActivity) getActivity());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public LinearLayout getContainerLayout() {
        return ll_nodata;
    }

    @Override
    public void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Guarded because EventBus throws on a second registration of the same subscriber when the
        // view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectCookBookDayNutrition event) {
        // Other message types of this event class are ignored; MAIN delivery keeps the presenter's
        // view work on the UI thread.
        if (event.getMessageType() == 20205) {
            presenter.loadDayNutrition(event.getDate());
        }
    }
}
