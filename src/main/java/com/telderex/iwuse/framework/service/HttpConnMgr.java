package com.telderex.iwuse.framework.service;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.exception.ConnException;

import api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connection manager over HTTP: builds "http://" + host + path URLs and sends requests
 * synchronously, with the signed-in user's token in the Authorization header.
 *
 * Without a ConnInfo the host is AppConfig.API_HOST.
 */
public class HttpConnMgr extends AbstractConnMgr {

    private final HttpUtils http = new HttpUtils();

    @Override
    public ApiResponse sendRequest(HttpRequest.HttpMethod method, String url) throws ConnException {
        return sendRequestWithParams(method, url, null);
    }

    /**
     * Sends the request and returns the reply for any HTTP status; throws only when no reply came.
     * json and body hold the parsed body (null when it is not a JSON object). code, statusCode and
     * status hold the HTTP status, or the body's "code" when the HTTP status is 200 and the body
     * names another code than 200/202 (the app's own codes such as 1200 and 3002 travel that way).
     */
    @Override
    public ApiResponse sendRequestWithParams(HttpRequest.HttpMethod method, String url,
                                             RequestParams params) throws ConnException {
        if (params == null) {
            params = new RequestParams();
        }
        String token = currentToken();
        if (token != null && token.length() > 0) {
            params.addHeader("Authorization", token);
        }
        ResponseStream stream;
        try {
            stream = http.sendSync(method, url, params);
        } catch (HttpException e) {
            throw new ConnException(method + " " + url, e);
        }
        ApiResponse response = new ApiResponse();
        int code = stream.getStatusCode();
        String text = stream.readString();
        try {
            response.json = new JSONObject(text);
        } catch (JSONException e) {
            response.json = null;
        }
        response.body = response.json;
        if (response.json != null && code == 200) {
            int bodyCode = response.json.optInt("code", 200);
            if (bodyCode != 200 && bodyCode != 202 && bodyCode != 0) {
                code = bodyCode;
            }
        }
        ServiceClient.setCode(response, code);
        return response;
    }

    @Override
    public String buildUrl(String partialUrl) {
        return buildUrlWithOption(partialUrl, false);
    }

    @Override
    public String buildUrlWithOption(String partialUrl, boolean useInternalServer) {
        String host = AppConfig.API_HOST;
        if (connInfo != null) {
            host = useInternalServer && connInfo.internalHost != null
                    ? connInfo.internalHost : connInfo.host;
        }
        return "http://" + host + partialUrl;
    }

    @Override
    public void close() {
        // Each request opens and closes its own connection: nothing is held open.
    }

    /** The signed-in user's token, or null. */
    private static String currentToken() {
        AppContext context = AppContext.getInstance();
        if (context == null || context.currentUser == null) {
            return null;
        }
        return context.currentUser.token;
    }
}
