/*
 * Form for applying for a leave, or, when launched with a LeaveRecord under the data extra, for
 * showing and editing that leave. In that case initViews fills the type, start and end times and
 * reason from the record and tells the presenter which leave to update. Without a record, it sets
 * the apply title and a toolbar action that opens LeaveRecordActivity. Clicks hand picking the
 * type and times, and submitting, to the presenter, which reaches the fields through the getters.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.EditTextRowViews;
import com.syderio.mybaby.model.data.LeaveRecord;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.LeaveApplyPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class LeaveApplyActivity extends BaseActivity<EditTextRowViews, LeaveApplyPresenter> implements EditTextRowViews {
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.textViewStart)
    TextView textViewStart;

    @BindView(R.id.textViewEnd)
    TextView textViewEnd;

    @BindView(R.id.linearLayoutStart)
    LinearLayout linearLayoutStart;

    @BindView(R.id.linearLayoutEnd)
    LinearLayout linearLayoutEnd;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.editText)
    EditText editText;

    /**
     * Null for a new application; otherwise it is the leave being edited, and it is passed to both
     * time pickers.
     */
    LeaveRecord leaveRecord;

    private void onEndTimeClick(View v){
        mPresenter.showEndTimePicker(leaveRecord);
    }

    private void onTypeClick(View v) {
        mPresenter.showTypeDialog();
    }

    private void onViewRecordsClick(View v) {
        openActivity(LeaveRecordActivity.class);
    }

    private void onSubmitClick(View v){
        mPresenter.submit();
    }

    private void onStartTimeClick(View v){
        mPresenter.showStartTimePicker(leaveRecord);
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    /**
     * The getters are mapped as follows: first is the end time, second is the type and third is
     * the start time.
     */
    @Override
    public TextView getFirstTextView() {
        return textViewEnd;
    }

    @Override
    public void bindListeners() {
        btnSubmit.setOnClickListener(v -> onSubmitClick(v));
        linearLayoutStart.setOnClickListener(v -> onStartTimeClick(v));
        linearLayoutEnd.setOnClickListener(v -> onEndTimeClick(v));
        tv_type.setOnClickListener(v -> onTypeClick(v));
    }

    @Override
    public void initViews() {
        // Any exception while reading or filling is caught and ignored, so the form may be left
        // partly filled.
        try {
            leaveRecord = (LeaveRecord) getIntent().getSerializableExtra("data");
            if (leaveRecord != null){
                mPresenter.setLeaveType(leaveRecord.type);
                // Times are cut to 16 characters, so for example yyyy-MM-dd HH:mm:ss becomes
                // yyyy-MM-dd HH:mm; shorter values are shown as they are.
                textViewEnd.setText(leaveRecord.endtime.length() > 16 ? leaveRecord.endtime.substring(0, 16) : leaveRecord.endtime);
                textViewStart.setText(leaveRecord.startime.length() > 16 ? leaveRecord.startime.substring(0, 16) : leaveRecord.startime);
                editText.setText(leaveRecord.content);
                // Edit mode: a submit then updates this leave (by leaveId) instead of adding one.
                mPresenter.setEditTarget(true, leaveRecord.leaveId);
            }
        }catch (Exception e){}

        // Only a new application gets the records shortcut in the toolbar; edit mode shows the
        // details title instead.
        if (leaveRecord == null) {
            setToolbarTitle(ResourceUtils.getString(R.string.leave_apply));
            setRightIcon(R.mipmap.ic_right_leave);
            setToolbarRightAction(true, v -> onViewRecordsClick(v));
        } else
            setToolbarTitle(ResourceUtils.getString(R.string.str_leave_details));
    }

    @Override
    public TextView getSecondTextView() {
        return tv_type;
    }

    @Override
    public TextView getThirdTextView() {
        return textViewStart;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports made on this screen with a scene id for the Bugly crash reporting
        // library.
        CrashReport.setUserSceneTag(this, 160628);
    }

    @Override
    protected LeaveApplyPresenter createPresenter() {
        return new LeaveApplyPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leave_apply;
    }
}
