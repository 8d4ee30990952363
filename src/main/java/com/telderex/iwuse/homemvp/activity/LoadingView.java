package com.telderex.iwuse.homemvp.activity;

/**
 * A single-method view for ending a loading state.
 */
public interface LoadingView {
    void refreshData();
}
