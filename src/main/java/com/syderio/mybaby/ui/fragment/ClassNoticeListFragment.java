/*
 * Shows one kind of class notice list with pull-to-refresh and load-more. indexType is read from
 * the "intent_int_index" argument, and the code here handles the values 0, 1 and 2. The fragment
 * hands its views to ClassNoticePresenter through the RecyclerRefreshFooterViews getters; the
 * presenter fills them, while the fragment only passes on gestures and EventBus messages. Only
 * type 0 starts a request from initData; other types wait for a refresh gesture or a matching
 * event.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.RecyclerRefreshFooterViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.ClassNoticePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeListFragment extends BaseFragment<RecyclerRefreshFooterViews,
        ClassNoticePresenter> implements RecyclerRefreshFooterViews {
    private int indexType=0;//当前指定的列表类型
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tv_no)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_notice_list;

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        // With no arguments, indexType stays 0 but no request is made.
        if(getArguments()==null) return;
        indexType = getArguments().getInt("intent_int_index");

        if(indexType==0) {
            // This is the same call and the same arguments that the 20132 event uses to reload
            // type 0.
            presenter.requestClassNotices(true,2,"",-1,"",-1,0);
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
    public void initView(View view)
    {
        // Lets the layout fire onLoadMore by itself when the list is scrolled to the bottom.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // Type 2 reloads through requestNoticeList with false as its first argument, while
                // its event handler passes true. All other types use refreshNotices.
                if(indexType==2)  presenter.requestNoticeList(false,2,2);
                else presenter.refreshNotices();


            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.loadNextPage();

            } });

        // EventBus throws if the same subscriber is registered twice. initView can run again when
        // the view is rebuilt, but onDestroy unregisters only once.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected ClassNoticePresenter createPresenter() {
        return new ClassNoticePresenter((BaseActivity) getActivity());
    }


    /**
     * autoRefresh starts the refresh animation and calls onRefresh above, so this reloads the list
     * rather than ending a refresh.
     */
    public void finishRefresh() {
        if(presenter!=null)
            swipeRefreshLayout.autoRefresh();

    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        //刷新
        if(event.getMessage() == 20132 && indexType==0){
            presenter.requestClassNotices(true,2,"",-1,"",-1,0);
        }else if(event.getMessage() == 20032 && indexType==1){
            presenter.requestClassNotices(true,2,"",0,"",-1,1);
        }else if(event.getMessage()==20033&&indexType==2){
            presenter.requestNoticeList(true,2,2);
        }else if(event.getMessage()==20037
                &&indexType==event.getMessageCount()){
            presenter.updateConfirmState(event.getMessagePosition(),event.getConfirmStatus());
        }

    }
}
