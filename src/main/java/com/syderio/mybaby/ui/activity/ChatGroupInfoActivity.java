/*
 * Group-chat settings screen that holds little logic of its own. It reads a ChatInfo from the
 * "CHAT_INFO" extra, passes it to ChatGroupInfoPresenter, and exposes its views through the
 * GroupInfoView getters so the presenter can fill them. Loading, pull-to-refresh and history
 * clearing are all delegated to the presenter. Tapping the "more" link opens
 * ChatGroupUserListActivity with the same ChatInfo, but only for group-type chats.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.mvp.view.GroupInfoView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ChatGroupInfoPresenter;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class ChatGroupInfoActivity extends BaseActivity<GroupInfoView,ChatGroupInfoPresenter> implements GroupInfoView {

    /**
     * Set in init from the intent. initData forwards it to the presenter, so init must run before
     * initData for the presenter to receive a value.
     */
    private ChatInfo chatInfo;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.sw_mute)
    Switch swMute;
    @BindView(R.id.sw_disturb)
    Switch swDisturb;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_report)
    TextView tvReport;

    @Override
    protected ChatGroupInfoPresenter createPresenter() {
        return new ChatGroupInfoPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("群信息");
        // A pull calls refreshGroupInfo, while initData starts the first load through
        // loadGroupInfo(true).
        refresh.setOnRefreshListener(()->presenter.refreshGroupInfo());
        // Members are laid out five per row.
        rvUser.setLayoutManager(new GridLayoutManager(this,5));
        refresh.setColorSchemeResources(R.color.common_colorAccent);
    }

    @Override
    public void initData(){
        super.initData();
        presenter.setChatInfo(chatInfo);
        presenter.loadGroupInfo(true);
    }

    @Override
    public void initListeners(){
        super.initListeners();
        tvClear.setOnClickListener(view->{
            presenter.clearChatHistory();
        });
        tvMore.setOnClickListener(view->openGroupUserList());
        tvReport.setOnClickListener(view->{
            // Reporting only shows a coming-soon toast.
            showToast(getString(R.string.function_comingsoon));
        });
    }

    @Override
    public void init(){
        super.init();
        try {
            // A missing extra yields null without throwing. An extra of another type throws
            // ClassCastException, which is caught and finishes the activity.
            chatInfo= (ChatInfo)getIntent().getSerializableExtra("CHAT_INFO");
        }catch (Exception e){
            finish();
        }
    }

    private void openGroupUserList(){
        // Only group chats (type 2) have a member list
        if(chatInfo==null||chatInfo.getType()!= 2)
            return;

        Intent intent = new Intent(this, ChatGroupUserListActivity.class);
        // The target screen reads the same "CHAT_INFO" key in its initView.
        intent.putExtra("CHAT_INFO", chatInfo);
        this.startActivity(intent);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout(){
        return refresh;
    }

    @Override
    public RecyclerView getUserList(){
        return rvUser;
    }

    @Override
    public TextView getMoreView(){
        return tvMore;
    }

    @Override
    public ImageView getHeadView(){
        return ivHead;
    }

    @Override
    public TextView getNameView(){
        return tvName;
    }

    @Override
    public Switch getMuteSwitch(){
        return swMute;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_info;
    }

}
