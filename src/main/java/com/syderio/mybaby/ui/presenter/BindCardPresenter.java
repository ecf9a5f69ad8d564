/*
 * Sends the text from the view's edit field as a bind request, together with the school ID and
 * default baby ID read from SPUtils storage. On success it hands the entered card and the caller's
 * position back to the launching activity as its result. bindCard starts the request and shows a
 * cancellable loading dialog, and onBindResult handles the reply on the main thread. onCancelBind
 * cancels the pending request through the subscription field.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.contract.SingleEditView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

public class BindCardPresenter extends BasePresenter<SingleEditView> {
    public BindCardPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * pos is not sent to the server; it is only echoed back in the result intent, so the caller
     * can tell which entry was bound.
     */
    public void bindCard(int pos, String type) {
        subscription = ApiManager.getInstance()
                .bindPersonLicenseFull(getView().getEditText().getText().toString(),
                        SPUtils.getInstance().getString("schoolId"),
                        type,
                        SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onBindResult(pos, resp), this::onError);

        // The dialog is shown only after subscription has been assigned, so its cancel callback
        // always has this request to unsubscribe.
        activity.showLoading(ResourceUtils.getString(R.string.hint_loading),this::onCancelBind);
    }

    private void onCancelBind(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    private void onBindResult(int pos,CustomResponse resp) {
        final int code = resp.code;
        activity.hideLoading();
        if(code == 200) {
            // A 200 code with data false still counts as a failed bind: the screen stays open and
            // the server message is shown.
            if(resp.data) {
                activity.showToast("绑定成功");

                Intent intent = new Intent();
                intent.putExtra("pos", pos);
                // The card text is read from the edit field again at reply time, not captured when
                // the request started.
                intent.putExtra("card", getView().getEditText().getText().toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                activity.showToast("绑定失败->" + resp.msg);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));
        }
    }
}
