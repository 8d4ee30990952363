/*
 * Search results split into creatives, products and designers, each list starting empty, with
 * paging fields and a separate count for each category.
 */
package com.telderex.iwuse.home.model;

import com.telderex.iwuse.product.model.ProductItem;

import java.util.ArrayList;

public class SearchResult  {
  /**
   * 作品列表
   */
  public ArrayList<Creative> creatives = new ArrayList<Creative>();

  /*
   * 商品列表 
   */
  public ArrayList<ProductItem> products = new ArrayList<ProductItem>();
  
  /*
   * 设计师列表 
   */
  public ArrayList<Designer> designers = new ArrayList<Designer>();
  
  /**
   * 作品总数
   */
  public int totalCount;

  /**
   * 页号
   */
  public int pageIndex;

  /**
   * 页大小
   */
  public int pageSize;
  /**
   * The three per-category counts are kept apart from totalCount.
   */
  public int totalPages;
  public int creativeCount;
  public int designerCount;
  public int productCount;

public SearchResult() {
	super();
}
  

}
