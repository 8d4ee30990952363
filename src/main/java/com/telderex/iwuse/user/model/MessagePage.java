package com.telderex.iwuse.user.model;

import java.util.ArrayList;

/** @function: 系统消息 ApiMessage:分页信息 */
public class MessagePage {
    /** 当前页索引 */
    public int page = 0;
    /** 每页数量 */
    public int pageSize = 16;
    /** 私信总量 */
    public int total;
    /** 私信id 用于分页 */
    public int lastId = 0;

    /** 私信 */
    public ArrayList<Message> messages = new ArrayList<Message>();

}
