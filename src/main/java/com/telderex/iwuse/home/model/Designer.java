/*
 * Serializable designer profile: identity, rating, location, contact values with a privacy flag
 * for each channel, services, spaces, contacts and works. contacts and creatives start as empty
 * objects, while servers, spaces, featuredSpace and the two setting objects stay null until they
 * are filled. DesignerDetailAdapter reads servers, declaration, introduction and
 * contacts.contacts.
 */
package com.telderex.iwuse.home.model;

import com.telderex.iwuse.user.model.DesignerSpaceSetting;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设计师
 */
public class Designer implements Serializable {
    public String name;

    public String title;

    public int userId;

    // 从业年限
    public int experience;

    // 作品数量
    public int caseCount;

    // 评分
    public double rating;

    // 描述
    public String description;

    // 签名
    public String signature;

    // 审核状态
    public int status;

    public boolean isVip;

    public String province;

    public String city;

    public String district;

    public String address;

    public String email;

    public String phone;

    public String location;

    // id
    public int id;

    // 头像
    public String avatar;

    // 风格
    public String style;

    // 是否已认证
    public boolean isVerified;

    public String wechat;
    
    public String qq;

    public String introduction;

    public String company;

    public String website;

    public int favoriteId;

    public boolean isFollowed;

    public int type;

    // 在线状态
    public boolean isOnline;

    /**
     * This list uses DesignerSpaceSetting.DesignerSpace from the user package, not the nested
     * Designer.DesignerSpace that featuredSpace and SettingDesignerSpaces use.
     */
    public ArrayList<DesignerSpaceSetting.DesignerSpace> spaces;

    /**
     * DesignerDetailAdapter.getView iterates this list directly, so it must be set before that
     * adapter binds.
     */
    public ArrayList<DesignerServer> servers;

    public SettingDesignerServer settingServer;

    public SettingDesignerSpaces settingSpaces;

    public DesignerContacts contacts = new DesignerContacts();

    public ArrayList<Creative> creatives = new ArrayList<Creative>();

    public DesignerSpace featuredSpace;

    public String mainWorksUrl;
    public String shareLink;
    public String declaration;
    public int favoriteCount;
    public int percent;
    public boolean isCellphonePrivate;
    public boolean isEmailPrivate;
    public boolean isQQPrivate;
    public boolean isWechatPrivate;

    public Designer() {
    }
    
    public Designer(String designerName, int userId){
        this.name = designerName;
        this.userId = userId;
    }

    /**
     * rating arrives as a float and is widened to double.
     */
    public Designer(String name, String title, int userId, int experience, int caseCount, float rating){
        this.name = name;
        this.title = title;
        this.userId = userId;
        this.experience = experience;
        this.caseCount = caseCount;
        this.rating = rating;
    }
    
    /**
     * Here the introduction argument goes into signature and the style argument into description.
     */
    public Designer(String name, String title, int userId, int experience, int caseCount, float rating, String style, String introduction, int status){
        this.name = name;
        this.title = title;
        this.userId = userId;
        this.experience = experience;
        this.caseCount = caseCount;
        this.rating = rating;
        this.signature = introduction;
        this.description = style;
        this.status = status;
    }

    /**
     * Service settings bundle: the designer's services plus the contact values and the same four
     * privacy flags as Designer. designerServes starts empty.
     */
    public static class SettingDesignerServer {
        public int userId;

        public ArrayList<DesignerServer> designerServes = new ArrayList<Designer.DesignerServer>();

        public String phone;

        public String email;

        public String wechat;

        public String qq;

        public boolean isWechatPrivate;

        public boolean isEmailPrivate;

        public boolean isQQPrivate;

        public boolean isCellphonePrivate;

    }

    public static class SettingDesignerSpaces {
        public int userId;

        public ArrayList<DesignerSpace> designerSpaces;

    }

    /**
     * In DesignerDetailAdapter, serveCode 1, 2 or 3 chooses the detail row. For code 2, that
     * adapter parses priceTypeDesc as an index into the houseType string array, and it does not
     * read the int houseType field.
     */
    public static class DesignerServer {

        public int serveCode;

        public String serveName;

        public int userId;

        public String priceType;

        /* 户型编码 */
        public int houseType;

        public String priceTypeDesc;

        public double price;

        public int serveId;

    }

    /**
     * title and spaceImage default to empty strings rather than null; appType is null until set.
     */
    public static class DesignerSpace {
        public int spaceId;
        public String title = "";
        public String spaceImage = "";
        public AppType appType;

        public static class AppType {

            public String name;

            public String text;

            public int code;
        }

    }
}
