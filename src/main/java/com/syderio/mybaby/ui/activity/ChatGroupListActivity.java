/*
 * Shows the chat groups in a pull-to-refresh list and keeps it current while the screen is
 * visible. The presenter loads groups into the list and refresh layout it gets from the getters.
 * loadData does the first load, and every later onStart reloads. onStart also checks chat sync
 * state, requests a user signature when sync is not ready, marks this page as current with
 * MailboxManager and connects its MQTT. Event bus events reload local groups or show and hide the
 * network banner.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mailbox.MailboxManager;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.RecyclerSwipeLayoutViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ChatGroupListPresenter2;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.NotificationHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupListActivity extends BaseActivity<RecyclerSwipeLayoutViews, ChatGroupListPresenter2>
        implements RecyclerSwipeLayoutViews {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_net)
    TextView tv_net;
    /**
     * Lets onStart skip the reload on the first start, leaving that load to loadData with
     * loadGroups(true); later starts call loadGroups(false).
     */
    private boolean isFirstIn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_group_list;
    }

    @Override
    protected ChatGroupListPresenter2 createPresenter() {
        return new ChatGroupListPresenter2(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.loadGroups(true);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle(getString(R.string.forward_chat_for_send));
        list.setLayoutManager(new LinearLayoutManager(this));
        refresh.setColorSchemeResources(R.color.app_blue);
        presenter.init();
    }

    private void onRefresh() {
        presenter.refreshGroups();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupListRefresh(MailboxManager.MailboxUiEvent.GroupListRefresh event) {
        presenter.reloadLocalGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Message 20060 hides the network banner and 20061 shows it, and other values are ignored.
        // A null tv_net, as after unbind, is skipped.
        if (event.getMessage() == 20060) {
            if (tv_net != null) {
                if (tv_net.getVisibility() != View.GONE) {
                    tv_net.setVisibility(View.GONE);
                }
            }
        } else if (event.getMessage() == 20061) {
            if (tv_net != null) {
                if (tv_net.getVisibility() != View.VISIBLE) {
                    tv_net.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChatSyncState.refresh();
        // When sync is not ready, a toast is shown and a user signature is requested on the io
        // scheduler. The response data is stored through setUserSig on the main thread, and the
        // error callback is empty.
        if (!ChatSyncState.isReady) {
            ToastUtils.showShort(getString(R.string.get_usersig_network_failure));
            ApiManager.getInstance().generateUserSig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> ChatSyncState.setUserSig(response.data), FailResponse -> {
                    });
        }
        NotificationHelper.cancelNotification();
        if (tv_net != null) {
            // On each start the banner follows ChatSyncState.isConnected, and the 20060 and 20061
            // events update it afterwards.
            tv_net.setVisibility(ChatSyncState.isConnected ? View.GONE : View.VISIBLE);  //检查网络状态，并显示顶部提示栏
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 当前在群聊页面
        MailboxManager.getInstance().setCurrentPage("group_list");
        MailboxManager.getInstance().connectMailboxMqttForAll();
        // Set to false after the check, so only the very first onStart skips the reload.
        if (!isFirstIn) {
            presenter.loadGroups(false);
        }
        isFirstIn = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The page marker is cleared only if it still reads "group_list". A screen that set its
        // own page in its onStart before this onStop keeps its value.
        if ("group_list".equals(MailboxManager.getInstance().getCurrentPage())) {
            MailboxManager.getInstance().setCurrentPage("");
        }
    }
}
