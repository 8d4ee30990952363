/*
 * Serializable model of one comment: author, time, text, picture, like state and count, moderation
 * status, the item it belongs to through extType and extId, and reComment for the comment it
 * answers. The two CHECKSTATUS constants hold check-status strings.
 */
package com.telderex.iwuse.home.model;

import java.io.Serializable;

/**
 * 评论
 */
public class Comment implements Serializable {
    public static final String CHECKSTATUS_DELETEED = "DELETEED";
    public static final String CHECKSTATUS_SHIELD = "SHIELD";

    public int comment_id;

    /** 评论人 */
    public String comment_per;

    /** 评论时间 */
    public int comment_time;

    /** 评论内容 */
    public String content = "";

    public int picture;

    public String createTime;

    /**
     * liked is a boxed Boolean that starts at false, so it is non-null unless it is set to null.
     */
    public Boolean liked = false;

    public int reCommentId;

    public String checkStatus;

    public int likeCount;

    public int extId;

    public String extType;

    public String picUrl;

    public Comment reComment;

    public int createBy;

    public Comment() {

    }

    /**
     * The note argument is stored as content.
     */
    public Comment(String comment_per, int comment_time, String note, int picture) {
        this.comment_per = comment_per;
        this.comment_time = comment_time;
        this.content = note;
        this.picture = picture;
    }

}
