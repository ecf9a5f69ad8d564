/*
 * Drives the profile screen behind the CardTextViews view: it fills text fields and the round head
 * image from cached preferences, then refreshes counts from the my-info API, previews the head
 * image full screen, and runs a background cache pass. Both network calls store their Rx
 * subscription in the shared subscription field, and the loading dialog's cancel callback
 * unsubscribes whichever request set it last. The cache pass runs on its own thread and reports
 * back only through cacheHandler, which hides the loading dialog and toasts the outcome.
 * bindUserInfo shows cached values first and then calls loadUserInfo(false) so the server data
 * overwrites them without a dialog.
 */
package com.syderio.mybaby.ui.presenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetMyInfoResponse;
import com.syderio.mybaby.contract.CardTextViews;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProfilePresenter extends BasePresenter<CardTextViews> {

    /**
     * Files handed to StorageUtils.touchFile with the current time in clearCacheFiles, which
     * touches 01 to 08 in order and then 16 down to 09.
     */
    private File cacheFile01;
    private File cacheFile02;
    private File cacheFile03;
    private File cacheFile04;
    private File cacheFile05;
    private File cacheFile06;
    private File cacheFile07;
    private File cacheFile08;
    private File cacheFile09;
    private File cacheFile10;
    private File cacheFile11;
    private File cacheFile12;
    private File cacheFile13;
    private File cacheFile14;
    private File cacheFile15;
    private File cacheFile16;

    /**
     * Kept so that onCleanCancel can reach the worker that clearCache started; each call to
     * clearCache replaces it with a new thread.
     */
    private Thread cacheThread;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the presenter. This lets the worker thread post its result while hideLoading and the
     * toast run on that thread. A what of 1 means every touch finished, and any other value shows
     * the failure toast.
     */
    private final Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message messageHander) {
            super.handleMessage(messageHander);
            activity.hideLoading();
            if (messageHander.what == 1) {
                ToastUtils.toast("缓存清除完毕");
            } else {
                ToastUtils.toast("缓存清除失败");
            }
        }
    };

    public ProfilePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 展示大的用户头像
     */
    public void showUserHead() {
        // A stored value that names an existing local file is previewed directly. Only remote
        // values reach the branches below.
        if (new File(SPUtils.getInstance().getString("userHeadImageUrl")).exists()) {
            //1、展示本地
            List<LocalMedia> selectImageList = new ArrayList<>();
            LocalMedia compressedLocalMedia = new LocalMedia();
            compressedLocalMedia.setRealPath(SPUtils.getInstance().getString("userHeadImageUrl"));
            compressedLocalMedia.setPath(SPUtils.getInstance().getString("userHeadImageUrl"));
            selectImageList.add(compressedLocalMedia);
            PictureSelectorUtils.openPreview(activity, 0, selectImageList, false);
            return;
        }

        //2、展示远程
        String headUrl = SPUtils.getInstance().getString("userHeadImageUrl");
        // Head images on the fixed face host need a second request for the original image.
        // Splitting "<prefix>a/b.jpg?sig=1" on "?" keeps "<prefix>a/b.jpg", and removing the host
        // prefix leaves the storage key "a/b.jpg" for requestHeadImage.
        if (headUrl != null && headUrl.contains("face.app.example")) {
            //2.1 先获取原图地址
            String[] headParts = headUrl.split("\\?");
            if (headParts.length > 0) {
                requestHeadImage(headParts[0].replace("https://face.app.example/", ""));
            } else {
                List<LocalMedia> selectImageList = new ArrayList<>();
                LocalMedia compressedLocalMedia = new LocalMedia();
                compressedLocalMedia.setRealPath(GlideUtils.buildImageUrl(headUrl, 0));
                compressedLocalMedia.setPath(GlideUtils.buildImageUrl(headUrl, 0));
                selectImageList.add(compressedLocalMedia);
                PictureSelectorUtils.openPreview(activity, 0, selectImageList, false);
            }
        } else if (!StringUtils.isEmpty(headUrl)) {
            //2.2 处理远程情况
            List<LocalMedia> selectImageList = new ArrayList<>();
            LocalMedia compressedLocalMedia = new LocalMedia();
            compressedLocalMedia.setRealPath(GlideUtils.buildImageUrl(headUrl, 0));
            compressedLocalMedia.setPath(GlideUtils.buildImageUrl(headUrl, 0));
            selectImageList.add(compressedLocalMedia);
            PictureSelectorUtils.openPreview(activity, 0, selectImageList, false);
        } else {
            List<LocalMedia> selectImageList = new ArrayList<>();
            LocalMedia compressedLocalMedia = new LocalMedia();
            compressedLocalMedia.setRealPath("https://files.app.example/app/static/images/head/parent2.png");
            compressedLocalMedia.setPath("https://files.app.example/app/static/images/head/parent2.png");
            selectImageList.add(compressedLocalMedia);
            PictureSelectorUtils.openPreview(activity, 0, selectImageList, false);
        }
    }

    /**
     * 根据传入的用户头像path展示大图
     */
    public void requestHeadImage(String headSavedKey) {
        // The request runs on the IO scheduler and is delivered on the main thread. The dialog
        // opens after subscribing, and its cancel callback uses this subscription.
        subscription = ApiManager.getInstance()
                .getOssOriUrl(headSavedKey)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleHeadUploadResponse, this::onError);

        activity.showLoading(ResourceUtils.getString(R.string.loading_common_hint), this::onHeadRequestCancel);
    }

    /**
     * Hides the loading dialog before branching, so no outcome leaves it open. On 200, data holds
     * the original image URL, which is previewed. Codes 10011 and 10010 show the invalid-user
     * dialog and 10020 shows the expired-login dialog; both lead to login when confirmed. Any
     * other code shows a toast with the server message, or the generic network error when msg is
     * null.
     */
    private void handleHeadUploadResponse(CustomResponse2 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            List<LocalMedia> selectImageList = new ArrayList<>();
            LocalMedia compressedLocalMedia = new LocalMedia();
            compressedLocalMedia.setRealPath(GlideUtils.buildImageUrl(response.data, 0));
            compressedLocalMedia.setPath(GlideUtils.buildImageUrl(response.data, 0));
            selectImageList.add(compressedLocalMedia);
            PictureSelectorUtils.openPreview(activity, 0, selectImageList, false);
        } else if (code == 10011 || code == 10010) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.logic_login_user_invalid), "确定", true, this::logoutToLogin);
        } else if (code == 10020) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.logic_login_expired), "确定", true, this::logoutToLoginOnExpired);
        } else {
            activity.showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.logic_unknow_net_error) : response.msg));
        }
    }

    /**
     * Unsubscribing stops a late response from opening the preview after the user has dismissed
     * the dialog.
     */
    private void onHeadRequestCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 清除所有缓存文件
     */
    public void clearCache() {
        // The dialog stays up until cacheHandler receives the worker's message.
        activity.showLoading("清理中，请稍等···", this::onCleanCancel);


        cacheThread = new Thread(this::clearCacheFiles);
        cacheThread.start();
    }

    /**
     * interrupt only sets the worker's interrupt flag. clearCacheFiles never checks it, so unless
     * a touch throws, the worker still finishes and posts its message.
     */
    private void onCleanCancel(LoadingDialog dialog) {
        if (cacheThread.isAlive()) {
            cacheThread.interrupt();
        }
    }

    /**
     * Runs on the worker thread. If the first touch that throws stops the remaining ones, the
     * result is reported as -1; otherwise it is 1. The message is always sent, so the dialog is
     * always hidden.
     */
    private void clearCacheFiles() {
        Message message = new Message();
        try {
            StorageUtils.touchFile(cacheFile01, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile02, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile03, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile04, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile05, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile06, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile07, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile08, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile16, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile15, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile14, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile13, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile12, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile11, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile10, System.currentTimeMillis());
            StorageUtils.touchFile(cacheFile09, System.currentTimeMillis());
            message.what = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            message.what = -1;
        }
        cacheHandler.sendMessage(message);
    }

    /**
     * Sends the userId and defaultBabyID values stored in preferences. Passing false fetches
     * silently, with no dialog, which is how bindUserInfo uses it.
     */
    public void loadUserInfo(boolean isShowProgress) {
        //1、请求接口
        subscription = ApiManager.getInstance()
                .getMyInfo(
                        SPUtils.getInstance().getString("userId"),
                        SPUtils.getInstance().getString("defaultBabyID")
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleMyInfoResponse, this::onError);

        //2、展示或者取消提示框
        if (isShowProgress) {
            activity.showLoading(ResourceUtils.getString(R.string.loading_common_hint), this::onMyInfoCancel);
        }
    }

    /**
     * If the view is already gone the response is dropped. On 200 with null data, every field
     * keeps its current text.
     */
    private void handleMyInfoResponse(GetMyInfoResponse response) {
        int code = response.code;

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            if (response.data != null) {
                //0、优惠券
                getView().getTextView4().setText(String.valueOf(response.data.CouponCount));

                //1、有效期
                getView().getTextView1().setText("有效期至\n" + (response.data.LiveLastDate == null ? "-" : response.data.LiveLastDate));

                //2、待缴费
                getView().getTextView2().setText(String.valueOf(response.data.UnpaySchoolChargeCount));

                //3、签名
                getView().getTextView5().setText(StringUtils.isEmpty(response.data.Sign) ? "什么都没留下哦~" : response.data.Sign);

                //4、未完成相册
                if (response.data.UnfinishedAlbumCount > 0) {
                    getView().getImageView().setVisibility(View.VISIBLE);
                    getView().getTextView3().setText(String.valueOf(response.data.UnfinishedAlbumCount));
                } else {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView3().setText("0");
                }
            }
        } else {
            // Error codes other than 200 go to handleErrorCode along with a formatted message. The
            // null-msg fallback matches handleHeadUploadResponse.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.logic_unknow_net_error) : response.msg));
        }
        activity.hideLoading();
    }

    /**
     * Unsubscribes the my-info request. It is reached only when the dialog was shown, which means
     * isShowProgress was true.
     */
    private void onMyInfoCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Clears the session and finishes this activity after opening login, so Back cannot return to
     * the profile screen with stale data.
     */
    private void logoutToLogin(View view) {
        activity.hideLoading();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }


    /**
     * Does the same steps as logoutToLogin and is attached to the expired-login dialog.
     */
    private void logoutToLoginOnExpired(View view) {
        activity.hideLoading();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * 根据缓存展示用户信息
     */
    public void bindUserInfo() {
        // Each block writes only when the view and the widgets it needs exist. A null phone number
        // or name from preferences shows "-".
        if (getView() != null && getView().getTextView6() != null) {
            getView().getTextView6().setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
            getView().getTextView6().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        if (getView() != null && getView().getTextView7() != null && getView().getRoundedImageView() != null) {
            getView().getTextView7().setText(SPUtils.getInstance().getString("trueName") != null ? SPUtils.getInstance().getString("trueName") : "-");
            // A local head file is loaded as a File; otherwise the stored value goes through
            // buildImageUrl. In both cases ic_head_default is the placeholder.
            if (new File(SPUtils.getInstance().getString("userHeadImageUrl")).exists()) {
                GlideUtils.getInstance().loadImageWithOptions(activity, new File(SPUtils.getInstance().getString("userHeadImageUrl")), 1, 4, getView().getRoundedImageView(), R.drawable.ic_head_default);
            } else {
                GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0), 1, 4, getView().getRoundedImageView(), R.drawable.ic_head_default);
            }
        }

        //从服务端同步信息
        loadUserInfo(false);
    }
}
