package categoryevents;

import java.util.ArrayList;

/**
 * 用来承载获取产品分类的列表的数据
 * 
 */
public class CategoryList {
  /**
   * Null until setCategories runs; the setter keeps the caller's list itself.
   */
  private ArrayList<model.FilterGroup> categories;

  public ArrayList<model.FilterGroup> getCategories() {
    return categories;
  }

  public void setCategories(ArrayList<model.FilterGroup> categories) {
    this.categories = categories;
  }

}
