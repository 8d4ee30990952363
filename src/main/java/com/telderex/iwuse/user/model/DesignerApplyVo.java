package com.telderex.iwuse.user.model;

import java.util.ArrayList;

/**
 * Applicant profile for a designer. Each contact field has its own private flag, 0 for no and 1
 * for yes. The address flag is held as a String, unlike the int flags.
 */
public class DesignerApplyVo {
    /** 用户id */
    public int userId;
    /** 头像 */
    public String photo;
    /** 姓名 */
    public String nickname;
    /** 联系电话 */
    public String cellphone;
    /** 是否私密（0：否 1：是） */
    public int isCellphonePrivate;
    /** 微信 */
    public String wechat;
    /** 是否私密（0：否 1：是） */
    public int isWechatPrivate;
    /** 邮箱 */
    public String email;
    /** 是否私密（0：否 1：是） */
    public int isEmailPrivate;
    /** QQ */
    public String qq;
    /** 是否私密（0：否 1：是） */
    public int isQQPrivate;
    /** 所在地区 （省） */
    public String provinceId;
    /** 所在地区 （市）第一级 */
    public String cityId;
    /** 所在地区 （市）第二级 */
    public String areaId;
    /** 是否私密（0：否 1：是） */
    public String isAddressPrivate;
    /** 详细地址 */
    public String contactAddress;
    /** 个人简介 */
    public String introduction;
    /** 设计宣言 */
    public String declaration;
    /** 代表作品图片链接 */
    public String mainWorksUrl;
    /** 服务契约 */
    public ArrayList<DesignerServer> designerServes;
    /** 设计师作品空间 */
    public ArrayList<DesignerSpace> designerSpaces;


    /**
     * One service offer. priceType holds the code and priceTypeDesc its display text.
     */
    public static class DesignerServer {
    	/** 服务编码 查看字典 */
    	public int serveCode;
        /** 服务名称 */
        public String serveName;
        /** 费用类型 */
        public String priceType;
        /** 费用类型 */
        public String priceTypeDesc;
        /** 户型 */
        public int houseType;
        /** 费用 */
        public double price;
    }

    /**
     * Work space entry. It starts with an empty title and image and appType 1, so those fields are
     * never null unless set so.
     */
    public static class DesignerSpace {
        public String title = "";
        public String spaceImage = "";
        public int appType = 1;
    }
}
