/*
 * Uploads files to Alibaba Cloud OSS in two flows. fetchOssAndUpload asks the backend for bucket
 * settings with type 2, then uploads a photo under a "face/" key on a worker thread and reports
 * the key or an error code to UploadResultListener on the main thread. fetchOssInfo asks with type
 * 1 and passes a good answer through handleOssInfo to uploadLog, which stores a log file under
 * "log/". Once that file is stored, reportError sends an error-log entry that points to it. In the
 * log flow every failure is dropped, except a failed error-log request, which goes to crash
 * reporting.
 */
package com.syderio.mybaby.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.request.AddErrorLogRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetOssInfoResponse;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;

public class OssUploadUtil {
    public static String ossTag = "AliUploadOssUtil";

    /**
     * 上报错误日志
     */
    private void reportError(String url, String exString , String reason){
        // The message is built by concatenation in a fixed order: app version name, SDK level,
        // brand, model, exString, then reason.
        AddErrorLogRequest errorRequest = new AddErrorLogRequest(0, AppUtils.getAppVersionName()+" 版本码："+ DeviceUtils.getSDKVersionCode() +" 设备品牌："+ Build.BRAND +" 设备型号："+ DeviceUtils.getModel()+" 原始视频："+ exString +" 错误信息："+ reason, url);
        // Request on the io scheduler, result on the main thread; the response is discarded and an
        // error is posted to crash reporting.
        ApiManager.getInstance().upErrLog(errorRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> ignoreResponse(response), //处理返回结果
                        throwable -> reportException(throwable) //异常处理
                );
    }

    public   void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    private static void ignoreResponse(CustomResponse response) {
    }

    private static void ignoreError(Throwable e) {
    }

    private void handleOssInfo(String path ,String exString ,String reason,GetOssInfoResponse response) {
        // Only code 200 with data goes on to the upload; any other answer is dropped without
        // notice.
        if(response.code == 200 && response.data != null){
            String endpoint = response.data.endpoint;
            String accessKeyId = response.data.accessKeyId;
            String accessKeySecret = response.data.accessKeySecret;
            String bucketName = response.data.bucketName;
            uploadLog(endpoint,accessKeyId,accessKeySecret,bucketName,path,exString,reason);
        }
    }

    /**
     * Blocks until the upload callback has run (waitUntilFinished), so it must not run on the main
     * thread; fetchOssAndUpload starts it on its own thread. Listener calls are posted to the main
     * handler.
     */
    public static void uploadToOss(String endpoint, String accessKeyId, String accessKeySecret, String bucketName, String path, String face, UploadResultListener mListener, String regionId ){
        String objectKey;
        String tag = ossTag + "创建上传服务";
        // The key is "face/" + face + "_" + the current time as yyyyMMddHHmmss + ".jpg"; this key,
        // not a full address, is what onSucceed receives.
        objectKey = "face/"+ face+ "_"+ TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss")) + ".jpg" ;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);
        put.setIsAuthorizationRequired(true);
        // Both keys are run through SecretKeyUtil.decode before use; the provider below gets the
        // decoded pair with an empty security token.
        accessKeyId = SecretKeyUtil.decode(accessKeyId);
        accessKeySecret = SecretKeyUtil.decode(accessKeySecret);
        OSSUtils.sign(accessKeyId, accessKeySecret, "");
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, "");
        ClientConfiguration conf = new ClientConfiguration();
        // V4 signing needs the region, which is set on the client right after it is built.
        conf.setSignVersion(SignVersion.V4);
        OSSClient mOssClient = new OSSClient(BaseApp.getContext(), endpoint, credentialProvider, conf);
        mOssClient.setRegion(regionId);
        OSSAsyncTask task;
        task = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                BaseApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onSucceed(objectKey); //回调成功信息
                    }
                });
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Whatever the cause, the listener only ever gets -1 from this callback.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
                BaseApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onFailed(-1);   //上传失败
                    }
                });
            }
        });
        task.waitUntilFinished();
    }



    /**
     * Empty path or null listener: a toast is shown, and -1 is sent if a listener exists. Later
     * results are -1 for codes 10010/10011, request errors and upload exceptions, and -2 for any
     * other non-200 code. With code 200 and null data, no listener method is called.
     */
    public static void fetchOssAndUpload(String path, String face, UploadResultListener mListener) {
        if(TextUtils.isEmpty(path) || mListener == null){
            ToastUtils.showShort("文件或回调错误，请重试");
            if(mListener != null){
                mListener.onFailed(-1);
            }
            return ;
        }
        // 在新线程中执行网络请求
        new Thread(() -> {
            // The outer thread only subscribes; the request runs on io and the response arrives on
            // the main thread.
            ApiManager.getInstance().getOssInfo(2)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                if(response.code == 200){
                                    if(response.data != null){
                                        String endpoint = response.data.endpoint;
                                        String accessKeyId = response.data.accessKeyId;
                                        String accessKeySecret = response.data.accessKeySecret;
                                        String bucketName = response.data.bucketName;
                                        String regionId = response.data.regionId;
                                        // uploadToOss blocks, so it is moved off the main thread;
                                        // anything it throws becomes onFailed(-1), posted back to
                                        // the main thread.
                                        new Thread(() -> {
                                            try {
                                                uploadToOss(endpoint,accessKeyId,accessKeySecret,bucketName,path,face,mListener, regionId);
                                            } catch (Exception e) {
                                                BaseApp.getMainHandler().post(() -> mListener.onFailed(-1));
                                            }
                                        }).start();
                                    }
                                } else if (response.code == 10011 || response.code == 10010) {
                                    mListener.onFailed(-1);
                                } else {
                                    mListener.onFailed(-2);
                                }
                            }, throwable -> {
                                mListener.onFailed(-1);
                            });
        }).start();
    }




    /**
     * The object key is "log/" + the stored userId + "_" + StorageUtils.getFileName(logPath). Null
     * credentials become empty strings, and the call blocks until the callback has run, which
     * fetchOssInfo allows by running it on io.
     */
    private void uploadLog(String endpoint, String accessKeyId, String accessKeySecret, String bucketName, String logPath, String exString , String reason){
        String logName = "log/" +  SPUtils.getInstance().getString("userId")+ "_" + StorageUtils.getFileName(logPath) ;
        PutObjectRequest put = new PutObjectRequest(bucketName, logName, logPath);
        put.setIsAuthorizationRequired(false);
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId==null?"":accessKeyId, accessKeySecret==null?"":accessKeySecret, "");
        OSSClient mOssClient = new OSSClient(BaseApp.getContext(), endpoint, credentialProvider);
        OSSAsyncTask task = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only a stored file triggers reportError, with an address built from logName; a
                // failed upload sends no log entry.
                reportError("https://log-bucket.example/"+logName,exString,reason);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
            }
        });
        task.waitUntilFinished();
    }


    /**
     * Observes on io rather than the main thread, because handleOssInfo leads into the blocking
     * uploadLog. Request errors are ignored.
     */
    public void fetchOssInfo(String path,String exString , String reason) {
        if(TextUtils.isEmpty(path)){
            ToastUtils.showShort("文件或回调错误，请重试");
            return ;
        }
        ApiManager.getInstance().getOssInfo(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(
                        response -> handleOssInfo(path,exString,reason,response), //处理返回结果
                        throwable -> ignoreError(throwable) //异常处理
                );
    }

    /**
     * onSucceed receives the OSS object key; onFailed receives -1 or -2, as set out in
     * fetchOssAndUpload.
     */
    public interface UploadResultListener {

        void onSucceed(String url);

        void onFailed(int code);

    }

}
