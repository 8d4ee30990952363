/*
 * Serializable model of one works item: an int type code, a status string, counters, flags, the
 * author, and lists of images, labels, comments, products and nested works. The nested Label holds
 * one label entry, and Image holds one picture with its product and price fields. The user and
 * every list are created as empty objects rather than null.
 */
package com.telderex.iwuse.homemvp.model;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class Works implements Serializable{
	/**
	 * Status-name string constants; compare them with equals, since status is a String.
	 */
	public static final String WORKS_STATUS_AUDITING = "AUDITING";
	public static final String WORKS_STATUS_PENDING = "PENDING";
	public static final String WORKS_STATUS_RECOMMEND = "RECOMMEND";
	public static final String WORKS_STATUS_NORMAL = "NORMAL";
	public static final String WORKS_STATUS_UNKNOWN = "UNKNOWN";
	public static final String WORKS_STATUS_SHIELDED = "SHIELDED";

	/**
	 * Integer constants 0 to 6; the int type field below holds codes of this kind.
	 */
	public static final int WORKS_IDEA = 0;
	public static final int WORKS_PUSH_FAIL = 1;
	public static final int WORKS_WORKS = 2;
	public static final int WORKS_RECOMMENT = 3;
	public static final int WORKS_SPECIAL = 4;
	public static final int WORKS_TOPIC = 5;
	public static final int WORKS_CHOSEN = 6;
	public int type;
	
	public int worksId;
	public PublishItem publishItem;

	public String mainWorksUrl;
	public String extType;
	public String reason;
	
	/** 类型 **/
	public String worksType;
	/** 创意文案 **/
	public String workDesc;
	public String status;
	public String createTime;
	public int favoriteId;
	/**
	 * A boxed Boolean, unlike liked, so unboxing fails if it is ever set to null.
	 */
	public Boolean favorited = false;
	public int likeCount;
	public boolean liked = false;
	public int sharePlatform;
	public boolean recommendStatus = false;
	
	/** 是否是空项 */
	public boolean isEmpty;

	/**
	 * Created up front, so user is non-null until reassigned.
	 */
	public UserInfo user = new UserInfo();

	public String sortTime;
	
	public String title;
	public String lastUpdate;
	public String featureName;
	public int featureId;
	public int itemType = 0;
	public int total = 0;
	public int extId = 0;
	public int isShare = 0;
	public int productId;
	public String shareLink;
	public int selectIndex = 0;
	public int createBy;
	public int netTempPublishId;

	public int shareCount;
	public int commentCount;
	public int readCount;
	/**
	 * Kept as a String, while the other counts are ints.
	 */
	public String favoriteCount;
	
	/**
	 * All list fields start empty on construction, not null.
	 */
	public ArrayList<String> list_img = new ArrayList<String>();
	public ArrayList<Works> worksChosens = new ArrayList<Works>();
	public ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	public ArrayList<Label> labels = new ArrayList<Label>();
	public ArrayList<Image> images = new ArrayList<Works.Image>();
	public ArrayList<Comment> comments = new ArrayList<>();
	public ArrayList<ProductItem> products = new ArrayList<>();
	
	
	public ArrayList<Label> talentShares = new ArrayList<Works.Label>();

	/**
	 * Label entry; the two-argument constructor fills only id and name, leaving the rest at
	 * defaults.
	 */
	@SuppressWarnings("serial")
	public static class Label  implements Serializable{
		public Label(int workslabelId, String workslabelName){
			this.workslabelId = workslabelId;
			this.workslabelName = workslabelName;
		}
		
		public Label(){
		}

		public int workslabelId;
		public String workslabelName;
		public int creativeCount;
		public String lastUpdate;

		public int extId;
		public String extType;
		public String photo;
	}
	
	/**
	 * One picture of a works, with size, description and product price fields; haveLine defaults
	 * to false.
	 */
	@SuppressWarnings("serial")
	public static class Image implements Serializable {
		public int detailId;
		public int height;
		public int width;
		/**
		 * 作品描述
		 */
		public String picDesc;
		public String spaceName;
		public String isMain;
		public int productId;
		/**
		 * 商品名字
		 */
		public String productName;
		public String picUrl;
		public double productPrice;
		public double salePrice;
		public int imageId;
		public String extType;
		public boolean haveLine = false;
	}
}
