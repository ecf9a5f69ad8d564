// Plain stand-in for the vivo push SDK's RequestTask (not served): a request, who to answer and
// how long to wait.
package com.vivo.push.restructure.request;

public class RequestTask<T> {
    public final Object request;
    public final IPushRequestCallback<T> callback;
    public final long timeoutMs;

    public RequestTask(Object request, IPushRequestCallback<T> callback, long timeoutMs) {
        this.request = request;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }
}
