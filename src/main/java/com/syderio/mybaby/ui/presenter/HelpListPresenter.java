/*
 * Fetches the help list for the baby id stored under "defaultBabyID" in shared preferences,
 * running the request on an IO thread and handling the reply on the main thread. A reply with code
 * 200 replaces the recycler's adapter with one built from the returned data, while other codes and
 * thrown errors go to the base presenter's error handlers. requestHelpList(true) also shows a
 * loading dialog whose cancel unsubscribes the pending request, while refresh reloads without it.
 */
package com.syderio.mybaby.ui.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RecyclerFooterViews;
import com.syderio.mybaby.model.response.HelpListResponse;
import com.syderio.mybaby.ui.adapter.HelpRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

public class HelpListPresenter extends BasePresenter<RecyclerFooterViews> {
    HelpRecycleAdapyer helpAdapter;

    public HelpListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void refresh() {

        requestHelpList(false);
    }

    /**
     * getView() may be null once the view is detached, so it is checked before each use.
     */
    private void handleHelpList(HelpListResponse response) {
        int responseCode = response.code;

        activity.hideLoading();
        // The pull-to-refresh indicator is finished as successful for any reply that arrives,
        // error codes included; only a thrown error finishes it as failed.
        if (getView() != null) getView().getRefreshLayout().finishRefresh(true);


        if (responseCode == 200) {
            helpAdapter = new HelpRecycleAdapyer(activity, response.data);
            if(getView()==null)return;
            getView().getRecyclerView().setAdapter(helpAdapter);

        } else {

            // A null server message falls back to the generic network-failure string.
            handleErrorCode(responseCode, ErrorMessages.formatErrorMessage(
                    response.code, response.msg == null ? ResourceUtils.getString(R.string.network_fail) : response.msg));
        }
    }


    public void requestHelpList(boolean withDialog) {

        // Errors finish the refresh view and then go to onError.
        subscription = ApiManager.getInstance()
                .getHelper(SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleHelpList, throwable -> {
                    if (getView() != null) getView().getRefreshLayout().finishRefresh(false);
                    onError(throwable);
                });


        // The dialog opens after the request is subscribed, so cancelling it has a stored
        // subscription to unsubscribe.
        if (withDialog){
            activity.showLoading(
                    ResourceUtils.getString(R.string.progress_data),
                    this::onDialogCancel
            );
        }

    }

    private void onDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


}
