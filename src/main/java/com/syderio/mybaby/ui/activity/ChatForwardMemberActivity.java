/*
 * Lets the user pick chats from two collapsible lists, named class and student here, and returns
 * the choice to the calling screen. The presenter fills the lists, toggles them, tracks check
 * state and holds the selection. It reaches this screen's views through the getters that implement
 * CheckableListViews. While the activity is registered on the event bus, from onStart to
 * onDestroy, a count event rebuilds the "selected" label. Tapping send opens a confirm dialog, and
 * confirming packs the selection into the result intent and finishes the activity.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.ChatGroupListBean;
import com.syderio.mybaby.model.bean.MessageEventUpdateCount;
import com.syderio.mybaby.contract.CheckableListViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ChatGroupListPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatForwardMemberActivity extends BaseActivity<CheckableListViews, ChatGroupListPresenter>
        implements CheckableListViews {
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.tv_class_count)
    TextView tv_class_count;
    @BindView(R.id.iv_class)
    ImageView iv_class;
    @BindView(R.id.rv_class)
    RecyclerView rv_class;
    @BindView(R.id.ll_student)
    LinearLayout ll_student;
    @BindView(R.id.tv_student_count)
    TextView tv_student_count;
    @BindView(R.id.iv_student)
    ImageView iv_student;
    @BindView(R.id.rv_student)
    RecyclerView rv_student;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.cb_select_student)
    CheckBox cb_select_student;
    @BindView(R.id.cb_select_class)
    CheckBox cb_select_class;

    int forwardCount = 0;
    /**
     * classCount and studentCount gate bindSelectListeners: a section's count label and select-all
     * box are set up only if its count is above zero when initViews runs.
     */
    int classCount = 0;
    int studentCount = 0;
    int selectedTotal = 0;

    @Override
    protected ChatGroupListPresenter createPresenter() {
        return new ChatGroupListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward_chats;
    }

    @Override
    public void initListeners() {
        btn_send.setOnClickListener(this::showSendConfirmDialog);
    }

    @Override
    public void initViews() {
        setTitle(R.string.activity_forward_chats_title);
        // Both lists start hidden, and taps on the headers ll_class and ll_student ask the
        // presenter to toggle them.
        rv_class.setVisibility(View.GONE);
        rv_student.setVisibility(View.GONE);
        presenter.initRecyclerViews();
        ll_class.setOnClickListener(this::onClassSelectClick);
        ll_student.setOnClickListener(this::onStudentSelectClick);
        bindSelectListeners();
    }

    private void onClassSelectClick(View view) {
        presenter.toggleGroupList();
    }

    private void onStudentSelectClick(View view) {
        presenter.toggleTeacherList();
    }

    /**
     * Only a section with a count above zero gets its label, for example 3 giving "(3)", and a
     * visible select-all box. That box passes its new checked state to setGroupsChecked or
     * setTeachersChecked on the presenter.
     */
    private void bindSelectListeners() {
        if (classCount > 0) {
            tv_class_count.setText("(" + classCount + ")");
            cb_select_class.setVisibility(View.VISIBLE);
            cb_select_class.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.setGroupsChecked(isChecked);
                }
            });
        }
        if (studentCount > 0) {
            tv_student_count.setText("(" + studentCount + ")");
            cb_select_student.setVisibility(View.VISIBLE);
            cb_select_student.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.setTeachersChecked(isChecked);
                }
            });
        }
    }

    /**
     * The confirm button runs returnSelectedChats and the cancel button only dismisses the dialog.
     */
    private void showSendConfirmDialog(View view) {
        showTwoButtonDialog("转发信息至已选择聊天", "发送", "取消",
                this::returnSelectedChats, this::onCancelClicked);
    }

    private void onCancelClicked(View view) {
        dismissDialog();
    }

    /**
     * Puts the presenter's selected list in the "data" extra. It also fills
     * "FORWARD_SELECT_CONVERSATION_KEY" with a map from conversation id to whether that
     * conversation is a group.
     */
    private void returnSelectedChats(View view) {
        Intent intent = new Intent();

        intent.putExtra("data", presenter.getSelectedGroups());
        // conversation id -> whether it is a group chat
        HashMap<String, Boolean> map = new HashMap<>();
        ArrayList<ChatGroupListBean> selectedConversations = presenter.getSelectedGroups();
        // A null or empty selection still returns a result, with an empty map.
        if (selectedConversations != null && selectedConversations.size() != 0) {
            for (int i = 0; i < selectedConversations.size(); i++) {
                // A non-empty group id marks a group chat keyed by that id; otherwise the user id
                // is the key. For example, groupId "g1" gives ("g1", true), and an empty groupId
                // with userId "u7" gives ("u7", false). When two entries share a key, the later
                // one wins.
                boolean isGroup = !TextUtils.isEmpty(selectedConversations.get(i).getGroupId());
                map.put(isGroup ? selectedConversations.get(i).getGroupId() : selectedConversations.get(i).getUserId(),
                        isGroup);
            }
        }
        intent.putExtra("FORWARD_SELECT_CONVERSATION_KEY", map);
        // The calling screen must check for result code 9527 to read these extras.
        setResult(9527, intent);
        finish();
    }

    /**
     * Each getter hands the presenter the bound view it uses under that role. Changing what a
     * getter returns changes which section the presenter updates.
     */
    @Override
    public ImageView getFirstImageView() {
        return iv_class;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_student_count;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_student;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_class_count;
    }

    @Override
    public CheckBox getCheckBox() {
        return cb_select_class;
    }

    @Override
    public ImageView getSecondImageView() {
        return iv_student;
    }

    @Override
    public CheckBox getSecondCheckBox() {
        return cb_select_student;
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        return rv_class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered checks keep registering in onStart and unregistering here from
        // repeating, since EventBus throws when the same subscriber registers twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateCount event) {
        // Only code 1 is handled: the label is rebuilt from the current selection size, so 2
        // selected chats give "已选: 2个聊天".
        if (event.code == 1) {
            tv_select.setText("已选: " + presenter.getSelectedGroups().size() + "个聊天");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns while the subscriber stays registered
        // until onDestroy, so the guard skips a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
