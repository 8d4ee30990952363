/*
 * Turns product, theme, special and collection commands into HTTP request parameters, and turns
 * the matching JSON replies into model objects. buildRequest switches on the command and adds a
 * path segment, query parameters or, for a new collection, a JSON body to a fresh RequestParams.
 * parseResponse switches on the same command, reads the "data" member of the first response into
 * pages, lists or a single item, and stores that in the response's result field. The two methods
 * share no mutable state and are linked only by the command value. Price fields pass through
 * ArithmeticUtils.divideDefault with 10000.0, and most image fields get AppConfig.IMAGE_URL_BASE
 * prepended.
 */
package app.product.message;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.product.model.IdName;
import com.telderex.iwuse.product.model.ProductAttributeInfo;
import com.telderex.iwuse.product.model.ProductEvaluationItem;
import com.telderex.iwuse.product.model.ProductGroupPage;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductPicInfo;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.product.model.SaleFlowItem;
import com.telderex.iwuse.product.model.ThemeItem;
import com.telderex.iwuse.product.model.ThemeItemPage;
import com.telderex.iwuse.product.model.ThemeTag;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品购消息处理者.
 * 
 */
public class ProductMsgHandler extends BaseMsgHandler {
	/**
	 * Log tag passed to LogUtils.error when the UTF-8 body for a new collection cannot be encoded.
	 */
	private static final String TAG = "ProductMsgHandler";

	/**
	 * Starts from an empty RequestParams and fills it according to cmd, casting param to the type
	 * that command expects. A command with no case here, or a null param where a null check
	 * exists, returns the params empty. Paging values are added only when non-zero, so a zero
	 * offset or page size sends no offset or limit parameter at all.
	 */
	@Override
	public RequestParams buildRequest(MsgInterface.CmdInterface cmd, String action, Object param) throws JSONException {
		// Every branch writes into this one object. Commands without a case below return it with
		// nothing added.
		RequestParams params = new RequestParams();
		switch (cmd) {
		// Sale-flow list: the group type becomes a path segment and paging goes into the query.
		// Example: groupType 3, offset 20, pageSize 10 gives path "/3" with offset=20 and
		// limit=10. With offset 0, only limit=10 is sent.
		case PRODUCT_GetSaleFlowList: {
			// With a null param, no path segment and no query parameters are added.
			if (null != param) {
				ProductGroupPage pageQuery = (ProductGroupPage) param;
				params.appendPath("/" + String.valueOf(pageQuery.groupType));
				if (pageQuery.offset != 0) {
					params.addQueryStringParameter("offset", "" + pageQuery.offset);
				}
				if (pageQuery.pageSize != 0) {
					params.addQueryStringParameter("limit", "" + pageQuery.pageSize);
				}
			}
		}
			break;
		// param must be non-null here, because toString is called on it directly. Its string form
		// is sent as the keywords value.
		case PRODUCT_ProductGetAssociate:
		{
			params.addQueryStringParameter("keywords", param.toString());
		}
			break;
		case PRODUCT_ProductRecommend: {
			params.addQueryStringParameter("productId", param.toString());
		}
			break;
		// The id is added to the path by string concatenation. For example, 42 becomes "/42".
		case PRODUCT_GetRefProductList: {
			params.appendPath("/" + param); // 相关联的商品列表
		}
			break;
		// ProductSpecialQuery fields are reused under other query names: filterId goes out as
		// category1Id, sortType as category2Id, categoryId as category3Id, categoryName as tagIds,
		// priceRange as minFinalPrice, region as maxFinalPrice, filterName as sortField and
		// selectedIndex as displayOrder. Numeric fields equal to 0 and string fields equal to null
		// are left out.
		case PRODUCT_GetProductList: {
			if (null != param) {
				ProductSpecialQuery pageQuery = (ProductSpecialQuery) param;
				if (pageQuery.offset != 0) {
					params.addQueryStringParameter("offset", "" + pageQuery.offset);
				}
				if (pageQuery.pageSize != 0) {
					params.addQueryStringParameter("limit", "" + pageQuery.pageSize);
				}
				if (pageQuery.filterId != 0) {
					params.addQueryStringParameter("category1Id", "" + pageQuery.filterId);
				}
				if (pageQuery.sortType != 0) {
					params.addQueryStringParameter("category2Id", "" + pageQuery.sortType);
				}
				if (pageQuery.categoryId != 0) {
					params.addQueryStringParameter("category3Id", "" + pageQuery.categoryId);
				}
				// Only null is checked here, so an empty categoryName is still sent as an empty
				// tagIds value.
				if (null != pageQuery.categoryName) {
					params.addQueryStringParameter("tagIds", "" + pageQuery.categoryName);
				}
				// The price bounds are checked only for null, so empty strings are sent unchanged.
				if (null != pageQuery.priceRange) {
					params.addQueryStringParameter("minFinalPrice", pageQuery.priceRange); // 价格
				}
				if (null != pageQuery.region) {
					params.addQueryStringParameter("maxFinalPrice", pageQuery.region); // 价格
				}
				// The sort direction is fixed by the sort field, not chosen by the caller.
				// "finalPrice" adds sortOrder=ASC, "displayOrder" adds sortOrder=DESC, and any
				// other field is sent with no sortOrder.
				if (null != pageQuery.filterName && !"".equals(pageQuery.filterName)) {
					params.addQueryStringParameter("sortField", pageQuery.filterName);
					if ("finalPrice".equals(pageQuery.filterName)) {
						params.addQueryStringParameter("sortOrder", "ASC");
					}
					if ("displayOrder".equals(pageQuery.filterName)) {
						params.addQueryStringParameter("sortOrder", "DESC");
					}
				}

				// The keyword is skipped when it is null or "".
				if (pageQuery.keyword != null && !"".equals(pageQuery.keyword)) {
					params.addQueryStringParameter("keywords", pageQuery.keyword);
				}
				// Here -1 is the value that skips the parameter, so a selectedIndex of 0 is sent
				// as displayOrder=0. This differs from the paging fields, where 0 is skipped.
				if (pageQuery.selectedIndex != -1) {
					params.addQueryStringParameter("displayOrder", "" + pageQuery.selectedIndex); // 显示排序
				}
			}
		}
			break;
		// Hot products: unlike the general product list, sortField and sortOrder are taken
		// straight from the query, each only when StringUtils.isEmpty reports it non-empty.
		case PRODUCT_GetHotProductList: {
			if (null != param) {
				ProductSpecialQuery pageQuery = (ProductSpecialQuery) param;
				if (pageQuery.offset != 0) {
					params.addQueryStringParameter("offset", "" + pageQuery.offset);
				}
				if (pageQuery.pageSize != 0) {
					params.addQueryStringParameter("limit", "" + pageQuery.pageSize);
				}

				if (!StringUtils.isEmpty(pageQuery.filterName)) {
					params.addQueryStringParameter("sortField", pageQuery.filterName);
				}

				if (!StringUtils.isEmpty(pageQuery.sortOrder)) {
					params.addQueryStringParameter("sortOrder", pageQuery.sortOrder);
				}
			}
		}
			break;
		// There is no null check here, so param must be a ProductSpecialQuery. A categoryName of
		// "-1" (or null) sends no tagIds filter.
		case PRODUCT_GetThemeList: {
			ProductSpecialQuery pageQuery = (ProductSpecialQuery) param;
			if (pageQuery.offset != 0) {
				params.addQueryStringParameter("offset", "" + pageQuery.offset);
			}
			if (pageQuery.pageSize != 0) {
				params.addQueryStringParameter("limit", "" + pageQuery.pageSize);
			}
			if ((pageQuery.categoryName != null) && !"-1".equals(pageQuery.categoryName)) {
				params.addQueryStringParameter("tagIds", "" + pageQuery.categoryName);
			}
		}
			break;
		// The product id becomes the final path segment, built the same way as for related
		// products.
		case PRODUCT_GetProductInfo: {
			params.appendPath("/" + param);
		}
			break;
		// Collected products are fetched in one request: offset 0 and limit Integer.MAX_VALUE
		// (2147483647). param is ignored.
		case COLLECTION_GetProductList: {
			params.addQueryStringParameter("offset", "0");
			params.addQueryStringParameter("limit", "" + Integer.MAX_VALUE);
		}
			break;
		// Collected themes use the same single-page request as collected products.
		case COLLECTION_GetThemeList: {
			params.addQueryStringParameter("offset", "0");
			params.addQueryStringParameter("limit", "" + Integer.MAX_VALUE);
		}
			break;
		// The model type of param selects extType and extId. A product sends its productId as
		// "PRODUCT", and a theme sends its themeId as "PACK". A Creative with type 0 sends
		// creative_id as "WORK"; any other type sends specialId as "SPECIAL". A Works item picks
		// its type from worksType. A UserInfo sends its userId as "ACCOUNT".
		case COLLECTION_New: {
			if (null != param) {
				String type = null;
				int targetId = 0;
				if (param instanceof ProductItem) {
					type = "PRODUCT";
					targetId = ((ProductItem) param).productId;
				} else if (param instanceof ThemeItem) {
					type = "PACK";
					targetId = ((ThemeItem) param).themeId;
				} else if (param instanceof Designer) {
					type = "DESIGNER";
					targetId = Integer.valueOf(((Designer) param).id);
				} else if (param instanceof Creative) {
					Creative t = (Creative) param;
					if (t.type == 0) {
						type = "WORK";
						targetId = t.creative_id;
					} else {
						type = "SPECIAL";
						targetId = t.specialId;
					}
				} else if (param instanceof Works) {
					// worksType is matched by prefix for "WORKS" and exactly for "SPECIAL" and
					// "IDEA". Any other value leaves type null and targetId 0. worksType must be
					// non-null, because methods are called on it.
					Works t = (Works) param;
					if (t.worksType.startsWith("WORKS")) {
						type = "WORK";
						targetId = t.worksId;
					} else if (t.worksType.equals("SPECIAL")) {
						type = "SPECIAL";
						targetId = t.worksId;
					} else if (t.worksType.equals("IDEA")) {
						type = "IDEA";
						targetId = t.worksId;
					}
				} else if (param instanceof UserInfo) {
					UserInfo t = (UserInfo) param;
					targetId = t.userId;
					type = "ACCOUNT";
				}

				// The body is built by formatting, and extId is written inside quotes. Example: a
				// ProductItem with productId 15 gives {"extType": "PRODUCT","extId": "15"}. A
				// param of an unmatched type still produces a body, using the null type and the 0
				// id.
				try {
					params.setBodyEntity(new StringEntity(String.format("{\"extType\": " + "\"%s\"," + "\"extId\": " + "\"%d\"" + "}",
									type, targetId), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					LogUtils.error(TAG, e);
				}
			}
		}
			break;
		// The id to remove is appended as a path segment. Nothing else is sent.
		case COLLECTION_Delecte: {
			params.appendPath("/" + param);
		}
			break;
		// param must be an Integer here. The cast fails for any other type, and unboxing fails for
		// null.
		case PRODUCT_GetProductCategoryTwo: {
			params.addQueryStringParameter("c1", "" + ((Integer) param).intValue()); // 类目 ID
		}
			break;
		// param must be an Integer, which is sent as categoryId.
		case PRODUCT_GetProductSpecialList: {
			params.addQueryStringParameter("categoryId", "" + ((Integer) param).intValue());
		}
			break;
		// The query's status field carries the special's id, and -1 means no productSpecialId is
		// sent. This branch has no null check, so param must be present.
		case PRODUCT_GetSpecialDetail: {
			ProductSpecialQuery pageQuery = (ProductSpecialQuery) param;
			if (pageQuery.status != -1) {
				params.addQueryStringParameter("productSpecialId", "" + pageQuery.status); // specialId
			}
			if (pageQuery.offset != 0) {
				params.addQueryStringParameter("offset", "" + pageQuery.offset);
			}
			if (pageQuery.pageSize != 0) {
				params.addQueryStringParameter("limit", "" + pageQuery.pageSize);
			}
		}
			break;
		// Commands not listed above get the empty params created at the start.
		default:
			break;
		}

		return params;
	}

	/**
	 * Only the first element of responses is read, so the list must hold at least one response. A
	 * non-200 status, or a "data" member that is neither an object nor an array, returns the
	 * response unchanged. Otherwise the case for cmd builds a model and assigns it to result.
	 * Commands with no case, such as COLLECTION_Delecte, return the response with result
	 * untouched.
	 */
	@Override
	public ApiResponse parseResponse(MsgInterface.CmdInterface cmd, List<ApiResponse> responses) throws JSONException {
		// 返回数据作为rejson解析
		ApiResponse rejson = responses.get(0);
		// A failed status goes back to the caller untouched, and no parsing is tried.
		if (rejson.statusCode != 200) {
			return rejson;
		}

		// Both reads come from the same "data" key. org.json's opt methods return null when the
		// value has another type, so an object sets only jsonObject and an array sets only
		// jsonArray. Each case below reads the one that matches its command's reply shape.
		JSONObject jsonObject = rejson.json.optJSONObject("data");
		JSONArray jsonArray = rejson.json.optJSONArray("data");
		// A reply whose "data" is missing, or holds a plain value, ends here with result unset.
		if (jsonObject == null && jsonArray == null) {
			return rejson;
		}

		switch (cmd) {
		// Paging fields are copied first: offset, limit and total go into offset, pageSize and
		// pageNumber. Then each entry of "items" becomes a SaleFlowItem added to groups.
		case PRODUCT_GetSaleFlowList: {
			ProductGroupPage data = new ProductGroupPage();
			data.offset = jsonObject.optInt("offset");
			data.pageSize = jsonObject.optInt("limit");
			data.pageNumber = jsonObject.optInt("total");
			JSONArray jsonArraySaleFlowItems = jsonObject.optJSONArray("items");
			for (int i = 0; i < jsonArraySaleFlowItems.length(); i++) {
				JSONObject saleFlowItem = jsonArraySaleFlowItems.optJSONObject(i);
				SaleFlowItem item = new SaleFlowItem();
				item.userId = saleFlowItem.optInt("userId");
				// The nickname goes through StringUtils.toDisplayName before it is stored. The
				// photo and createTime strings are copied as they are.
				item.nickname = StringUtils.toDisplayName(saleFlowItem.optString("nickname"));
				item.photo = saleFlowItem.optString("photo");
				item.createTime = saleFlowItem.optString("createTime");
				// Each location level is read only when its nested object exists. Otherwise that
				// field keeps the SaleFlowItem default.
				if (saleFlowItem.optJSONObject("province") != null) {
					item.province = saleFlowItem.optJSONObject("province").optString("name");
				}
				if (saleFlowItem.optJSONObject("city") != null) {
					item.city = saleFlowItem.optJSONObject("city").optString("name");
				}
				if (saleFlowItem.optJSONObject("area") != null) {
					item.area = saleFlowItem.optJSONObject("area").optString("name");
				}
				// Every spec is added to item.specs. At the same time, the customName values are
				// joined with ";" into specsText. Example: "Red" then "L" gives "Red;L". A single
				// spec gives "Red", and an empty array gives "".
				JSONArray productSpecs = saleFlowItem.optJSONArray("productSpecs");
				if (productSpecs != null) {
					int specsLength = productSpecs.length();
					String specToString = "";
					for (int j = 0; j < specsLength; j++) {
						JSONObject spec = productSpecs.optJSONObject(j);
						SaleFlowItem.SaleFlowSpec specSaleFlow = new SaleFlowItem.SaleFlowSpec();
						specSaleFlow.specId = spec.optInt("specId");
						specSaleFlow.specOptionId = spec.optInt("specOptionId");
						specSaleFlow.productId = spec.optInt("productId");
						specSaleFlow.specOptionId = spec.optInt("specOptionId");
						specSaleFlow.specName = spec.optString("specName");
						specSaleFlow.customName = spec.optString("customName");
						// Only the last spec is appended without ";", so the text never ends with
						// a separator.
						if (j != specsLength - 1) {
							specToString = specToString + spec.optString("customName") + ";";
						} else {
							specToString = specToString + spec.optString("customName");
						}
						item.specs.add(specSaleFlow);
					}
					item.specsText = specToString;
				}
				data.groups.add(item);
			}
			rejson.result = data;
		}
			break;
		// Collected themes and the theme list share this parser. The reply's sortField and
		// sortOrder are stored in the page's title and description.
		case COLLECTION_GetThemeList:
		case PRODUCT_GetThemeList: {
			ThemeItemPage data = new ThemeItemPage(); // 数据内容
			data.offset = jsonObject.optInt("offset"); // 数据起始位置
			data.pageSize = jsonObject.optInt("limit"); // 长度
			data.pageNumber = jsonObject.optInt("total"); // 总数
			data.title = jsonObject.optString("sortField");
			data.description = jsonObject.optString("sortOrder");
			JSONArray jsonArrayitems = jsonObject.optJSONArray("items"); // 解析数据集合

			for (int i = 0; i < jsonArrayitems.length(); i++) {
				JSONObject jsonobj = jsonArrayitems.optJSONObject(i); // 获取数据集合
																		// 第i项数据
				ThemeItem item = new ThemeItem();
				// The server's packId is the value stored as themeId. It is the same id sent as
				// extId when a theme is collected.
				item.themeId = jsonobj.optInt("packId");
				item.favoriteId = jsonobj.optInt("favoriteId"); // 收藏ID
				item.favoriteCount = jsonobj.optInt("favoriteCount"); // 收藏数
				item.title = jsonobj.optString("title");
				// The image base is prepended only to a non-empty path. For example, "p/1.jpg"
				// becomes AppConfig.IMAGE_URL_BASE + "p/1.jpg", while an empty path leaves
				// picDetial unset.
				if (!TextUtils.isEmpty(jsonobj.optString("image"))) {
					item.picDetial = AppConfig.IMAGE_URL_BASE + jsonobj.optString("image"); // 图片（套包列表图片）
				}
				item.summary = jsonobj.optString("summary");
				JSONArray jsonArraytags = jsonobj.optJSONArray("tags"); // 获取Tag数据集合
				if (jsonArraytags != null && jsonArraytags.length() > 0) { // 无Tag信息
																			// 则不取值
					item.tags = new ArrayList<ThemeTag>();
					for (int j = 0; j < jsonArraytags.length(); j++) {
						JSONObject tagJsonObj = jsonArraytags.optJSONObject(j); // 取出一个Tag数据对象
						ThemeTag tag = new ThemeTag();
						tag.name = tagJsonObj.optString("name"); // 标签名称
						tag.tagId = tagJsonObj.optInt("tagId");// 标签ID
						tag.tagCategoryId = tagJsonObj.optInt("tagCategoryId"); // 标签分类ID
						item.tags.add(tag);
					}
				}
				data.items.add(item);
			}
			rejson.result = data;
		}
			break;

		// Each entry of "items" becomes a ProductItem with category, favourite and sales fields, a
		// price converted from three JSON numbers, a hidden-tag icon and its pictures.
		case PRODUCT_GetProductList: // 精品购-数据列表
		{
			ProductItemPage data = new ProductItemPage(); // 数据内容
			data.offset = jsonObject.optInt("offset"); // 数据起始位置
			data.pageSize = jsonObject.optInt("limit"); // 长度
			data.pageNumber = jsonObject.optInt("total"); // 总数
			data.title = jsonObject.optString("sortField");
			
			data.description = jsonObject.optString("sortOrder");

			JSONArray jsonArrayitems = jsonObject.optJSONArray("items"); // 解析数据集合
			for (int i = 0; i < jsonArrayitems.length(); i++) {
				JSONObject jsonobj = jsonArrayitems.optJSONObject(i); // 获取数据集合
																		// 第i项数据

				ProductItem item = new ProductItem();
				item.category2Id = jsonobj.optInt("category2Id"); // 2级类目id
				item.category2Name = jsonobj.optString("category2Name"); // 2级类目名称
				item.category3Id = jsonobj.optInt("category3Id"); // 3级类目id
				item.category3Name = jsonobj.optString("category3Name"); // 3级类目名称
				item.productId = jsonobj.optInt("productId"); // 商品ID
				item.favoriteId = jsonobj.optInt("favoriteId"); // 收藏ID
				item.favoriteCount = jsonobj.optInt("favoriteCount"); // 收藏数
				item.saleCount = jsonobj.optInt("saleCount", 0); // 已售数量
				item.productName = jsonobj.optString("productName"); // 商品名
				if (!TextUtils.isEmpty(jsonobj.optString("productImage"))) {
					item.productImage = AppConfig.IMAGE_URL_BASE + jsonobj.optString("productImage"); // 商品图片
				}
				// Each price is passed to ArithmeticUtils.divideDefault with 10000.0. finalPrice
				// reads as 0 when missing. salePrice and companyPrice have no default, so a
				// missing value reaches divideDefault as NaN, as org.json's optDouble returns.
				item.salePrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("salePrice"), 10000.0); // 商品原始售价
				item.isAvailableForCustomer = jsonobj.optBoolean("isAvailableForCustomer"); // 是否对顾客可见
				item.consumerPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("finalPrice", 0), 10000.0); // 商品最终售价
																									// (顾客买价)
				item.companyPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("companyPrice"), 10000.0); // 公司返回价

				JSONArray jsonArraytags = jsonobj.optJSONArray("tags"); // 获取商品Tag 数据集合
				// isHidden is compared as a string, so a JSON true and the text "true" both match.
				// The break keeps the icon of the first hidden tag found.
				if (jsonArraytags != null) { // 特殊Tag 解析
					for (int j = 0; j < jsonArraytags.length(); j++) { // 取出一个
																		// Tag
																		// 数据对象
						JSONObject tagJsonObj = jsonArraytags.optJSONObject(j);
						if ("true".equals(tagJsonObj.optString("isHidden"))) {
							item.productTag = tagJsonObj.optString("icon"); // 独有TAG
							break;
						}
					}
				}

				JSONArray jsonArraypics = jsonobj.optJSONArray("pictures"); // 获取商品图片数据集合
				// picList is replaced only when the reply has at least one picture. Otherwise the
				// ProductItem's own list stays. Each picture URI gets the image base only when it
				// is non-empty.
				if (jsonArraypics != null && jsonArraypics.length() > 0) {
					item.picList = new ArrayList<ProductPicInfo>();
					for (int j = 0; j < jsonArraypics.length(); j++) {
						JSONObject tagJsonObj = jsonArraypics.optJSONObject(j);
						ProductPicInfo tmppic = new ProductPicInfo();
						tmppic.description = tagJsonObj.optString("description");
						if (!TextUtils.isEmpty(tagJsonObj.optString("pictureUri"))) {
							tmppic.pictureUri = AppConfig.IMAGE_URL_BASE + tagJsonObj.optString("pictureUri");
						}
						tmppic.title = tagJsonObj.optString("title");
						tmppic.height = tagJsonObj.optInt("height");
						tmppic.width = tagJsonObj.optInt("width");

						item.picList.add(tmppic);
					}
				}
				data.items.add(item); // 添加一个数据项
			}
			rejson.result = data;
		}
			break;
		// This parses the same item fields as the general product list, but reads no tags, so
		// productTag is not set for hot products.
		case PRODUCT_GetHotProductList: // 热卖商品
		{
			ProductItemPage data = new ProductItemPage(); // 数据内容
			data.offset = jsonObject.optInt("offset"); // 数据起始位置
			data.pageSize = jsonObject.optInt("limit"); // 长度
			data.pageNumber = jsonObject.optInt("total"); // 总数
			data.title = jsonObject.optString("sortField");
			data.description = jsonObject.optString("sortOrder");

			JSONArray jsonArrayitems = jsonObject.optJSONArray("items"); // 解析数据集合
			for (int i = 0; i < jsonArrayitems.length(); i++) {
				JSONObject jsonobj = jsonArrayitems.optJSONObject(i); // 获取数据集合
																		// 第i项数据

				ProductItem item = new ProductItem();
				item.category2Id = jsonobj.optInt("category2Id"); // 2级类目id
				item.category2Name = jsonobj.optString("category2Name"); // 2级类目名称
				item.category3Id = jsonobj.optInt("category3Id"); // 3级类目id
				item.category3Name = jsonobj.optString("category3Name"); // 3级类目名称
				item.productId = jsonobj.optInt("productId"); // 商品ID
				item.favoriteId = jsonobj.optInt("favoriteId"); // 收藏ID
				item.favoriteCount = jsonobj.optInt("favoriteCount"); // 收藏数
				item.saleCount = jsonobj.optInt("saleCount", 0); // 已售数量
				item.productName = jsonobj.optString("productName"); // 商品名
				if (!TextUtils.isEmpty(jsonobj.optString("productImage"))) {
					item.productImage = AppConfig.IMAGE_URL_BASE + jsonobj.optString("productImage"); // 商品图片
				}
				item.salePrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("salePrice"), 10000.0); // 商品原始售价
				item.isAvailableForCustomer = jsonobj.optBoolean("isAvailableForCustomer"); // 是否对顾客可见
				item.consumerPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("finalPrice", 0), 10000.0); // 商品最终售价
																									// (顾客买价)
				item.companyPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("companyPrice"), 10000.0); // 公司返回价

				JSONArray jsonArraypics = jsonobj.optJSONArray("pictures"); // 获取商品图片数据集合
				if (jsonArraypics != null && jsonArraypics.length() > 0) {
					item.picList = new ArrayList<ProductPicInfo>();
					for (int j = 0; j < jsonArraypics.length(); j++) {
						JSONObject tagJsonObj = jsonArraypics.optJSONObject(j);
						ProductPicInfo tmppic = new ProductPicInfo();
						tmppic.description = tagJsonObj.optString("description");
						if (!TextUtils.isEmpty(tagJsonObj.optString("pictureUri"))) {
							tmppic.pictureUri = AppConfig.IMAGE_URL_BASE + tagJsonObj.optString("pictureUri");
						}
						tmppic.title = tagJsonObj.optString("title");
						tmppic.height = tagJsonObj.optInt("height");
						tmppic.width = tagJsonObj.optInt("width");

						item.picList.add(tmppic);
					}
				}
				data.items.add(item); // 添加一个数据项
			}
			rejson.result = data;
		}
			break;
		// Each special is flattened into consecutive display rows of ProductSpecial. First comes a
		// SPECIAL_TYPE_5 header, then an optional SPECIAL_TYPE_6 row holding its window products,
		// then SPECIAL_TYPE_4 rows of category blocks. The result is this flat list, not a page
		// object.
		case PRODUCT_GetProductSpecialList: {
			JSONArray jsonArraysitems = jsonObject.optJSONArray("items");
			List<ProductSpecial> specials = new ArrayList<ProductSpecial>();
			for (int i = 0; i < jsonArraysitems.length(); i++) {
				JSONObject specialItem = jsonArraysitems.optJSONObject(i);
				ProductSpecial specialData = new ProductSpecial();
				specialData.linkUrl = specialItem.optString("productSpecialDesc");
				specialData.specialId = specialItem.optInt("productSpecialId");
				specialData.title = specialItem.optString("productSpecialName");
				specialData.picUrl = specialItem.optString("naviAppImg");
				specialData.count = specialItem.optInt("readCount");
				specialData.type = ProductSpecial.SPECIAL_TYPE_5; // 专题
				specials.add(specialData);

				// The window row is added only when the array exists; an empty array still adds a
				// row with no SKUs. Each SKU keeps the productId. When a nested product object
				// exists, the SKU also gets its name, raw image path and converted prices.
				JSONArray windowSpecialItemList = specialItem.optJSONArray("windowSpecialItemList");
				if (windowSpecialItemList != null) {
					ProductSpecial windowSpecial = new ProductSpecial();
					windowSpecial.type = ProductSpecial.SPECIAL_TYPE_6; // 橱窗商品
					for (int j = 0; j < windowSpecialItemList.length(); j++) {
						ProductSpecial.ProductSpecialSku skuSpecial = new ProductSpecial.ProductSpecialSku();
						JSONObject skuItem = windowSpecialItemList.optJSONObject(j);
						skuSpecial.skuId = skuItem.optInt("productId");
						JSONObject product = skuItem.optJSONObject("product");
						if (product != null) {
							skuSpecial.specCode = product.optString("productName");
							skuSpecial.specImage = product.optString("productImage");
							skuSpecial.originalPrice = ArithmeticUtils.divideDefault(product.optDouble("salePrice"), 10000.0);
							skuSpecial.price = ArithmeticUtils.divideDefault(product.optDouble("finalPrice", 0), 10000.0);
							JSONArray tags = product.optJSONArray("tags");
							if (tags != null) {
								// No break here, so the last tag marked hidden sets the remark.
								// This differs from the product list, where the first one wins.
								for (int k = 0; k < tags.length(); k++) {
									JSONObject tag = tags.optJSONObject(k);
									if ("true".equals(tag.optString("isHidden"))) {
										skuSpecial.remark = tag.optString("icon");
									}
								}
							}
						}
						windowSpecial.skus.add(skuSpecial);
					}
					specials.add(windowSpecial);
				}

				JSONArray jsonArrayfilters = specialItem.optJSONArray("productSpecialCategoryList");
				ProductSpecial filterSpecial = null;
				if (jsonArrayfilters != null) {
					for (int j = 0; j < jsonArrayfilters.length(); j++) {
						JSONObject filtersitem = jsonArrayfilters.optJSONObject(j);
						// 每两个分类合为一行
						if (j % 2 == 0) {
							// A new row starts at each even index, and the blocks that follow are
							// added to it.
							filterSpecial = new ProductSpecial();
							filterSpecial.type = ProductSpecial.SPECIAL_TYPE_4; // 分类
						}
						ProductSpecial.ProductSpecialBlock block = new ProductSpecial.ProductSpecialBlock();
						block.blockType = filtersitem.optInt("category2Id"); // 按
																				// category2Id
																				// 将字段
																				// blockType
																				// 使用
						block.blockOrder = filtersitem.optInt("productCount");
						// blockOrder carries productCount, and blockContent carries the category
						// URL. The title and category1Id come from the nested category2 object
						// only when it exists.
						block.blockContent = filtersitem.optString("productSpecialCategoryUrl");
						JSONObject category2 = filtersitem.optJSONObject("category2");
						if (category2 != null) {
							block.blockTitle = category2.optString("category2Name");
							block.blockId = category2.optInt("category1Id"); // 按
																				// category1Id
																				// 将字段
																				// blockId
																				// 使用
						}
						filterSpecial.blocks.add(block);

						// A row is emitted after its second block, or after the final category,
						// whichever comes first. Example: with 5 categories, rows hold indexes 0-1
						// and 2-3, and the last row holds only index 4. With 1 category, the
						// single block is emitted at j=0.
						if ((j > 0 && (j + 1) % 2 == 0) || j == jsonArrayfilters.length() - 1) {
							specials.add(filterSpecial);
						}
					}
				}
			}
			rejson.result = specials;
		}
			break;
		// Collected products: the original price is read from "productSalePrice" rather than
		// "salePrice". saleCount and tags are not read. The result is the bare data.items list,
		// not the ProductItemPage.
		case COLLECTION_GetProductList: {
			ProductItemPage data = new ProductItemPage(); // 数据内容
			data.offset = jsonObject.optInt("offset"); // 数据起始位置
			data.pageSize = jsonObject.optInt("limit"); // 长度
			data.pageNumber = jsonObject.optInt("total"); // 总数
			data.title = jsonObject.optString("sortField");
			data.description = jsonObject.optString("sortOrder");

			JSONArray jsonArrayitems = jsonObject.optJSONArray("items"); // 解析数据集合
			for (int i = 0; i < jsonArrayitems.length(); i++) {
				JSONObject jsonobj = jsonArrayitems.optJSONObject(i); // 获取数据集合
																		// 第i项数据

				ProductItem item = new ProductItem();
				item.category2Id = jsonobj.optInt("category2Id"); // 2级类目id
				item.category2Name = jsonobj.optString("category2Name"); // 2级类目名称
				item.category3Id = jsonobj.optInt("category3Id"); // 3级类目id
				item.category3Name = jsonobj.optString("category3Name"); // 3级类目名称
				item.productId = jsonobj.optInt("productId"); // 商品ID
				item.favoriteId = jsonobj.optInt("favoriteId"); // 收藏ID
				item.favoriteCount = jsonobj.optInt("favoriteCount"); // 收藏数
				item.productName = jsonobj.optString("productName"); // 商品名
				if (!TextUtils.isEmpty(jsonobj.optString("productImage"))) {
					item.productImage = AppConfig.IMAGE_URL_BASE + jsonobj.optString("productImage"); // 商品图片
				}
				item.salePrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("productSalePrice"), 10000.0); // 商品原始售价
				item.isAvailableForCustomer = jsonobj.optBoolean("isAvailableForCustomer"); // 是否对顾客可见
				item.consumerPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("finalPrice", 0), 10000.0); // 商品最终售价
																									// (顾客买价)
				item.companyPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("companyPrice"), 10000.0); // 公司返回价

				JSONArray jsonArraypics = jsonobj.optJSONArray("pictures"); // 获取商品图片数据集合
				if (jsonArraypics != null && jsonArraypics.length() > 0) {
					item.picList = new ArrayList<ProductPicInfo>();
					for (int j = 0; j < jsonArraypics.length(); j++) {
						JSONObject tagJsonObj = jsonArraypics.optJSONObject(j);
						ProductPicInfo tmppic = new ProductPicInfo();
						tmppic.description = tagJsonObj.optString("description");
						if (!TextUtils.isEmpty(tagJsonObj.optString("pictureUri"))) {
							tmppic.pictureUri = AppConfig.IMAGE_URL_BASE + tagJsonObj.optString("pictureUri");
						}
						tmppic.title = tagJsonObj.optString("title");
						tmppic.height = tagJsonObj.optInt("height");
						tmppic.width = tagJsonObj.optInt("width");

						item.picList.add(tmppic);
					}
				}
				data.items.add(item); // 添加一个数据项
			}
			// Callers of this command receive a List of ProductItem in result, and the paging
			// values parsed above are dropped.
			rejson.result = data.items;
		}
			break;
		// Recommended products take only ids, names, categories, image and prices. Favourites,
		// sales, tags and pictures are left at the ProductItem defaults.
		case PRODUCT_ProductRecommend: {
			ProductItemPage data = new ProductItemPage(); // 数据内容
			data.offset = jsonObject.optInt("offset"); // 数据起始位置
			data.pageSize = jsonObject.optInt("limit"); // 长度
			data.pageNumber = jsonObject.optInt("total"); // 总数
			data.title = jsonObject.optString("sortField");
			data.description = jsonObject.optString("sortOrder");

			JSONArray jsonArrayitems = jsonObject.optJSONArray("items"); // 解析数据集合
			for (int i = 0; i < jsonArrayitems.length(); i++) {
				JSONObject jsonobj = jsonArrayitems.optJSONObject(i); // 获取数据集合
																		// 第i项数据

				ProductItem item = new ProductItem();
				item.category2Id = jsonobj.optInt("category2Id"); // 2级类目id
				item.category2Name = jsonobj.optString("category2Name"); // 2级类目名称
				item.category3Id = jsonobj.optInt("category3Id"); // 3级类目id
				item.category3Name = jsonobj.optString("category3Name"); // 3级类目名称
				item.productId = jsonobj.optInt("productId"); // 商品ID
				item.productName = jsonobj.optString("productName"); // 商品名
				if (!TextUtils.isEmpty(jsonobj.optString("productImage"))) {
					item.productImage = AppConfig.IMAGE_URL_BASE + jsonobj.optString("productImage"); // 商品图片
				}
				item.salePrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("salePrice"), 10000.0); // 商品原始售价
				item.isAvailableForCustomer = jsonobj.optBoolean("isAvailableForCustomer"); // 是否对顾客可见
				item.consumerPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("finalPrice", 0), 10000.0); // 商品最终售价
																									// (顾客买价)
				item.companyPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("companyPrice"), 10000.0); // 公司返回价

				data.items.add(item); // 添加一个数据项
			}
			rejson.result = data;
		}
			break;
		// Related products are parsed like the product list, but no break stops the tag loop, so
		// the last hidden tag sets productTag.
		case PRODUCT_GetRefProductList: {
			ProductItemPage data = new ProductItemPage(); // 数据内容
			data.offset = jsonObject.optInt("offset"); // 数据起始位置
			data.pageSize = jsonObject.optInt("limit"); // 长度
			data.pageNumber = jsonObject.optInt("total"); // 总数
			data.title = jsonObject.optString("sortField");
			data.description = jsonObject.optString("sortOrder");

			JSONArray jsonArrayitems = jsonObject.optJSONArray("items"); // 解析数据集合
			for (int i = 0; i < jsonArrayitems.length(); i++) {
				JSONObject jsonobj = jsonArrayitems.optJSONObject(i); // 获取数据集合
																		// 第i项数据

				ProductItem item = new ProductItem();
				item.category2Id = jsonobj.optInt("category2Id"); // 2级类目id
				item.category2Name = jsonobj.optString("category2Name"); // 2级类目名称
				item.category3Id = jsonobj.optInt("category3Id"); // 3级类目id
				item.category3Name = jsonobj.optString("category3Name"); // 3级类目名称
				item.productId = jsonobj.optInt("productId"); // 商品ID
				item.favoriteId = jsonobj.optInt("favoriteId"); // 收藏ID
				item.favoriteCount = jsonobj.optInt("favoriteCount"); // 收藏数
				item.saleCount = jsonobj.optInt("saleCount", 0); // 已售数量
				item.productName = jsonobj.optString("productName"); // 商品名
				if (!TextUtils.isEmpty(jsonobj.optString("productImage"))) {
					item.productImage = AppConfig.IMAGE_URL_BASE + jsonobj.optString("productImage"); // 商品图片
				}

				JSONArray jsonArraytags = jsonobj.optJSONArray("tags"); // 获取商品Tag
																		// 数据集合
				if (jsonArraytags != null) { // 特殊Tag 解析
					for (int j = 0; j < jsonArraytags.length(); j++) { // 取出一个
																		// Tag
																		// 数据对象
						JSONObject tagJsonObj = jsonArraytags.optJSONObject(j);
						if ("true".equals(tagJsonObj.optString("isHidden"))) {
							item.productTag = tagJsonObj.optString("icon"); // 独有TAG
						}
					}
				}

				item.salePrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("salePrice"), 10000.0); // 商品原始售价
				item.isAvailableForCustomer = jsonobj.optBoolean("isAvailableForCustomer"); // 是否对顾客可见
				item.consumerPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("finalPrice", 0), 10000.0); // 商品最终售价
																									// (顾客买价)
				item.companyPrice = ArithmeticUtils.divideDefault(jsonobj.optDouble("companyPrice"), 10000.0); // 公司返回价

				JSONArray jsonArraypics = jsonobj.optJSONArray("pictures"); // 获取商品图片数据集合
				if (jsonArraypics != null && jsonArraypics.length() > 0) {
					item.picList = new ArrayList<ProductPicInfo>();
					for (int j = 0; j < jsonArraypics.length(); j++) {
						JSONObject tagJsonObj = jsonArraypics.optJSONObject(j);
						ProductPicInfo tmppic = new ProductPicInfo();
						tmppic.description = tagJsonObj.optString("description");
						if (!TextUtils.isEmpty(tagJsonObj.optString("pictureUri"))) {
							tmppic.pictureUri = AppConfig.IMAGE_URL_BASE + tagJsonObj.optString("pictureUri");
						}
						tmppic.title = tagJsonObj.optString("title");
						tmppic.height = tagJsonObj.optInt("height");
						tmppic.width = tagJsonObj.optInt("width");

						item.picList.add(tmppic);
					}
				}

				data.items.add(item); // 添加一个数据项
			}
			rejson.result = data;
		}
			break;
		// result becomes the new favorite id as an int, or 0 when the reply has no favoriteId.
		case COLLECTION_New: {
			rejson.result = jsonObject.optInt("favoriteId");
		}
			break;
		// Search suggestions: each entry of productKeywords is read through optString, so
		// non-string entries are turned into text. The result is a List of String.
		case PRODUCT_ProductGetAssociate: {
			JSONArray jsonArrayArrayitems = jsonObject.optJSONArray("productKeywords");
			List<String> itemDatas = new ArrayList<String>();

			for (int i = 0; i < jsonArrayArrayitems.length(); i++) {
				String tmp = jsonArrayArrayitems.optString(i);
				itemDatas.add(tmp);
			}
			rejson.result = itemDatas;
		}
			break;
		// A single product detail object is read into one ProductItem. That covers scalar fields,
		// recommending users and prices, then pictures, attributes, specs, sub-products,
		// description images and one evaluation. The ProductItem's own lists are appended to, not
		// replaced.
		case PRODUCT_GetProductInfo: {
			ProductItem item = new ProductItem();
			item.category2Id = jsonObject.optInt("category2Id");
			item.category2Name = jsonObject.optString("category2Name");
			item.category3Id = jsonObject.optInt("category3Id");
			item.category3Name = jsonObject.optString("category3Name");
			item.productId = jsonObject.optInt("productId");
			item.productName = jsonObject.optString("productName");
			item.productStatus = jsonObject.optString("productStatus");
			item.favoriteCount = jsonObject.optInt("favoriteCount");
			item.lastUpdate = jsonObject.optString("lastUpdate");
			item.shareLink = jsonObject.optString("shareLink");
			item.quantity = jsonObject.optInt("quantity");
			item.productCode = jsonObject.optString("productCode");
            item.saleCount = jsonObject.optInt("saleCount");
            item.credit = jsonObject.optInt("credit");
            // recommendCount falls back to 0 when missing. The recommendUsers entries keep their
            // photo paths without the image base.
            item.recommendCount = jsonObject.optInt("recommendCount", 0);
            JSONArray userInfoJsons = jsonObject.optJSONArray("recommendUsers");
            if (userInfoJsons != null) {
                for (int i=0; i<userInfoJsons.length(); i++) {
                    JSONObject userInfoJson = userInfoJsons.optJSONObject(i);
                    UserInfo user = new UserInfo();
                    user.userId = userInfoJson.optInt("userId");
                    user.nickName = userInfoJson.optString("nickname");
                    user.headImg = userInfoJson.optString("photo");
                    item.recommendUsers.add(user);
                }
            }


			if (!TextUtils.isEmpty(jsonObject.optString("productImage"))) {
				item.productImage = AppConfig.IMAGE_URL_BASE + jsonObject.optString("productImage");
			}
			item.salePrice = ArithmeticUtils.divideDefault(jsonObject.optDouble("salePrice"), 10000.0); // 商品原始售价
			item.isAvailableForCustomer = jsonObject.optBoolean("isAvailableForCustomer"); // 是否对顾客可见
			item.consumerPrice = ArithmeticUtils.divideDefault(jsonObject.optDouble("finalPrice", 0), 10000.0); // 商品最终售价(顾客买价)
			item.companyPrice = ArithmeticUtils.divideDefault(jsonObject.optDouble("companyPrice"), 10000.0); // 公司返回价
			item.description = jsonObject.optString("description");
			item.promotionWord = jsonObject.optString("promotionWord");

			// When imageSize exists, a missing width or height becomes 1. When imageSize is
			// absent, imgWidth and imgHeight keep their defaults.
			JSONObject productImage = jsonObject.optJSONObject("imageSize");
			if (productImage != null) {
				item.imgWidth = productImage.optInt("width", 1);
				item.imgHeight = productImage.optInt("height", 1);
			}

			JSONArray jsonArraypics = jsonObject.optJSONArray("pictures"); // 获取数据集合

			if (jsonArraypics != null) {
				for (int j = 0; j < jsonArraypics.length(); j++) {
					JSONObject jsonobj = jsonArraypics.optJSONObject(j); // 获取数据集合
																			// 第i项数据
					ProductPicInfo tmppic = new ProductPicInfo();
					tmppic.title = jsonobj.optString("title");
					if (!TextUtils.isEmpty(jsonobj.optString("pictureUri"))) {
						tmppic.pictureUri = AppConfig.IMAGE_URL_BASE + jsonobj.optString("pictureUri");
					}
					tmppic.description = jsonobj.optString("description");
					// Detail pictures fall back to 750 for a missing width or height, while the
					// list parsers fall back to 0.
					tmppic.width = jsonobj.optInt("width", 750);
					tmppic.height = jsonobj.optInt("height", 750);
					item.picList.add(tmppic); // 添加一个数据项
				}
			}

			// 规格数据解析
			JSONArray array_attr = jsonObject.optJSONArray("productAttributes");
			// The null check in the loop condition means a missing productAttributes array adds no
			// attributes.
			for (int j = 0; array_attr != null && j < array_attr.length(); j++) {
				JSONObject attrObj = array_attr.optJSONObject(j);
				ProductAttributeInfo infoAttr = new ProductAttributeInfo();
				infoAttr.attribute1Name = attrObj.optString("attribute1Name");
				infoAttr.attribute2Name = attrObj.optString("attribute2Name");
				if (attrObj.optString("attribute2Value") != null) {
					infoAttr.attribute2Value = attrObj.optString("attribute2Value");
				}
				if (attrObj.optJSONArray("attribute2Options") != null) {
					JSONArray arraytmp = attrObj.optJSONArray("attribute2Options");
					String tmp = "";
					// Option names are joined with no separator, so "S" and "M" become "SM".
					// getJSONObject throws JSONException for a non-object entry, and that
					// exception leaves parseResponse.
					for (int a = 0; a < arraytmp.length(); a++) {
						JSONObject objtmp = arraytmp.getJSONObject(a);
						tmp += objtmp.optString("optionName");
					}
					infoAttr.attribute2Options = tmp;
				}
				item.attributeList.add(infoAttr);
			}

			/**
			 * productSpecList里面可能存在空数据， 如：{exceptional":false，"imageSize":{}
			 * 这种数据要过滤
			 */
			if (jsonObject.optJSONArray("productSpecs") != null) {
				// Kept specs have their names run through StringUtils.toDisplayText. Their custom
				// names are joined into strSpecs with ";" between entries only. Example: "Red" and
				// "L" give "Red;L".
				JSONArray array_spec = jsonObject.optJSONArray("productSpecs");
				String specs = "";
				for (int j = 0; j < array_spec.length(); j++) {
					JSONObject specObj = array_spec.optJSONObject(j);
					if (!StringUtils.isEmpty(specObj.optString("customName"))) {
						ProductItem.ProductSpec specData = new ProductItem.ProductSpec();
						specData.productSpecId = specObj.optInt("productSpecId");
						specData.productId = specObj.optInt("productId");
						specData.specId = specObj.optInt("specId");
						specData.specOptionId = specObj.optInt("specOptionId");
						specData.specName = StringUtils.toDisplayText(specObj.optString("specName"));
						specData.customName = StringUtils.toDisplayText(specObj.optString("customName"));
						specData.customImageUrl = specObj.optString("customImageUrl");

						item.productSpecList.add(specData);
						// Adding the separator before every entry except the first avoids a
						// leading or trailing ";".
						if (specs.length() > 0) {
							specs = specs + ";";
						}
						specs = specs + StringUtils.toDisplayText(specObj.optString("customName"));
					}
				}
				item.strSpecs = specs;
			}

			// Sub-products keep their productImage without the image base. Their strSpecs use
			// "specName:customName;" with a trailing ";", for example "Color:Red;Size:L;". The
			// names are stored without toDisplayText.
			JSONArray subProducts = jsonObject.optJSONArray("subProducts");
			if (subProducts != null) {
				for (int j = 0; j < subProducts.length(); j++) {
					JSONObject subProductsJsonObject = subProducts.optJSONObject(j);
					ProductItem data = new ProductItem();
					data.productId = subProductsJsonObject.optInt("productId");
					data.productName = subProductsJsonObject.optString("productName");
					data.productImage = subProductsJsonObject.optString("productImage");
					data.quantity = subProductsJsonObject.optInt("quantity");
					if (subProductsJsonObject.optJSONArray("productSpecs") != null) {
						JSONArray array_spec1 = subProductsJsonObject.optJSONArray("productSpecs");
						String specs1 = "";
						for (int k = 0; k < array_spec1.length(); k++) {
							JSONObject specObj1 = array_spec1.optJSONObject(k);
							if (!StringUtils.isEmpty(specObj1.optString("customName"))) {
								ProductItem.ProductSpec specData1 = new ProductItem.ProductSpec();
								specData1.productSpecId = specObj1.optInt("productSpecId");
								specData1.productId = specObj1.optInt("productId");
								specData1.specId = specObj1.optInt("specId");
								specData1.specOptionId = specObj1.optInt("specOptionId");
								specData1.specName = specObj1.optString("specName");
								specData1.customName = specObj1.optString("customName");
								specData1.customImageUrl = specObj1.optString("customImageUrl");
								data.productSpecList.add(specData1);
								specs1 = specs1 + specObj1.optString("specName") + ":"
										+ specObj1.optString("customName") + ";";
							}
						}
						data.strSpecs = specs1;
					}
					item.subProducts.add(data);
				}
			}

			// Each sub-description is stored as a ProductItem whose productImage is the raw
			// descriptionImage path. Its size falls back to 750×750 when the size object or either
			// field is missing.
			JSONArray jsonArray1 = jsonObject.optJSONArray("productSubDescriptions");
			if (jsonArray1 != null) {
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jsonObject1 = jsonArray1.optJSONObject(j);
					ProductItem data = new ProductItem();
					data.productId = jsonObject1.optInt("productId");
					data.productImage = jsonObject1.optString("descriptionImage");
					JSONObject productImage1 = jsonObject1.optJSONObject("productSubDescImageSize");
					data.imgWidth = productImage1 != null ? productImage1.optInt("width", 750) : 750;
					data.imgHeight = productImage1 != null ? productImage1.optInt("height", 750) : 750;

					item.productSubDescriptions.add(data);
				}
			}
			// Only one evaluation object is read, and its picture URIs are stored without the
			// image base.
			item.evaluationCount = jsonObject.optInt("evaluationCount");
			JSONObject jsonObject1 = jsonObject.optJSONObject("evaluation");
			if (jsonObject1 != null) {
				ProductEvaluationItem evaluationItem = new ProductEvaluationItem();

				JSONObject customer = jsonObject1.optJSONObject("customer");
				if (customer != null) {
					evaluationItem.userId = customer.optInt("userId");
					evaluationItem.userHeadImg = customer.optString("photo");
					evaluationItem.userName = customer.optString("nickname");
				}
				evaluationItem.evaluationTime = jsonObject1.optString("releaseTime");
				evaluationItem.description = jsonObject1.optString("description");
				evaluationItem.degree = jsonObject1.optInt("degree");
				JSONArray imgDetail = jsonObject1.optJSONArray("imgDetail");
				for (int k = 0; imgDetail != null && k < imgDetail.length(); k++) {
					JSONObject tmp1 = imgDetail.optJSONObject(k);
					PublishItem.NetPicture pic = new PublishItem.NetPicture();
					pic.pictureUri = tmp1.optString("pictureUri");
					evaluationItem.imgDetail.add(pic);
				}
				item.productEvaluationItem = evaluationItem;
			}

			rejson.result = item;
		}
			break;
		// Level-one categories arrive as the top-level "data" array. Each element becomes an
		// IdName from category1Id and category1Name.
		case PRODUCT_GetProductCategory: {
			// 以数组方式取产品分类1 数据
			JSONArray jsonArray1_items = jsonArray;
			List<IdName> cates_1 = new ArrayList<IdName>();
			for (int i = 0; i < jsonArray1_items.length(); i++) {
				IdName in_data = new IdName();
				JSONObject category1 = jsonArray1_items.optJSONObject(i);
				in_data.itemId = category1.optInt("category1Id");
				in_data.itemName = category1.optString("category1Name");
				cates_1.add(in_data);
			}

			rejson.result = cates_1;
		}
			break;
		// All level-two categories go into one SPECIAL_TYPE_1 entry. A category is kept only if
		// one of its photos has appType name "APPS". When several match, the last photo wins.
		case PRODUCT_GetProductCategoryTwo: {
			// 产品分类2 数据解析
			List<ProductSpecial> specials = new ArrayList<ProductSpecial>();
			ProductSpecial specialData = new ProductSpecial();
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsonobj = jsonArray.optJSONObject(j);
				specialData.type = ProductSpecial.SPECIAL_TYPE_1; // 专题分类
				ProductSpecial.ProductSpecialOption filterSpecialOption = new ProductSpecial.ProductSpecialOption();
				filterSpecialOption.optionType = jsonobj.optInt("category2Id");
				filterSpecialOption.optionId = jsonobj.optInt("category1Id");
				filterSpecialOption.optionName = jsonobj.optString("category2Name");

				JSONArray image_arr = jsonobj.optJSONArray("categoryPhotos");
				if (image_arr != null) {
					for (int k = 0; k < image_arr.length(); k++) {
						JSONObject image_obj = image_arr.optJSONObject(k);
						JSONObject apptype_obj = image_obj.optJSONObject("appType");
						if (apptype_obj != null && "APPS".equals(apptype_obj.optString("name"))) {
							filterSpecialOption.optionValue = image_obj.optString("photo");
						}
					}
				}

				if (!StringUtils.isEmpty(filterSpecialOption.optionValue)) {
					specialData.options.add(filterSpecialOption);
				}
			}
			// With no category kept, the result is an empty list rather than an entry with no
			// options.
			if (specialData.options.size() > 0) {
				specials.add(specialData); // 添加一个数据项
			}
			rejson.result = specials;
		}
			break;
		// All ads are collected into one SPECIAL_TYPE_2 entry. applyType keeps only the nested
		// object's name, and applyValue reads as 0 when missing.
		case PRODUCT_GetProductSpecialAd: {
			ProductSpecial special = new ProductSpecial();
			special.type = ProductSpecial.SPECIAL_TYPE_2; // 专题广告
			JSONArray specialAdArray = jsonObject.optJSONArray("items");
			for (int i = 0; i < specialAdArray.length(); i++) {
				ProductSpecial.ProductSpecialAd ad = new ProductSpecial.ProductSpecialAd();
				JSONObject specialAdItem = specialAdArray.optJSONObject(i);
				ad.specialAdId = specialAdItem.optInt("specialAdId");
				ad.appPhoto = specialAdItem.optString("appPhoto");
				ad.applyAreaName = specialAdItem.optString("applyAreaName");
				JSONObject applyType = specialAdItem.optJSONObject("applyType");
				if (applyType != null) {
					ad.applyType = applyType.optString("name");
				}
				ad.applyValue = specialAdItem.optInt("applyValue");
				special.ads.add(ad);
			}
			rejson.result = special;
		}
			break;
		// The special's detail page adds naviAppImg and shareLink to the usual paging fields. Its
		// products are parsed like the list, with the last hidden tag setting productTag.
		case PRODUCT_GetSpecialDetail: {
			ProductItemPage data = new ProductItemPage();
			data.offset = jsonObject.optInt("offset");
			data.pageSize = jsonObject.optInt("limit");
			data.pageNumber = jsonObject.optInt("total");
			data.title = jsonObject.optString("sortField");
			data.description = jsonObject.optString("sortOrder");
			data.naviImage = jsonObject.optString("naviAppImg");
			data.shareLink = jsonObject.optString("shareLink");

			JSONArray productItemArray = jsonObject.optJSONArray("items");
			for (int i = 0; i < productItemArray.length(); i++) {
				JSONObject productItem = productItemArray.optJSONObject(i);
				ProductItem item = new ProductItem();
				item.category2Id = productItem.optInt("category2Id");
				item.category2Name = productItem.optString("category2Name");
				item.category3Id = productItem.optInt("category3Id");
				item.category3Name = productItem.optString("category3Name");
				item.productId = productItem.optInt("productId");
				item.favoriteId = productItem.optInt("favoriteId");
				item.favoriteCount = productItem.optInt("favoriteCount");
				item.saleCount = productItem.optInt("saleCount", 0);
				item.productName = productItem.optString("productName");
				if (!TextUtils.isEmpty(productItem.optString("productImage"))) {
					item.productImage = AppConfig.IMAGE_URL_BASE + productItem.optString("productImage");
				}
				item.salePrice = ArithmeticUtils.divideDefault(productItem.optDouble("salePrice"), 10000.0);
				item.isAvailableForCustomer = productItem.optBoolean("isAvailableForCustomer");
				item.consumerPrice = ArithmeticUtils.divideDefault(productItem.optDouble("finalPrice", 0), 10000.0);
				item.companyPrice = ArithmeticUtils.divideDefault(productItem.optDouble("companyPrice"), 10000.0);

				JSONArray pictures = productItem.optJSONArray("pictures");
				if (pictures != null && pictures.length() > 0) {
					item.picList = new ArrayList<ProductPicInfo>();
					for (int j = 0; j < pictures.length(); j++) {
						JSONObject picture = pictures.optJSONObject(j);
						ProductPicInfo pic = new ProductPicInfo();
						pic.description = picture.optString("description");
						if (!TextUtils.isEmpty(picture.optString("pictureUri"))) {
							pic.pictureUri = AppConfig.IMAGE_URL_BASE + picture.optString("pictureUri");
						}
						pic.title = picture.optString("title");
						pic.height = picture.optInt("height");
						pic.width = picture.optInt("width");

						item.picList.add(pic);
					}
				}

				JSONArray productTags = productItem.optJSONArray("tags");
				if (productTags != null) {
					for (int j = 0; j < productTags.length(); j++) {
						JSONObject tagItem = productTags.optJSONObject(j);
						if ("true".equals(tagItem.optString("isHidden"))) {
							item.productTag = tagItem.optString("icon");
						}
					}
				}
				data.items.add(item);
			}
			rejson.result = data;
		}
			break;
		// Hot keywords come from the top-level array. Each element's levelName becomes one String
		// in the result.
		case PRODUCT_HotSearchKeyword: {
			List<String> datas = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject hotItem = jsonArray.optJSONObject(i);
				datas.add(hotItem.optString("levelName"));
			}
			rejson.result = datas;
		}
			break;
		// The page fields are filled, but result receives only the creatives list. A missing or
		// empty items array yields that list as CreativePage created it.
		case PRODUCT_SearchGetAdver: {
			CreativePage creativePage = new CreativePage();
			creativePage.pageIndex = jsonObject.optInt("offset");
			creativePage.pageSize = jsonObject.optInt("limit");
			creativePage.totalCount = jsonObject.optInt("total");
			JSONArray creativeArray = jsonObject.optJSONArray("items");
			if (creativeArray == null || creativeArray.length() < 1) {
				rejson.result = creativePage.creatives;
			} else {
				for (int i = 0; i < creativeArray.length(); i++) {
					JSONObject creativeItem = creativeArray.optJSONObject(i);
					Creative creative = new Creative();
					creative.specialId = creativeItem.optInt("specialId");
					creative.specialTitle = creativeItem.optString("specialTitle");
					// bannerUrl is prefixed with the image base without the emptiness check used
					// for other images, so a missing value yields the base alone.
					creative.bannerUrl = AppConfig.IMAGE_URL_BASE + creativeItem.optString("bannerUrl");
					JSONArray tagsArray = creativeItem.optJSONArray("tags");
					for (int j = 0; tagsArray != null && j < tagsArray.length(); j++) {
						JSONObject tagItem = tagsArray.optJSONObject(j);
						Creative.Styles tag = new Creative.Styles();
						tag.workslabelId = tagItem.optInt("tagId");
						tag.workslabelName = tagItem.optString("name");
						creative.tagArray.add(tag);
					}
					creativePage.creatives.add(creative);
				}
				rejson.result = creativePage.creatives;
			}
		}
			break;
		// Unlisted commands leave result as it arrived.
		default:
			break;
		}
		// The same response object passed in is returned, with result set when a case above
		// matched.
		return rejson;
	}
}
