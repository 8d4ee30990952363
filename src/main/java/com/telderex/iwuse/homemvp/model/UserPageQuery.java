/*
 * User-list paging object: the fragments set offset and pageSize on it and read the returned users
 * from it.
 */
package com.telderex.iwuse.homemvp.model;

import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

public class UserPageQuery {

	public int offset = 0;
	public int pageSize = 16;
	public int total;
	public int status = 0;
	public String keyword;
	public ArrayList<UserInfo> users = new ArrayList<UserInfo>();
}
