/*
 * Collects a child's pre-registration: name, sex from a wheel picker, birthday from a date picker,
 * phone, and the parent's relation from a popup list. On submit the fields are checked in order,
 * and an AddIntendedRequest is built with the user and class ids stored in SPUtils. The request is
 * sent by ApiManager on an io thread and its result is handled on the main thread. Success opens
 * the status screen and finishes with RESULT_OK. Token codes prompt a fresh login. Cancelling the
 * loading dialog unsubscribes the request.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.request.AddIntendedRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.MultiLineChooseLayout;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BabySingUpActivity extends BaseActivity {

    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.edt_telphone)
    EditText edt_telphone;
    @BindView(R.id.tv_parent)
    TextView tv_parent;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;

    private MaskPopupWindow parentPopup;
    private View popupContent;
    /**
     * sexOptions is built together with the picker on first use. relationOptions is built in
     * initParentOptions, and its order decides what each selected index means.
     */
    private ArrayList<String> sexOptions, relationOptions;
    private SinglePicker sexPicker;
    /**
     * -1 means nothing was picked and blocks submission.
     */
    private int selectedSex = -1;    //0:女  1:男
    /**
     * Stored in TimeUtils' default pattern, which is what the request sends; the label shows only
     * yyyy-MM-dd.
     */
    private String birthday;
    /**
     * Kept so cancelRequest can unsubscribe while the request is still in flight.
     */
    private Subscription requestSubscription;

    private void initParentOptions(View view) {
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

        relationLayout = view.findViewById(R.id.multiLine);
        relationLayout.setList(relationOptions);

        // Confirm always closes the popup and copies the relation into tv_parent only when an
        // index of 0 or more is selected.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            parentPopup.dismiss();
            if (relationLayout.getSelectedIndex() >= 0) {
                tv_parent.setText(relationOptions.get(relationLayout.getSelectedIndex()));
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> parentPopup.dismiss());
    }


    public void initParentPopup() {
        // Inflated with no parent and sized to full width. The popup draws a translucent mask and
        // anchors its top edge to the base activity's app bar.
        popupContent = LayoutInflater.from(this).inflate(R.layout.popupwindow_parentlayout, null);
        initParentOptions(popupContent);

        parentPopup = new MaskPopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentPopup.setFocusable(true);
        parentPopup.setBackgroundDrawable(new BitmapDrawable());
        parentPopup.setAnimationStyle(R.style.LeftAnimationStyle);
        parentPopup.setMaskAnimationStyle(-1);
        parentPopup.setMaskColor(Color.parseColor("#a0000000"));
        parentPopup.clearAnchors();
        parentPopup.setTopAnchor(mAppBar);
    }

    MultiLineChooseLayout relationLayout;

    private void onSexPicked(int position, Object item) {
        selectedSex = position;
        tv_sex.setText(sexOptions.get(position));
    }

    private void showSexPicker(View view) {
        // Built on first tap and reused, so the picker keeps its last position.
        if (sexPicker == null) {
            sexOptions = new ArrayList<>();
            sexOptions.add("女");
            sexOptions.add("男");

            sexPicker = new SinglePicker<String>(this, sexOptions);
            sexPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            sexPicker.setSubmitTextColor(Color.parseColor("#FFFF6F61"));
            sexPicker.setOnItemPickListener(this::onSexPicked);
        }

        sexPicker.show();
    }

    private void onBirthdayPicked(Date date, View v) {
        birthday = TimeUtils.date2String(date);
        tv_birthday.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
    }

    private void showBirthdayPicker(View view) {
        // A throwaway TextView holding today's date is what showTimePicker receives. The
        // selectable range runs from a fixed start to the current moment.
        TextView textView = new TextView(this);
        textView.setText(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")));

        showTimePicker(textView, this::onBirthdayPicked, CommonUtils.parseDateToCalendar("2000-01-01"), Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
    }

    private void onSubmitClick(View view) {
        submitRegistration();
    }

    private void toggleParentPopup(View view) {
        // The popup appears at the bottom of tv_parent's window, and a tap while it is showing
        // closes it.
        if (parentPopup != null && parentPopup.isShowing()) {
            parentPopup.dismiss();
        } else {
            if (parentPopup != null) {
                parentPopup.showAtLocation(tv_parent, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void onSubmitResponse(CustomResponse response) {

        // Code 200 succeeds only when data is true. Code 10010 or 10011 opens a one-button dialog
        // whose button logs out. Any other code is shown as a formatted error that falls back to a
        // generic prefix when msg is null.
        hideLoading();
        int code = response.code;
        if (code == 200) {
            if (response.data) {
                showToast("添加成功");

                openActivity(BabySignUpStatusActivity.class);
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast("添加失败，请重试");
            }
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.dialog_message_token_invalid), "确定", true, this::logoutAndRelogin);
        } else {
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_prefix);
            msg = ErrorMessages.formatErrorMessage(code, msg);
            showToast(msg);
        }
    }

    private void onSubmitError(Throwable e) {
        hideLoading();
        showToast(ResourceUtils.getString(R.string.error_prefix));
    }

    /**
     * Callback handed to showLoading. It acts only once a request has been started.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
    }

    /**
     * Clears the stored session, opens the login screen and closes this one.
     */
    private void logoutAndRelogin(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void submitRegistration() {
        AddIntendedRequest request = new AddIntendedRequest();

        // Checks run in order, and the first missing field shows a toast and returns without
        // sending. The sex and birthday prompts change wording when the stored schoolType is 3.
        if (TextUtils.isEmpty(edt_name.getText()) || getString(R.string.penter_name).equals(edt_name.getText())) {
            showToast(getString(R.string.penter_name));
            return;
        } else {
            request.StudentName = edt_name.getText().toString();
        }

        if (selectedSex == -1) {
            showToast(SPUtils.getInstance().getInt("schoolType") == 3 ? "请选择宝贝性别" : "请选择宝宝性别");
            return;
        } else {
            request.Sex = selectedSex;
        }

        if (TextUtils.isEmpty(birthday)) {
            showToast(SPUtils.getInstance().getInt("schoolType") == 3 ? "请选择宝贝生日" : "请选择宝宝生日");
            return;
        } else {
            request.Birthday = birthday;
        }

        if (TextUtils.isEmpty(edt_telphone.getText()) || getString(R.string.penter_tel).equals(edt_telphone.getText())) {
            showToast(getString(R.string.penter_tel));
            return;
        } else {
            request.Cellphone = edt_telphone.getText().toString();
        }

        if (TextUtils.isEmpty(tv_parent.getText()) || getString(R.string.select_parent).equals(tv_parent.getText())) {
            showToast(getString(R.string.select_parent) + "家长身份");
            return;
        } else {
            request.Relation = tv_parent.getText().toString();
        }

        // User and class come from SPUtils, and State is always sent as 0.
        request.UserId = SPUtils.getInstance().getString("userId");
        request.ClassId = SPUtils.getInstance().getString("defaultClassID");
        request.State = 0;

        // The subscription is stored before showLoading, so cancelling the dialog always finds it
        // to unsubscribe.
        requestSubscription = ApiManager.getInstance().addIntended(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResponse, this::onSubmitError);

        showLoading(ResourceUtils.getString(R.string.tip_try_later), this::cancelRequest);
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("预报名信息");

        // Listeners are wired here and the relation popup is built once, so toggleParentPopup can
        // show it on the first tap.
        tv_sex.setOnClickListener(this::showSexPicker);
        tv_birthday.setOnClickListener(this::showBirthdayPicker);
        tv_sign.setOnClickListener(this::onSubmitClick);
        tv_parent.setOnClickListener(this::toggleParentPopup);

        initParentPopup();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_babysignup;
    }
}
