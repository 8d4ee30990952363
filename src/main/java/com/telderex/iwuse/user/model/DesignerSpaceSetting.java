/*
 * Carries an operation code with either one space or a request listing a user's spaces; spaceId is
 * a boxed Integer, so it can stay null, unlike appType.
 */
package com.telderex.iwuse.user.model;

import java.util.ArrayList;

/**
 * @function: api 更新空间作品数据描述
 */
public class DesignerSpaceSetting {

	/** 操作 1-新增 2-修改 3-删除 */
	public int operation;
	public DesignerSpace space;
	public SettingDesignerSpaces request;

	public static class SettingDesignerSpaces {
		/** 用户ID */
		public int userId;
		/** 设计师作品空间 */
		public ArrayList<DesignerSpace> designerSpaces;
	}

	public static class DesignerSpace {
		public Integer spaceId;
		public String title = "";
		public String spaceImage = "";
		public int appType = 1;
	}
}
