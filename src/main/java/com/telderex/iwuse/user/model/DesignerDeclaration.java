package com.telderex.iwuse.user.model;

/**
 * @function: 设计师宣言
 */
public class DesignerDeclaration {
	/**
	 * The user that the introduction and declaration below belong to.
	 */
	public int userId;
	/** 简介  */
	public String introduction;
	/** 宣言 */
	public String declaration;
}
