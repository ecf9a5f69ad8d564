/*
 * Shows one leave record, loaded through LeaveDetailPresenter by id. initData registers for
 * EventBus events, takes the id from mExtraJson or from the "leaveId" intent extra, and asks the
 * presenter to load it. The activity hands itself to the presenter as an InfoViewHolder, whose
 * getters each return one bound view. A MessageEvent with code 20300 reloads the same id, and
 * onDestroy unregisters so no event arrives after the screen is gone.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.InfoViewHolder;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.LeaveDetailPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailMainActivity extends BaseActivity<InfoViewHolder, LeaveDetailPresenter> implements InfoViewHolder {
    @BindView(R.id.deny_reason)
    TextView deny_reason;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_appointment)
    LinearLayout ll_appointment;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_leave_name)
    TextView tv_leave_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.view_mid)
    View view_mid;
    /**
     * Kept so a reload event can fetch the same record again; stays null if neither mExtraJson nor
     * the intent supplied an id.
     */
    private String leaveId;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound in LeaveDetailMainActivity_ViewBinding, since
        // each lookup there is required.
        return R.layout.leave_detail_main_layout;
    }

    @Override
    public void initData() {
        setTitle("请假详情");
        // onMessageEvent reloads after an edit (event 20300); nothing registered it before.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // mExtraJson takes priority over the "leaveId" intent extra. Malformed JSON or a missing
        // "id" key is swallowed, leaving leaveId null and loading nothing.
        if (!StringUtils.isEmpty(mExtraJson)) {
            try {
                JSONObject object = new JSONObject(mExtraJson);
                leaveId = object.getString("id");
                presenter.loadLeaveDetail(leaveId);
            } catch (JSONException e) {
            }
        } else if (getIntent() != null && getIntent().getStringExtra("leaveId") != null) {
            leaveId = getIntent().getStringExtra("leaveId");
            // Reads the extra a second time; it is the same value just stored in leaveId.
            presenter.loadLeaveDetail(getIntent().getStringExtra("leaveId"));
        }
    }

    /**
     * Getter names and view ids do not line up: getLabelText returns deny_reason, getTitleText
     * returns tv_appointment and getTimeText returns tv_change. This table alone decides which
     * view each getter hands out, so editing a return moves content to another view.
     */
    @Override
    public TextView getLabelText() {
        return deny_reason;
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return ll_bottom;
    }

    @Override
    public LinearLayout getExtraLayout() {
        return ll_1;
    }

    @Override
    public LinearLayout getActionLayout() {
        return ll_appointment;
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_time;
    }

    @Override
    public TextView getTitleText() {
        return tv_appointment;
    }

    @Override
    public TextView getSubtitleText() {
        return tv_apply_time;
    }

    @Override
    public TextView getDateText() {
        return tv_approve_time;
    }

    @Override
    public TextView getValueText() {
        return tv_status;
    }

    @Override
    public TextView getTimeText() {
        return tv_change;
    }

    @Override
    public TextView getNameText() {
        return tv_time;
    }

    @Override
    public TextView getHintText() {
        return tv_time_name;
    }

    @Override
    public TextView getCountText() {
        return tv_leave_name;
    }

    @Override
    public TextView getStatusText() {
        return tv_reason;
    }

    @Override
    public TextView getRemarkText() {
        return tv_delete;
    }

    @Override
    public TextView getAmountText() {
        return tv_type;
    }

    /**
     * This is the only getter typed as a plain View, because view_mid is bound without a widget
     * type.
     */
    @Override
    public View getContentView() {
        return view_mid;
    }

    @Override
    protected void onDestroy() {
        // The guard keeps onDestroy from unregistering when initData never registered, matching
        // the guard used when registering.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the reload call below starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // event 20300: reload the leave detail
        if (event.getMessage() == 20300) {
            // Uses the id kept by initData; if none was found, it passes null.
            presenter.loadLeaveDetail(leaveId);
        }
    }

    @Override
    protected LeaveDetailPresenter createPresenter() {
        return new LeaveDetailPresenter(this);
    }
}
