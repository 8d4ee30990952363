/*
 * Holder for a list of FilterGroup entries, exposed through a plain getter and setter with no
 * copying.
 */
package categoryevents;

import java.util.ArrayList;

/**
 * 用来承载获取产品分类的列表的数据
 * 
 */
public class CategoryList {
  private ArrayList<filter.FilterGroup> categories;

  public ArrayList<filter.FilterGroup> getCategories() {
    return categories;
  }

  public void setCategories(ArrayList<filter.FilterGroup> categories) {
    this.categories = categories;
  }

}
