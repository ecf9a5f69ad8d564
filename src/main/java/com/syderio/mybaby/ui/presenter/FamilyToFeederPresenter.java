/*
 * Loads the families of the baby whose id is stored under "defaultBabyID" and shows them in a
 * checkable list with pull-to-refresh. setupList attaches the shared adapter and the refresh
 * listener to the view's RecyclerView and SwipeRefreshLayout, and does nothing while no view is
 * attached. loadFamilies subscribes on the io thread and delivers on the main thread to
 * handleFamiliesResponse or handleLoadError. The response, the error and the cancel paths all stop
 * the spinner and re-enable the gesture. getFamilies reads the user's selection back from the same
 * adapter.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.model.response.GetFamiliesResponse;
import com.syderio.mybaby.contract.ImageListViews;
import com.syderio.mybaby.ui.adapter.FamilyToFeederRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FamilyToFeederPresenter extends BasePresenter<ImageListViews> {

    /**
     * Starts empty so the list can be attached before the first load returns.
     */
    FamilyToFeederRecycleViewAdapter adapter = new FamilyToFeederRecycleViewAdapter(new ArrayList<>());

    public FamilyToFeederPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * showLoading is false for pull-to-refresh, which already shows the refresh spinner.
     */
    public void loadFamilies(boolean showLoading) {

        // The subscription is stored before the dialog appears, because the dialog's cancel
        // action, cancelFamiliesLoad, unsubscribes whatever mSubscription holds; each call
        // overwrites the field, so only the latest load can be cancelled.
        mSubscription = ApiManager.getInstance().getFamilies(SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleFamiliesResponse, this::handleLoadError);
        if (showLoading)
            mActivity.showLoading(ResourceUtils.getString(R.string.toast_loading), this::cancelFamiliesLoad);
    }

    /**
     * Returns only the entries checked in the adapter, not every loaded family.
     */
    public ArrayList<MyFamilyBean> getFamilies() {
        return adapter.getCheckedBeans();
    }

    public void setupList() {
        // The view may already be detached when this is called, so nothing is set up then.
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.colorWeChatGreen);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter field is attached rather than a new instance, so later loads and getFamilies
        // act on the list the user actually sees.
        getView().getRecyclerView().setAdapter(adapter);
        getView().getSwipeRefreshLayout().setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh() {
        loadFamilies(false);
    }

    private void handleFamiliesResponse(GetFamiliesResponse response) {

        // The dialog is dismissed before the view check so it never stays open after the view is
        // gone.
        mActivity.hideLoading();
        if (getView() == null)
            return;

        getView().getSwipeRefreshLayout().setRefreshing(false);
        // Re-enables the refresh gesture on every outcome, success or error.
        getView().getSwipeRefreshLayout().setEnabled(true);

        // Only code 200 counts as success; for any other code a missing msg falls back to the
        // unknown-error string, and the formatted text goes to handleErrorCode.
        if (response.code == 200) {
            showFamilies(response);
        } else {
            String msg = response.msg;
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.toast_unknown_error) : msg));
        }
    }

    private void showFamilies(GetFamiliesResponse response) {

        if (getView() == null)
            return;

        // An empty or absent list clears old rows and shows the empty-state image and text
        // instead.
        if (response == null || response.data == null || response.data.size() == 0) {
            // The backing list is cleared in place and the adapter is notified, so rows left over
            // from an earlier load disappear.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getView().getImageView().setVisibility(View.VISIBLE);
            getView().getTextView().setVisibility(View.VISIBLE);
        } else {
            getView().getImageView().setVisibility(View.GONE);
            getView().getTextView().setVisibility(View.GONE);
            adapter.setNewData(response.data);
        }
    }

    /**
     * Reached on transport or parsing failures; it undoes the dialog and the spinner the same way
     * a response does, then passes the error to handleError.
     */
    private void handleLoadError(Throwable e) {
        mActivity.hideLoading();
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        handleError(e);
    }

    private void cancelFamiliesLoad(LoadingDialog dialog) {
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        // Cancelling also resets the refresh spinner, but returns early without unsubscribing when
        // the view is gone.
        mSubscription.unsubscribe();
    }

}
