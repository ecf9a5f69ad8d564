/*
 * Uploads images and videos through the Alibaba Cloud VOD upload client shared as
 * BaseApp.vodUploadClient. uploadImage and uploadVideo first ask the backend for an upload id,
 * auth and address. startVodUpload then re-initialises the shared client with a callback from
 * buildUploadCallback, queues the file and starts it. The callback applies the auth when the file
 * starts, fetches new auth through refreshUploadAuth when it expires, and forwards progress,
 * success and failure to VodUploadListener. Because the client is shared, each new upload replaces
 * the callback of the one before. The second uploadVideo overload adapts UploadCallback onto this
 * listener.
 */
package com.syderio.mybaby.util;

import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class VodUploadUtil {
    public static String vodTag = "AliUploadUtil";

    /**
     * The values are captured per upload: uploadId is needed to refresh auth and to report
     * onFinished, and auth and address are applied when the file starts.
     */
    private static VODUploadCallback buildUploadCallback(String uploadId, String uploadAuth, String uploadAddress, VodUploadListener mListener) {
        return new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                String tag = vodTag + "上传完成回调->";
                String msg = info.getFilePath() + "\n" + "返回的阿里云地址=" +info.getObject();
                if (mListener != null) {
                    // onSucceed gets the object path under a fixed CDN prefix and always comes
                    // before onFinished, which gets the upload id.
                    mListener.onSucceed("https://cdn.example/" + info.getObject()); //回调成功信息
                    mListener.onFinished(uploadId);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                String tag = vodTag + "上传失败回调->";
                if (mListener != null) {
                    // Every upload failure is reported as -200; the SDK's code and message are not
                    // passed on.
                    mListener.onFailed(-200); //回调失败信息
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                //上传过程中回调
                String tag = vodTag + "上传进度回调->";
                String msg = uploadedSize + "/" + totalSize;
                if (mListener != null) {
                    // Raw byte counts are passed on, so 524288 of 1048576 means half done.
                    mListener.onProgress(uploadedSize,totalSize); // 回调进度信息
                }
            }

            @Override
            public void onUploadTokenExpired() {
                //上传过期时回调
                String tag = vodTag + "凭证过期回调->";
                // New auth is requested for the same uploadId; the upload stays paused until it
                // arrives.
                refreshUploadAuth(uploadId, mListener);
            }

            @Override
            public void onUploadRetry(String code, String message) {
                //上传重试时回调
            }

            @Override
            public void onUploadRetryResume() {
                //上传重试恢复时回调
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                //开始上传时回调，获取上传凭证
                String tag = vodTag + "开始上传回调，获取上传凭证";
                uploadFileInfo.getFilePath();
                // Without this call the client has no credentials for the file it has just
                // started.
                BaseApp.vodUploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress); //设置凭证
            }
        };
    }

    /**
     * Runs the request on io and handles the result on the main thread; a request error shows a
     * toast and reports -100.
     */
    public static void refreshUploadAuth(String uploadId, VodUploadListener mListener){
        ApiManager.getInstance().refreshUploadVideo(uploadId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response ->{
                            if (response.code == 200) {
                                String tag = vodTag + "凭证过期后，重新获取上传凭证成功";
                                // The new auth is passed on as the only argument to
                                // resumeWithAuth.
                                String msg = response.data.UploadAuth ;
                                // Resumes only on code 200; any other code leaves the upload
                                // paused and reports the code as a failure.
                                BaseApp.vodUploadClient.resumeWithAuth(msg);
                            } else if (mListener != null) {
                                mListener.onFailed(response.code);
                            }
                        }, throwable -> {
                            ToastUtils.showShort("上传失败，请重试");
                            if (mListener != null) {
                                mListener.onFailed(-100);
                            }
                        }
                );
    }


    public static void startVodUpload(String path, String uploadId,String uploadAuth,String uploadAddress,VODUploadCallback callback){
        //callback表示事件回调，用户注册回调方法查看当前上传的状态
        String tag = vodTag + "创建上传服务";
        // init swaps the callback on the shared client, so it must come before addFile and start.
        BaseApp.vodUploadClient.init(callback);
        // Part size is 1 * 1024 * 1024 = 1048576 bytes.
        BaseApp.vodUploadClient.setPartSize(1 * 1024 * 1024);
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("图片");
        vodInfo.setDesc("图片描述");
        vodInfo.setCateId(19);
        List<String> tags = new ArrayList<>();
        tags.add(uploadId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        // The tags carry the upload id, auth and address in that order.
        vodInfo.setTags(tags);
        BaseApp.vodUploadClient.addFile(path, vodInfo);

        //开始上传
        BaseApp.vodUploadClient.start();
    }

    /**
     * Empty path or null listener shows a toast and, if a listener exists, reports -1. The file
     * extension taken from the path is what the backend receives.
     */
    public static void uploadImage(String path,VodUploadListener mListener){
        if(TextUtils.isEmpty(path) || mListener == null){
            ToastUtils.showShort("文件或回调错误，请重试");
            if(mListener != null){
                mListener.onFailed(-1);
            }
            return ;
        }
        String imageExt = StorageUtils.getFileExtension(path);
        String tag = vodTag + "开始上传->";
        String msg = path + ",imageExt=" + imageExt;
        ApiManager.getInstance().createUploadFile(imageExt)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response ->{
                            // Codes 10010/10011 map to onFailed(10011), network errors to -100 and
                            // any other code to onFailed(code).
                            if (response.code == 200) {
                                String uploadId = response.data.AId;
                                String uploadAuth = response.data.UploadAuth ;
                                String uploadAddress = response.data.UploadAddress;
                                startVodUpload(path,uploadId,uploadAuth,uploadAddress, buildUploadCallback(uploadId,uploadAuth,uploadAddress,mListener));
                            } else if (response.code == 10011 || response.code == 10010) {
                                if (mListener != null) {
                                    mListener.onFailed(10011);
                                }
                            } else if (mListener != null) {
                                mListener.onFailed(response.code);
                            }
                        }, throwable -> {
                            if (mListener != null) {
                                mListener.onFailed(-100);
                            }
                        });
    }

    public static void uploadVideo(String path,VodUploadListener mListener){
        if(TextUtils.isEmpty(path) || mListener == null){
            ToastUtils.showShort("文件或回调错误，请重试");
            if(mListener != null){
                mListener.onFailed(-1);
            }
            return ;
        }
        String videoExt = StorageUtils.getFileExtension(path);
        String tag = vodTag + "开始上传->";
        String msg = path + ",videoExt=" + videoExt;
        // The request sends a fixed argument of 1 rather than anything taken from the file.
        ApiManager.getInstance().createUploadVideo(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response ->{
                            if (response.code == 200) {
                                // Only the first entry of the returned list is used; an empty list
                                // at 200 is a failure with that code.
                                if(response.data != null && response.data.size() > 0){
                                    startVodUpload(path,response.data.get(0).AId,response.data.get(0).UploadAuth,response.data.get(0).UploadAddress, buildUploadCallback(response.data.get(0).AId,response.data.get(0).UploadAuth,response.data.get(0).UploadAddress,mListener));
                                } else if (mListener != null) {
                                    mListener.onFailed(response.code);
                                }
                            }  else if (response.code == 10011|| response.code == 10010) {
                                if (mListener != null) {
                                    mListener.onFailed(10011);
                                }
                            } else if (mListener != null) {
                                mListener.onFailed(response.code);
                            }
                        }, throwable -> {
                            if (mListener != null) {
                            mListener.onFailed(-100);
                        }
                        });
    }


    /**
     * onSucceed receives the address of the uploaded object, onFinished the upload id, and
     * onFailed one of -1, -100, -200, 10011 or a backend code.
     */
    public interface VodUploadListener {
        void onSucceed(String url);
        void onFailed(int code);
        void onProgress(long uploadedSize, long total);
        void onFinished(String videoId);
    }

    /**
     * Listener shape of the video upload screen; onStatus gets no calls from the VOD upload.
     */
    public interface UploadCallback {
        void onFailure(int code);
        void onSuccess(String url);
        void onProgress(long uploadedSize, long totalSize);
        void onStatus(String status);
    }

    /**
     * A null callback becomes a null listener, so the overload above only shows a toast and calls
     * nothing back; onFinished is dropped.
     */
    public static void uploadVideo(String path, UploadCallback callback) {
        uploadVideo(path, callback == null ? null : new VodUploadListener() {
            @Override
            public void onSucceed(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailure(code);
            }

            @Override
            public void onProgress(long uploadedSize, long total) {
                callback.onProgress(uploadedSize, total);
            }

            @Override
            public void onFinished(String videoId) {
            }
        });
    }
}
