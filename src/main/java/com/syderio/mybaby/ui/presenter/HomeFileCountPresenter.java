/*
 * Fetches the default baby's stored picture and video counts and shows each against a 500-file
 * limit, both as text and as seek bar progress. loadFileCount starts the request on an IO thread
 * and shows a loading dialog whose cancel unsubscribes it. The response then reaches
 * handleFileCount, or a thrown error reaches handleError, on the main thread. Both post
 * MessageEvent(20006) on the default EventBus before anything else, so subscribers hear of every
 * finished request, whatever its outcome.
 */
package com.syderio.mybaby.ui.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.GetStudentFileCountResponse;
import com.syderio.mybaby.contract.SeekBarViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.HomeFragment;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class HomeFileCountPresenter extends BasePresenter<SeekBarViews> {

    public HomeFileCountPresenter(HomeFragment fragment) {
        // Built from a fragment but tied to its host activity, which must already be attached and
        // be a BaseActivity for the cast to succeed.
        super((BaseActivity) fragment.getActivity());
    }

    ///////////////////////data handler///////////////////////
    private void handleFileCount(GetStudentFileCountResponse response) {
        int responseCode = response.code;
        // Posted ahead of the code check, so success and error codes both notify subscribers.
        EventBus.getDefault().post(new MessageEvent(20006));
        activity.hideLoading();
        if (responseCode == 200) {
            if (response.data == null || getView() == null) {
                return;
            }
            getView().getSecondTextView().setText(response.data.PicCount + "/500");
            getView().getFirstTextView().setText(response.data.VideoCount + "/500");
            // Integer division by 5 maps the 500 limit onto 100 steps; for example, 237 pictures
            // give progress 47.
            getView().getSecondSeekBar().setProgress(response.data.PicCount / 5);
            getView().getFirstSeekBar().setProgress(response.data.VideoCount / 5);
        } else {
            handleErrorCode(responseCode, ErrorMessages.formatErrorMessage(
                    response.code,
                    response.msg == null
                            ? ResourceUtils.getString(R.string.unknown_error)
                            : response.msg));
        }
    }
    ///////////////////////data handler///////////////////////

    ///////////////////////error handler///////////////////////
    public void handleError(Throwable throwable) {
        EventBus.getDefault().post(new MessageEvent(20006));
        onError(throwable);
    }
    ///////////////////////error handler///////////////////////

    ///////////////////////presenter implementation///////////////////////
    public void loadFileCount() {
        // A local subscription rather than the inherited field; the cancel lambda captures this
        // exact request.
        Subscription subscription = ApiManager.
                getInstance().
                getStudentFilesCount(
                        SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleFileCount(response),
                        throwable -> handleError(throwable));
        activity.showLoading(ResourceUtils.getString(R.string.requesting), dialog -> subscription.unsubscribe());
    }
    ///////////////////////presenter implementation///////////////////////
}
