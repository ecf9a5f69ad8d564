// Stand-in for OkGo's GetRequest: params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newBuilder() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).get();
    }
}
