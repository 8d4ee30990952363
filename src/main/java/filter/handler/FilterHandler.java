/*
 * Turns filter-related commands into HTTP query parameters and turns the server's JSON replies
 * into model objects. buildParams and parseResponse branch on the same command values, and the
 * four commands handled by one are handled by the other. parseResponse reads only the first
 * response in the list, acts only on a 200 code, and stores its result in that response's data
 * field before returning the same object. Commands with no branch get no parameters and no parsed
 * data.
 */
package filter.handler;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.product.model.CategoryNode;
import com.telderex.iwuse.product.model.ThemeItem;
import com.telderex.iwuse.product.model.ThemeItemPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.BaseMsgHandler;
import filter.FilterGroup;
import filter.FilterItem;
import model.ThemeTag2;
import api.ApiResponse;

/**
 * 筛选请求消息处理类
 * 
 */
public class FilterHandler extends BaseMsgHandler {
  private final static String TAG = "FilterHandler";

  /**
   * Product category commands send type=PRODUCT and the theme list sends type=PACK.
   */
  @Override
  public RequestParams buildParams(MsgInterface.CmdInterface commond, String url, Object param) throws JSONException {
    RequestParams rp = new RequestParams();
    switch (commond) {
      case FILTER_GetCategroyList:
        rp.addQueryStringParameter("type", "PRODUCT");
        break;
      case FILTER_GetThemeList:
        rp.addQueryStringParameter("type", "PACK");
        break;
      case FILTER_GetProductCategory:
        rp.addQueryStringParameter("type", "PRODUCT");
        break;
      case FILTER_GetTheme:
        ThemeTag2 ti = (ThemeTag2) param;
        // FILTER_GetTheme expects param to be a ThemeTag2: tagId 12 adds tagIds=12, while tagId -1
        // adds nothing, so the request carries no tag parameter.
        if (ti.tagId != -1) {
          rp.addQueryStringParameter("tagIds", ti.tagId + "");
        }
        break;
      default:
        break;
    }

    return rp;
  }

  @Override
  public ApiResponse parseResponse(MsgInterface.CmdInterface action, List<ApiResponse> response) {
    // Only the first response is examined; any code other than 200 returns it untouched, and every
    // branch below reads from its data object.
    ApiResponse ar = response.get(0);
    if (ar.code == 200) {
      JSONObject json = ar.json.optJSONObject("data");
      switch (action) {
        case FILTER_GetCategroyList:
          // Builds a two-level list: each outer tag becomes a FilterGroup and its inner tags
          // become FilterItems that also carry the group's name. getJSONArray, getInt and
          // getString throw on a missing key, which jumps to the catch, so the partly built list
          // is dropped and data is not set.
          try {
            // 设置标签的数据
            ArrayList<FilterGroup> categroyList = new ArrayList<FilterGroup>();
            JSONArray tagsJsonArray = json.getJSONArray("tags");
            for (int i = 0; tagsJsonArray.length() > i; i++) {
              FilterGroup fg = new FilterGroup();
              JSONObject jsonTag = tagsJsonArray.getJSONObject(i);
              fg.categoryId = jsonTag.getInt("tagCategoryId");
              fg.name = jsonTag.getString("name");
              JSONArray tagDetialJsonArry = jsonTag.getJSONArray("tags");
              ArrayList<FilterItem> item = new ArrayList<FilterItem>();
              for (int j = 0; tagDetialJsonArry.length() > j; j++) {
                FilterItem fJsonItem = new FilterItem();
                JSONObject jsonItem = tagDetialJsonArry.getJSONObject(j);
                fJsonItem.groupName = jsonTag.getString("name");
                fJsonItem.tagId = jsonItem.getInt("tagId");
                fJsonItem.name = jsonItem.getString("name");
                item.add(fJsonItem);
              }
              fg.items = item;
              categroyList.add(fg);
            }
            ar.data = categroyList;
          } catch (JSONException e) {
            LogUtils.logException(TAG, e);
          }
          break;
        // Flattens the nested tag groups into one list of ThemeTag2 with only tagId filled; two
        // groups holding 2 and 3 tags give 5 entries, and group names are discarded. A missing key
        // ends parsing without setting data, as in the branch above.
        case FILTER_GetThemeList:
          try {
            JSONArray tagsJsonArray = json.getJSONArray("tags");
            ArrayList<ThemeTag2> tt = new ArrayList<ThemeTag2>();
            for (int i = 0; i < tagsJsonArray.length(); i++) {
              JSONArray tagsJsonArray1 = tagsJsonArray.getJSONObject(i).getJSONArray("tags");
              for (int j = 0; j < tagsJsonArray1.length(); j++) {
                ThemeTag2 themeTag = new ThemeTag2();
                JSONObject tagsObj = tagsJsonArray1.getJSONObject(j);
                themeTag.tagId = tagsObj.getInt("tagId");
                tt.add(themeTag);
              }
            }
            ar.data = tt;
          } catch (JSONException e) {
            LogUtils.logException(TAG, e);
          }
          break;
        // Builds a three-level category tree and puts a 不限 entry with id 0 at the head of every
        // level: the top list, each first-level node's children and each second-level node's
        // children. The opt getters give 0 or an empty string for absent fields instead of
        // throwing. For one first-level category with two second-level ones each holding one
        // third-level entry, the top list has 2 nodes, the parent 3 children and each child 2.
        case FILTER_GetProductCategory:
          ArrayList<CategoryNode> categroyList = new ArrayList<CategoryNode>();
          CategoryNode firstChild = new CategoryNode();
          // 添加不限的分类
          firstChild.categoryId = 0;
          firstChild.categoryName = "不限";
          categroyList.add(firstChild);

          JSONArray jsonArray = json.optJSONArray("categorys");
          for (int i = 0; i < jsonArray.length(); i++) {
            // 增加主分类
            CategoryNode categoryNodeParent = new CategoryNode();
            JSONObject jsonItem = jsonArray.optJSONObject(i);
            categoryNodeParent.categoryId = jsonItem.optInt("category1Id");
            categoryNodeParent.categoryName = jsonItem.optString("category1Name");
            // 二级分类默认增加一个不限的分类
            CategoryNode firstChild2 = new CategoryNode();
            firstChild2.categoryId = 0;
            firstChild2.categoryName = "不限";
            categoryNodeParent.children.add(firstChild2);
            JSONArray category2sArray = jsonItem.optJSONArray("category2s");
            for (int j = 0; j < category2sArray.length(); j++) {
              CategoryNode categoryNodeChild = new CategoryNode();
              JSONObject itemCategory2s = category2sArray.optJSONObject(j);
              categoryNodeChild.categoryId = itemCategory2s.optInt("category2Id");
              categoryNodeChild.categoryName = itemCategory2s.optString("category2Name");

              // 三级分类默认增加一个不限的分类

              CategoryNode firstChild3 = new CategoryNode();
              firstChild3.categoryId = 0;
              firstChild3.categoryName = "不限";
              categoryNodeChild.children.add(firstChild3);

              // 设置三级分类的数据
              JSONArray category3sArray = itemCategory2s.optJSONArray("category3s");
              // Only the third level tolerates a missing array; a second-level entry without
              // category3s keeps just its 不限 child.
              if (category3sArray != null) {
                for (int k = 0; k < category3sArray.length(); k++) {
                  JSONObject category3sItem = category3sArray.optJSONObject(k);
                  CategoryNode categoryNode = new CategoryNode();
                  categoryNode.categoryId = category3sItem.optInt("category3Id");
                  categoryNode.categoryName = category3sItem.optString("category3Name");
                  categoryNodeChild.children.add(categoryNode);
                }
              }
              categoryNodeParent.children.add(categoryNodeChild);
            }
            categroyList.add(categoryNodeParent);
          }
          ar.data = categroyList;
          break;
        // Fills one page of theme items; the page fields map limit to pageSize, total to
        // pageNumber, sortField to title and sortOrder to description.
        case FILTER_GetTheme:
          ThemeItemPage themeItemPage = new ThemeItemPage();
          themeItemPage.offset = json.optInt("offset");
          themeItemPage.pageSize = json.optInt("limit");
          themeItemPage.pageNumber = json.optInt("total");
          themeItemPage.title = json.optString("sortField");
          themeItemPage.description = json.optString("sortOrder");
          JSONArray jsonArr = json.optJSONArray("items");

          for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject jsonObj = jsonArr.optJSONObject(i);
            ThemeItem themeItem = new ThemeItem();
            themeItem.themeId = jsonObj.optInt("packId");
            themeItem.favoriteId = jsonObj.optInt("favoriteId");
            themeItem.title = jsonObj.optString("title");
            // optString gives an empty string for a missing image, in which case picDetial keeps
            // whatever ThemeItem sets; otherwise the relative path is prefixed with the image base
            // URL.
            if (!TextUtils.isEmpty(jsonObj.optString("image"))) {
              themeItem.picDetial = AppConfig.IMAGE_URL_BASE + jsonObj.optString("image");
            }
            themeItem.summary = jsonObj.optString("summary");
            themeItemPage.items.add(themeItem);
          }
          ar.data = themeItemPage;
          break;
        default:
          break;
      }
    }
    return ar;
  }

}
