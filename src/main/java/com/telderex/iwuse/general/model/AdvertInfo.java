/*
 * A serializable holder for one advert: its link, type, title, time window and id. It also holds a
 * list of nested adverts that starts empty and an isAdver flag that defaults to true.
 */
package com.telderex.iwuse.general.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告信息
 *
 */
public class AdvertInfo implements Serializable {
    private static final long serialVersionUID = -3966793834170027683L;

    public String url;

    /** 广告类型 */
    public int advertType;

    /** 标题 */
    public String title;

    /** 广告开始时间 */
    public String startTime;

    /** 广告结束时间 */
    public String endTime;

    /** 广告id */
    public int advertId;

    public ArrayList<AdvertInfo> advertArray = new ArrayList<AdvertInfo>();
    public boolean isAdver = true;
}
