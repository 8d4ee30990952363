/*
 * Callbacks a screen implements to show progress, a loading state and resource-string toasts.
 */
package com.telderex.iwuse.loginmvp.activity;

public interface ProgressView
{
    public void showProgress();

    public void hideProgress();

    public void showToast(int resId);

    public void setLoading(boolean isShowProgress, boolean isShowFullScreen);
}
