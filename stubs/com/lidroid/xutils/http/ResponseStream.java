// Stands in for xUtils 2's com.lidroid.xutils.http.ResponseStream (written from the callers): the
// answer of HttpUtils.sendSync, already read into memory.
package com.lidroid.xutils.http;

import java.nio.charset.Charset;

public final class ResponseStream {

    private final int statusCode;

    private final byte[] body;

    public ResponseStream(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The response body as UTF-8 text (empty when there was none).
     */
    public String readString() {
        return new String(body, Charset.forName("UTF-8"));
    }
}
