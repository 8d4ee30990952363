/*
 * Receives the HTTP response of an image upload from the profile screen and applies the returned
 * image string. For type 0 it stores the first string of the response's data array as the user's
 * head image and saves the user info. For type 1 it wraps the string in a designer space with
 * appType 1 and sends it to updateDesignerSpaces. Network failures, codes other than 200 and
 * malformed JSON each hide the loading indicator and show a toast.
 */
package com.telderex.iwuse.user.view;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.DesignerSpaceSetting;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.http.callback.RequestCallBack;

class MeHeadUploadCallback extends RequestCallBack<String> {

    final MeFragment fragment;

    /**
     * 0 means head image and any other value means background in the failure message; in onSuccess
     * only 0 and 1 act on the result.
     */
    final int type;

    /**
     * Changed in place with the new head image when type is 0.
     */
    final UserInfo userInfo;

    MeHeadUploadCallback(MeFragment fragment, int type, UserInfo userInfo) {
        this.fragment = fragment;
        this.type = type;
        this.userInfo = userInfo;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtils.e(fragment.TAG, e);
        showFailure();
    }

    /** Hides the loading indicator and shows a failure message chosen by type. */
    private void showFailure() {
        fragment.hideLoading();
        if (type == 0) {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "上传头像失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "上传背景失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(fragment.TAG, "resp : " + responseInfo.result);
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            String code = object.optString("code");
            JSONArray array = object.optJSONArray("data");
            // optString turns a numeric 200 into "200", so the code matches whether it is sent as
            // a number or a string. A missing code gives an empty string and goes to the failure
            // branch.
            if (!StringUtils.isEmpty(code) && code.equals(String.valueOf(200))) {
                if (type == 0) {
                    userInfo.headImg = array.getString(0);
                    AppContext.getInstance().userService.updateUserInfo(userInfo);
                } else if (type == 1) {
                    ArrayList<DesignerSpaceSetting.DesignerSpace> spaces = new ArrayList<>();
                    DesignerSpaceSetting.DesignerSpace designerSpace = new DesignerSpaceSetting.DesignerSpace();
                    designerSpace.spaceImage = array.getString(0);
                    designerSpace.appType = 1;
                    designerSpace.spaceId = null;

                    // spaceId stays null unless an existing space has appType code 1, for example
                    // when designerSpaces is null or holds no such entry.
                    if (AppContext.getInstance().designer.settingSpaces.designerSpaces != null) {
                        for (int j = 0; j < AppContext.getInstance().designer.settingSpaces.designerSpaces.size(); j++) {
                            if (AppContext.getInstance().designer.settingSpaces.designerSpaces.get(j).appType.code == 1) {
                                designerSpace.spaceId = AppContext.getInstance().designer.settingSpaces.designerSpaces.get(j).spaceId;
                                break;
                            }

                        }
                    }
                    spaces.add(designerSpace);
                    AppContext.getInstance().userService.updateDesignerSpaces(spaces);
                }
            } else {
                showFailure();
            }
        } catch (JSONException ex) {
            // A malformed response is logged, hides the loading indicator and shows a failure
            // message chosen by type.
            LogUtils.e(fragment.TAG, ex);
            showFailure();
        }
    }
}
