// Stand-in for Login with Amazon (not served): the answer to an asynchronous call.
package com.amazon.identity.auth.device.api;

public interface Listener<T, U extends Throwable> {
    void onSuccess(T result);

    void onError(U error);
}
