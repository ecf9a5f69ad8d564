// Plain stand-in for the vivo push SDK's RequestManager (not served): there is no vivo push
// service in this build, so every submitted request is answered with ERROR_NO_SERVICE.
package com.vivo.push.restructure.request;

public class RequestManager {
    public static final int ERROR_NO_SERVICE = 8101;
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public <T> void submit(RequestTask<T> task) {
        if (task != null && task.callback != null) task.callback.onError(ERROR_NO_SERVICE);
    }
}
