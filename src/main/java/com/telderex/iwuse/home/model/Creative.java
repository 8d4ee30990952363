/*
 * Serializable model of a creative or a special: title, pictures, cost, counts and share link,
 * plus lists of labels, images, products, designers, tags and content blocks, all of which start
 * empty. CollectionRecord saves type 0 as a creative and any other type as a special. The last
 * group of fields describes a designer's works entry.
 */
package com.telderex.iwuse.home.model;

import com.telderex.iwuse.product.model.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Creative implements Serializable {
    //家居列表视图种类
    public static final int EMPTY_CREATIVE = 0;//空视图
    public static final int CREATIVE = 1;//家居视图
    public static final int CREATIVE_DESIGNER = 2;//家居,设计师视图
    public int creative_id;
    public int roomtypeId;
    public int housetypeId;
    public String title;
    public String picUrl;// 缩略图URL
    public int type = 0;
    public double totalCost;

    /**
     * Set to one of the three list view-kind constants above.
     */
    public int creativeListViewType;

    public int picture;

    /**
     * favoriteCount and commentNum are strings, while readCount is an int.
     */
    public String favoriteCount;
    public int favoriteId;
    public String bannerUrl;

    public int readCount;

    public String commentNum;

    public String shareLink;

    public ArrayList<Styles> labelArray = new ArrayList<Styles>();

    public ArrayList<Imgdetail> imgArray = new ArrayList<Imgdetail>();

    public ArrayList<ProductItem> proArray = new ArrayList<ProductItem>();

    public ArrayList<Designer> designerArray = new ArrayList<Designer>();

    public ArrayList<Styles> tagArray = new ArrayList<Styles>();

    public ArrayList<Contents> conArray = new ArrayList<Contents>();

    // 专辑id
    public int specialId;

    // 专辑title
    public String specialTitle;

    public Designer designer;

    public boolean isWorks;

    // 设计师作品描述
    public String workDesc;

    // 设计师作品主图路径
    public String mainWorksUrl;

    // 设计师作品urls
    public String pictureUrl;

    public Creative() {
        super();
    }

    /**
     * pic is an int stored in picture; picUrl stays null.
     */
    public Creative(int pic, String title, String favoriteCount) {
        this.picture = pic;
        this.title = title;
        this.favoriteCount = favoriteCount;
    }

    /**
     * Label with an id and a name, used in labelArray and tagArray; CreativeRecord stores
     * labelArray as its styleList.
     */
    public static class Styles implements Serializable {
        public int workslabelId;
        public String workslabelName;
        public String extType;

        public Styles() {
        }

        public Styles(int labelId, String name) {
            this.workslabelId = labelId;
            this.workslabelName = name;
        }
    }

    /**
     * One content block, with fields for a description, a product with its prices, a picture with
     * its link and size, and a special id.
     */
    public static class Contents implements Serializable {
        public String contentDesc;
        public String extType;
        public int contentId;
        public int productId;
        public String productName;
        public String pictureUrl;
        public String pictureLink;
        public double productPrice;
        public double salePrice;
        public int height;
        public int width;
        public int specialId;
    }

    /**
     * One image with its caption, space name and size; isMain is kept as a String.
     */
    public static class Imgdetail implements Serializable {
        public String picUrl;
        public String picDesc;
        public String isMain;
        public int height;
        public int width;
        public String spaceName;

        public Imgdetail() {

        }

        /**
         * The second argument is stored in picDesc.
         */
        public Imgdetail(String url, String diaoqi, String isMain) {
            this.picUrl = url;
            this.picDesc = diaoqi;
            this.isMain = isMain;
        }

    }
}
