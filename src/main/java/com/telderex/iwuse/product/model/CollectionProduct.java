/*
 * Persists one favorited product as a row of table tab_collection_product through the xUtils
 * database annotations, keyed by favoriteId. The ProductItem constructor copies five fields in and
 * toProductItem copies the same five back out. A round trip therefore keeps only productId,
 * favoriteId, productName, consumerPrice and productImage.
 */
package com.telderex.iwuse.product.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tab_collection_product")
public class CollectionProduct {
	/**
	 * With NoAutoIncrement, the key is the favoriteId set before saving, so the caller must fill
	 * it in; it is not generated.
	 */
	@Id(column = "favoriteId")
	@NoAutoIncrement
	public int favoriteId;
	@Column(column = "productId")
	public int productId;
	@Column(column = "productName")
	public String productName;
	@Column(column = "consumerPrice")
	public double consumerPrice;
	@Column(column = "productImage")
	public String productImage;

	public CollectionProduct() {
	}

	public CollectionProduct(ProductItem item) {
		this.productId = item.productId;
		this.favoriteId = item.favoriteId;
		this.productName = item.productName;
		this.consumerPrice = item.consumerPrice;
		this.productImage = item.productImage;
	}

	/**
	 * Builds a new ProductItem each call. Fields not copied keep ProductItem's defaults, for
	 * example itemType 23 and empty lists.
	 */
	public ProductItem toProductItem() {
		ProductItem item = new ProductItem();
		item.productId = this.productId;
		item.favoriteId = this.favoriteId;
		item.productName = this.productName;
		item.consumerPrice = this.consumerPrice;
		item.productImage = this.productImage;
		return item;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getConsumerPrice() {
		return consumerPrice;
	}

	public void setConsumerPrice(double consumerPrice) {
		this.consumerPrice = consumerPrice;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public int getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}

}
