/*
 * Collects appointment details and an optional photo, then hands them to AppointmentPresenter. The
 * presenter reads and decorates the form through the EditPanelViews getters, which expose the
 * fields by ordinal rather than by name. Tapping relativeLayout opens CustomAddPhotoNewActivity.
 * The path it returns is kept in photoPath and shown in iv_head, and submit passes that path to
 * presenter.submit. The toolbar's right icon opens the appointment record list.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.EditPanelViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AppointmentPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public class AppointmentAddMainActivity extends BaseActivity<EditPanelViews, AppointmentPresenter> implements EditPanelViews {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_reason)
    EditText edt_reason;

    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.iv_name)
    ImageView iv_name;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.iv_reason)
    ImageView iv_reason;

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Local file path of the chosen photo. It is null until a photo comes back from
     * CustomAddPhotoNewActivity, and it is passed as-is to submit and to the next pick.
     */
    private String photoPath;

    private void openRecordList(View view) {
        openActivity(AppointmentRecordMainActivity.class);
    }

    @Override
    public EditText getFirstEditText() {
        return edt_name;
    }

    @Override
    public EditText getSecondEditText() {
        return edt_phone;
    }

    @Override
    public EditText getThirdEditText() {
        return edt_reason;
    }

    /**
     * Ordinal mapping: the third edit text is edt_reason and the fourth is edt_code, not the
     * layout order of the fields.
     */
    @Override
    public EditText getFourthEditText() {
        return edt_code;
    }

    private void submitAppointment(View v) {
        // photoPath is null here if no photo was picked.
        presenter.submit(photoPath);
    }

    /**
     * 选择图片
     */
    private void pickPhoto(View view) {
        Intent intent = new Intent(this, CustomAddPhotoNewActivity.class);
        intent.putExtra("isUseCustomCamera", true);
        intent.putExtra("path", photoPath);
        // Request code 1092 must match the check in onActivityResult.
        startActivityForResult(intent, 1092);
    }

    @Override
    public TextView getFirstTextView() {
        return tv_date;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_person;
    }

    @Override
    public LinearLayout getFirstLinearLayout() {
        return ll_date;
    }

    @Override
    public LinearLayout getSecondLinearLayout() {
        return ll_person;
    }

    /**
     * The image views are exposed in reverse: first is iv_reason and fourth is iv_name.
     */
    @Override
    public ImageView getFirstImageView() {
        return iv_reason;
    }

    @Override
    public ImageView getSecondImageView() {
        return iv_code;
    }

    @Override
    public ImageView getThirdImageView() {
        return iv_phone;
    }

    @Override
    public ImageView getFourthImageView() {
        return iv_name;
    }

    @Override
    public void loadData() {
        // Loads the choices behind the person and date rows through the presenter.
        presenter.loadAppointmentObjects();
    }

    @Override
    public void bindListeners() {
        btn_submit.setOnClickListener(view -> submitAppointment(view));
        relativeLayout.setOnClickListener(view -> pickPhoto(view));
    }

    @Override
    public void initViews() {
        setToolbarTitle("预约信息");
        setRightIcon(R.drawable.appointment_add_main_res_2);
        setToolbarRightAction(true, view -> openRecordList(view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 1092 updates the photo; other results keep the
        // previous path.
        if (requestCode == 1092 && (resultCode == RESULT_OK)) {
            // Assumes a RESULT_OK intent carries a "path" extra; a null path would fail in new
            // File below.
            photoPath = data.getStringExtra("path");
            // Clears the placeholder background so the loaded image is not drawn on top of it.
            iv_head.setBackground(null);
            GlideUtils.getInstance().loadImageWithOptions(this, new File(photoPath),2, 8, iv_head, R.drawable.appointment_add_main_res);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags the crash-report scene each time the screen resumes.
        CrashReport.setUserSceneTag(this, 160634);
    }

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_add_main;
    }
}
