/*
 * Uploads one local file to Alibaba Cloud OSS and returns a time-limited signed download URL
 * through MailboxMediaUploader.UploadListener. upload fetches the bucket, endpoint and STS
 * credentials from the backend. startUpload decodes the key id and secret with decodeXor, builds
 * an OSSClient with V4 signing and puts the file under a dated key. On success, buildDownloadUrl
 * asks presignGetUrl, which uses hmacSha1, for a URL that is valid for seven days. If presigning
 * throws, it falls back to a fixed prefix plus the key. Every listener call is posted to the main
 * thread.
 */
package com.syderio.mailbox.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.syderio.mailbox.im.AuthInterceptor;
import com.syderio.mailbox.im.GetOssInfoResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 邮信媒体上传器：通过 OSS 上传文件
 *
 * <h3>流程</h3>
 * <pre>
 *   本地文件
 *      │
 *      └─► GET /api/BaseData/GetOssInfoV2?type=3 获取 OSS 地址与鉴权信息
 *            │
 *            └─► 使用阿里云 OSS SDK 上传到对象存储
 *                  │
 *                  └─► 上传成功后生成带签名的下载地址：bucketName.endpoint/{objectKey}
 * </pre>
 */
public class MailboxOssUploader {

    private static final String TAG = "MailboxOssUpload";

    /** 获取 ossInfo 时使用的 type */
    private static final int OSS_TYPE_ATTACHMENT = 3;

    /**
     * accessKeyId、AccessKeySecret 为异或编码
     */
    private static final String XOR_KEY_1 = "20";
    /**
     * decodeXor applies XOR_KEY_1 first and then this key.
     */
    private static final String XOR_KEY_2 = "23";

    /**
     * This is the top-level folder of every object key this class writes.
     */
    private static final String PREFIX_DIR = "CMIM/";
    /**
     * This is the URL prefix used only when presignGetUrl throws.
     */
    private static final String ALI_MAIN_VOICE = "https://voice.storage.example/";

    private final Context mContext;
    private final OssApi mApi;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    /** OSS 信息获取接口 */
    public interface OssApi {
        /**
         * The path starts with '/', so Retrofit resolves it against the host of apiBaseUrl and
         * drops any path segments in the base URL.
         */
        @GET("/api/BaseData/GetOssInfoV2")
        Observable<GetOssInfoResponse> getOssInfo(@Query("type") int type);
    }

    /**
     * Each instance builds its own HTTP stack with AuthInterceptor, and uses the application
     * context for the OSSClient.
     */
    public MailboxOssUploader(Context context, String apiBaseUrl) {
        this.mContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        this.mApi = retrofit.create(OssApi.class);
    }

    /**
     * 上传本地文件到 OSS，回调最终 URL
     *
     * @param localPath 本地文件路径
     * @param fileName  OSS 对象名（objectName）；会拼为
     *                  {@code CMIM/yyyy-MM-dd/fileName}
     * @param listener  回调
     */
    public void upload(String localPath, String fileName, final MailboxMediaUploader.UploadListener listener) {
        // A null or empty path fails through the listener without any network call.
        if (TextUtils.isEmpty(localPath)) {
            fail(listener, "\u672c\u5730\u6587\u4ef6\u8def\u5f84\u4e3a\u7a7a");
            return;
        }

        mApi.getOssInfo(OSS_TYPE_ATTACHMENT)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // OSS info is accepted only with code 200 and non-null data; otherwise
                            // the server msg, or "null", is reported.
                            if (response == null || response.code != 200 || response.data == null) {
                                fail(listener, "" + (response == null ? "null" : response.msg));
                                return;
                            }
                            GetOssInfoResponse.OssInfoBean info = response.data;
                            startUpload(info, fileName, localPath, listener);
                        },
                        throwable -> {
                            fail(listener, "" + throwable.getMessage());
                        });
    }

    private void startUpload(GetOssInfoResponse.OssInfoBean info, String fileName, String localFile,
                             final MailboxMediaUploader.UploadListener listener) {
        // The date uses the device's default locale and time zone, so the folder follows local
        // time.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String objectName = fileName;
        // A null or empty name becomes "file", so all unnamed uploads on one day share the key
        // "CMIM/<yyyy-MM-dd>/file".
        if (TextUtils.isEmpty(objectName)) {
            objectName = "file";
        }
        // OSS 对象键：PREFIX_DIR + 日期目录/fileName
        final String objectKey = PREFIX_DIR + dateStr + "/" + objectName;

        final String endpoint = info.endpoint;
        final GetOssInfoResponse.OssInfoBean finalOssInfo = info;

        // The upload goes to the bucket named by the backend, with the file read from localFile.
        PutObjectRequest putRequest = new PutObjectRequest(info.bucketName, objectKey, localFile);
        // 要求 SDK 对本次请求使用鉴权方式
        putRequest.setIsAuthorizationRequired(true);

        putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Starting at -1 makes sure the first callback, even at 0%, is posted.
            private int lastPct = -1;

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // For example, 300 of 1200 bytes gives 25; a zero total gives 0, and values above
                // 100 are clamped to 100.
                long rawPct = 0L;
                if (totalSize > 0) {
                    rawPct = currentSize * 100 / totalSize;
                }
                int pct = (int) Math.min(rawPct, 100L);
                // Only a change in percentage is posted, which limits main-thread messages.
                if (pct != lastPct) {
                    lastPct = pct;
                    final int p = pct;
                    mMain.post(() -> {
                        if (listener != null) listener.onProgress(p);
                    });
                }
            }
        });

        // 用 STS 临时凭证 + 开启 V4 签名
        String accessKeyId = decodeXor(info.accessKeyId);
        // The backend sends the key id and secret XOR-encoded; an empty value decodes to "" and a
        // missing STS token becomes "".
        String accessKeySecret = decodeXor(info.accessKeySecret);
        String stsToken = TextUtils.isEmpty(info.securityToken) ? "" : info.securityToken;
        OSSStsTokenCredentialProvider tokenProvider = new OSSStsTokenCredentialProvider(
                accessKeyId, accessKeySecret, stsToken);

        ClientConfiguration conf = new ClientConfiguration();
        // V4 signing uses the region set below, which is applied only when regionId is non-empty.
        conf.setSignVersion(SignVersion.V4);
        // A null endpoint is passed as an empty string.
        OSSClient oss = new OSSClient(mContext, endpoint != null ? endpoint : "", tokenProvider, conf);
        if (!TextUtils.isEmpty(info.regionId)) {
            oss.setRegion(info.regionId);
        }

        // Results are posted to mMain, whichever thread the SDK uses for this callback.
        oss.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The download URL is signed on the callback thread before posting, from the same
                // OSS info used for the upload.
                String finalUrl = buildDownloadUrl(endpoint, finalOssInfo, objectKey);
                mMain.post(() -> {
                    if (listener != null) listener.onSuccess(finalUrl);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientEx, ServiceException serviceEx) {
                // Only a service exception's raw message reaches the listener; a client-side
                // exception alone yields an empty message.
                String userMsg = "" + (serviceEx != null ? serviceEx.getRawMessage() : "");
                fail(listener, userMsg);
            }
        });
    }

    /**
     * 拼接带签名的下载地址；出错时返回固定前缀 + objectKey。
     */
    private static String buildDownloadUrl(String endpoint, GetOssInfoResponse.OssInfoBean info, String objectKey) {
        // The credentials are decoded again from info; any throwable during signing leads to the
        // unsigned fallback URL.
        try {
            return presignGetUrl(
                    endpoint,
                    info.bucketName,
                    objectKey,
                    decodeXor(info.accessKeyId),
                    decodeXor(info.accessKeySecret),
                    info.securityToken);
        } catch (Throwable ignore) {
            return ALI_MAIN_VOICE + objectKey;
        }
    }

    /**
     * 一周有效签名 GET 地址（含 STS 时附带 security-token）。
     */
    private static String presignGetUrl(String endpoint, String bucket, String objectKey,
                                        String accessKeyId, String accessKeySecret, String securityToken) {
        // expires is in epoch seconds; for example, a current time of 1,000,000 gives 1,604,800.
        long expireSeconds = URL_EXPIRE_SECONDS;
        long expires = (System.currentTimeMillis() / 1000L) + expireSeconds;
        // When an STS token is present it is part of the signed resource, and it matches the
        // security-token query parameter added below.
        String canonicalResource = "/" + bucket + "/" + objectKey;
        if (!TextUtils.isEmpty(securityToken)) {
            canonicalResource += "?security-token=" + securityToken;
        }
        // The fields are the verb, an empty Content-MD5 line, an empty Content-Type line, the
        // expiry and the resource, joined by newlines.
        String stringToSign = "GET\n" + "\n" + "\n" + expires + "\n" + canonicalResource;
        String signature = hmacSha1(accessKeySecret, stringToSign);

        String base = endpoint;
        if (base.toLowerCase().startsWith("http")) {
            base = base.replaceFirst("(?i)^https?://", "");
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String host = bucket + "." + base;
        // Slashes in the key are kept and URLEncoder's '+' for a space becomes %20, so "CMIM/d/my
        // file.png" becomes "CMIM/d/my%20file.png"; the Base64 signature is encoded because it may
        // contain '+', '/' or '='.
        StringBuilder url = new StringBuilder("https://").append(host).append('/').append(encodeUrl(objectKey, true).replace("+", "%20"))
                .append("?OSSAccessKeyId=").append(encodeUrl(accessKeyId, false))
                .append("&Expires=").append(expires)
                .append("&Signature=").append(encodeUrl(signature, false));
        if (!TextUtils.isEmpty(securityToken)) {
            url.append("&security-token=").append(encodeUrl(securityToken, false));
        }
        return url.toString();
    }

    /** URL 编码，编码失败时返回原串 */
    private static String encodeUrl(String s, boolean slashToSlash) {
        // A null value becomes "", so a missing parameter still yields a well-formed query.
        if (s == null) {
            return "";
        }
        try {
            // URLEncoder does form encoding, which is why callers replace '+' where a path needs
            // it.
            String e = URLEncoder.encode(s, "UTF-8");
            if (slashToSlash) {
                return e.replace("%2F", "/");
            }
            return e;
        } catch (Exception ex) {
            return s;
        }
    }

    /**
     * The output is a Base64 HMAC-SHA1 with NO_WRAP, so it has no line breaks; any exception
     * yields "".
     */
    private static String hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            byte[] raw = mac.doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(raw, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 604800 = 7 × 24 × 3600 seconds.
     */
    private static final long URL_EXPIRE_SECONDS = 604800L; // 7 天

    /**
     * Posting makes onError run on the main thread for both synchronous and SDK-callback failures.
     */
    private void fail(final MailboxMediaUploader.UploadListener listener, final String msg) {
        mMain.post(() -> {
            if (listener != null) listener.onError(msg);
        });
    }

    /**
     * 异或解码（两次异或）还原 accessKeyId / AccessKeySecret。
     */
    private static String decodeXor(String value) {
        // A null or empty input decodes to "" without running either pass.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The two passes use the keys in a fixed order, and each output feeds the next pass.
        String step = xorInfo(value, XOR_KEY_1);
        return xorInfo(step, XOR_KEY_2);
    }

    /**
     * Each char is XORed with the key char at index i modulo the key length; for example, with a
     * 2-char key, index 3 uses key char 1.
     */
    private static String xorInfo(String info, String key) {
        // A null or empty input or key yields "".
        if (info == null || info.isEmpty() || key == null || key.isEmpty()) {
            return "";
        }
        byte[] bytes = new byte[info.length()];
        for (int i = 0; i < info.length(); i++) {
            char ch = (char) (info.charAt(i) ^ key.charAt(i % key.length()));
            // Only the low 8 bits of each result char are kept, and the bytes are decoded with the
            // platform default charset.
            bytes[i] = (byte) ch;
        }
        return new String(bytes);
    }
}
