/*
 * Callbacks for showing progress, setting a screen title and reporting typed errors.
 */
package com.telderex.iwuse.memvp.activity;

public interface LoadingView {
    public void showProgress();

    public void hideProgress();

    public void showTitle(String title);

    public void showError(int type);
}
