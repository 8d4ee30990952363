// Stands in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (written from the callers;
// only its HttpMethod is used).
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * The HTTP methods the app sends.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
