/*
 * Lets the signed-in user pick a cropped head photo and submit it, choosing between two server
 * calls from what the server reports about an existing handling person. initData loads that
 * person's record. If one exists, hasExistedPerson is set, their stored image is fetched into
 * imageBase64 in the background, and a dialog shows their details. On submit without such a
 * person, the picked file is uploaded directly; otherwise the photo is sent with the person's id.
 * Both success paths store hasLogined and open MainActivity in a new task. One subscription field
 * holds the current request, and both the loading dialog's cancel and onDestroy unsubscribe it.
 */
package com.syderio.mybaby.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiClient;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.FeederConfirmResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.BitmapUtil;
import com.syderio.mybaby.util.FileUtils;
import com.syderio.mybaby.util.ImageLoader;
import com.syderio.mybaby.util.PictureHelper;
import com.syderio.mybaby.widget.ConfirmDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.mybaby.widget.svp.LoadingDialogListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bither.util.NativeUtil;

/**
 * 类说明：经办人确认
 */

public class CheckInfoAddPhotoMainActivity extends BaseActivity {
    /**
     * 头像
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;
    /**
     * 上传文件的文件路径
     */
    private String imagePath = "";
    /**
     * 是否有经办人
     */
    private boolean hasExistedPerson = false;
    /**
     * Placeholder image that is hidden once a valid photo is picked, when iv_head is shown in its
     * place.
     */
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Base64 that submitPersonPhoto sends. It is set either from the picked file or from the
     * downloaded image of the existing person, and whichever write happens last wins.
     */
    private String imageBase64 = "";
    /**
     * Created in initData; confirmDialog is built from it only on the first showPersonDialog call
     * and then reused.
     */
    public ConfirmDialog.Builder dialogBuilder;
    public ConfirmDialog confirmDialog;
    /**
     * First entry of the server's person list. It stays null when the list is empty or missing,
     * and it is read by loadPersonImage and submitPersonPhoto.
     */
    private FeederConfirmResponse.ExistedPerson existedPerson;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Only the latest request is kept; starting another one replaces this reference.
     */
    Subscription subscription;
    /**
     * Filled from the picker result; only the first entry's cropped path is used.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected BasePresenter getPresenter() {
        // No presenter; this activity calls ApiClient directly.
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, BitmapUtil.getColor(R.color.orange1), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_photo_main;
    }


    /**
     * 绑定点击事件
     */

    @Override
    public void bindListeners() {
        iv_head.setOnClickListener(this::onHeadClick);
        btn_submit.setOnClickListener(this::onSubmitClick);
    }

    private void onHeadClick(View v) {
        selectPhoto();
    }

    private void onSubmitClick(View v) {
        // Without an existing person, the file path goes to uploadPhotoFile, which rejects an
        // empty path itself. With an existing person, the path is checked here, and the already
        // encoded imageBase64 is sent instead of the file.
        if (!hasExistedPerson) {
            uploadPhotoFile(imagePath);
        } else {
            if (!StringUtils.isEmpty(imagePath)) {
                submitPersonPhoto(true);
            } else {
                showToast("请选取照片");
            }
        }
    }

    @Override
    public void initData() {
        // The builder must exist before loadFeederInfo runs, because its response can call
        // showPersonDialog.
        dialogBuilder = new ConfirmDialog.Builder(this);
        loadFeederInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code that selectPhoto passes to the picture selector, so results from
        // other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
            if (selectedMedia != null && selectedMedia.size() != 0) {
                imagePath = selectedMedia.get(0).getCutPath();
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // The size check below reads the file at imagePath after this compression call.
                NativeUtil.compressBitmap(bitmap, imagePath);

                // Files under 40 * 1024 = 40960 bytes are rejected. imagePath is cleared so that a
                // later submit finds no photo and shows the pick-a-photo toast.
                if (new File(imagePath).length() < 40 * 1024) {
                    showToast("照片质量过小，请重新采取");
                    imagePath = null;
                } else {
                    iv_head.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                    iv_head.setBackground(null);
                    // Replaces any image downloaded for the existing person with this file's
                    // base64.
                    imageBase64 = FileUtils.fileToBase64(new File(imagePath));
                    ImageLoader.getInstance().loadImageWithOptions(this, new File(imagePath), 0, 0, iv_head, R.drawable.ic_svg_default_headicon);
                }
            } else {
                showToast("选取照片出错，请重新选择");
            }
        }
    }


    private void selectPhoto() {
        // API 23 and above need runtime permissions; older versions open the picker directly.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions(AppConfig.PERMISSIONS, new PermissionCallback() {
                @Override
                public void onPermissionGranted(String permission) {
                    // The picker opens only when the granted permission reported is CAMERA; other
                    // granted permissions do nothing here.
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        PictureHelper.getInstance().openPictureSelector(CheckInfoAddPhotoMainActivity.this, SelectMimeType.ofImage(), R.style.picture_QQ_style, 1, true, true, true, false, null, 188, 1, false);
                    }
                }

                @Override
                public void onPermissionDenied(List<String> permissions) {
                    // One toast is shown per denied permission, so a denied read-and-write pair
                    // shows the storage message twice.
                    for (String permission : permissions) {
                        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showToast("没有文件读写权限,请检查是否打开");
                        } else if (permission.equals(Manifest.permission.CAMERA)) {
                            showToast("没有相机权限，请检查是否打开");
                        }
                    }
                }
            });
        } else {
            PictureHelper.getInstance().openPictureSelector(CheckInfoAddPhotoMainActivity.this, SelectMimeType.ofImage(), R.style.picture_QQ_style, 1, true, true, true, false, null, 188, 1, false);
        }
    }


    /**
     * 上传照片
     *
     * @param imagePath
     */
    public void uploadPhotoFile(String imagePath) {
        if (!StringUtils.isEmpty(imagePath)) {
            // The file is read and encoded again here, independently of imageBase64.
            String base64 = FileUtils.fileToBase64(new File(imagePath));
            // The request runs on the io scheduler and its result arrives on the main thread. The
            // loading dialog shown next can cancel it through onUploadPhotoCancel.
            subscription = ApiClient.getInstance()
                    .uploadPhoto(SPUtils.getInstance().getString("userId"), base64, 1)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onLoginResponse, this::onRequestError);

            showLoading(BitmapUtil.getString(R.string.please_wait), this::onUploadPhotoCancel);
        } else {
            showToast("请选取照片");
        }
    }

    /**
     * Handles the direct-upload reply. Code 200 marks the user as logged in, starts MainActivity
     * in a new task and closes this screen. 10011 and 10010 lead to the re-login dialog. Anything
     * else shows the server message, or a generic error when the message is null.
     */
    private void onLoginResponse(CustomResponse loginResponse) {
        int code = loginResponse.code;
        hideLoading();
        if (code == 200) {
            SPUtils.getInstance().put("hasLogined", true);
            openActivityNewTask(MainActivity.class);
            finish();
        } else if (code == 10011 || code == 10010) { //登录过期
            showOneButtonDialog(BitmapUtil.getString(R.string.login_out_time), "确定", true, this::onLoginExpired);
        } else {
            showToast(loginResponse.msg != null ? loginResponse.msg : BitmapUtil.getString(R.string.request_error));
        }
    }

    /**
     * Confirming the dialog closes activities through BaseApp.finishAll, opens the login screen
     * and finishes this one.
     */
    private void onLoginExpired(View view) {
        hideLoading();
        BaseApp.finishAll();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 取消上传
     *
     * @param listener
     */
    private void onSubmitCancel(LoadingDialogListener listener) {
        // Bound as the loading-dialog cancel for submitPersonPhoto, so it stops the confirm
        // request.
        subscription.unsubscribe();
    }

    /**
     * 加载经办人图片
     *
     */
    public void loadPersonImage() {
        // A download starts only when the record carries an image path.
        if (!StringUtils.isEmpty(existedPerson.ImgUrl)) {
            // The download runs off the main thread, and its result is handed back to the UI
            // thread in downloadPersonImage.
            new Thread(this::downloadPersonImage).start();
        }
    }

    /**
     * 下载经办人图片
     */
    private void downloadPersonImage() {
        Bitmap bitmap = BitmapUtil.loadBitmap(AppConfig.BASE_URL + existedPerson.ImgUrl);
        // A null bitmap leaves imageBase64 unchanged.
        if (bitmap != null) {
            // Encoding is posted to the UI thread, so imageBase64 is written on the same thread
            // that reads it on submit.
            MyApp.runOnUiThread(() -> encodeBitmap(bitmap));
        }
    }

    /**
     * 对经办人图片进行编码
     *
     * @param bitmap
     */
    private void encodeBitmap(Bitmap bitmap) {
        imageBase64 = FileUtils.bitmapToBase64(bitmap);
    }

    /**
     * 加载经办人信息
     */
    public void loadFeederInfo() {
        subscription = ApiClient.getInstance()
                .getFeederConfirmInfo(SPUtils.getInstance().getString("userId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onFeederInfoResponse, this::onRequestError);
        showLoading(BitmapUtil.getString(R.string.please_wait), this::onFeederInfoCancel);
    }

    /**
     * 接收经办人确认信息处理
     *
     * @param feederConfirmInfoResponse
     */
    private void onFeederInfoResponse(FeederConfirmResponse feederConfirmInfoResponse) {
        int code = feederConfirmInfoResponse.code;
        hideLoading();
        if (code == 200) {
            List<FeederConfirmResponse.ExistedPerson> feederList = feederConfirmInfoResponse.data;
            // Only the first person is used. An empty or null list leaves existedPerson null and
            // hasExistedPerson false, so submit takes the direct upload path.
            existedPerson = (feederList != null && feederList.size() > 0) ? feederList.get(0) : null;
            if (existedPerson != null) {
                hasExistedPerson = true;
                // The image download starts before the dialog appears and runs independently of
                // it.
                loadPersonImage();
                showPersonDialog(AppConfig.BASE_URL + "/" + existedPerson.ImgUrl, existedPerson.PersonName, existedPerson.Celphone, existedPerson.Code);
            }
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(BitmapUtil.getString(R.string.login_out_time), "确定", true, this::onFeederLoginExpired);
        } else {
            showToast(feederConfirmInfoResponse.msg != null ? feederConfirmInfoResponse.msg : BitmapUtil.getString(R.string.request_error));
        }
    }

    private void onFeederLoginExpired(View view) {
        hideLoading();
        BaseApp.finishAll();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onFeederInfoCancel(LoadingDialogListener listener) {
        subscription.unsubscribe();
    }

    /**
     * 提交经办人照片
     *
     * @param isUploadNow
     */
    public void submitPersonPhoto(boolean isUploadNow) {
        // Requires existedPerson to be set; both callers are reached only after
        // onFeederInfoResponse found a person. When isUploadNow is false, an empty string replaces
        // the photo, which is how the skip button confirms without one.
        subscription = ApiClient.getInstance()
                .confirmFeeder(SPUtils.getInstance().getString("userId"), existedPerson.PersonId, isUploadNow ? imageBase64 : "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUploadResponse, this::onRequestError);
        showLoading(BitmapUtil.getString(R.string.please_wait), this::onSubmitCancel);
    }

    /**
     * 接收上传相片后的信息处理
     *
     * @param response
     */
    private void onUploadResponse(CustomResponse response) {
        int code = response.code;
        hideLoading();
        // Success handling matches onLoginResponse, except that navigation waits 1000 ms on the
        // main handler after the toast.
        if (code == 200) {
            showToast(BitmapUtil.getString(R.string.upload_photo_success));
            // 上传成功延迟1秒进入主页面
            BaseApp.getMainHandler().postDelayed(() -> {
                SPUtils.getInstance().put("hasLogined", true);
                openActivityNewTask(MainActivity.class);
                finish();
            }, 1000);
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(BitmapUtil.getString(R.string.login_out_time), "确定", true, this::onUploadLoginExpired);
        } else {
            showToast(response.msg != null ? response.msg : BitmapUtil.getString(R.string.request_error));
        }
    }

    private void onUploadLoginExpired(View view) {
        hideLoading();
        BaseApp.finishAll();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onUploadPhotoCancel(LoadingDialogListener listener) {
        subscription.unsubscribe();
    }


    /**
     * 显示经办人信息对话框
     *
     * @param headerUrl     头像地址
     * @param name          经办人
     * @param phone         电话
     * @param confirmStatus 确认状态
     */
    private void showPersonDialog(String headerUrl, String name, String phone, String confirmStatus) {
        // The dialog is created once with the first call's data, and later calls reuse it
        // regardless of their arguments.
        if (confirmDialog == null) {
            confirmDialog = dialogBuilder.create(this::onSkipClick, this::onCancelClick, headerUrl, name, phone, confirmStatus, "忽略");
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
            // The width is set after show() to 70% of the display; for example, a 1080 px wide
            // screen gives a 756 px dialog.
            lp.width = (int) (display.getWidth() * 0.7);
            confirmDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * 忽略按钮点击事件
     */
    private void onSkipClick(View view) {
        // Dismisses the dialog, then confirms the existing person without sending a photo.
        confirmDialog.dismiss();
        submitPersonPhoto(false);
    }

    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View view) {
        // Cancel only closes the dialog, so the user can still pick a photo and submit.
        confirmDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Stops whichever request is still pending so that its callbacks do not run after
        // destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 接口请求出错处理
     *
     * @param throwable
     */
    public void onRequestError(Throwable throwable) {
        // Reports the error to the crash reporter, then handles every failure the same way: it
        // hides the loading dialog and shows a generic toast.
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(BitmapUtil.getString(R.string.request_error));
    }

}
