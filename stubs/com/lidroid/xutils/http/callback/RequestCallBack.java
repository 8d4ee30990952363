// Stands in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack (written from the callers).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the outcome of HttpUtils.send, on the main thread.
 */
public abstract class RequestCallBack<T> {

    /**
     * Called before the request goes out.
     */
    public void onStart() {
    }

    /**
     * Called while a request body is written (isUploading true) and while the answer is read.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
