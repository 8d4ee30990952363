/*
 * Handles the server reply to an image upload on the designer first-step screen. uploadType 0
 * means head image and 1 means background. A reply counts as success only when its code field
 * equals "200". The first string of the data array then becomes either the user's head image,
 * saved through the user service and shown as a thumbnail, or the single designer space image,
 * stored on the shared designer application and shown at screen width. Transport errors, other
 * codes and malformed JSON all go to showFailure.
 */
package com.telderex.iwuse.user;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.DesignerApplyVo;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DesignerImageUploadCallback extends RequestCallBack<String> {

    final DesignerOneStepActivity activity;

    final UserInfo info;

    /**
     * Selects the success branch and the failure text. Any value other than 0 gets the background
     * failure message.
     */
    final int uploadType;

    DesignerImageUploadCallback(DesignerOneStepActivity activity,
                                int uploadType, UserInfo info) {
        this.activity = activity;
        this.uploadType = uploadType;
        this.info = info;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Logs the transport error under the activity's tag before reporting the failure.
        LogUtils.error(activity.TAG, error);
        showFailure();
    }

    /** Hides loading and shows the failure message of this upload's type. */
    private void showFailure() {
        activity.hideLoading();
        if (uploadType == 0) {
            Toast.makeText(activity.getApplicationContext(), "上传头像失败",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "上传背景失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        LogUtils.info(activity.TAG, "resp : " + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            String code = json.optString("code");

            // optString turns a numeric 200 into "200" as well, so both a JSON string and a JSON
            // number pass this check.
            if (!StringUtils.isEmpty(code)
                    && code.equals(String.valueOf(HttpStatus.SC_OK))) {
                // A missing or non-array data field throws JSONException here, which the catch
                // reports as a failed upload.
                JSONArray arr = json.getJSONArray("data");
                // On success, a uploadType other than 0 or 1 matches neither branch, so nothing is
                // stored and loading stays shown.
                if (uploadType == 0) {
                    activity.hideLoading();
                    // An empty data array throws JSONException here, after loading is already
                    // hidden. It is reported as a failed upload.
                    info.headImg = arr.getString(0);
                    AppContext.get().userService.updateUserInfo(info);
                    FrescoUtils.loadThumbnail(activity.headImage, info.headImg, 4);
                } else if (uploadType == 1) {
                    activity.hideLoading();
                    // Replaces any earlier designerSpaces with a list of one entry of appType 1
                    // that holds the uploaded image.
                    ArrayList<DesignerApplyVo.DesignerSpace> spaces = new ArrayList<DesignerApplyVo.DesignerSpace>();
                    DesignerApplyVo.DesignerSpace space = new DesignerApplyVo.DesignerSpace();
                    space.spaceImage = arr.getString(0);
                    space.appType = 1;
                    spaces.add(space);
                    AppContext.get().userService.designerApply.designerSpaces = spaces;
                    // The background preview is requested at the full display width.
                    FrescoUtils.loadThumbnail(activity.backgroundImage, arr.getString(0), activity.getWindowManager().getDefaultDisplay().getWidth());
                }
            } else {
                showFailure();
            }
        } catch (JSONException e) {
            LogUtils.error(activity.TAG, e);
            showFailure();
        }
    }
}
