// Stands in for xUtils 2's com.lidroid.xutils.http.RequestParams (written from the callers;
// appendPath is this stand-in's own, as xUtils has no path suffix on RequestParams).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a request carries besides its method and URL: a path suffix, query string parameters,
 * headers and a body (an entity, or body parameters and files).
 */
public class RequestParams {

    /**
     * One name/value pair; for a file part, file and mimeType are set instead of value.
     */
    public static final class Param {
        public final String name;
        public final String value;
        public final File file;
        public final String mimeType;

        Param(String name, String value, File file, String mimeType) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    private final StringBuilder path = new StringBuilder();
    private final List<Param> queryStringParams = new ArrayList<Param>();
    private final List<Param> bodyParams = new ArrayList<Param>();
    private final List<Param> fileParams = new ArrayList<Param>();
    private final List<Param> headers = new ArrayList<Param>();
    private HttpEntity bodyEntity;

    /**
     * Sets the request body.
     */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /**
     * Appends a path part (such as "/12") to the request URL.
     */
    public void appendPath(String pathPart) {
        path.append(pathPart);
    }

    /**
     * Adds a query string parameter.
     */
    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new Param(name, value, null, null));
    }

    /**
     * Adds a body parameter.
     */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value, null, null));
    }

    /**
     * Adds a file, sent as a part of a multipart body.
     */
    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new Param(name, null, file, mimeType));
    }

    public void addHeader(String name, String value) {
        headers.add(new Param(name, value, null, null));
    }

    public String getPath() {
        return path.toString();
    }

    public List<Param> getQueryStringParams() {
        return queryStringParams;
    }

    public List<Param> getBodyParams() {
        return bodyParams;
    }

    public List<Param> getFileParams() {
        return fileParams;
    }

    public List<Param> getHeaders() {
        return headers;
    }

    /**
     * The body entity set by setBodyEntity, or null.
     */
    public HttpEntity getEntity() {
        return bodyEntity;
    }
}
