/*
 * Handles the server reply to a head image upload from the user screen. Success requires a
 * non-empty code field equal to "200". The first string of the data array then becomes the user's
 * head image and is saved through the user service. Network errors, other codes and unparsable
 * JSON all go to showFailure, which hides loading and shows a short toast.
 */
package com.telderex.iwuse.user;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.UserInfo;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

class HeadImageUploadCallback extends RequestCallBack<String> {

    final UserActivity activity;

    /**
     * The user record whose headImg is overwritten in place with the uploaded value before it is
     * saved.
     */
    final UserInfo info;

    HeadImageUploadCallback(UserActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.error(activity.TAG, error);
        showFailure();
    }

    /** Hides loading and shows the failed-upload message. */
    private void showFailure() {
        activity.hideLoading();
        Toast.makeText(activity.getApplicationContext(), "上传头像失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        LogUtils.info(activity.TAG, "resp : " + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            String code = json.optString("code");

            if (!StringUtils.isEmpty(code)
                    && code.equals(String.valueOf(HttpStatus.SC_OK))) {
                // data must hold at least one string. A missing or empty array throws
                // JSONException, which is handled below as a failed upload.
                info.headImg = json.getJSONArray("data").getString(0);
                // In this class, loading is hidden only on the failure paths.
                AppContext.get().userService.updateUserInfo(info);
            } else {
                showFailure();
            }
        } catch (JSONException e) {
            LogUtils.error(activity.TAG, e);
            showFailure();
        }
    }
}
