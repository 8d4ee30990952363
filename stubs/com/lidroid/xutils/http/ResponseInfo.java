// Stands in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (written from the callers).
package com.lidroid.xutils.http;

/**
 * The answer handed to RequestCallBack.onSuccess.
 */
public final class ResponseInfo<T> {

    public final T result;

    public final int statusCode;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
