/*
 * Backs a screen with two collapsible, checkable lists: class groups and teachers. Each list is
 * fetched from the getGroups API the first time it is expanded and kept in a public list that
 * feeds its own adapter. toggleGroupList and toggleTeacherList either collapse the list, re-show
 * it, or call loadGroups with type 2 or 3. The reply goes through onGroupsLoaded into
 * bindGroupData, which refills the matching list and wires up its select-all checkbox. Tapping a
 * row opens the mailbox chat for that id, and getSelectedGroups merges the checked rows of both
 * adapters.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mailbox.ui.activity.MailboxChatActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.CheckableListViews;
import com.syderio.mybaby.model.bean.ChatGroupListBean;
import com.syderio.mybaby.model.response.GetGroupsResponse;
import com.syderio.mybaby.ui.adapter.ChatGroupListForBabyFraChildAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.LogUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupListPresenter extends BasePresenter<CheckableListViews> {

    /**
     * Used only as the log tag when a row click fails.
     */
    private String TAG = ChatGroupListPresenter.class.getSimpleName();
    /**
     * Records which list the last tap came from, using the same codes as loadGroups: 2 for class
     * groups and 3 for teachers.
     */
    private int listType = -1;
    private int currentPosition = -1;
    /**
     * Both lists are passed to their adapters when the fields initialise, and bindGroupData
     * refills them in place with clear and addAll before notifying the adapter.
     */
    public List<ChatGroupListBean> classGroupList = new ArrayList<>();
    public List<ChatGroupListBean> teacherGroupList = new ArrayList<>();
    /**
     * Class groups go in the view's second recycler view and teachers in the first one (see
     * initRecyclerViews), so the view getters used for each list look crossed.
     */
    private ChatGroupListForBabyFraChildAdapter classGroupAdapter = new ChatGroupListForBabyFraChildAdapter(classGroupList, true);
    private ChatGroupListForBabyFraChildAdapter teacherGroupAdapter = new ChatGroupListForBabyFraChildAdapter(teacherGroupList, true);

    public ChatGroupListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs when the loading dialog is cancelled; dropping the subscription means onGroupsLoaded
     * never runs, so the list stays hidden and the next toggle fetches it again.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onGroupItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem and the cast are inside the try, so a bad position or an unexpected item is
        // logged instead of crashing the click.
        try {
            ChatGroupListBean bean = (ChatGroupListBean) adapter.getItem(position);
            listType = 2;
            openChat(bean, position);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void onTeacherItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean bean = (ChatGroupListBean) adapter.getItem(position);
            listType = 3;
            openChat(bean, position);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Builds beans from both response arrays, whichever type was asked for, and then uses type to
     * pick the list and widgets that receive them. A null array throws in the loop and ends in the
     * catch below.
     */
    private void bindGroupData(ArrayList<GetGroupsResponse.GetGroupsBeanInfo> groups,
                               ArrayList<GetGroupsResponse.GetUserBeanInfo> users, int type) {
        try {
            ArrayList<ChatGroupListBean> beans = new ArrayList<>();
            for (GetGroupsResponse.GetGroupsBeanInfo item : groups) {
                String recentTime = "";
                // An empty LastMsgTime leaves the time text empty instead of being parsed.
                if (!StringUtils.isEmpty(item.LastMsgTime)) {
                    recentTime = TimeFormatUtils.formatRecentDateTime(TimeUtils.string2Date(item.LastMsgTime));
                }
                ChatGroupListBean group = new ChatGroupListBean(item.ID, item.Name
                        , GlideUtils.buildImageUrl(item.ImgPath, 0),
                        item.LastMsgContent, recentTime, item.LastMsgTimeOrigin, "群", item.Type, false, 0L, !item.IsCreated || !item.IsJoined);
                group.setParentsShutUp(item.IsParentsShutUp);
                beans.add(group);
            }
            for (GetGroupsResponse.GetUserBeanInfo item : users) {
                ChatGroupListBean teacher = new ChatGroupListBean(item.UserId, item.NickName + " (教师)"
                        , GlideUtils.buildImageUrl(item.FaceImgPath, 0),
                        0L, false, false);
                beans.add(teacher);
            }
            /**
             * type == 2查询群
             * type == 3查询老师
             */
            if (type == 2) {
                classGroupList.clear();
                classGroupList.addAll(beans);
                classGroupAdapter.notifyDataSetChanged();
                getView().getSecondRecyclerView().setVisibility(View.VISIBLE);
                // The count appears in full-width brackets, so 3 beans show as "（3）".
                getView().getSecondTextView().setText("（" + beans.size() + "）");
                // Rotation 0 marks the arrow as expanded; the toggle methods set -90 when they
                // collapse the list.
                getView().getFirstImageView().setRotation(0);
                getView().getCheckBox().setVisibility(View.VISIBLE);
                // The listener is set again on every bind and replaces the earlier one, so
                // checking the box checks or unchecks every class-group row.
                getView().getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setGroupsChecked(isChecked);
                    }
                });
            } else if (type == 3) {
                teacherGroupList.clear();
                teacherGroupList.addAll(beans);
                teacherGroupAdapter.notifyDataSetChanged();
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getFirstTextView().setText("（" + beans.size() + "）");
                getView().getSecondImageView().setRotation(0);
                getView().getSecondCheckBox().setVisibility(View.VISIBLE);
                getView().getSecondCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setTeachersChecked(isChecked);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while converting or updating views ends here with a generic message.
            activity.showMessage(ResourceUtils.getString(R.string.can_not_resolve_message));
        }
    }

    /**
     * Only the id and name are passed on; position is not used.
     */
    private void openChat(ChatGroupListBean bean, int position) {
        Intent intent = new Intent(activity, MailboxChatActivity.class);
        intent.putExtra("group_id", bean.getGroupId()); // 群id
        intent.putExtra("group_name", bean.getGroupName()); // 群名字
        activity.startActivity(intent);
    }

    private void onGroupsLoaded(int type, GetGroupsResponse response) {
        // A reply that arrives after the view has detached is dropped; this return also skips
        // hideLoading.
        if (getView() == null) {
            return;
        }
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            GetGroupsResponse.GetGroupsBean groupsBean = response.data;
            bindGroupData(groupsBean.Groups, groupsBean.Teachers, type);
        } else {
            // Uses a generic request-error string when the server sends no message, then formats
            // it together with the code.
            String msg = response.msg == null ? ResourceUtils.getString(R.string.title_request_error) :
                    response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Network or parse failures leave the list hidden with empty data, so the next toggle retries
     * the fetch.
     */
    private void onLoadError(Throwable throwable) {
        activity.hideLoading();
        activity.showMessage(ResourceUtils.getString(R.string.can_not_resolve_message));
        if (getView() == null) {

        }
    }

    /**
     * If the list is visible it is hidden and the arrow set to -90; if it is hidden, it is either
     * re-shown from cached data or fetched.
     */
    public void toggleGroupList() {
        if (getView().getSecondRecyclerView().getVisibility() == View.GONE) {
            // An empty list counts as not loaded, so a group list that came back with zero entries
            // is fetched again on every expand.
            if (classGroupAdapter == null || classGroupAdapter.getData() == null||classGroupAdapter.getData().size() == 0) {
                loadGroups(2);
            } else {
                getView().getSecondRecyclerView().setVisibility(View.VISIBLE);
                getView().getFirstImageView().setRotation(0);
            }
        } else {
            getView().getSecondRecyclerView().setVisibility(View.GONE);
            getView().getFirstImageView().setRotation(-90);
        }
    }

    /**
     * Same three-way logic as toggleGroupList, applied to the teacher list and its widgets.
     */
    public void toggleTeacherList() {
        if (getView().getRecyclerView().getVisibility() == View.GONE) {
            if (teacherGroupAdapter == null || teacherGroupAdapter.getData() == null||teacherGroupAdapter.getData().size() == 0) {
                loadGroups(3);
            } else {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getSecondImageView().setRotation(0);
            }
        } else {
            getView().getRecyclerView().setVisibility(View.GONE);
            getView().getSecondImageView().setRotation(-90);
        }
    }

    /**
     * Called by the class-group checkbox listener and also available to the screen.
     */
    public void setGroupsChecked(boolean isChecked){
        classGroupAdapter.setAllChecked(isChecked);
    }

    public void setTeachersChecked(boolean isChecked){
        teacherGroupAdapter.setAllChecked(isChecked);
    }

    /**
     * Type 2 fetches class groups and type 3 fetches teachers, using the schoolId stored in
     * SharedPreferences. The shared subscription field is overwritten, so only the latest request
     * can be cancelled from the dialog.
     */
    public void loadGroups(int type) {
        subscription = ApiManager.getInstance().getGroups(type, SPUtils.getInstance().getString
                ("schoolId"), "", null).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(response ->
                onGroupsLoaded(type, response), throwable -> onLoadError(throwable));
        activity.showLoading(ResourceUtils.getString(R.string.title_request_waiting), dialog ->
                cancelRequest(dialog));
    }

    /**
     * Returns a new list each call, with checked class groups first and checked teachers after
     * them.
     */
    public ArrayList<ChatGroupListBean> getSelectedGroups(){
        ArrayList<ChatGroupListBean> allSelected = new ArrayList<>();
        allSelected.addAll(classGroupAdapter.getCheckedItems());
        allSelected.addAll(teacherGroupAdapter.getCheckedItems());
        return allSelected;
    }
    /**
     * Must run before either toggle so the adapters, layout managers and row click handlers are in
     * place.
     */
    public void initRecyclerViews() {
        getView().getSecondRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getSecondRecyclerView().setAdapter(classGroupAdapter);
        getView().getRecyclerView().setAdapter(teacherGroupAdapter);
        classGroupAdapter.setOnItemClickListener((adapter, view, position) -> onGroupItemClick(adapter, view, position));
        teacherGroupAdapter.setOnItemClickListener((adapter, view, position) -> onTeacherItemClick(adapter, view, position));
    }
}
