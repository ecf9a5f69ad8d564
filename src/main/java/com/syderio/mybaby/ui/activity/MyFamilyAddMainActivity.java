/*
 * Collects a new family member's name, phone number and relationship to the child, then posts them
 * to the server through ApiManager.addParentUser. initView wires the toolbar, the relation popup
 * and the yes/no picker, sets the labels from the stored schoolType, and finally loads the
 * children list to decide whether the "add to all" row is shown. Every request runs on the io
 * scheduler and is delivered on the main thread, behind a loading dialog whose cancel unsubscribes
 * it. Non-200 responses all funnel into handleError, and a successful add closes the screen with
 * RESULT_OK after a one-second delay.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetChildrenInfosResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.MultiLineChooseLayout;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.alvelia.app.avlibrary.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyAddMainActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_relation_value)
    TextView tv_relation_value;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.ll_04_01)
    TextView ll_04_01;
    @BindView(R.id.tv_add_more)
    TextView tv_add_more;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Built lazily on the first tap of tv_add_more and then reused, so the yes/no list and its
     * listener are created only once.
     */
    private SingleChoiceDialog addMorePicker;
    /**
     * Sent as the last argument of addParentUser. It starts at 1, matching the "是" choice at index
     * 0, becomes 0 when "否" is picked, and is forced to 0 when handleChildrenInfos finds fewer
     * than two children.
     */
    private int addMoreValue=1;

    @BindView(R.id.rl)
    RelativeLayout rl;
    private View popupView;
    /**
     * Created once in initRelationPopup and kept for the activity's lifetime; the toggle, confirm
     * and cancel handlers all act on this same instance.
     */
    private MaskPopupWindow relationPopup;

    @BindView(R.id.ll_04)
    LinearLayout ll_04;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_add_main;
    }

    @Override
    public void initView() {
        //设置顶部标题
        setToolbarTitle("添加我的家人");
        //设置顶部左侧点击
        this.setTvTitleCancelEnable(this::onBackClick);
        // Must run before the click listener below can show anything, because toggleRelationPopup
        // does nothing while relationPopup is still null.
        initRelationPopup();
        tv_relation_value.setOnClickListener(this::toggleRelationPopup);
        btn_submit.setOnClickListener(this::onSubmitClick);

        tv_add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addMorePicker == null) {
                    List<String> datalist = new ArrayList<>();
                    datalist.add("是");
                    datalist.add("否");
                    addMorePicker = new SingleChoiceDialog<String>(MyFamilyAddMainActivity.this, datalist, "请选择") {
                        @Override
                        public void onItemSelected(int position, String innerBean) {
                            // Index 0 maps to "是" and value 1; any other index maps to "否" and
                            // value 0.
                            tv_add_more.setText(position == 0 ? "是" : "否");
                            addMoreValue=position == 0 ?1:0;
                        }
                    };
                }
                // Stops a second tap from showing the dialog again while it is already open.
                if (!addMorePicker.isShowing()) {
                    addMorePicker.show();
                }
            }
        });

        // A schoolType of 3 selects the 宝贝 wording and anything else the 宝宝 wording. The
        // placeholder written into tv_relation_value here is exactly the text that onSubmitClick
        // treats as "no relation chosen yet".
        if (SPUtils.getInstance().getInt("schoolType")==3) {
            tv_relation.setText("与宝贝关系");
            ll_04_01.setText("是否同步添加至所有宝贝");
            tv_relation_value.setText("家人与宝贝关系");
        }else
        {
            tv_relation.setText("与宝宝关系");
            ll_04_01.setText("是否同步添加至所有宝宝");
            tv_relation_value.setText("家人与宝宝关系");
        }
        // Runs last, after the labels are set, so that handleChildrenInfos can hide ll_04 over an
        // already initialised form.
        loadChildrenInfos();

    }



    public void initRelationPopup() {
        // The popup layout is inflated without a parent, and its size is then set by the
        // MaskPopupWindow constructor below.
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_my_family_add_main_2, null);
        setupRelationPopup(popupView);

        relationPopup = new MaskPopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        relationPopup.setFocusable(true);
        relationPopup.setBackgroundDrawable(new BitmapDrawable());
        relationPopup.setAnimationStyle(R.style.cook_book_show_dl_res);
        relationPopup.setMaskAnimationStyle(-1);

        relationPopup.setMaskColor(Color.parseColor("#a0000000"));
        relationPopup.clearAnchors();
        relationPopup.setTopAnchor(mAppBar);
    }

    /**
     * Hides the soft keyboard before showing, so the popup at the bottom of rl is not covered by
     * the name or phone keyboard. A second tap while the popup is open dismisses it.
     */
    private void toggleRelationPopup(View view) {
        KeyboardUtils.hideSoftInput(this);

        if (relationPopup != null && relationPopup.isShowing()) {
            relationPopup.dismiss();
        } else {
            if (relationPopup != null) {
                relationPopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Its order must match the chips given to MultiLineChooseLayout, because onRelationConfirm
     * turns the selected index back into text with relationList.get.
     */
    private List<String> relationList;

    private void setupRelationPopup(View popupView) {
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

        MultiLineChooseLayout chooseLayout = popupView.findViewById(R.id.multiLineChooseLayout);
        chooseLayout.setList(relationList);

        // The lambda captures chooseLayout, so the confirm handler can read the current selection
        // without looking the view up again.
        popupView.findViewById(R.id.popup_item_confirm).setOnClickListener(v -> this.onRelationConfirm(chooseLayout, v));
        popupView.findViewById(R.id.popup_item_cancel).setOnClickListener(this::onRelationCancel);
    }

    /**
     * On code 200, ll_04 is shown only when the response has two or more children. A null list, an
     * empty list or a single child hides the row and forces addMoreValue to 0; for example, one
     * child sends 0 even if "是" was picked earlier. Any other code builds a message from msg, or
     * from request_error when msg is null, and passes it to handleError.
     */
    private void handleChildrenInfos(GetChildrenInfosResponse response) {
        int apiCode = response.code;

        hideLoading();
        if (apiCode == 200) {
            ArrayList<GetChildrenInfosResponse.StudentInfo> dataList = response.data;
            if (dataList!=null &&dataList.size()>1){
                ll_04.setVisibility(View.VISIBLE);
            }else
            {
                ll_04.setVisibility(View.GONE);
                addMoreValue=0;
            }

        } else {
            int code = response.code;
            String msg = response.msg;
            String errorMsg = ErrorMessages.formatErrorMessage(code,
                    msg != null ? msg : ResourceUtils.getString(R.string.request_error));
            handleError(apiCode, errorMsg);
        }
    }

    private void onRelationConfirm(MultiLineChooseLayout chooseLayout, View v) {
        // The popup closes on every confirm. The text changes only for an index of 0 or more, so
        // confirming with nothing selected keeps the placeholder, and submit will then refuse it.
        relationPopup.dismiss();
        if (chooseLayout.getSelectedIndex() >= 0) {
            int selectedIndex = chooseLayout.getSelectedIndex();
            tv_relation_value.setText(relationList.get(selectedIndex));
        }
    }

    private void onRelationCancel(View v) {
        relationPopup.dismiss();
    }

    private void handleAddResponse(CustomResponse response) {
        int apiCode = response.code;

        hideLoading();
        if (apiCode == 200) {
            showToast(ResourceUtils.getString(R.string.add_success));
            // Posting to the main handler lets the success toast show for one second before
            // finishWithOk returns RESULT_OK. MyFamilyMainActivity reloads its list on that
            // result.
            BaseApp.getMainHandler().postDelayed(this::finishWithOk, 1000);

        } else {
            int code = response.code;
            String msg = response.msg;
            String errorMsg = ErrorMessages.formatErrorMessage(code,
                    msg != null ? msg : ResourceUtils.getString(R.string.request_error));
            handleError(apiCode, errorMsg);
        }
    }

    private void finishWithOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Checks run in order: name, then phone, then relation. The first failing check shows its
     * toast and returns, so addFamilyMember runs only when all of them pass.
     */
    private void onSubmitClick(View v) {
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showToast("请填写姓名");
            return;
        }
        if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showToast("请填写手机号码");
            return;
        }

        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showToast("请填写姓名");
            return;
        }
        // Both placeholder texts are rejected, because either one can be set by initView depending
        // on schoolType.
        if (StringUtils.isEmpty(tv_relation_value.getText().toString())||
                tv_relation_value.getText().toString().equals("家人与宝宝关系")||
                tv_relation_value.getText().toString().equals("家人与宝贝关系")) {

            showToast( SPUtils.getInstance().getInt("schoolType")==3?"请选择与宝贝关系":"请选择与宝宝关系");
            return;

        }
        addFamilyMember();
    }

    /**
     * On code 200, the returned data replaces the token stored under cookieHeaderKey and the user
     * is asked to retry. The request that failed is not sent again by this code.
     */
    private void handleRefreshTokenResponse(CustomResponse2 response) {
        int apiCode = response.code;

        hideLoading();
        if (apiCode == 200) {
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey , response.data);
            showToast("登陆状态已过期，重新登陆中，请重试~");
        } else {
            int code = response.code;
            String msg = response.msg;
            String errorMsg = ErrorMessages.formatErrorMessage(code,
                    msg != null ? msg : ResourceUtils.getString(R.string.request_error));
            handleError(apiCode, errorMsg);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void handleError(int apiCode, String errorMsg) {
        hideLoading();
        // Codes 10011 and 10010 start a token refresh. Codes 10012 and 10020 show a one-button
        // dialog whose confirm sends the user to login. Every other code just shows errorMsg as a
        // toast.
        if (apiCode == 10011 || apiCode == 10010) {
            requestRefreshToken();
        } else if (apiCode == 10012) {
            showOneButtonDialog(
                    ResourceUtils.getString(R.string.account_enable),
                    "确定",
                    true,
                    this::onTokenInvalidConfirm
            );
        } else if (apiCode == 10020) {
            showOneButtonDialog(
                    ResourceUtils.getString(R.string.login_out_other),
                    "确定",
                    true,
                    this::onAccountBlockedConfirm
            );
        }  else {
            showToast(errorMsg);

        }
    }

    private void onTokenInvalidConfirm(View v) {
        hideLoading();
        // The session is cleared before the login screen opens, and finish removes this screen so
        // that back does not return to it.
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onAccountBlockedConfirm(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Handles transport failures rather than server codes. When the network is reachable, the
     * throwable is reported to Bugly and its message is shown; otherwise only a generic network
     * toast appears.
     */
    @SuppressLint("MissingPermission")
    public void onRequestError(Throwable throwable) {
        hideLoading();
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()) {
            CrashReport.postCatchedException(throwable);
            showToast(throwable.getMessage());
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
        }
    }

    public void addFamilyMember() {
        // The value stored under "defaultBabyID" is sent as the first argument of addParentUser;
        // addMoreValue reflects the picker or the child count.
        String parentId=SPUtils.getInstance().getString("defaultBabyID");
        Subscription addFamilySubscription = ApiManager.getInstance().addParentUser(
                parentId, edt_name.getText().toString(),
                edt_phone.getText().toString(),
                tv_relation_value.getText().toString(),
                addMoreValue)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleAddResponse, this::onRequestError);
        // The dialog is shown after subscribing. Cancelling it unsubscribes the call, so
        // handleAddResponse and onRequestError then never run.
        showLoading(ResourceUtils.getString(R.string.please_wait),
                dialog -> addFamilySubscription.unsubscribe());
    }

    public void requestRefreshToken() {
        // Sends the currently stored token; handleRefreshTokenResponse stores the replacement.
        Subscription loadTokenSubscription = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey ))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRefreshTokenResponse, this::onRequestError);

        showLoading(ResourceUtils.getString(R.string.please_wait),
                dialog -> loadTokenSubscription.unsubscribe());
    }

    /**
     * The result decides whether the "add to all" row and addMoreValue apply.
     */
    public void loadChildrenInfos() {
        Subscription loadChildrenInfosSubscription = ApiManager.getInstance()
                .getChildrenInfos()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleChildrenInfos, this::onRequestError);
        showLoading(ResourceUtils.getString(R.string.please_wait),
                dialog -> loadChildrenInfosSubscription.unsubscribe());
    }
}
