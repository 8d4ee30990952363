/*
 * Holds the three fields of a server error reply and builds them from its JSON text in parse;
 * toString joins them into one line.
 */
package com.telderex.iwuse.user.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError {
    /** 错误提示 */
    public String error;
    /** 错误码 */
    public String errorCode;
    /** 请求路径 */
    public String request;
    
    public static ApiError parse(String error) {
        ApiError apiError = null;
        
        if (TextUtils.isEmpty(error)) {
            return apiError;
        }
        
        apiError = new ApiError();
        
        try {
        	// If this constructor throws, none of the fields below are set, so a malformed body
        	// still returns an ApiError whose fields are all null; optString turns an absent key
        	// into an empty string instead.
        	JSONObject json = new JSONObject(error);
        	apiError.error = json.optString("error");
        	apiError.errorCode = json.optString("error_code");
        	apiError.request = json.optString("request");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiError;
    }

    @Override
	public String toString() {
		return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
	}
}
