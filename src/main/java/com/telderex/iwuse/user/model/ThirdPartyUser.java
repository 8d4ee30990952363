/*
 * Maps a third-party account link to the xUtils table userinfo: the local user id, the platform,
 * the OAuth id on that platform, plus a nickname and head image, each with a getter and setter.
 */
package com.telderex.iwuse.user.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * @function: 第三方账户对象
 */
@Table(name = "userinfo")
public class ThirdPartyUser {
	@Id(column = "itemid")
	public int itemId;
	@Column(column = "userId")
	public int userId;
	@Column(column = "platform")
	public String platform;
	@Column(column = "oauthId")
	public String oauthId;
	@Column(column = "nickName")
	public String nickName;
	@Column(column = "headImage")
    public String headImage;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getOauthId() {
		return oauthId;
	}

	public void setOauthId(String oauthId) {
		this.oauthId = oauthId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
}
