/*
 * Defines the contract for a connection manager. Subclasses send HTTP requests with or without
 * request parameters, build full URLs from partial paths (optionally aimed at an internal server)
 * and release their resources in close. All of them share one ConnInfo, held in a public field
 * that setConnInfo replaces.
 */
package com.telderex.iwuse.framework.service;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.framework.exception.ConnException;

import api.ApiResponse;
import connection.ConnInfo;

public abstract class AbstractConnMgr {
    protected static final String TAG = "AbsConnMgr";
    
    public ConnInfo             connInfo;
    
    public abstract ApiResponse sendRequest(HttpRequest.HttpMethod method, String url) throws ConnException;
    
    public abstract ApiResponse sendRequestWithParams(HttpRequest.HttpMethod method, String url,
                                                      RequestParams params) throws ConnException;
    
    public abstract String buildUrl(String partialUrl);
    
    public abstract String buildUrlWithOption(String partialUrl, boolean useInternalServer);
    
    public abstract void close();
    
    /**
     * Stores the given reference as is and logs the change. Subclasses reading connInfo after this
     * call see the new object.
     */
    public void setConnInfo(ConnInfo connInfo) {
        this.connInfo = connInfo;
        LogUtils.log(TAG, "update ConnInfo");
    }
    
}
