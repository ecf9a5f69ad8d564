/*
 * Lists the members of a group chat in a five-column grid. The ChatInfo comes from the "CHAT_INFO"
 * extra, and its id is sent to GetGroupDetails on an IO thread. On the main thread, the member
 * list in the response replaces members and the toolbar title gains the count. The first load
 * shows a cancellable dialog, pull-to-refresh reloads without one, and the latest subscription is
 * cancelled in onDestroy.
 */
package com.syderio.mybaby.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MemberListBean;
import com.syderio.mybaby.ui.adapter.ChatGroupUserListAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupUserListActivity extends BaseActivity {

    private ChatInfo chatInfo;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    List<MemberListBean> members;
    ChatGroupUserListAdapter adapter;
    /**
     * Holds only the most recent request. Each loadMembers call overwrites it, and both onDestroy
     * and the dialog's cancel act on whichever one is current.
     */
    private Subscription subscription;

    @Override
    public void initView() {
        super.initView();
        try {
            chatInfo= (ChatInfo)getIntent().getSerializableExtra("CHAT_INFO");
        }catch (Exception e){
            finish();
        }
        refresh.setOnRefreshListener(()->loadMembers(false));
        refresh.setColorSchemeResources(R.color.common_colorAccent);
        recycler.setLayoutManager(new GridLayoutManager(this,5));
        // The adapter is built on this list, so later loads change it in place and notify the
        // adapter instead of creating a new list.
        members=new ArrayList<>();
        adapter=new ChatGroupUserListAdapter(members);
        recycler.setAdapter(adapter);
        loadMembers(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_user_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if(subscription!=null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    private void loadMembers(boolean canClose){
        // With no chat or an empty id, no request is made and the list keeps its current contents.
        if(chatInfo==null|| StringUtils.isEmpty(chatInfo.getId()))
            return;
        // Clearing before the request empties the grid while the new data loads.
        members.clear();
        adapter.notifyDataSetChanged();
        subscription= ApiManager.getInstance().mainApi.GetGroupDetails(chatInfo.getId()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response->{
            hideLoading();
            refresh.setRefreshing(false);
            // Cleared again because the earlier clear ran before the request, so the list ends up
            // holding exactly this response's members.
            members.clear();
            members.addAll(response.data.MemberList);
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            // With 12 members, for example, the title becomes the group-info text followed by
            // "(12)".
            setToolbarTitle("群信息("+response.data.MemberList.size()+")");
        },throwable -> {
            // On failure the list stays empty, since it was cleared before the request, and the
            // user is told to pull down to retry.
            ToastUtils.showShort("获取群信息失败，请下拉刷新重试");
            hideLoading();
            refresh.setRefreshing(false);
        });
        // Cancelling the loading dialog aborts the request
        if(canClose)
            showLoading(ResourceUtils.getString(R.string.please_wait), dialogInterface -> {
                refresh.setRefreshing(false);
                subscription.unsubscribe();
            });
    }
}
