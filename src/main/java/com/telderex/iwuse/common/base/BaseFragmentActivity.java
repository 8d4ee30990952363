package com.telderex.iwuse.common.base;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.widget.Toast;

import com.telderex.iwuse.common.widget.LoadingDialog;
import com.telderex.iwuse.common.widget.ToastHelper;

/**
 * Base of the app's screens that hold fragments: a log tag, the loading indicator, toasts and the setup hook.
 * Screens inject their own views (ViewInjector.inject) after setContentView; the base does not.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /** Log tag: the screen's class name. */
    public String TAG = getClass().getSimpleName();
    protected String tag = TAG;
    protected String logTag = TAG;

    private LoadingDialog loading;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The screen's own onCreate has run: its views are set, so the setup hook can use them.
        initData();
        onSetupViews();
        onPostInit();
        onReady();
    }

    /** Setup hook, run once after onCreate. */
    public void initData() {
    }

    /** Setup hook under the name some screens use; runs right after initData. */
    public void onSetupViews() {
    }

    /** Setup hook under the name some screens use; runs right after initData. */
    public void onPostInit() {
    }

    /** Setup hook under the name some screens use; runs right after initData. */
    public void onReady() {
    }

    /** Called by updateEmptyState once a load has finished. */
    public void onEmpty() {
    }

    /** Shows the loading indicator (once; a second call keeps the one shown). */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new LoadingDialog(this);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /** Takes the loading indicator away, if shown. */
    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void refreshData() {
        dismissLoading();
    }

    /** A load has finished: the indicator goes away and the screen's onEmpty hook runs. */
    public void updateEmptyState() {
        dismissLoading();
        onEmpty();
    }

    /** Hook for screens that make their event handlers in a step of their own. */
    public void setupLoaders() {
    }

    public void showToast(int resId) {
        new ToastHelper(this).show(resId, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
