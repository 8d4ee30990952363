// Stand-in for the Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.auth): the outcome of a
// Weibo sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /** Success; the bundle holds uid, access_token, refresh_token and expires_in (seconds). */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
