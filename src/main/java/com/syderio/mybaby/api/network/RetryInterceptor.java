/*
 * Retries a request after a fixed pause while it throws or returns a non-2xx response.
 * proceedSafely turns exceptions into null. intercept loops on null and on unsuccessful codes,
 * closing each discarded response. Only a null final result becomes an IOException; an
 * unsuccessful final response is returned as it is.
 */
package com.syderio.mybaby.api.network;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public int maxRetries;
    private long retryDelayMillis; // 重试延迟时间（毫秒）

    // 构造函数
    RetryInterceptor(RetryInterceptor.RetryConfig config) {
        this.maxRetries = config.maxRetries;
        this.retryDelayMillis = config.retryDelayMillis;
    }

    // 封装用于返回空值的响应拦截逻辑
    private Response proceedSafely(Chain chain, Request request) {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // 发生异常时保持 response 为 null
        }
        return response;
    }

    public long getRetryDelayMillis() {
        return retryDelayMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request(); // 获取原始请求
        Response response = proceedSafely(chain, request); // 发送请求，可能返回空值

        int retryCount = 0; // 初始化重试计数
        // 如果请求失败且未达到最大重试次数，则继续尝试
        while ((response == null || !response.isSuccessful()) && retryCount <= maxRetries) {
            retryCount++; // 增加重试次数

            // 获取固定的重试延迟时间
            long delay = getRetryDelayMillis();

            try {
                Thread.sleep(delay); // 等待指定时间再重试
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // 恢复中断状态
                // An interrupt during the wait stops retrying and reaches the caller as an
                // InterruptedIOException.
                throw new InterruptedIOException(); // 抛出中断IO异常
            }
            if (response != null) {
                response.close(); // 关闭上一次的响应
            }
            response = proceedSafely(chain, request); // 尝试再次发送请求
        }

        if (response == null) {
            throw new IOException("请求重试失败"); // 所有尝试均失败
        }
        return response; // 返回最后的响应
    }

    // 内部静态类，用于配置重试参数
    public static final class RetryConfig {
        private int maxRetries = 3; // 默认最大重试次数为3
        private long retryDelayMillis = 1000; // 默认重试延迟为1000毫秒（1秒）

    }
}
