/*
 * Drives the AI album screen. It loads default photos of the stored baby into a grid and applies
 * the first album template to the activity. It also requests upload slots and starts one upload
 * service per chosen photo, and it creates an album and then opens the web editor for it. Each
 * request runs on the io scheduler and delivers on the main thread. Three of the four requests
 * store their subscription in the shared subscription field, so the loading dialog's cancel
 * callback can unsubscribe it.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.GridMenuViews;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliServiceAddAIAlbum;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.bean.AlbumModeBean;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetAlbumTemplateListResponse;
import com.syderio.mybaby.model.response.GetDefaultStudentPhotoResponse;
import com.syderio.mybaby.ui.activity.AlbumAiMainActivity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.ui.adapter.AlbumPhotoGridAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlbumAiPresenter extends BasePresenter<GridMenuViews> {

    /**
     * Kept next to the base activity reference so that onTemplateLoaded can call applyMode, which
     * exists on the concrete AlbumAiMainActivity type.
     */
    private AlbumAiMainActivity albumActivity;

    public AlbumAiPresenter(AlbumAiMainActivity activity) {
        super(activity);
        this.albumActivity = activity;
    }

    /**
     * Sends the album name and capacity list with the baby id stored under defaultBabyID. Replies
     * go to onCreateResponse and failures to postError. The subscription is not kept in the shared
     * field, and this method shows no loading dialog.
     */
    public void createAlbum(String albumName, ArrayList<String> capacity) {
        ApiManager.getInstance()
                .addAlbum(albumName, SPUtils.getInstance().getString("defaultBabyID"), capacity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onCreateResponse(response);
                }, throwable -> {
                    postError(throwable);
                });
    }

    /**
     * Uses the generic request_error text when the server sent no msg, then passes the code and
     * the formatted text to handleErrorCode.
     */
    private void showResponseError(int code, CustomResponse2 response) {
        handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
    }

    /**
     * Asks the server for list.size() upload slots and hands the reply to startUploadServices. The
     * dialog appears after subscribing, and cancelling it unsubscribes the slot request.
     * Synchronized on the presenter, so only one thread at a time subscribes and replaces the
     * shared subscription here.
     */
    public synchronized void uploadPhotos(ArrayList<LocalMedia> list, String tempId) {
        subscription = ApiManager.getInstance()
                .createUploadImages(list.size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    startUploadServices(list, tempId, response);
                }, this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
            onUploadCancel(dialog);
        });
    }

    /**
     * Pairs slot i with list.get(i), so the reply must hold exactly as many slots as photos. A
     * mismatch or null data hides the dialog and shows a toast, with no service started. On
     * success the dialog is left showing.
     */
    private void startUploadServices(ArrayList<LocalMedia> list, String tempId, CreateUploadImageResponse response) {
        if (response.code == 200) {
            if (response.data == null || response.data.size() != list.size()) {
                activity.hideLoading();
                activity.showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
            } else {
                for (int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", UploadRequests.getMediaPath(list.get(i)));
                    bundle.putString("tempId", tempId);
                    // CREATE_TAG marks each upload's place in the batch. One photo gets only END.
                    // Two photos get START, END, and three get START, MID, END.
                    if (i == 0) {
                        if (response.data.size() == 1) {
                            bundle.putString("CREATE_TAG", "END");
                        } else {
                            bundle.putString("CREATE_TAG", "START");
                        }
                    } else if (i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }

                    Intent intent = new Intent(activity, UploadToAliServiceAddAIAlbum.class);
                    intent.putExtras(bundle);
                    activity.startService(intent);
                }
            }
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * Stops only the slot request; upload services that are already started are not touched here.
     */
    private void onUploadCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Requests only the missing count, needCount minus datas.size(). For example, with needCount
     * 20 and 5 photos in datas, 15 are requested; from and to are passed through unchanged. The
     * dialog is optional, so a caller can reload without it.
     */
    public void loadDefaultPhotos(boolean showLoading, int needCount, ArrayList<AlbumMadePersonalPhoto> datas, ArrayList<AlbumMadePersonalPhoto> selectedDatas, String from, String to) {
        subscription = ApiManager.getInstance()
                .getDefaultStudentPhotos(SPUtils.getInstance().getString("defaultBabyID"), needCount - datas.size(), from, to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onPhotosLoaded(datas, selectedDatas, needCount, response);
                }, throwable -> {
                    onPhotosError(throwable);
                });
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
                onPhotosCancel(dialog);
            });
        }
    }

    /**
     * Hides the dialog before checking the view, so the dialog goes away even after the view is
     * detached. Each returned URL becomes a photo added to both datas and selectedDatas, so
     * fetched photos start selected. The adapter is rebuilt over all of datas, and the label shows
     * datas.size() against needCount. A 200 reply with null data changes nothing.
     */
    private void onPhotosLoaded(ArrayList<AlbumMadePersonalPhoto> datas, ArrayList<AlbumMadePersonalPhoto> selectedDatas, int needCount, GetDefaultStudentPhotoResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != null) {
                for (String url : response.data) {
                    AlbumMadePersonalPhoto personalPhoto = new AlbumMadePersonalPhoto();
                    personalPhoto.ImgPath = url;
                    datas.add(personalPhoto);
                    selectedDatas.add(personalPhoto);
                }

                AlbumPhotoGridAdapter adapter = new AlbumPhotoGridAdapter(activity, datas);
                adapter.setOnPhotoClickListener(position -> {
                    previewPhotos(datas, position);
                });
                getView().getGridView().setAdapter(adapter);
                getView().getTextView().setText("已选照片" + " (" + datas.size() + "/" + needCount + ")");
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * Sets the URL as the real, plain and original path of each LocalMedia, so the previewer shows
     * the whole list and opens at the tapped position.
     */
    private void previewPhotos(ArrayList<AlbumMadePersonalPhoto> datas, int position) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (AlbumMadePersonalPhoto photo : datas) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(photo.ImgPath);
            media.setPath(photo.ImgPath);
            media.setOriginalPath(photo.ImgPath);
            medias.add(media);
        }
        PictureSelectorUtils.openPreview(activity, position, medias, false);
    }

    /**
     * Errors that arrive after the view is detached are dropped.
     */
    private void onPhotosError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleError(e);
    }

    private void onPhotosCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Fetches the template list behind a cancellable dialog; cancelling unsubscribes the request.
     */
    public void loadTemplates() {
        subscription = ApiManager.getInstance()
                .getAlbumTemplateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onTemplateLoaded(response);
                }, throwable -> {
                    onTemplateError(throwable);
                });
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
            onTemplateCancel(dialog);
        });
    }

    /**
     * Only the first template is applied; a null or empty list on success leaves the activity as
     * it was.
     */
    private void onTemplateLoaded(GetAlbumTemplateListResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != null && response.data.size() > 0) {
                albumActivity.applyMode(response.data.get(0));
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void onTemplateError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleError(e);
    }

    private void onTemplateCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void notifyError(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Posts the error to the main thread through BaseApp before it reaches handleError.
     */
    private void postError(Throwable throwable) {
        BaseApp.runOnMainThread(() -> {
            notifyError(throwable);
        });
    }

    /**
     * Success needs code 200 and non-empty data; that data is later used as the album id in
     * openAlbumEditor. On success a MessageEvent is posted on the default EventBus and the success
     * dialog is queued on the main thread. Any other reply goes to showResponseError.
     */
    private void onCreateResponse(CustomResponse2 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200 && !StringUtils.isEmpty(response.data)) {
            EventBus.getDefault().post(new MessageEvent(20121));
            BaseApp.runOnMainThread(() -> {
                showSuccessDialog(response);
            });
        } else {
            BaseApp.runOnMainThread(() -> {
                showResponseError(code, response);
            });
        }
    }

    private void showSuccessDialog(CustomResponse2 response) {
        // The dialog's single button leads to onSuccessConfirm.
        activity.showOneButtonDialog("添加成功", "确定", false, v -> {
            onSuccessConfirm(response, v);
        });
    }

    /**
     * Sets RESULT_OK and always finishes this screen. The stored baby name is URL-encoded as UTF-8
     * and then Base64-encoded before it goes into the editor query. If the encoding throws, the
     * editor is not opened, but the screen still finishes.
     */
    private void onSuccessConfirm(CustomResponse2 response, View v) {
        activity.hideLoading();
        activity.setResult(Activity.RESULT_OK);
        try {
            byte[] bytes = EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("defaultBabyName"), "UTF-8"));
            openAlbumEditor(response.data, new String(bytes, StandardCharsets.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        activity.finish();
    }

    public void openAlbumEditor(String result, String StudentName) {
        // The query holds the album id, the encoded name, the stored baby id, the value stored
        // under the cookie header key, and the current time in milliseconds as up. The raw baby
        // name goes separately as the title extra.
        String url = AppConstants.webBaseUrl + "mobileWeb/editAlbum/index.html?id=" + result + "&StudentName=" + StudentName + "&studentId=" + SPUtils.getInstance().getString("defaultBabyID") + "&key=" + SPUtils.getInstance().getString(AppConstants.cookieHeaderKey) + "&up=" + TimeUtils.getNowMills();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", SPUtils.getInstance().getString("defaultBabyName"));
        intent.putExtra("albumId", result);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
