/*
 * Fills the group info screen. loadGroupInfo installs the member adapter once, then fetches
 * GetGroupDetails on the io scheduler and applies the result on the main thread in onDetails or
 * onLoadError. The members list is shared with the adapter and rewritten in place on each load.
 * setChatInfo must be called before loading. clearChatHistory maps the chat id onto a locally
 * stored group, wipes it after confirmation and posts EventBus events so other screens reload.
 */
package com.syderio.mybaby.ui.presenter;

import android.text.TextUtils;
import android.view.View;

import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.db.MailboxDao;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MemberListBean;
import com.syderio.mybaby.model.response.GetGroupDetailsResponse;
import com.syderio.mybaby.mvp.view.GroupInfoView;
import com.syderio.mybaby.ui.adapter.ChatGroupUserListAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Group info: loads the group's details (GetGroupDetails) into the header, the parents-muted
 * switch and the first members; clears the local chat history of the group.
 */
public class ChatGroupInfoPresenter extends BasePresenter<GroupInfoView> {

    /** Members shown on the info screen; the rest are on ChatGroupUserListActivity. */
    private static final int SHOWN_MEMBERS = 15;

    /**
     * Set through setChatInfo; while it is null or has no id, loads stop early and localGroupId
     * returns null.
     */
    private ChatInfo chatInfo;
    /**
     * Final and refilled in place, since this is the list handed to the adapter.
     */
    private final List<MemberListBean> members = new ArrayList<>();
    private ChatGroupUserListAdapter adapter;

    public ChatGroupInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void refreshGroupInfo() {
        // Reloads without the blocking loading dialog.
        loadGroupInfo(false);
    }

    public void loadGroupInfo(boolean showLoading) {
        if (getView() == null) {
            return;
        }
        // Created on the first load only and reused by later refreshes.
        if (adapter == null) {
            adapter = new ChatGroupUserListAdapter(members);
            getView().getUserList().setAdapter(adapter);
        }
        // With no group id there is nothing to fetch; the spinner is stopped so a pull-to-refresh
        // does not keep spinning.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            getView().getRefreshLayout().setRefreshing(false);
            return;
        }
        subscription = ApiManager.getInstance().mainApi.GetGroupDetails(chatInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetails, this::onLoadError);
        if (showLoading) {
            // Cancelling the dialog unsubscribes, so neither onDetails nor onLoadError runs for
            // that request.
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
        }
    }

    private void onDetails(GetGroupDetailsResponse response) {
        // Hidden before the view check, so the dialog closes even when the screen has already
        // gone.
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        // A non-200 code or missing data counts as an error; with no msg the generic error string
        // is shown.
        if (response.code != 200 || response.data == null) {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.error) : response.msg));
            return;
        }
        GetGroupDetailsResponse.GetGroupDatailBean data = response.data;
        getView().getNameView().setText(data.Name);
        GlideUtils.getInstance().loadHeadImage(activity, GlideUtils.buildImageUrl(data.FaceImgPath, 0), 1, 0, 48,
                GlideUtils.getPlaceholderResId(data.Type), getView().getHeadView());
        getView().getMuteSwitch().setChecked(data.IsParentsShutUp);
        // Shows the server's setting but stays disabled, so it cannot be toggled from this screen.
        getView().getMuteSwitch().setEnabled(false);
        members.clear();
        if (data.MemberList != null) {
            // Keeps only the first SHOWN_MEMBERS: with 40 members subList(0, 15) keeps 15; with 6,
            // min gives 6.
            members.addAll(data.MemberList.subList(0, Math.min(SHOWN_MEMBERS, data.MemberList.size())));
        }
        adapter.notifyDataSetChanged();
        // Shows the larger of MemberCount and the list size, e.g. MemberCount 0 with 6 listed
        // gives 6; the link hides only when both are 0.
        int count = Math.max(data.MemberCount, data.MemberList == null ? 0 : data.MemberList.size());
        getView().getMoreView().setText("查看全部群成员(" + count + ")");
        getView().getMoreView().setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void onLoadError(Throwable throwable) {
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
        }
        handleError(throwable);
    }

    /** Asks first, then removes this group's messages from the local mailbox store. */
    public void clearChatHistory() {
        // The first listener is the confirm button, the second cancel; the toast appears even when
        // no local group matched.
        activity.showTwoButtonDialog("确定清空聊天记录吗？", "清空", "取消", v -> {
            activity.dismissTwoButtonDialog();
            String groupId = localGroupId();
            if (groupId != null) {
                // Messages are removed first, then the group record is reset, then the two events
                // tell open screens to reload.
                MailboxDao dao = MailboxManager.getInstance().getDao();
                dao.clearMessages(groupId);
                dao.resetGroupAfterClear(groupId);
                EventBus.getDefault().post(new MailboxManager.MailboxUiEvent.MessagesChanged(groupId));
                EventBus.getDefault().post(new MailboxManager.MailboxUiEvent.GroupListRefresh());
            }
            activity.showToast("聊天记录已清空");
        }, v -> activity.dismissTwoButtonDialog());
    }

    /** The local conversation of this group: stored by its conversation id or its group id. */
    private String localGroupId() {
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return null;
        }
        // Scans every local group; a match on either group_id or real_group_id returns group_id,
        // the key the DAO is called with. The first match wins.
        for (MailboxGroup g : MailboxManager.getInstance().loadLocalGroupsForParent()) {
            if (chatInfo.getId().equals(g.group_id) || chatInfo.getId().equals(g.real_group_id)) {
                return g.group_id;
            }
        }
        return null;
    }
}
