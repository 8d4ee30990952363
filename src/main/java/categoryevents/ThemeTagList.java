/*
 * Holder for a list of ThemeTag2 entries, exposed through a plain getter and setter with no
 * copying.
 */
package categoryevents;

import java.util.ArrayList;

/**
 * 用来承载获取主题标签的列表的数据
 * 
 */
public class ThemeTagList {
  private ArrayList<model.ThemeTag2> themeTags;

  public ArrayList<model.ThemeTag2> getThemeTags() {
    return themeTags;
  }

  public void setThemeTags(ArrayList<model.ThemeTag2> themeTags) {
    this.themeTags = themeTags;
  }
}
