/*
 * QqLoginListener subclass for the third-party login screen. On completion it asks the activity to
 * fetch user info. On cancel it runs the base handling and then closes the screen.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.common.utils.LogUtils;

import org.json.JSONObject;

class ThirdLoginAuthListener extends ThirdLoginActivity.QqLoginListener

{
  final ThirdLoginActivity activity;

  ThirdLoginAuthListener(ThirdLoginActivity activity)
  {
    // QqLoginListener is an inner class of ThirdLoginActivity, so its constructor is bound to this
    // activity.
    activity.super();
    this.activity = activity;
  }
  
  @Override
  protected void doComplete(JSONObject values)
  {
    LogUtils.debug(activity.TAG, "login doComplete");
    activity.qqFetchUserInfo();
  }
  
  @Override
  public void onCancel()
  {
    super.onCancel();
    activity.finish();
  }
}
