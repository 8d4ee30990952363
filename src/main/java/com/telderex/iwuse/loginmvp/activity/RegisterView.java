/*
 * Callbacks the registration screen implements: progress, toasts, closing, opening the follow-up
 * screen.
 */
package com.telderex.iwuse.loginmvp.activity;

public interface RegisterView
{
    public void showProgress();

    public void hideProgress();

    public void closeView();

    public void openRecommendTalent();

    public void showToast(int resId);
}
