/*
 * Shows a survey task's questions in a list, records the user's choices into one shared question
 * list, and submits them. initViews reads the task id, name, content, the two flags and the
 * serialized questions from the intent extras. The adapter reports each choice back through
 * setAnswer, which writes into the same list that is later sent as the answer list. Submitting
 * runs a required-answer check, then an Rx network call whose result code picks a success dialog,
 * a return to login, or a toast. A separate path asks for location permission, runs a repeating
 * location client and hands each formatted result to the adapter.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.SurveyQuestion;
import com.syderio.mybaby.model.request.MarkTaskDayRequest;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.ui.adapter.ChildTaskQuestionRecycleViewAdapter2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class SurveyTaskQuestionRecycleViewMainActivity extends BaseActivity {

    @BindView(R.id.recyclerView)

    RecyclerView recyclerView;
    private String taskId;
    private String taskName;
    private String taskContent;

    /**
     * Filled from the intent in initViews and shared with the adapter. setAnswer changes its
     * elements in place, so the list sent on submit carries every recorded answer.
     */
    private ArrayList<SurveyQuestion> questions;
    private ChildTaskQuestionRecycleViewAdapter2 adapter;
    private MarkTaskDayRequest request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_question_recycleview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        setToolbarTitle("任务问题");

        // The launching intent must carry extras, since getExtras() is dereferenced without a
        // check; a missing string extra leaves its field null.
        taskId = getIntent().getExtras().getString("taskId");
        taskName = getIntent().getExtras().getString("taskName");
        taskContent = getIntent().getExtras().getString("taskContent");
        int isMark = getIntent().getExtras().getInt("IsMark");
        int state = getIntent().getExtras().getInt("State");
        // A missing int extra reads as 0, so an intent without IsMark and State shows the submit
        // action; a non-zero value in either means no submit action is added.
        if (isMark == 0 && state == 0) {
            setToolbarSubTitle("提交");

            setToolbarSubTitleClickListener(v -> {
                submitAnswers(v);
            });
        }
        questions = (ArrayList<SurveyQuestion>) getIntent().getExtras().getSerializable("questions");
        adapter = new ChildTaskQuestionRecycleViewAdapter2(this,questions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter passes a position in questions and the chosen answer, so positions must
        // index the same list the adapter was built from.
        adapter.setAnswerListener((position, selectAnswer) -> {
            setAnswer(position, selectAnswer);
        });
    }

    /**
     * When permission is granted, download settings are reset before location starts; when it is
     * refused, a dialog offers to open the app's system settings page or to dismiss.
     */
    public void requestLocationPermission() {
        checkPermission(this, AppConstants.permissionsLocation, new PermissionResultCallback() {
            @Override
            public void onGranted() {
                CommonUtils.resetDownloadSettings();
                startLocation();
            }

            @Override
            public void onDenied() {
                showTwoButtonDialog(getResources().getString(R.string.permission_tip_location), "设置", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTwoButtonDialog();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }, this::onCancelClick);
            }

            private void onCancelClick(View v) {
                dismissTwoButtonDialog();
            }
        }, getResources().getString(R.string.permission_help_location));
    }

    /**
     * The picture library's PermissionUtil has no checkPermission(Activity, ...): the permissions
     * are asked through BaseActivity.checkPermissions, and the callback hears onGranted once all
     * are granted, or onDenied when any is refused. The explanation text is not shown.
     */
    private static void checkPermission(BaseActivity<?, ?> activity, String[] permissions, PermissionResultCallback callback, String explanation) {
        // Collects distinct granted names, and onGranted fires once the set reaches
        // permissions.length; for example, two requested permissions need two distinct grant
        // callbacks.
        final java.util.Set<String> granted = new java.util.HashSet<>();
        activity.checkPermissions(permissions, new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission) {
                granted.add(permission);
                if (granted.size() == permissions.length) {
                    callback.onGranted();
                }
            }

            @Override
            public void onPermissionDenied(java.util.List<String> denied) {
                // One denial reports onDenied, however many other permissions were granted.
                callback.onDenied();
            }
        });
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    public void startLocation() {
        // The location SDK's constructor declares Exception (it refuses until privacy is agreed).
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // If construction fails, no options, listener, updates or loading dialog are set up.
            return;
        }
        locationOption = new AMapLocationClientOption();
        configureLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // Location runs continuously (see configureLocationOption), so the listener keeps firing
        // until stopLocating or onDestroy stops it.
        locationClient.startLocation();
        // Cancelling the loading dialog stops updates but leaves the client for onDestroy to
        // release.
        showLoading("请稍等", dialog -> {
            stopLocating(dialog);

        });
    }

    private void configureLocationOption() {
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(true);
        // Continuous mode with a 3000 ms interval, so updates arrive about every three seconds
        // rather than once.
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(false);

        // Each setter is guarded on its own, so a failure in the interval setter does not skip the
        // timeout setter.
        try {
            locationOption.setInterval(3000);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            locationOption.setHttpTimeOut(3000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog argument is unused; this only stops updates, and the client is destroyed in
     * onDestroy.
     */
    private void stopLocating(LoadingDialog dialog) {
        locationClient.stopLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Every callback dismisses the loading dialog, including repeats after the first fix.
            dismissDialog();
            String content = "定位失败";
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                // A null location or a non-zero error code yields the failure text. Otherwise
                // city, district and address are joined with commas; for example, city A, district
                // B and address C give A,B,C.
                if (location.getErrorCode() != 0) {
                    sb.append("定位失败");
                } else {
                    sb.append(location.getCity());
                    sb.append(",");
                    sb.append(location.getDistrict());
                    sb.append(",");
                    sb.append(location.getAddress());
                }
                content = sb.toString();
            }
            // Guarded because adapter is only assigned in initViews.
            if (adapter != null) {
                adapter.applyTypeSixAnswer(content);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private void submitAnswers(View v) {
        // The check stops at the first unanswered required question and shows its toast, so
        // nothing is sent.
        boolean hasUnanswered = hasUnansweredRequired();

        if (hasUnanswered) {
            return;
        }

        request = new MarkTaskDayRequest();

        // The student id is the stored default baby id, and questions goes out as the answer list
        // with the answers that setAnswer wrote.
        String BabyID = SPUtils.getInstance().getString("defaultBabyID");
        request.setStudentId(BabyID);
        request.setSurveyTaskId(taskId);
        request.setAnswerList(questions);

        submitTask(request);
    }

    private void showCompletionPage(View v) {
        dismissDialog();
        // RESULT_OK is set before finish, so a caller that started this screen for a result sees
        // success. The result screen gets the baby name, task name, id and content.
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(this, SurveyTaskFinishResultActivity.class).putExtra("name", SPUtils.getInstance().getString("defaultBabyName"))
                .putExtra("name_task", taskName)
                .putExtra("taskId", taskId)
                .putExtra("taskContent", taskContent));
        finish();
    }

    private void setAnswer(int position, String selectedAnswer) {
        questions.get(position).Answer = selectedAnswer;
    }

    /**
     * Set by submitTask; cancelSubmit relies on submitTask having run first.
     */
    public Subscription subscription;

    private void cancelSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void submitTask(MarkTaskDayRequest request) {
        // The request runs on the IO scheduler and both handlers run on the main thread, so they
        // can touch dialogs and views.
        subscription = ApiManager.getInstance().markTaskDay(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSubmitResponse, this::handleSubmitError);

        // Cancelling the loading dialog unsubscribes, after which neither handler is called.
        showLoading(ResourceUtils.getString(R.string.wait), dialog -> cancelSubmit(dialog));
    }

    public void handleSubmitError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        dismissDialog();
        showToast(ResourceUtils.getString(R.string.internet_exception));
    }

    private void handleSubmitResponse(CustomResponse3 response) {
        int code = response.code;
        dismissDialog();

        // 200 shows a success dialog whose button opens the completion page. 10010 and 10011 show
        // the timeout text and 10020 the network-changed text, and both paths end in a session
        // clear and a return to login. Any other code toasts its message, falling back to the
        // network-error text when msg is null.
        if (code == 200) {
            showOneButtonDialog("提交成功", "确定", false, this::showCompletionPage);
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.timeout), "确定", true, this::logoutAndGoLogin);
        } else if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_changed), "确定", true, this::logoutAndGoLoginAgain);
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.internet_exception) : response.msg));
        }
    }

    /**
     * The session is cleared before login opens; logoutAndGoLoginAgain runs the same steps for
     * code 10020.
     */
    private void logoutAndGoLogin(View view) {
        dismissDialog();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void logoutAndGoLoginAgain(View view) {
        dismissDialog();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private boolean hasUnansweredRequired() {
        // A null or empty question list counts as fully answered, so submission goes ahead.
        if (questions == null || questions.size() <= 0) {
            return false;
        }

        for (int i = 0; i < questions.size(); i++) {
            // Only Required == 1 is enforced, and the toast number is 1-based; for example, index
            // 2 asks for question 3.
            if (questions.get(i).Required == 1 && StringUtils.isEmpty(questions.get(i).Answer)) {
                showToast("请回答第" + (i + 1) + "题");
                return true;
            }
        }

        return false;
    }
}
