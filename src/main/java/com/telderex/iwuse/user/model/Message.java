/*
 * Holds one notification as a Serializable object: an id, a type among the MSGTYPE_ codes, a read
 * state of UNREAD or READ, display text, and a payload whose field depends on the type, such as
 * works for likes and recommended works, comment for comments, special for topics and product for
 * products. replaces starts as an empty list, so it is non-null unless a caller assigns null to
 * it.
 */
package com.telderex.iwuse.user.model;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.product.model.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

/** @function: 消息提醒 */
public class Message implements Serializable {
    /** 系统消息 */
    public static final int MSGTYPE_SYSTEM = 1001;
    /** 活动消息 */
    public static final int MSGTYPE_ACTIVITY = 1002;
    /** 作品点赞消息 */
    public static final int MSGTYPE_WORKS = 1003;
    /** 作品评论消息 */
    public static final int MSGTYPE_WORKS_COMMENT = 1004;
    /** 推荐我的作品消息 */
    public static final int MSGTYPE_RECOMMENT_WORK = 1005;
    /** 推荐我的专题消息 */
    public static final int MSGTYPE_RECOMMENT_SPECIAL = 1006;
    /** 推荐我的家居消息 */
    public static final int MSGTYPE_RECOMMENT_PRODUCT = 1007;
    /** 已读消息 */
    public static final int READ = 2002;
    /** 未读消息 */
    public static final int UNREAD = 2001;
    /** 消息编号 */
    public int msgId;
    /** 消息类型 1001:系统消息，1002:活动消息, 1003:作品点赞消息，1004:作品评论消息，1005:推荐我的作品，1006:推荐我的专题，1007:推荐我的商品 */
    public int msgType;
    /** 消息状态 2001:未读，2002:已读 */
    public int msgStatus;
    
    /**消息来源*/
    public String from;
    
    /**通知发布者封面*/
    public String fromPic;
    
    /**评论图片*/
    public String commentPic;
    
    /**通知内容*/
    public String content;
    
    /**副标题  如:1小时前*/
    public String halfTitle;
    
    /** 标题 */
    public String title;
    
	/**消息备注 */
    public String remarks;
    
    /** 私信创建时间 */
    public String createTime;
    
    /**
     * 1003: 作品点赞
     * 1005: 推荐我的作品
     */
    public Works works;
    
    /**
     *  1004:作品评论对象 Comment
     */
    public Comment comment;
    
    /**
     * 1006: 推荐我的专题, 不可为空
     */
    public Creative special;
    
    /**
     * 1007 推荐我的家居, 不可为空
     */
    public ProductItem product;
    
    /**
     * 当前用户的userInfo
     */
    public UserInfo userInfo;
    
    /** 除work*/
    public Creative creative;
    
    /** 消息正文 JSON格式，可替换的变量，以后格式不定*/
    public ArrayList<Replace> replaces = new ArrayList<>();
    

    /**
     * Leaves every field at its default, so msgId, msgType and msgStatus are zero, which matches
     * none of the type or status constants.
     */
    public Message(){}

    /**
     * Sets only these nine display fields; works, comment, special, product, userInfo, creative,
     * remarks and createTime stay null, and replaces keeps its empty list.
     */
    public Message(int msgId,int msgType,int msgStatus,String title,String from,String fromPic,String commentPic,String content,String halfTitle){
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgStatus = msgStatus;
        this.title = title;
        this.from = from;
        this.fromPic = fromPic;
        this.commentPic = commentPic;
        this.content = content;
        this.halfTitle = halfTitle;
    }

    /**
     * Implements Serializable because serializing a Message also writes each entry in replaces.
     */
    public static class Replace implements Serializable {
        /** 排序 */
        public int id;
        /** 替换文字 */
        public String replace;
        /** 名称 */
        public String name;
        /** 类型 */
        public String type;
    }
}
