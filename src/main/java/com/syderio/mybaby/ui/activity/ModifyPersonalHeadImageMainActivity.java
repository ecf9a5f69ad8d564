/*
 * Screen that shows the user's head image full size and sends a profile update after a new image
 * is picked. initData requires the serialized user info extra, then shows the stored image path as
 * a local file when it exists, or otherwise as a remote URL; a URL on the avatar host is first
 * exchanged for a fresh one through a network request. Every request stores its subscription in
 * one field, so the loading dialog's cancel and onDestroy can unsubscribe it. Response handlers
 * share one pattern: code 200 succeeds, 10010/10011 and 10020 show a dialog that clears the
 * session and opens login, and any other code shows a toast.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.UpdateMyInfoEvent;
import com.syderio.mybaby.model.request.UpdateMyInfoRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetMyInfoResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 查看头像
 */
public class ModifyPersonalHeadImageMainActivity extends BaseActivity {

    @BindView(R.id.photoView)
    PhotoView mPhotoView;

    @BindView(R.id.image_more)
    LinearLayout image_more;  // 更多选项

    @BindView(R.id.ll_head)
    LinearLayout ll_head;   // 点击修改

    private String newImagePath;   // 新选的图片路径

    /**
     * Holds whichever request started last, either the image URL fetch or the profile update;
     * starting a new one overwrites the field.
     */
    private Subscription requestSubscription;

    // 用户信息
    private GetMyInfoResponse.MyInfoData myInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modiry_head_image_main_layout;
    }

    /**
     * 重新登录
     */
    private void reloginFromDialogA(View v) {
        // Hides any loading dialog, clears the session and opens login, then finishes so this
        // screen is not left behind a cleared session.
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 重新登录
     */
    private void reloginFromDialogB(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 重新登录
     */
    private void reloginFromUpdateErrorA(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 重新登录
     */
    private void reloginFromUpdateErrorB(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    // 取消保存信息的请求
    private void cancelProgressRequest(LoadingDialog result) {
        // The dialog argument is unused. This runs only as the loading dialog's cancel callback,
        // after requestSubscription has already been assigned.
        requestSubscription.unsubscribe();
    }

    // 点击头像栏打开家庭页面
    private void openFamilyPage(View v) {
        openActivity(MyFamilyMainActivity.class);
    }

    /**
     * 请求图片的路径
     */
    private void handleHeadImageResponse(CustomResponse2 response2) {
        // The code is read and the loading dialog hidden before branching, so every outcome closes
        // the dialog.
        int code = response2.code;
        hideLoading();
        if (code == 200) {
            // On success, response2.data is the image URL from the server; it goes through
            // buildImageUrl with 0 and falls back to the default head image.
            GlideUtils.getInstance().loadImageWithOptions(this,
                    GlideUtils.buildImageUrl(response2.data, 0),
                    2,
                    4,
                    mPhotoView,
                    R.drawable.default_head_image);
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_transport),
                    "确定",
                    true,
                    v -> reloginFromDialogA(v));
        } else if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_timeout),
                    "确定",
                    true,
                    v -> reloginFromDialogB(v));
        } else {
            // A null msg is replaced with the generic retry text before it is formatted together
            // with the code.
            showToast(ErrorMessages.formatErrorMessage(response2.code, response2.msg == null ? ResourceUtils.getString(R.string.request_error_later_try_again) : response2.msg));
        }
    }

    /**
     * 请求失败
     */
    public void onHeadImageError(Throwable throwable) {
        // Shared error path for the URL fetch and the profile update: the exception goes to the
        // crash reporter, the dialog is hidden and a generic retry toast is shown.
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error_later_try_again));
    }

    /**
     * 保存信息
     */
    private void handleUpdateResponse(CustomResponse response) {
        int code = response.code;
        hideLoading();
        if (code == 200) {
            showToast("修改成功");
            // On success, other subscribers are notified through EventBus with the tag
            // update_my_head_image and the current myInfo.
            EventBus.getDefault().post(new UpdateMyInfoEvent("update_my_head_image", myInfo));
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_transport),
                    "确定",
                    true,
                    v -> reloginFromUpdateErrorA(v));
        } else if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_timeout),
                    "确定",
                    true,
                    v -> reloginFromUpdateErrorB(v));
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error_later_try_again) : response.msg));
        }
    }

    // 取消获取头像地址的请求
    private void cancelUploadRequest(LoadingDialog result) {
        // Cancel callback for the URL fetch; like cancelProgressRequest, it unsubscribes whatever
        // request is current.
        requestSubscription.unsubscribe();
    }

    /**
     * 请求得到图片信息的路径
     */
    public void fetchHeadImage(String path) {
        // 发起网络请求
        requestSubscription = ApiManager.getInstance().
                getOssOriUrl(path).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> handleHeadImageResponse(result), error -> onHeadImageError(error));
        // The subscription is assigned before the dialog appears, so the cancel callback always
        // has a request to unsubscribe; the call runs on the io scheduler and its result is
        // delivered on the main thread.
        showLoading(ResourceUtils.getString(R.string.is_loading), dialog -> {
            cancelUploadRequest(dialog);
        });
    }

    /**
     * 加载图片
     */
    public void loadLocalOrRemoteHeadImage() {
        // For a stored URL on the avatar host, the query is dropped and the host prefix stripped,
        // leaving a key that fetchHeadImage exchanges; for example, prefix plus abc.jpg?sig=1
        // becomes abc.jpg.
        String imageUrl = SPUtils.getInstance().getString(
                "userHeadImageUrl");

        if (imageUrl != null && imageUrl.contains("face.avatar-host.example")) {
            String[] split = imageUrl.split("\\?");
            if (split.length > 0) {
                fetchHeadImage(split[0].replace("https://face.avatar-host.example/", ""));
            } else {
                GlideUtils.getInstance().loadImageWithOptions(this,
                        GlideUtils.buildImageUrl(imageUrl, 0),
                        2,
                        4,
                        mPhotoView,
                        R.drawable.default_head_image);
            }
        } else {
            // Any other stored value is passed to buildImageUrl as it is.
            GlideUtils.getInstance().loadImageWithOptions(this,
                    GlideUtils.buildImageUrl(imageUrl, 0),
                    2,
                    4,
                    mPhotoView,
                    R.drawable.default_head_image);
        }
    }

    @Override
    public void initData() {
        // myInfo is needed later by uploadHeadImage. If it is missing, the screen closes, but
        // finish() does not return from this method, so the setup below still runs.
        myInfo = (GetMyInfoResponse.MyInfoData) this.getIntent().getSerializableExtra("value");
        if (myInfo == null) {
            showToast("数据错误，请重试");
            finish();
        } else if (!StringUtils.isEmpty(SPUtils.getInstance().getString("userHeadImageUrl"))) {
            // A stored value that names an existing local file is shown directly; otherwise
            // loadLocalOrRemoteHeadImage treats it as a URL.
            File file = new File(SPUtils.getInstance().getString("userHeadImageUrl"));
            if (file.exists()) {
                GlideUtils.getInstance().loadImageWithOptions(this,
                        file,
                        2,
                        4,
                        mPhotoView,
                        R.drawable.default_head_image);
            } else {
                loadLocalOrRemoteHeadImage();
            }
        } else {
            // With no stored path, an empty source is passed, with the default head image as the
            // fallback.
            GlideUtils.getInstance().loadImageWithOptions(this,
                    "",
                    2,
                    4,
                    mPhotoView,
                    R.drawable.default_head_image);
        }

        setToolbarTitle("查看头像");
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Returning true consumes long presses; the photo tap listener is empty, so taps get only
        // PhotoView's own handling.
        mPhotoView.setOnLongClickListener(v -> true);
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
        });

        ll_head.setOnClickListener(v -> openFamilyPage(v));

        // EventBus throws when the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x444 with RESULT_OK is handled; the picked file path comes from the
        // path extra and is shown as a preview before the update is sent.
        if (requestCode == 0x444 && resultCode == RESULT_OK) {
            newImagePath = data.getStringExtra("path");
            mPhotoView.setBackground(null);
            GlideUtils.getInstance().loadImageWithOptions(this,
                    new File(newImagePath),
                    0,
                    0,
                    mPhotoView,
                    R.drawable.default_background_grey_head_image);
            uploadHeadImage();
        }
    }

    /**
     * 保存信息
     */
    private void uploadHeadImage() {
        // 发起网络请求
        requestSubscription = ApiManager.getInstance().
                updateMyInfo(new UpdateMyInfoRequest(myInfo.UserId, myInfo.Sex, myInfo.TrueName, myInfo.Birthday, myInfo.Sign, myInfo.Account)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> handleUpdateResponse(result), error -> onHeadImageError(error));
        // The request is built from myInfo's fields as they are, with no empty-string
        // substitution; errors go to onHeadImageError, and cancelling the dialog unsubscribes.
        showLoading(ResourceUtils.getString(R.string.is_loading), dialog -> {
            cancelProgressRequest(dialog);
        });
    }

    @Override
    public void onDestroy() {
        // An unfinished request is unsubscribed so its handlers never run on a destroyed activity;
        // EventBus is unregistered before the base teardown.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN. Only message value 20024 reloads the
        // image, and here the crash placeholder is the fallback instead of the default head image.
        if (event.getMessage() == 20024) {
            File file = new File(SPUtils.getInstance().getString("userHeadImageUrl"));
            if (file.exists()) {
                GlideUtils.getInstance().loadImageWithOptions(this,
                        file,
                        2,
                        4,
                        mPhotoView,
                        R.drawable.head_image_crash);
            } else {
                loadLocalOrRemoteHeadImage();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's fixed scene id on each resume.
        CrashReport.setUserSceneTag(this, 160657);
    }
}
