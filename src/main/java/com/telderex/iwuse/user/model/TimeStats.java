package com.telderex.iwuse.user.model;

/**
 * @function: 活动
 */
public class TimeStats {
	/** 第一个时间 */
	public long firstAt;
	/** 最后一个时间 */
	public long lastAt;
	/** 开始时间 */
	public long startAt;
	/** 结束时间 */
	public long endAt;
	/** 创建时间 */
	public long createdAt;
	/** 更新时间 */
	public long updatedAt;

	/** 状态 0:发布 1:不显示 */
	public int state;
}
