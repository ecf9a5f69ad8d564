/*
 * Shows the detail of a single appointment. initData finds the appointment id and hands it to
 * AppointmentDetailPresenter. The presenter then fills the screen only through the
 * ProfileCardViews getters below, which return the views that the generated binding injects. Views
 * must be bound before initData runs, because the presenter writes into them as soon as the load
 * returns.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ProfileCardViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AppointmentDetailPresenter;
import com.syderio.mybaby.widget.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the view when it builds the presenter, so the presenter and this activity refer
 * to each other for the activity's lifetime.
 */
public class AppointmentDetailMainActivity extends BaseActivity<ProfileCardViews, AppointmentDetailPresenter> implements ProfileCardViews {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_appointment_name)
    TextView tv_appointment_name;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.view_mid)
    View view_mid;
    @BindView(R.id.iv_head)
    MyRoundImageView iv_head;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_detail_main;
    }

    /**
     * mExtraJson takes priority over the intent extra. The intent "id" extra is read only when
     * mExtraJson is empty.
     */
    @Override
    public void initData() {
        setTitle("预约详情");
        // If mExtraJson is not empty but is not valid JSON, or has no "id" key, the JSONException
        // is swallowed and no load starts. The screen then keeps its layout defaults.
        if (!StringUtils.isEmpty(mExtraJson)){
            try {
                JSONObject jsonObject = new JSONObject(mExtraJson);
                String id = jsonObject.getString("id");
                presenter.loadAppointmentDetail(id);
            } catch (JSONException e) {

            }
        }else if (getIntent() != null){
            // A missing "id" extra also skips the load, so an intent with no extras leaves the
            // screen empty without an error.
            if (getIntent().getStringExtra("id") != null){
                presenter.loadAppointmentDetail(getIntent().getStringExtra("id"));
            }
        }
    }

    /**
     * The ordinal getters do not follow the field order. For example, getFirstTextView returns the
     * cancel button and getSecondTextView returns tv_card. The presenter depends on this exact
     * mapping, so reordering the returns would make it write data into the wrong views.
     */
    @Override
    public LinearLayout getFirstLinearLayout() {
        return ll_time;
    }

    @Override
    public LinearLayout getSecondLinearLayout() {
        return ll_03;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_cancel;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_card;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_apply_time;
    }

    @Override
    public TextView getFourthTextView() {
        return tv_approve_time;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_reason;
    }

    @Override
    public TextView getSixthTextView() {
        return tv_sure;
    }

    @Override
    public TextView getSeventhTextView() {
        return tv_time;
    }

    @Override
    public TextView getEighthTextView() {
        return tv_appointment_name;
    }

    @Override
    public TextView getNinthTextView() {
        return tv_time_name;
    }

    @Override
    public TextView getTenthTextView() {
        return tv_target;
    }

    @Override
    public TextView getEleventhTextView() {
        return tv_phone;
    }

    @Override
    public TextView getTwelfthTextView() {
        return tv_status;
    }

    @Override
    public View getView() {
        return view_mid;
    }

    @Override
    public MyRoundImageView getRoundImageView() {
        return iv_head;
    }

    @Override
    protected AppointmentDetailPresenter createPresenter() {
        return new AppointmentDetailPresenter(this);
    }
}
