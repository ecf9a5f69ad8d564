// Plain stand-in for the vivo push SDK's IPushRequestCallback (not served): the answer to a
// request sent to the push service.
package com.vivo.push.restructure.request;

public interface IPushRequestCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
