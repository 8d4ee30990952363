package com.telderex.iwuse.common.base;

/**
 * An activity whose back key is offered first to the fragment shown last.
 */
public interface BaseActivityListener {

    void setBackHandler(BaseFragment handler);
}
