/*
 * OkHttp interceptor that adds an "auth" header carrying a process-wide token whenever that token
 * is non-empty, and buffers each response body into a string. The token is a static volatile field
 * written through setToken and read on the network thread, so a new value affects requests started
 * afterwards. The buffered text is parsed for the envelope code and msg, and network IOExceptions
 * are rethrown unchanged.
 */
package com.syderio.mailbox.im;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AuthInterceptor implements Interceptor {

    private static final String TAG = "Auth";
    /**
     * Null or empty means no header is sent; volatile lets network threads see a new value without
     * locking.
     */
    private static volatile String sToken;

    public static String getToken() {
        return sToken;
    }

    /**
     * msg falls back to a message field, then "-"; a non-JSON body leaves both values "-", and a
     * null body gives length -1.
     */
    private static void logImResponse(Request request, int httpCode, String body) {
        String path = request.url().encodedPath();
        int bodyLen = body == null ? -1 : body.length();
        String kind = "-";
        String msg = "-";
        if (body != null) {
            try {
                JSONObject env = new JSONObject(body);
                kind = env.optString("code", "-");
                msg = env.optString("msg", env.optString("message", "-"));
            } catch (Exception e) {
            }
        }
        boolean isSendMessage = path != null && path.contains("SendMessage");
        if (isSendMessage) {
            String line = "响应: method=" + request.method() + ", path=" + path
                    + ", http=" + httpCode + ", 信封code=" + kind + ", msg=" + msg + ", body长度=" + bodyLen;
        } else {
            String line = "响应: method=" + request.method() + ", path=" + path
                    + ", http=" + httpCode + ", 信封code=" + kind + ", msg=" + msg + ", body长度=" + bodyLen;
        }
    }

    public static void setToken(String token) {
        sToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!TextUtils.isEmpty(sToken)) {
            // header() replaces any existing auth value instead of adding a second one.
            request = request.newBuilder().header("auth", sToken).build();
        }
        String path = request.url().encodedPath();
        try {
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            String bodyString = null;
            if (body != null) {
                try {
                    // string() drains the one-shot body; if reading fails, bodyString stays null
                    // and no replacement body is built.
                    bodyString = body.string();
                } catch (IOException ignored) {
                }
                if (bodyString != null) {
                    // 响应体已被读取，需重新包装后交给后续处理
                    try {
                        body = ResponseBody.create(body.contentType(), bodyString);
                        response = response.newBuilder().body(body).build();
                    } catch (Exception ignored) {
                    }
                }
            }
            logImResponse(request, response.code(), bodyString);
            return response;
        } catch (IOException e) {
            String msg = "请求异常/超时: method=" + request.method() + ", path=" + path;
            throw e;
        }
    }
}
