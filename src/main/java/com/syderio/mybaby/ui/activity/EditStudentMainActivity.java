/*
 * Edits an existing student's profile. init fills the form from a serialized StudentDetailInfo
 * passed under "data", and bindListeners wires the birthday picker, avatar capture, sex picker and
 * relation popup. studentInfo is shared state: the pickers and the photo result write into it, and
 * submit reads from it. When the avatar path names an existing local file, submit first uploads
 * that file through OssUploadUtil and builds the update request with the returned URL. Otherwise
 * the request carries an empty image URL. The server reply leads to a success toast and delayed
 * close, a re-login dialog, or an error toast.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.qqtheme.framework.picker.SinglePicker;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.StudentDetailInfo;
import com.syderio.mybaby.model.request.UpdateStudentDetailRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.OssUploadUtil;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.MultiLineChooseLayout;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditStudentMainActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    AppCompatImageView iv_head;
    /**
     * Hidden once a student is loaded or a new photo is picked.
     */
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    /**
     * Anchor for showing the relation popup at the bottom of the screen. Its id comes from another
     * library's R class.
     */
    @BindView(com.alvelia.app.avlibrary.R.id.rl)
    RelativeLayout rl;
    /**
     * Index order matters here. The picker writes the chosen index straight into studentInfo.Sex,
     * so the first entry is 0 and the second is 1. This matches init, which shows the second
     * entry's text when Sex is 1.
     */
    private ArrayList<String> sexOptions;
    private List<String> relationOptions;
    private StudentDetailInfo studentInfo;
    /**
     * Holds the local file path of a newly picked avatar, or the stored ImgUrl from init. submit
     * uploads only when this path names an existing file.
     */
    private String avatarPath = "";
    /**
     * Holds the running update call so that cancelling the loading dialog can stop it.
     */
    Subscription subscription;

    private SinglePicker sexPicker;
    private View popupView;
    private MaskPopupWindow bottomPopup;
    /**
     * Built by submit or by the upload callback just before sendUpdateRequest, which reads it.
     */
    UpdateStudentDetailRequest updateRequest;
    @BindView(R.id.iv_03)
    TextView iv_03;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // A schoolType preference of 3 selects the alternate wording used throughout this screen.
        setToolbarTitle(SPUtils.getInstance().getInt("schoolType") == 3 ? "修改宝贝信息" : "修改宝宝信息");
        setToolbarSubTitle("完成");
        // The toolbar subtitle acts as the submit button.
        setToolbarSubTitleClickListener(v -> submit());
        setTvTitleCancelEnable(v -> finish());

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void bindListeners() {
        ll_birthday.setOnClickListener(v -> {
            // Birthdays can be picked from the start of 2000 up to today. Only year, month and day
            // are shown, and the result is written into tv_birthday as yyyy-MM-dd.
            showTimePicker(tv_birthday, CommonUtils.parseDateToCalendar("2000-01-01"), Calendar.getInstance(),
                    new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
        });
        iv_head.setOnClickListener(v -> {
            // Request code 1092 is matched in onActivityResult. The current avatar path is passed
            // along as the "path" extra.
            startActivityForResult(new Intent(this, CustomAddPhotoNewActivity.class)
                    .putExtra("isUseCustomCamera", true)
                    .putExtra("path", avatarPath), 1092);
        });
        ll_sex.setOnClickListener(v -> {
            // The picker and its options are built once, on the first tap, and reused afterwards.
            if (null == sexPicker) {
                sexOptions = new ArrayList<>();
                sexOptions.add("女");
                sexOptions.add("男");
                sexPicker = new SinglePicker<>(this, sexOptions);
                sexPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
                sexPicker.setSubmitTextColor(Color.parseColor("#FFFF6F61"));
                sexPicker.setOnItemPickListener((index, item) -> {
                    // Stores the index as the sex code: the first option gives 0 and the second
                    // gives 1.
                    studentInfo.Sex = index;
                    tv_sex.setText(sexOptions.get(index));
                });
            }
            sexPicker.show();
        });
        tv_relation.setOnClickListener(v -> {
            // Toggles the popup. The popup is created only in init when studentInfo was present;
            // before that, a tap does nothing.
            if (null != bottomPopup && bottomPopup.isShowing()) {
                bottomPopup.dismiss();
            } else {
                if (bottomPopup != null) {
                    bottomPopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    @Override
    public void init() {
        // getExtras() must be non-null. A missing "data" entry leaves studentInfo null, which
        // skips the form fill and the popup setup.
        studentInfo = (StudentDetailInfo) getIntent().getExtras().getSerializable("data");
        if (null != studentInfo) {
            edt_name.setText(studentInfo.StudentName == null ? "" : studentInfo.StudentName);
            // Keeps only the first 10 characters, the yyyy-MM-dd part. A 19-character timestamp is
            // cut to its date, while a value of 9 characters or fewer shows blank.
            tv_birthday.setText(studentInfo.Birthday == null ? "" : (studentInfo.Birthday.length() > 9 ? studentInfo.Birthday.substring(0, 10) : ""));
            // Any Sex value other than 1 is shown as the first option.
            tv_sex.setText(studentInfo.Sex == 1 ? "男" : "女");
            tv_relation.setText(studentInfo.RelaType );
            avatarPath = studentInfo.ImgUrl;
            // A path containing the app package name is loaded as a local file. Any other value
            // goes through GlideUtils.buildImageUrl with size 200 and is loaded as a remote image.
            if (null != avatarPath && avatarPath.contains("com.syderio.mybaby")) {
                GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), new File(studentInfo.ImgUrl), 2, 4, iv_head, R.drawable.reg_icon_portrait);
            } else {
                GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), GlideUtils.buildImageUrl(studentInfo.ImgUrl, 200), 2, 4, iv_head, R.drawable.reg_icon_portrait);

            }
            tv.setVisibility(View.GONE);
            initPopup();
        }
        // The relation label's wording follows the same schoolType preference as the title.
        if (SPUtils.getInstance().getInt("schoolType") == 3) {
            iv_03.setText("与宝贝关系");
        } else {
            iv_03.setText("与宝宝关系");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void submit() {
        // validateInput returns true when a field is rejected, after it has shown its own toast.
        if (validateInput()) {
            return;
        }
        // Repeated taps in quick succession are dropped.
        if (CommonUtils.isFastClick())
            return;

        // With no existing local file to send, the name and birthday are copied into studentInfo.
        // The update then goes out with an empty image URL, and the relation is taken from the
        // label text.
        if (StringUtils.isEmpty(avatarPath) || !new File(avatarPath).exists()) {
            studentInfo.Birthday = this.tv_birthday.getText().toString();
            studentInfo.StudentName = this.edt_name.getText().toString();

            updateRequest = new UpdateStudentDetailRequest(studentInfo.ReId, tv_relation.getText().toString(),
                    "", edt_name.getText().toString(), tv_birthday.getText().toString(), studentInfo.Sex);
            sendUpdateRequest();
        } else {
            uploadAvatarThenSubmit(avatarPath, studentInfo.StudentId);
        }
    }


    /**
     * Runs on the main thread. Code 200 closes the screen with RESULT_OK after a 2000 ms delay.
     * Codes 10010 and 10011 show a one-button session-expired dialog whose button logs out. Any
     * other code shows the server message, or a generic network message when that message is null.
     */
    private void onSubmitResponse(CustomResponse apiResponse) {
        int errorCode = apiResponse.code;
        hideLoading();
        if (errorCode == 200) {
            showToast("提交成功！");
            BaseApp.getMainHandler().postDelayed(() -> {
                finishWithSuccess();
            }, 2000);
        } else if (errorCode == 10011 ||errorCode == 10010){
            showOneButtonDialog(ResourceUtils.getString(R.string.msg_login_overdue), "确定", true, v -> {
                onRelogin(v);
            });
        }else {
            String msg = apiResponse.msg;
            msg = msg == null ? ResourceUtils.getString(R.string.bad_network) : msg;
            showToast(msg);
        }
    }

    /**
     * Clears the stored session, opens the login screen and closes this one.
     */
    private void onRelogin(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    public void onSubmitError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        hideLoading();
        showToast(ResourceUtils.getString(R.string.bad_network));
    }

    /**
     * Runs when the loading dialog is cancelled. Unsubscribing stops delivery of the reply, so
     * neither onSubmitResponse nor onSubmitError runs afterwards.
     */
    private void cancelSubmit(LoadingDialog dialog) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Requires updateRequest to be set first. The call runs on the io scheduler and delivers on
     * the main thread. The loading dialog is shown right after subscribing.
     */
    public void sendUpdateRequest() {

        subscription = ApiManager.getInstance().updateStudent(updateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResponse, this::onSubmitError);
        showLoading(ResourceUtils.getString(R.string.feedback_commit_please_wait), dialog -> cancelSubmit(dialog));
    }

    /**
     * Checks name, birthday, sex and relation in that order and stops at the first failure. A
     * label still showing its placeholder prompt counts as empty. Returns true when the input is
     * rejected.
     */
    private boolean validateInput() {
        String name = edt_name.getText().toString();
        if (StringUtils.isEmpty(name)) {
            showToast("学生姓名不能为空！");
            return true;
        }
        String birthDay = tv_birthday.getText().toString();
        if (StringUtils.isEmpty(birthDay) || birthDay.equals("请选择出生日期")) {
            showToast("请选择出生日期！");
            return true;
        }
        String sex = tv_sex.getText().toString();
        if (StringUtils.isEmpty(sex) || sex.equals("请选择性别")) {
            showToast("请选择学生性别！");
            return true;
        }
        String relation = tv_relation.getText().toString();
        // Both placeholder wordings are rejected, since the label may hold either one depending on
        // schoolType.
        if (StringUtils.isEmpty(relation) || relation.equals("接送人与宝宝关系") || relation.equals("接送人与宝贝关系")) {
            showToast((SPUtils.getInstance().getInt("schoolType") != 3) ? "请选择接送人与宝宝关系！" : "请选择接送人与宝贝关系！");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the avatar request code is handled. In that case, data is
        // expected to carry a "path" extra.
        if (requestCode == 1092 && resultCode == RESULT_OK) {
            String thumbPath = data.getStringExtra("path");
            // The path is stored in both places so that submit sees a local file and uploads it.
            this.avatarPath = thumbPath;
            studentInfo.ImgUrl = thumbPath;
            tv.setVisibility(View.GONE);

            GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), new File(avatarPath),
                    2, 4, iv_head, R.drawable.reg_icon_portrait);


        }
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Re-checks that the file exists before uploading. On success, the returned URL becomes the
     * image field of the update request.
     */
    public void uploadAvatarThenSubmit(String avatarPath, String uniqueIdentify) {
        if (new File(avatarPath).exists()) {
            OssUploadUtil.fetchOssAndUpload(avatarPath, uniqueIdentify, new OssUploadUtil.UploadResultListener() {
                @Override
                public void onSucceed(String url) {
                    if (StringUtils.isEmpty(url)) {
                        hideLoading();
                        showToast("上传失败，请重试");
                        return;
                    }
                    // Fills the same fields as the no-upload path in submit, but uses the uploaded
                    // URL in place of the empty image string.
                    studentInfo.Birthday = EditStudentMainActivity.this.tv_birthday.getText().toString();
                    studentInfo.StudentName = EditStudentMainActivity.this.edt_name.getText().toString();
                    updateRequest = new UpdateStudentDetailRequest(studentInfo.ReId,
                            tv_relation.getText().toString(),
                            url,
                            edt_name.getText().toString(),
                            tv_birthday.getText().toString(), studentInfo.Sex);
                    sendUpdateRequest();

                }

                @Override
                public void onFailed(int errorCode) {
                    hideLoading();
                    showToast("上传失败" + errorCode);
                }

            });
            // The loading dialog is shown after the upload has been started.
            showLoading(ResourceUtils.getString(R.string.feedback_commit_please_wait), dialog -> cancelUpload(dialog));
        } else {
            hideLoading();
            showToast("图片不存在，请重新选择");
        }
    }

    private void cancelUpload(LoadingDialog dialog) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Fills the popup's choice list. The selected index from MultiLineChooseLayout maps straight
     * into relationOptions, so the list and the layout must stay in the same order.
     */
    private void setupRelationPicker(View popupView) {
        relationOptions = new ArrayList<>();
        relationOptions.add("爸爸");
        relationOptions.add("妈妈");
        relationOptions.add("爷爷");
        relationOptions.add("奶奶");
        relationOptions.add("外公");
        relationOptions.add("外婆");
        relationOptions.add("叔叔");
        relationOptions.add("姑姑");
        relationOptions.add("姨姨");
        relationOptions.add("伯伯");
        relationOptions.add("舅舅");
        relationOptions.add("亲友");
        MultiLineChooseLayout mLlChooseItems = (MultiLineChooseLayout) popupView.findViewById(R.id.choose_items);
        mLlChooseItems.setList(relationOptions);
        popupView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            bottomPopup.dismiss();
            // A negative index means nothing was chosen. The popup still closes and the label
            // stays as it was.
            if (mLlChooseItems.getSelectedIndex() >= 0) {
                tv_relation.setText(relationOptions.get(mLlChooseItems.getSelectedIndex()));
                // The choice is also stored on studentInfo.Relation, but the update request reads
                // the label text instead.
                studentInfo.Relation = (relationOptions.get(mLlChooseItems.getSelectedIndex()));

            }
        });
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            bottomPopup.dismiss();
        });

    }

    /**
     * Inflates the relation layout, wires its buttons, and wraps it in a full-width bottom popup
     * with a dimmed mask. init calls this once the student data is loaded.
     */
    public void initPopup() {

        popupView = LayoutInflater.from(this).inflate(R.layout.popup_choose_relation, null);
        setupRelationPicker(popupView);
        bottomPopup = new MaskPopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomPopup.setFocusable(true); // 设置PopupWindow可获得焦点
        // Setting a background drawable together with focusable lets a tap outside the popup or
        // the back key dismiss it.
        bottomPopup.setBackgroundDrawable(new BitmapDrawable());
        bottomPopup.setAnimationStyle(R.style.popup_Animation);
        bottomPopup.setMaskAnimationStyle(-1);
        bottomPopup.setMaskColor(Color.parseColor("#a0000000"));
        bottomPopup.clearAnchors();
        bottomPopup.setTopAnchor(mAppBar);

    }
}
