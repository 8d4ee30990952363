/*
 * Persists one favorited theme as a row of table tab_collection_theme through the xUtils database
 * annotations, keyed by favoriteId. The ThemeItem constructor copies eight fields, everything
 * except summary, which is only set through setSummary. toThemeItem copies back every field except
 * videoUrl and summary. Those two are left as the new ThemeItem has them.
 */
package com.telderex.iwuse.product.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

@Table(name = "tab_collection_theme")
public class CollectionTheme {
	/**
	 * favoriteId is the primary key and is also marked Unique. NoAutoIncrement means the stored
	 * key is whatever value was set before saving.
	 */
	@Id(column = "favoriteId")
	@NoAutoIncrement
	@Unique
	public int favoriteId;
	@Column(column = "themeId")
	public int themeId;
	@Column(column = "title")
	public String title;
	@Column(column = "property")
	public String property;
	/**
	 * picUrl is an int column here, and its getter and setter use int to match.
	 */
	@Column(column = "picUrl")
	public int picUrl;
	@Column(column = "videoUrl")
	public String videoUrl;
	@Column(column = "kind")
	public String kind;
	@Column(column = "picDetial")
	public String picDetial;
	@Column(column = "summary")
	public String summary;

	public CollectionTheme() {
	}

	public CollectionTheme(ThemeItem item) {
		this.themeId = item.themeId;
		this.favoriteId = item.favoriteId;
		this.title = item.title;
		this.property = item.property;
		this.picUrl = item.picUrl;
		this.videoUrl = item.videoUrl;
		this.kind = item.kind;
		this.picDetial = item.picDetial;
	}

	/**
	 * Returns a fresh ThemeItem on every call, so changing it does not touch this record.
	 */
	public ThemeItem toThemeItem() {
		ThemeItem item = new ThemeItem();
		item.themeId = this.themeId;
		item.favoriteId = this.favoriteId;
		item.title = this.title;
		item.property = this.property;
		item.picUrl = this.picUrl;
		item.kind = this.kind;
		item.picDetial = picDetial;
		return item;
	}

	public int getThemeId() {
		return themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public int getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(int picUrl) {
		this.picUrl = picUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getPicDetial() {
		return picDetial;
	}

	public void setPicDetial(String picDetial) {
		this.picDetial = picDetial;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}

}
