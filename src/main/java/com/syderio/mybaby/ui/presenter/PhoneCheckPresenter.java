/*
 * Checks at login whether the phone number typed into the view's edit text is known to the server.
 * Empty input shows a tip and sends nothing. Otherwise the keyboard is hidden and the number goes
 * to ApiManager.exitAccount on an io thread, with the result handled on the main thread. A true
 * result opens the second login step with the number. A false result, or code -1, shows a tip that
 * the number has not been added to the kindergarten. While the request runs a loading dialog is
 * shown, and its cancel unsubscribes the request.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.contract.SearchInputView;
import com.syderio.mybaby.ui.activity.LoginActivityStep2MainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

/**
 * 登录时手机检查presenter
 */
public class PhoneCheckPresenter extends BasePresenter<SearchInputView> {
    public PhoneCheckPresenter(BaseActivity activity) {
        super(activity);
    }

    /***
     * 检查手机号码是否存在
     */
    public void checkPhone() {
        // Trimmed so input made only of spaces counts as empty.
        final String phoneName = getView().getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(phoneName)){
            activity.showTipDialog(ResourceUtils.getString(R.string.string_input_find_phone_hint));
            return;
        }
        // The keyboard is hidden only when a request is actually going to be sent.
        KeyboardUtils2.hideSoftInput(activity);
            subscription =
            ApiManager.getInstance()
                    .exitAccount(phoneName)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> handlePhoneCheckResponse(phoneName,customResponse),
                    throwable -> onError(throwable));
            // The dialog's cancel callback stops the request through cancelPhoneCheck.
            activity.showLoading(ResourceUtils.getString(R.string.string_loading),dialog -> cancelPhoneCheck(dialog));

    }

    /***
     * 取消手机号检查操作
     */
    private void cancelPhoneCheck(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /***
     * 服务器返回手机号后的处理
     */
    private void handlePhoneCheckResponse(String phoneName, CustomResponse customResponse) {
        int aCode=customResponse.code;
        // The dialog is dismissed before any branch, so every outcome starts without it.
        activity.hideLoading();
        if(aCode== 200) {
            // true means the number is registered and login continues; false shows the tip
            // instead.
            Boolean isSuccess = customResponse.data;

            if(isSuccess)
            {
                openLoginStep2(phoneName);
            }
            else{
                activity.showTipDialog("该手机号码未添加至幼儿园\n请联系班主任添加");
            }
        }
        else if (aCode== -1)
        {
            // Code -1 gives the same tip as a false result instead of going through the generic
            // error path.
            activity.showTipDialog("该手机号码未添加至幼儿园\n请联系班主任添加");
        }
        else{
            String aMsg=customResponse.msg;
            if(aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            // Any other code goes to the base error handling with a formatted message.
            handleErrorCode(aCode, ErrorMessages.formatErrorMessage(aCode, aMsg));
        }

    }

    public void openLoginStep2(String phone){
        Intent intent=new Intent(activity, LoginActivityStep2MainActivity.class);
        // The number is passed to the next screen as the extra named phone.
        intent.putExtra("phone",phone);
        activity.startActivity(intent);
    }
}
