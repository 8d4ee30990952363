/*
 * Callback that HotUserFragment implements to receive each loaded user page.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.homemvp.model.UserPageQuery;

/**
 * desc：主页面 用户页面 数据回调
 */
public interface HotUserDataView {
    void onDataLoaded(UserPageQuery page);
}
