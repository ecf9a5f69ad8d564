/*
 * Shows a message center with six tappable rows and groups of content, time and count text views,
 * whose text a MessageCenterPresenter fills through the numbered getTextView getters. initView
 * registers on the event bus, wires pull-to-refresh to presenter.loadPageData and binds the row
 * clicks that open list activities. Two rows start their activity for a result, so that on return
 * only the matching count is reloaded with loadCounts. A MessageEvent with code 20004 also reloads
 * the whole page.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.StatTextViews;
import com.syderio.mybaby.ui.activity.ClassNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.NotificationListActivity;
import com.syderio.mybaby.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.UnReadReplyPointMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.MessageCenterPresenter;
import com.alvelia.app.avlibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment<StatTextViews, MessageCenterPresenter> implements StatTextViews {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;

    @BindView(R.id.tv_count_point)
    TextView tv_count_point;


    @BindView(R.id.tv_content_01)
    TextView tv_content_01;
    @BindView(R.id.tv_content_02)
    TextView tv_content_02;
    @BindView(R.id.tv_content_03)
    TextView tv_content_03;
    @BindView(R.id.tv_content_04)
    TextView tv_content_04;

    @BindView(R.id.tv_time_01)
    TextView tv_time_01;
    @BindView(R.id.tv_time_02)
    TextView tv_time_02;
    @BindView(R.id.tv_time_03)
    TextView tv_time_03;
    @BindView(R.id.tv_time_04)
    TextView tv_time_04;
    @BindView(R.id.tv_count_01)
    TextView tv_count_01;
    @BindView(R.id.tv_count_02)
    TextView tv_count_02;
    @BindView(R.id.tv_count_03)
    TextView tv_count_03;
    @BindView(R.id.tv_count_04)
    TextView tv_count_04;

    @BindView(R.id.rl_school_notice)
    RelativeLayout rl_school_notice;

    @BindView(R.id.rl_class_notice)
    RelativeLayout rl_class_notice;

    @BindView(R.id.rl_system_notice)
    RelativeLayout rl_system_notice;

    @BindView(R.id.rl_cong_notice)
    RelativeLayout rl_cong_notice;

    @BindView(R.id.rl_point)
    RelativeLayout rl_point;

    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;

    /**
     * Getter numbers do not follow the field suffixes, for example getTextView2 returns
     * tv_reply_count and getTextView3 returns tv_time_02. The presenter lives in another package
     * and can reach these package-private fields only through the getters, so changing which field
     * a getter returns changes where its text lands.
     */
    @Override
    public TextView getTextView1() {
        return tv_content_01;
    }

    @Override
    public TextView getTextView2() {
        return tv_reply_count;
    }

    @Override
    public TextView getTextView3() {
        return tv_time_02;
    }

    @Override
    public TextView getTextView4() {
        return tv_content_02;
    }

    @Override
    public TextView getTextView5() {
        return tv_count_04;
    }

    @Override
    public TextView getTextView6() {
        return tv_time_03;
    }

    @Override
    public TextView getTextView7() {
        return tv_time_04;
    }

    @Override
    public TextView getTextView8() {
        return tv_count_02;
    }

    @Override
    public TextView getTextView9() {
        return tv_count_01;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView10() {
        return tv_count_03;
    }

    @Override
    public void initView(View view) {
        // Registering only when not yet registered avoids the exception EventBus throws when it
        // gets a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A swipe calls the same presenter.loadPageData that the 20004 event calls.
        swipeRefreshLayout.setOnRefreshListener(this::refreshMessages);
        loadData();
        bindClickListeners();
    }

    @Override
    protected MessageCenterPresenter createPresenter() {
        // The cast means this fragment only works when hosted by MainActivity.
        return new MessageCenterPresenter((MainActivity) getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    public void loadData() {
    }

    @Override
    public TextView getTextView11() {
        return tv_count_point;
    }

    public void bindClickListeners() {
        rl_school_notice.setOnClickListener(this::onSchoolNoticeClick);
        rl_class_notice.setOnClickListener(this::onClassNoticeClick);
        rl_system_notice.setOnClickListener(this::onSystemNoticeClick);
        rl_cong_notice.setOnClickListener(this::onCongNoticeClick);
        rl_point.setOnClickListener(this::onPointClick);
        rl_comment.setOnClickListener(this::onCommentClick);
    }

    private void onSchoolNoticeClick(View view) {
        startActivity(new Intent(getActivity(), SchoolNoticeListMainActivity.class));
    }

    private void onClassNoticeClick(View view) {
        startActivity(new Intent(getActivity(), ClassNoticeListMainActivity.class));
    }

    /**
     * The system and cong rows open the same NotificationListActivity and differ only in the
     * noticeType extra, 3 or 4.
     */
    private void onSystemNoticeClick(View view) {
        Intent intent = new Intent(getActivity(), NotificationListActivity.class);
        intent.putExtra("noticeType", 3);
        startActivity(intent);
    }

    private void onCongNoticeClick(View view) {
        Intent intent = new Intent(getActivity(), NotificationListActivity.class);
        intent.putExtra("noticeType", 4);
        startActivity(intent);
    }

    /**
     * Request code 1000 is paired with noticeType 1. onActivityResult turns 1000 back into
     * loadCounts(1), so returning from this screen refreshes only that count.
     */
    private void onPointClick(View view) {
        Intent intent = new Intent(getActivity(), UnReadReplyPointMainActivity.class);
        intent.putExtra("noticeType", 1);
        startActivityForResult(intent, 1000);
    }

    /**
     * Request code 2000 is paired with noticeType 0, and on return it becomes loadCounts(0).
     */
    private void onCommentClick(View view) {
        Intent intent = new Intent(getActivity(), UnReadReplyPointMainActivity.class);
        intent.putExtra("noticeType", 0);
        startActivityForResult(intent, 2000);
    }

    private void refreshMessages() {
        presenter.loadPageData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the count reloads whether the started activity finished
        // normally or was cancelled. Any other request code only reaches super.
        if (requestCode==1000){
            presenter.loadCounts(1);
        }else if (requestCode==2000) {
            presenter.loadCounts(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown means no event is delivered while the base class
        // is destroying the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only code 20004 reloads the page, and every other MessageEvent code is ignored.
        if (messageEvent.getMessage() == 20004) {
            presenter.loadPageData();
        }
    }

    @Override
    public TextView getTextView12() {
        return tv_content_03;
    }

    @Override
    public TextView getTextView13() {
        return tv_content_04;
    }

    @Override
    public TextView getTextView14() {
        return tv_time_01;
    }
}
