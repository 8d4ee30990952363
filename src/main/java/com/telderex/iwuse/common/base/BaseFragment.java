package com.telderex.iwuse.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.LoadingDialog;
import com.telderex.iwuse.common.widget.ToastHelper;

/**
 * Base of the app's fragments: a log tag, the loading indicator and the back key. A started
 * fragment offers itself to a BaseActivityListener activity, which hands it the back key first
 * (onBackPressed). Fragments inject their own views; the base does not.
 */
public abstract class BaseFragment extends Fragment {

    /** Log tag: the fragment's class name. */
    public String TAG = getClass().getSimpleName();
    protected String tag = TAG;

    private LoadingDialog loading;

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BaseActivityListener) {
            ((BaseActivityListener) getActivity()).setBackHandler(this);
        }
    }

    /**
     * Back key hook: true when the fragment used the key. By default it does not.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Closes this fragment (an overlay panel): removes it from its manager with the panel
     * animation. False when it is not shown, so the key goes on to the activity.
     */
    public boolean handleBackPressed() {
        FragmentManager manager = getFragmentManager();
        if (manager == null || !isAdded() || isRemoving()) {
            return false;
        }
        manager.beginTransaction()
                .setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out)
                .remove(this).commitAllowingStateLoss();
        return true;
    }

    public boolean closeFragment() {
        return handleBackPressed();
    }

    public boolean goBack() {
        return handleBackPressed();
    }

    public boolean defaultBackPressed() {
        return handleBackPressed();
    }

    /** Hook: load the content again. */
    public void refresh() {
    }

    /** Shows the loading indicator (once; a second call keeps the one shown). */
    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new LoadingDialog(activity);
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

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void refreshData() {
        dismissLoading();
    }

    /** A load has ended: the loading indicator goes away. */
    public void stopRefreshing() {
        dismissLoading();
    }

    public void showToast(int resId) {
        if (getActivity() != null) {
            new ToastHelper(getActivity()).show(resId, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
