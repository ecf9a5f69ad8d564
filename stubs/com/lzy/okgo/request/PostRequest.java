// Stand-in for OkGo's PostRequest: form fields, or a multipart body when a file is added.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder newBuilder() {
        boolean multipart = false;
        for (Object v : params.values()) {
            if (v instanceof File) multipart = true;
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File f = (File) e.getValue();
                    mb.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else {
                    mb.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                fb.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = fb.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
