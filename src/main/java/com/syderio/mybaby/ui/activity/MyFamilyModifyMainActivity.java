/*
 * Screen for editing one family member's name and relation, which then reports the edit back to
 * the screen that opened it. initView reads the member's ids and current values from the intent,
 * fills the form and builds a bottom popup of relation choices. Submitting checks both fields and
 * sends updateParentUser through ApiManager on RxJava, under a loading dialog that can be
 * cancelled. On success the activity returns name, relation and list position as its result.
 * Server error codes go through handleErrorCode, which can ask for a new token or sign the user
 * out.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.MultiLineChooseLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.alvelia.app.avlibrary.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFamilyModifyMainActivity extends BaseActivity {


    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.tv_relation_value)
    TextView tv_relation_value;

    @BindView(R.id.tv_relation)
    TextView tv_relation;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.rl)
    RelativeLayout rl;


    /**
     * Identifies the record being edited and is passed as the first argument of updateParentUser.
     */
    private String relationId;
    /**
     * Compared with the stored signed-in userId to decide whether this edit also changes the
     * user's own stored name.
     */
    private String userId;
    /**
     * Taken from the pos extra, with a default of 0, and passed back unchanged so the caller knows
     * which row to update.
     */
    private int position;

    private MaskPopupWindow popupWindow;
    private View popupView;
    /**
     * Relation labels in display order. The chooser's selected index is read against this list.
     */
    private List<String> relationList;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the requests below call ApiManager directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_modify_main;
    }



    @Override
    public void initView() {
        relationId = getIntent().getStringExtra("relationId");
        userId = getIntent().getStringExtra("userId");

        String name = getIntent().getStringExtra("name");
        String relation = getIntent().getStringExtra("relation");
        position = getIntent().getIntExtra("pos", 0);

        tv_relation_value.setText(relation);
        edt_name.setText(name);


        setToolbarTitle("修改我的家人");
        setTvTitleCancelEnable(view -> onBackClick(view));

        // Builds the popup once. Later taps on the relation value only show or dismiss this
        // instance.
        initPopupWindow();

        tv_relation_value.setOnClickListener(view -> onRelationValueClick(view));

        btn_submit.setOnClickListener(view -> onSubmitClick(view));

        // A stored schoolType of exactly 3 picks the alternative label wording, and any other
        // value, including an absent key, takes the else branch. onSubmitClick repeats the same
        // test to choose its prompt.
        if(SPUtils.getInstance().getInt("schoolType")==3){
            tv_relation.setText("与宝贝关系");
        }else{
            tv_relation.setText("与宝宝关系");
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRelationValueClick(View view) {

        // Closes the keyboard left open by the name field before the popup appears.
        KeyboardUtils.hideSoftInput(this);

        // The tap works as a toggle: tapping again while the popup is open dismisses it.
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            if(popupWindow!=null) {
                popupWindow.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void onSubmitClick(View view) {
        // StringUtils.isEmpty rejects only zero-length text, so a name made of spaces passes and
        // is sent as typed.
        if(StringUtils.isEmpty(edt_name.getText().toString())){
            showToast("请填写姓名");
            return;
        }
        if(StringUtils.isEmpty(tv_relation_value.getText().toString())){
            if(SPUtils.getInstance().getInt("schoolType")==3){
                showToast("请选择与宝贝关系");
            }else {
                showToast("请选择与宝宝关系");
            }
            return;
        }
        requestModifyMember();
    }



    public void requestModifyMember() {
        // The call runs on the io scheduler and both handlers run on the main thread, so they can
        // update views.
        Subscription s = ApiManager.getInstance().updateParentUser(
                relationId,
                edt_name.getText().toString(),
                tv_relation_value.getText().toString()
        ).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleModifyResponse,this::handleError);

        // The dialog is shown after subscribing. Results are queued to the main thread, so
        // hideLoading in the handlers runs only after this. Dismissing the dialog unsubscribes,
        // and then neither handler runs.
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
            s.unsubscribe();
        });
    }

    private void handleModifyResponse(CustomResponse response) {
        int code = response.code;
        hideLoading();
        // Only 200 counts as success; every other code goes to handleErrorCode with the server's
        // message.
        if (code == 200) {
            showToast(ResourceUtils.getString(R.string.modify_success));

            // The stored trueName is replaced, and event 20024 posted on EventBus, only when the
            // edited member is the signed-in user.
            if(SPUtils.getInstance().getString("userId").equals(userId)) {
                //假如是自己，才修改姓名
                SPUtils.getInstance().put("trueName",edt_name.getText().toString());
                EventBus.getDefault().post(new MessageEvent(20024));
            }

            // Waits 1000 ms on the main handler so the success toast stays visible before the
            // screen closes.
            BaseApp.getMainHandler().postDelayed(() -> {

                returnResult();

            }, 1000);
        } else {
            int errorCode = response.code;
            // Uses the generic request_error text when the server sent no message.
            String errMsg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errMsg));
        }
    }

    /**
     * Returns the values now on screen, not the ones received, together with the original
     * position. For example, pos 2 with a changed relation comes back as pos 2 with the new
     * relation.
     */
    private void returnResult(){

        Intent intent = new Intent();
        intent.putExtra("name",edt_name.getText().toString());
        intent.putExtra("relation",tv_relation_value.getText().toString());
        intent.putExtra("pos",position);
        setResult(RESULT_OK,intent);

        finish();
    }

    /**
     * Reached from handleErrorCode for codes 10010 and 10011. It sends the value stored under
     * cookieHeaderKey to get a new one.
     */
    public void requestRefreshToken() {
        Subscription s = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRefreshTokenResponse,this::handleError);

        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
            s.unsubscribe();
        });
    }

    private void handleRefreshTokenResponse(CustomResponse2 response) {
        int code = response.code;

        hideLoading();
        if (code == 200) {

            // Stores the new value under the same key. The failed modify request is not sent
            // again, so the toast asks the user to retry.
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey,response.data);
            showToast("登陆状态已过期，重新登陆中，请重试~");

        } else {
            int errorCode = response.code;
            String errMsg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errMsg));
        }
    }


    /**
     * Actions by server code: 10010 and 10011 start a token refresh, while 10012 and 10020 each
     * show a one-button dialog that signs the user out. Any other code shows the formatted message
     * as a toast.
     */
    public void handleErrorCode(int httpRequestStatusCode, String formattedErrMsg) {
        hideLoading();

        if(httpRequestStatusCode==10011 || httpRequestStatusCode==10010){

            requestRefreshToken();

        }else if(httpRequestStatusCode==10012){

            showOneButtonDialog(ResourceUtils.getString(R.string.account_enable), "确定", true, view -> onSessionExpired(view));

        }else if(httpRequestStatusCode==10020){

            showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, view -> onAccountKicked(view));

        }else{
            showToast(formattedErrMsg);
        }
    }

    /**
     * Handles failures that come as exceptions rather than server codes. If the network is up, the
     * exception is reported to Bugly and its message is shown. Otherwise only a network-error
     * toast appears.
     */
    @SuppressLint("MissingPermission")
    public void handleError(Throwable error) {
        hideLoading();
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()) {
            CrashReport.postCatchedException(error);
            showToast(error.getMessage());
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
        }
    }

    /**
     * Clears the stored session before opening the login screen, then finishes so that going back
     * does not return to this form.
     */
    private void onSessionExpired(View view) {
        hideLoading();
        BaseApp.clearUserSession();

        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Same sign-out path as onSessionExpired, reached from the 10020 dialog.
     */
    private void onAccountKicked(View view) {
        hideLoading();
        BaseApp.clearUserSession();

        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Loads twelve fixed labels into the chooser. Their order sets the index that
     * onRelationSelected reads.
     */
    private void initRelationList(View popupView) {

        relationList = new ArrayList<>();

        relationList.add("爸爸");
        relationList.add("妈妈");
        relationList.add("爷爷");
        relationList.add("奶奶");
        relationList.add("外公");
        relationList.add("外婆");
        relationList.add("叔叔");
        relationList.add("姑姑");
        relationList.add("姨姨");
        relationList.add("伯伯");
        relationList.add("舅舅");
        relationList.add("亲友");


        MultiLineChooseLayout multiLineChooseLayout = (MultiLineChooseLayout) popupView.findViewById(R.id.multiChoose);
        multiLineChooseLayout.setList(relationList);

        popupView.findViewById(R.id.tv_sure).setOnClickListener(view -> onRelationSelected(multiLineChooseLayout, view));

        popupView.findViewById(R.id.tv_cancel).setOnClickListener(view -> onRelationCancel(view));

    }

    private void onRelationSelected(MultiLineChooseLayout multiLineChooseLayout, View view) {
        popupWindow.dismiss();

        // A negative index keeps the current text. Index 1, for example, writes
        // relationList.get(1), the second label.
        if (multiLineChooseLayout.getSelectedIndex() >= 0) {
            tv_relation_value.setText(relationList.get(multiLineChooseLayout.getSelectedIndex()));
        }

    }

    /**
     * Cancel only closes the popup, so the earlier relation stays.
     */
    private void onRelationCancel(View view) {

        popupWindow.dismiss();

    }

    /*
     * popupWindow设置
     * */
    public void initPopupWindow() {
        // Inflated without a parent because it becomes the popup's content. It must exist before
        // initRelationList looks up its children.
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_my_family_add_main_2, null);
        //设置显示内容
        initRelationList(popupView);

        //设置宽高
        popupWindow = new MaskPopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //获取焦点
        popupWindow.setFocusable(true);
        //设置点击弹窗外隐藏自身

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        popupWindow.setAnimationStyle(R.style.cook_book_show_dl_res);

        popupWindow.setMaskAnimationStyle(-1);

        //设置蒙层
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        //设置锚点
        popupWindow.clearAnchors();
        // Clears any earlier anchors, then uses mAppBar from the base activity as the top anchor.
        popupWindow.setTopAnchor(mAppBar);

    }



}
