package com.telderex.iwuse.user.model;

import com.telderex.iwuse.loginmvp.model.UserProfile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user as the server describes it: the signed-in account, the author of a work, a follower.
 * Handlers fill the fields they find; the rest keep their defaults.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int userId;
    public String userName;
    public String nickName;
    public String headImg;
    /** Picked head image waiting to be uploaded. */
    public File headImgFile;
    public String mobile;
    public String password;
    public String verifyCode;
    public String introduction;
    public String token;
    public String email;
    public String companyName;
    public String userType;
    public String tagName;
    public String labelsName;
    public String followedUser;
    public String spaceImage;
    public String registerTime;
    public String provinceId;
    public String cityId;
    public String areaId;

    public int favoriteId;
    public int likeCount;
    public int credit;
    public int loginType;
    /** Position the user list of a work was scrolled to. */
    public int selectIndex;

    public boolean followed;
    public boolean discountUser;

    /** Label shown beside the name; never null. */
    public Tag tag = new Tag();
    /** Label the user chose to show; never null. */
    public Tag showTag = new Tag();

    public ArrayList<Image> images = new ArrayList<Image>();

    public UserInfo() {
    }

    /**
     * Copies the fields a profile carries: id, names, favourite id, follow state, head image,
     * introduction and labels.
     */
    public UserInfo(UserProfile profile) {
        this.userId = profile.userId;
        this.userName = profile.userName;
        this.favoriteId = profile.favoriteId;
        this.followed = profile.followed;
        this.headImg = profile.headImg;
        this.introduction = profile.introduction;
        this.labelsName = profile.labelsName;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * A user label: its id, name and the kind of thing it marks.
     */
    public static class Tag implements Serializable {

        private static final long serialVersionUID = 1L;

        public int tagId;
        public String name;
        public String extType;
    }

    /**
     * One picture of a user's gallery.
     */
    public static class Image implements Serializable {

        private static final long serialVersionUID = 1L;

        public String picUrl;
        public int width;
        public int height;
    }
}
