/*
 * Callback that receives one loaded UserPageQuery page of users.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.homemvp.model.UserPageQuery;

public interface ConcernUserDataView {
    //当数据加载完成之后
    void onDataLoaded(UserPageQuery userPage);
}
