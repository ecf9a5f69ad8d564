/*
 * Collects a five-answer health survey for one student and sends it to the server. The three radio
 * groups and the area picker each create their SurveyQuestions the first time the user touches
 * them, and the remark answer is built only at submit time. The start button opens a confirm
 * dialog, and confirming runs submitSurvey. submitSurvey stops at the first missing answer with a
 * toast; otherwise it subscribes to ApiManager.submitSurvey on an IO thread and handles the result
 * on the main thread. The response code decides between a success dialog, a return to login and an
 * error toast, and the shared subscription lets the loading dialog and onDestroy cancel the
 * request.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.SurveyQuestions;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.AddressPickerDialog;
import com.syderio.mybaby.widget.TipDialog;
import com.syderio.mybaby.widget.loading.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class ExamineManageMainActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.rg_01)
    RadioGroup rg_01;
    @BindView(R.id.rg_02)
    RadioGroup rg_02;
    @BindView(R.id.rg_03)
    RadioGroup rg_03;
    @BindView(R.id.edt_remark)
    EditText edt_remark;

    /**
     * Both values come from the launching intent and stay null if the extras are absent: the id is
     * sent with the request and the name prefixes the success message.
     */
    private String studentId;
    private String studentName;
    /**
     * Each answer stays null until its control is first used, and submitSurvey reads null as
     * unanswered, so a question is never sent without a value.
     */
    SurveyQuestions feverQuestion;
    SurveyQuestions contactQuestion;
    SurveyQuestions areaQuestion;
    SurveyQuestions hubeiQuestion;
    SurveyQuestions remarkQuestion;
    AddressPickerDialog areaPicker;
    /**
     * Kept so that the loading dialog's cancel action and onDestroy can stop a request that is
     * still pending.
     */
    Subscription subscription;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_examine_manage_main;
    }

    @Override
    public void initListener() {
        ll_area.setOnClickListener(this::onAreaClick);
        rg_01.setOnCheckedChangeListener(this::onFeverCheckedChanged);
        rg_02.setOnCheckedChangeListener(this::onContactCheckedChanged);
        rg_03.setOnCheckedChangeListener(this::onHubeiCheckedChanged);
    }

    @Override
    public void initData() {
        studentId = getIntent().getStringExtra("studentId");
        studentName = getIntent().getStringExtra("studentName");
        StatusBarUtils.setColor(this,ResourceUtils.getColor(R.color.blue),0);
        ll_back.setOnClickListener(this::onBackClick);
        btn_start.setOnClickListener(this::onStartClick);
    }

    /**
     * The answer is "1" only when the yes button is the checked id; any other id gives "0",
     * including -1 when the group is cleared.
     */
    private void onFeverCheckedChanged(RadioGroup group, int checkedId){
        if (feverQuestion == null) {
            feverQuestion = new SurveyQuestions();
            feverQuestion.QuestionId = "0";
        }
        feverQuestion.Answer = checkedId == R.id.rb_01_yes ? "1" : "0";
    }

    private void onAreaClick(View view) {
        // A new picker is built on every tap, and the field then holds only the latest one.
        areaPicker = new AddressPickerDialog(this);
        areaPicker.setCancelable(false);
        areaPicker.setCanceledOnTouchOutside(false);
        areaPicker.setAddressListener(new AddressPickerDialog.AddressPickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onAddressPicked(Province province, City city, County county) {

                // With no county, the label and the answer join province and city, so names "A"
                // and "B" give "AB". The label and areaQuestion are always written together, which
                // is why submitSurvey can test the label instead of the field.
                if (county == null) {
                    tv_area.setText(province.getAreaName() + city.getAreaName());
                    if (areaQuestion == null) {
                        areaQuestion = new SurveyQuestions();
                        areaQuestion.QuestionId = "2";
                    }
                    areaQuestion.Answer = province.getAreaName() + city.getAreaName();
                } else {
                    tv_area.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    if (areaQuestion == null) {
                        areaQuestion = new SurveyQuestions();
                        areaQuestion.QuestionId = "2";
                    }
                    areaQuestion.Answer = province.getAreaName() + city.getAreaName() + county.getAreaName();
                }

            }

            @Override
            public void onInitFailed() {
                showToast("数据初始化失败");

            }
        });
        areaPicker.execute("广东", "广州","天河");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onContactCheckedChanged(RadioGroup group, int checkedId) {

        if (contactQuestion == null) {
            contactQuestion = new SurveyQuestions();
            contactQuestion.QuestionId = "1";
        }
        contactQuestion.Answer = checkedId == R.id.rb_02_yes ? "1" : "0";

    }

    private void onHubeiCheckedChanged(RadioGroup group, int checkedId) {
        if (hubeiQuestion == null) {
            hubeiQuestion = new SurveyQuestions();
            hubeiQuestion.QuestionId = "3";
        }
        hubeiQuestion.Answer = checkedId == R.id.rb_03_yes ? "1" : "0";
    }

    private void onStartClick(View view) {

            // Confirm leads to the actual submit and cancel just closes the dialog; nothing is
            // sent until the user confirms.
            showTwoButtonDialog("确定提交吗？", "确定", "取消", this::onConfirmSubmit, this::onCancelSubmit);


    }

    private void onConfirmSubmit(View view) {
        dismissTwoButtonDialog();
        submitSurvey(true);//提交
    }

    private void onCancelSubmit(View view) {
        dismissTwoButtonDialog();
    }

    /**
     * The flag only decides whether the loading dialog appears, and onConfirmSubmit passes true.
     */
    private void submitSurvey(boolean isWaitting){
        // Checks run in question order and stop at the first gap, so each attempt shows one toast
        // at most. The area counts as unanswered when the label is empty or still shows the
        // placeholder string.
        if(feverQuestion==null){
            showToast("请选择是否有发热、持续胸闷、咳嗽、畏寒、腹泻不适症");
        }else if(contactQuestion==null){
            showToast("请选择是否与（疑似）肺炎患者接触");
        }else if(StringUtils.isEmpty(tv_area.getText().toString())||tv_area.getText().toString().equals("请选择")){
            // A stored schoolType of 3 picks one wording of the prompt; any other value, including
            // a missing key, picks the other.
            int schoolType=SPUtils.getInstance().getInt("schoolType");
            showToast(schoolType==3?"请选择宝贝所在区域":"请选择宝宝所在区域");
        }else if(hubeiQuestion==null){
            showToast("请选择是否去过湖北地区");
        }else{
            // The remark is rebuilt on each submit so that it carries the current text, and empty
            // text is accepted.
            remarkQuestion = new SurveyQuestions();
            remarkQuestion.QuestionId = "4";
            remarkQuestion.Answer = edt_remark.getText().toString();

            // The list order follows question ids 0 to 4.
            ArrayList<SurveyQuestions> questions = new ArrayList<>();
            questions.add(feverQuestion);
            questions.add(contactQuestion);
            questions.add(areaQuestion);
            questions.add(hubeiQuestion);
            questions.add(remarkQuestion);

            // The subscription is stored before showLoading runs, so onProgressCancel always finds
            // it non-null.
            subscription = ApiManager.getInstance().submitSurvey(studentId, questions)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitResponse, this::onSubmitError);

            if (isWaitting) {
                showLoading(ResourceUtils.getString(R.string.loading_doing), this::onProgressCancel);
            }
        }
    }

    /**
     * The dialog is dismissed before the code is checked, so the loading view closes on every
     * outcome.
     */
    private void onSubmitResponse(CustomResponse response) {
        final int code = response.code;
        dismissDialog();
        // Code 200 shows a success dialog whose confirm returns RESULT_OK. Codes 10010 and 10011
        // show one login dialog and 10020 another; both send the user to login. Any other code
        // shows a formatted toast, with the generic error text used when msg is null.
        if (code == 200) {
            new TipDialog.Builder(this)
                    .setConfirm(this::onSuccessConfirm, (studentName) + "提交成功")
                    .show();
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.login_required), "确定", true, this::onLoginRequired);
        } else if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onLoginExpired);
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.err_exception) : response.msg));
        }
    }

    private void onSubmitError(Throwable e) {
        handleError(e);
    }

    /**
     * Reports the throwable to the crash-reporting service, then closes the loading dialog and
     * shows the generic error toast.
     */
    public void handleError(Throwable e) {
        CrashReport.postCatchedException(e);
        dismissDialog();
        showToast(ResourceUtils.getString(R.string.err_exception));
    }

    private void onProgressCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Clears the stored session before opening login, and finishes so that back does not return to
     * this form.
     */
    private void onLoginRequired(View view) {
        dismissDialog();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onSuccessConfirm(View view) {
        setResult(RESULT_OK);
        finish();
    }

    private void onLoginExpired(View view) {
        dismissDialog();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Cancels a request that is still running so its callbacks never reach this destroyed
     * activity.
     */
    @Override
    public void onDestroy(){
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
