/*
 * A list of screen chat logs whose data lives in DanmuPresenter. The presenter sets up rv_list and
 * owns chatLogs and chatContents. Most public methods do nothing, or return null, when the
 * presenter does not exist. chatOpen starts as false and is set only by setNoOpenVisible, and
 * updateChatLogs passes logs to the presenter only while it is true.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.GetScreenChatLogsData;
import com.syderio.mybaby.contract.RecyclerOnlyView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.DanmuPresenter;

import java.util.List;

public class DanmuFragment extends BaseFragment<RecyclerOnlyView, DanmuPresenter> implements RecyclerOnlyView {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_noOpen)
    LinearLayout ll_noOpen;
    @BindView(R.id.tv_send)
    TextView tv_send;

    private boolean chatOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_danmu;
    }

    @Override
    protected DanmuPresenter createPresenter() {
        return new DanmuPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initView(View view){
        super.initView(view);
        presenter.setupRecyclerView();
        tv_send.setOnClickListener(this::onSendClick);
    }

    private void onSendClick(View view) {
        this.presenter.loadContents();
    }

    /**
     * The text becomes the presenter's play id; selectCamera reaches the presenter only through
     * this method.
     */
    public void sendMessage(String messageStr){
        if(presenter!=null){
            presenter.setPlayId(messageStr);
        }
    }

    /**
     * Returns the presenter's own list, not a copy, so changes made by the caller show up in the
     * presenter.
     */
    public List<GetScreenChatLogsData> getChatLogs(){
        if(presenter!=null){
            return this.presenter.chatLogs;
        }
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    public List<String> getChatTexts(){
        if(presenter!=null){
            return this.presenter.chatContents;
        }
        return null;
    }

    public void updateChatLogs(List<GetScreenChatLogsData> list){
        if(presenter!=null&&chatOpen){
            // The presenter gets the list even when it is empty. Only a non-empty list hides the
            // not-open panel.
            if(list!=null&&list.size()>0) setNoOpenVisible(false);
            this.presenter.addChatLogs(list);
        }
    }

    public void setNoOpenVisible(boolean visible){
        // chatOpen is updated even before the views are bound or after unbind, when ll_noOpen is
        // null.
        this.chatOpen = !visible;
        if(ll_noOpen!=null) ll_noOpen.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    // The names the classroom screen (cameraInfoPage) and its presenter (danmuFragment) call.
    public void selectCamera(String cameraId) { sendMessage(cameraId); }
    public void addDanmuList(List<GetScreenChatLogsData> list) { updateChatLogs(list); }
    /**
     * The flag is inverted here: setDanmuVisible(true) hides the not-open panel and opens chat, so
     * later updateChatLogs calls reach the presenter.
     */
    public void setDanmuVisible(boolean visible) { setNoOpenVisible(!visible); }
}
