package com.telderex.iwuse.user.model;

import java.io.Serializable;

/**
 * One points ledger entry. points may be negative, so a balance can go down as well as up; level
 * starts at 0.
 */
public class Integration {
		/** 积分编号 */
    public int id;
    /** 级别 */
    public int level = 0;
    
    /** 标题 */
    public String title;
    
    /** 积分描述 */
    public String description;
    
    /** 积分数额, 可以为负数 */
    public int points;
    
    /** 备注信息 */
    public String remark;
    
    /** 操作类型 */
    public ActionType actionType;
    
    /**
     * 操作类型
     */
    public static class ActionType implements Serializable{
    	/** 操作类型编码，查看字典, 16:分享获积分 */
    	public int code;
    	/** 操作类型名称 */
    	public String name;
    	/** 操作类型名称描述 */
    	public String text;
    }
    
    /**
     * 账户流水状态
     */
    public int status;
    
    /** 账户流水类型 */
    public int category;

    public int extId;
    public int userId;
    public String createTime;
    /** Help texts: how credit is received and how it is used. */
    public String receiveDesc;
    public String useDesc;
    /** List row kind: 1 = the balance header, 0 = a ledger entry. */
    public int viewType;
}
