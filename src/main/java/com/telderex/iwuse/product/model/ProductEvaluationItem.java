/*
 * Serializable record of one user's product review. It holds the author's name, head image and id,
 * the time, an integer degree, the text and the attached network pictures.
 */
package com.telderex.iwuse.product.model;

import com.telderex.iwuse.publishmvp.model.PublishItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品评价信息类
 */
public class ProductEvaluationItem  implements Serializable {

	public String userName;
	public String userHeadImg;
	public int userId;
	public String evaluationTime;
	public int degree;
	public String description;
	/**
	 * Starts as an empty list, so it is never null unless reassigned.
	 */
	public ArrayList<PublishItem.NetPicture> imgDetail = new ArrayList<PublishItem.NetPicture>();
}
