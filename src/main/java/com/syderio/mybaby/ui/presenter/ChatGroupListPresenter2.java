package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.ui.activity.MailboxChatActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.ChatGroupListBean;
import com.syderio.mybaby.contract.RecyclerSwipeLayoutViews;
import com.syderio.mybaby.ui.adapter.ChatGroupListAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupListPresenter2 extends BasePresenter<RecyclerSwipeLayoutViews> {

    private String TAG = "ChatGroupListAtPresenter";
    private List<ChatGroupListBean> chatGroups;
    private ChatGroupListAdapter adapter;
    private View headerView;

    public ChatGroupListPresenter2(BaseActivity context) {
        super(context);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean bean = (ChatGroupListBean) adapter.getItem(position);
            bean.isRequestApi();
            openChat(bean);
        } catch (Exception e) {
        }
    }

    private void openChat(ChatGroupListBean bean) {
        bean.isRequestApi();
        Intent intent = new Intent(activity, MailboxChatActivity.class);
        intent.putExtra("group_id", bean.getGroupId());
        intent.putExtra("group_name", bean.getGroupName());
        activity.startActivity(intent);
    }

    public void init() {
        chatGroups = new ArrayList<>();
        adapter = new ChatGroupListAdapter(chatGroups);
        adapter.addHeaderView(getHeaderView());
        getMvpView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    public void refreshGroups() {
        loadGroups(false);
    }

    /**
     * 重新加载群列表
     */
    public void reloadLocalGroups() {
        // 从本地加载群列表
        List<MailboxGroup> groups = MailboxManager.getInstance().loadLocalGroupsForParent();
        bindGroups(groups);
    }

    public void loadGroups(boolean isShowLoding) {

        List<MailboxGroup> groups = MailboxManager.getInstance().loadLocalGroupsForParent();
        bindGroups(groups);

        subscription = MailboxManager.getInstance().syncGroupListFromServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onGroupsLoaded(list),
                ex -> onLoadError(ex));
                    if (isShowLoding) {
                        activity.showLoading(ResourceUtils.getString(R.string.content_loading), loadingDialog -> cancelLoading(loadingDialog));
                    }
    }

    private void cancelLoading(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onGroupsLoaded(List list) {
        if (getMvpView() == null) {
            return;
        }
        getMvpView().getSwipeRefreshLayout().setRefreshing(false);
        activity.hideLoading();

        // 刷新列表
        bindGroups(list);
    }

    private void bindGroups(List<MailboxGroup> groups) {
        try {
            List<ChatGroupListBean> mSchoolGroupList = new ArrayList<>();
            List<ChatGroupListBean> mClassGroupList = new ArrayList<>();

            chatGroups.clear();

            // 转换群列表（只显示学校群 type=3 和班级群 type=2）
            if (groups != null) {
                for (MailboxGroup group : groups) {
                    // 跳过无效 Group
                    if (group == null || TextUtils.isEmpty(group.group_id)) {
                        continue;
                    }
                    // 只保留学校群和班级群
                    if (group.group_type != 2 && group.group_type != 3) {
                        continue;
                    }

                    String timeStr = formatTime(group.last_message_time);
                    ChatGroupListBean bean = new ChatGroupListBean(
                            group.group_id,
                            group.display_name != null ? group.display_name : "",
                            GlideUtils.buildImageUrl(group.group_avatar, 0),
                            group.last_message_text != null ? group.last_message_text : "",
                            timeStr,
                            timeStr,
                            "群",
                            group.group_type,
                            false,
                            group.unread_count,
                            false
                    );
                    String groupLog = "群分组(本地): name=" + group.display_name + ", type=" + group.group_type + ", unread=" + group.unread_count + ", convId=" + group.group_id;
                    if (group.group_type == 3) {
                        bean.setGroupTypeName( SPUtils.getInstance().getInt("schoolType")==3?"宝贝群":"宝宝群");
                        mSchoolGroupList.add(bean);
                    } else {
                        bean.setGroupTypeName("班级群");
                        mClassGroupList.add(bean);
                    }
                }
            }

            // 有未读的排在前面，其余按时间倒序
            List<ChatGroupListBean> mSchoolGroupSortedList = sortByUnread(mSchoolGroupList);
            List<ChatGroupListBean> mClassGroupSortedList = sortByUnread(mClassGroupList);
            markFirstItemShowType(mSchoolGroupSortedList);
            markFirstItemShowType(mClassGroupSortedList);
            chatGroups.addAll(mSchoolGroupSortedList);
            chatGroups.addAll(mClassGroupSortedList);
            adapter.notifyDataSetChanged();


        } catch (Exception ignored) {
        }
    }

    private View getHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.header_chat_group_list_view, null, false);
        }
        return headerView;
    }

    private String formatTime(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        try {
            Date date = new Date(timestamp * 1000);
            return TimeFormatUtils.formatRecentDateTime(date);
        } catch (Exception e) {
            return "";
        }
    }

    private static List<ChatGroupListBean> sortByUnread(List<ChatGroupListBean> groups) {
        List<ChatGroupListBean> sorted = new ArrayList<>(groups);
        sorted.sort((o1, o2) -> {
            long unread1 = o1.getUnReadCount();
            long unread2 = o2.getUnReadCount();
            if (unread1 > 0 && unread2 == 0) return -1;
            if (unread1 == 0 && unread2 > 0) return 1;

            // 按时间逆序排列（最新的在前面）
            String time1 = !TextUtils.isEmpty(o1.getLastTimeOrigin()) ? o1.getLastTimeOrigin() : o1.getLastTime();
            String time2 = !TextUtils.isEmpty(o2.getLastTimeOrigin()) ? o2.getLastTimeOrigin() : o2.getLastTime();

            if (time1 == null) return time2 == null ? 0 : 1;
            if (time2 == null) return -1;
            return time2.compareTo(time1);
        });
        return sorted;
    }

    private static void markFirstItemShowType(List<ChatGroupListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ChatGroupListBean bean = list.get(i);
            bean.setShowType(i == 0);
        }
    }

    private void onLoadError(Throwable ex) {
        if (getMvpView() == null) {
            return;
        }
        getMvpView().getSwipeRefreshLayout().setRefreshing(false);
        activity.hideLoading();
    }
}
