// Stand-in for OkGo's base Request (com.lzy.okgo.request.base): url, headers, params and a
// converter; builds and runs an OkHttp request.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder newBuilder();

    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = newBuilder();
        builder.headers(Headers.of(headers));
        if (tag != null) builder.tag(tag);
        return builder.build();
    }

    public Call getRawCall() {
        return OkGo.getOkHttpClient().newCall(generateRequest());
    }

    /** Runs the request on the calling thread; the caller closes the response. */
    public Response execute() throws IOException {
        return getRawCall().execute();
    }
}
