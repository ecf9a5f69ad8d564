/*
 * Hands the default student id from SharedPreferences to StudentHealthPresenter once the views are
 * bound, then asks it for records on first display, on pull-down and on a MessageEvent 20013. The
 * presenter fills rv_list or the no-data panel, and its MessageEvent 20006 stops the refresh
 * spinner. The no-data text is picked from the stored schoolType.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.ListContainerViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.StudentHealthPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The health page of the growth tab: the default student's health records, 20 a page, loaded when
 * the page is first shown. Pulling down, or the tab's refresh (event 20013), reloads them; the
 * presenter's answer (event 20006) ends the pull.
 */
public class StudentHealthFragment extends BaseFragment<ListContainerViews, StudentHealthPresenter> implements ListContainerViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_health;
    }

    @Override
    protected StudentHealthPresenter createPresenter() {
        return new StudentHealthPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initView(View view) {
        // Only schoolType 3 gets the 宝贝 wording; any other value, or none stored, gets 宝宝.
        tv_no.setText(SPUtils.getInstance().getInt("schoolType") == 3 ? "暂无宝贝健康记录" : "暂无宝宝健康记录");
        // The id must be handed over before lazyLoad's first request, which onResume triggers
        // after this hook.
        presenter.initView(SPUtils.getInstance().getString("defaultBabyID"));
        srl_refresh.setOnRefreshListener(() -> presenter.refreshHealthRecords(false));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void lazyLoad() {
        // true on this first load, false for pulls and event 20013; the presenter decides what the
        // flag changes.
        presenter.refreshHealthRecords(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_nodata;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20013) {
            presenter.refreshHealthRecords(false);
        } else if (event.getMessage() == 20006 && srl_refresh != null) {
            srl_refresh.setRefreshing(false);
        }
    }
}
