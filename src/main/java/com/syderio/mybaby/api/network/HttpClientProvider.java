/*
 * Builds one OkHttpClient that adds auth and client headers, rewrites cache headers according to
 * connectivity, retries failed calls and logs each attempt. TLS certificates are checked against
 * the platform's default trust store. Interceptors run in the order added: header, cache, retry,
 * logging. So logging sees every attempt the retry interceptor makes, each already carrying the
 * headers. The client is built once in the constructor and handed out through getClient.
 */
package com.syderio.mybaby.api.network;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.util.SystemStateUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lzy.okgo.https.HttpsUtils;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClientProvider {

    Interceptor headerInterceptor = chain -> {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // The same stored token goes out under both auth and Authorization. header() replaces any
        // existing value, whereas addHeader for Content-Type below appends.
        requestBuilder.header("auth", SPUtils
                .getInstance()
                .getString(AppConstants.cookieHeaderKey));
        requestBuilder.header("Authorization", SPUtils
                .getInstance()
                .getString(AppConstants.cookieHeaderKey));
        requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
        // User-Agent is the app version name, SDK level, vendor code and device model, separated
        // by single spaces.
        requestBuilder.header("User-Agent",
                AppUtils.getAppVersionName()
                        + " " + DeviceUtils.getSDKVersionCode()
                        + " " + SystemStateUtils.getVendorCode()  // 添加供应商标识
                        + " " + DeviceUtils.getModel());
        Request newRequest = requestBuilder.build();
        Response response = chain.proceed(newRequest);
        return response;
    };

    @SuppressLint("MissingPermission")
    Interceptor cacheInterceptor = chain -> {
        //缓存
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        // max-age 0 combined with max-stale 365 days lets a stored response up to a year old
        // satisfy an offline request.
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();

        Request request = chain.request();
        // Applied only when offline; online requests keep their own cache control.
        if (!NetworkUtils.isConnected()) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        // Connectivity is checked again after the call, so the header chosen reflects the state
        // when the response arrives.
        if (NetworkUtils.isConnected()) {
            int maxAge = 0;
            // 有网络时 设置缓存超时时间0个小时
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")//清除头信息，因为服务器如果不支持，会返回一些干扰信息，不清除下面无法生效
                    .header("Cache-Control", "public ,max-age=" + maxAge)
                    .build();
        } else {
            // 无网络时，设置超时为4周
            int maxStale = 60 * 60 * 24 * 28;
            // maxStale works out to 2,419,200 seconds, that is 28 days, in the header below.
            return originalResponse.newBuilder()
                    .removeHeader("Prama")
                    .header("Cache-Control", "poublic, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    };

    private final OkHttpClient client;

    public HttpClientProvider() {

        Interceptor LoggingInterceptor = chain -> {
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            Request request = chain.request();
            String requestLine = ">> " + request.method() + " " + request.url();
            // 发送请求获取响应
            Response response = chain.proceed(request);

            // peekBody copies at most 2048 bytes without consuming the body, so the caller can
            // still read the full response.
            ResponseBody peekBody = response.peekBody(1024 * 2);
            String responseLine = "<< " + response.code() + " " + peekBody.string();
            return response;
        };


        // The cache directory is a "response" folder under the app cache dir, sized below at
        // 10,485,760 bytes (10 MiB).
        File cacheFile = new File(BaseApp.getContext().getCacheDir(), "response");
        //设置缓存 10M
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);

        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(BaseApp.getContext()));
        //静态方法获取Ssl
        HttpsUtils.getSslSocketFactory();
        // All three timeouts are 60,000 ms, that is 60 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(cacheInterceptor)
                .sslSocketFactory(createSslSocketFactory(), new HttpClientProvider.SystemTrustManager())
                .retryOnConnectionFailure(true)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // A default RetryConfig supplies 3 as maxRetries and a 1000 ms delay.
        RetryInterceptor retryInterceptor = new RetryInterceptor(new RetryInterceptor.RetryConfig());
        // 设置最大重试次数为3
        // 设置重试延迟为1秒
        client = builder.addInterceptor(retryInterceptor)
                        .addInterceptor(LoggingInterceptor)
                        .build();
    }

    /**
     * Sets up a TLS context whose only trust manager is a SystemTrustManager; any exception during
     * setup makes this return null.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new HttpClientProvider.SystemTrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
        }

        return null;
    }

    // 取系统默认信任库对应的 X509TrustManager
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            // The first X509TrustManager found is returned; otherwise an IllegalStateException is
            // thrown.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    // 使用系统默认信任库校验证书
    private static class SystemTrustManager implements X509TrustManager {
        /**
         * Resolved when each instance is created. Two instances exist, one inside the SSL context
         * and one passed to the builder, and both delegate to the platform manager.
         */
        private final X509TrustManager delegate = platformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * Returns the same client instance on every call.
     */
    public OkHttpClient getClient() {
        return client;
    }
}
