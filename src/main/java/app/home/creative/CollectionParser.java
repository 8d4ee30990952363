/*
 * Builds query parameters for, and parses responses from, six collection commands: designer,
 * creative and inspiration product lists, each for the current user or another user.
 * buildRequestParams turns a PageInfo into offset, limit and, for the other-user commands, userId.
 * parseResult reads the first ApiResponse, and when its code is 200 and it has a data object,
 * converts the items into a SearchResult stored in response.result. The response is returned
 * whether or not parsing happened.
 */
package app.home.creative;

import android.text.TextUtils;

import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.home.model.SearchResult;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductPicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;

public class CollectionParser extends BaseMsgHandler {

    @Override
    public com.lidroid.xutils.http.RequestParams buildRequestParams(MsgInterface.CmdInterface cmd, String url, Object object) throws JSONException {
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        switch (cmd) {
            case COLLECTION_GetDesignerList:
            case COLLECTION_GetCreativeList:
            case COLLECTION_GetInspirationProductList: {
                // Each case group's braces give it its own page variable, so the same name can be
                // declared again below.
                PageInfo page = (PageInfo) object;
                // Zero values are left out of the query; for example, pageIndex 0 with pageSize 20
                // sends only limit=20.
                if (page.pageIndex != 0)
                    params.addQueryStringParameter("offset", "" + page.pageIndex);
                if (page.pageSize != 0)
                    params.addQueryStringParameter("limit", "" + page.pageSize);
            }
            break;
            case COLLECTION_GetOtherCreativeList:
            case COLLECTION_GetOtherInspirationProductList:
            case COLLECTION_GetOtherDesignerList: {
                PageInfo page = (PageInfo) object;
                // For the other-user commands the target user id is read from page.totalPages and
                // sent as userId.
                if (page.totalPages != 0)
                    params.addQueryStringParameter("userId", "" + page.totalPages);
                if (page.pageIndex != 0)
                    params.addQueryStringParameter("offset", "" + page.pageIndex);
                if (page.pageSize != 0)
                    params.addQueryStringParameter("limit", "" + page.pageSize);
            }
            break;
        }
        return params;
    }


    @Override
    public ApiResponse parseResult(MsgInterface.CmdInterface cmd, List<ApiResponse> results) {
        // Only the first response is read; an empty list throws IndexOutOfBoundsException. A
        // non-200 code or a missing data object leaves response.result untouched.
        ApiResponse response = results.get(0);
        if (response.code == 200) {
            JSONObject object = response.body.optJSONObject("data");
            if (object != null)
                switch (cmd) {
                    case COLLECTION_GetDesignerList:
                    case COLLECTION_GetOtherDesignerList: {
                        SearchResult searchResult = new SearchResult();
                        searchResult.designerCount = object.optInt("total");
                        // "items" must be present, because a missing array makes optJSONArray
                        // return null and array.length() throw.
                        JSONArray array = object.optJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            Designer designer = new Designer();
                            designer.id = item.optInt("designerId");
                            designer.name = StringUtils.formatText(item.optString("nickname"));
                            // Degree is scaled down by 10000, for example 45000 becomes 4.5; a
                            // missing degree gives NaN.
                            designer.rating = item.optDouble("degree") / 10000;
                            designer.favoriteId = item.optInt("favoriteId");

                            // Address is city name followed directly by area name with no
                            // separator, for example "A" and "B" give "AB"; a missing part
                            // contributes nothing.
                            String p = "";
                            if (item.optJSONObject("city") != null)
                                p = "" + item.optJSONObject("city").optString("name");
                            if (item.optJSONObject("area") != null)
                                p += item.optJSONObject("area").optString("name");
                            designer.address = p;
                            // The image host is prefixed even when photo is empty, unlike the
                            // product images below, which are prefixed only when non-empty.
                            designer.avatar = AppConfig.IMAGE_HOST + item.optString("photo");
                            searchResult.designers.add(designer);
                        }
                        response.result = searchResult;
                    }
                    break;
                    case COLLECTION_GetCreativeList:
                    case COLLECTION_GetOtherCreativeList: {
                        SearchResult searchResult = new SearchResult();
                        searchResult.creativeCount = object.optInt("total");
                        JSONArray array = object.optJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            Creative creative = new Creative();
                            creative.creative_id = item.optInt("worksId");
                            creative.title = item.optString("worksName");
                            // favoriteCount is kept as a String here, whereas the product branch
                            // reads it as an int.
                            creative.favoriteCount = item.optString("favoriteCount");
                            creative.favoriteId = item.optInt("favoriteId");
                            creative.readCount = item.optInt("readCount");
                            creative.type = item.optInt("type");
                            creative.picUrl = AppConfig.IMAGE_HOST + item.optString("mainWorksUrl");
                            searchResult.creatives.add(creative);
                        }
                        response.result = searchResult;
                    }
                    break;
                    case COLLECTION_GetInspirationProductList:
                    case COLLECTION_GetOtherInspirationProductList: {
                        ProductItemPage page = new ProductItemPage();
                        // The page reuses its fields: total goes into pageNumber, and sortField
                        // and sortOrder go into title and description.
                        page.offset = object.optInt("offset");
                        page.pageSize = object.optInt("limit");
                        page.pageNumber = object.optInt("total");
                        page.title = object.optString("sortField");
                        page.description = object.optString("sortOrder");
                        JSONArray items = object.optJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject jsonObject = items.optJSONObject(i);
                            ProductItem product = new ProductItem();
                            product.category2Id = jsonObject.optInt("category2Id");
                            product.category2Name = jsonObject.optString("categoryName");
                            product.category3Id = jsonObject.optInt("category3Id");
                            product.category3Name = jsonObject.optString("category3Name");
                            product.productId = jsonObject.optInt("productId");
                            product.favoriteId = jsonObject.optInt("favoriteId");
                            product.favoriteCount = jsonObject.optInt("favoriteCount");
                            product.productName = jsonObject.optString("productName");
                            if (!TextUtils.isEmpty(jsonObject.optString("productImage")))
                                product.productImage = AppConfig.IMAGE_HOST + jsonObject.optString("productImage");
                            // Prices arrive scaled by 10000 and are divided back, for example
                            // 1999000 becomes 199.9; only finalPrice has an explicit 0 default
                            // when missing.
                            product.salePrice = ArithmeticUtils.divideDefault(jsonObject.optDouble("productSalePrice"), 10000d);
                            product.isAvailableForCustomer = jsonObject.optBoolean("isAvailableForCustomer");
                            product.consumerPrice = ArithmeticUtils.divideDefault(jsonObject.optDouble("finalPrice", 0d), 10000d);
                            product.companyPrice = ArithmeticUtils.divideDefault(jsonObject.optDouble("companyPrice"), 10000d);
                            JSONArray jsonArray = jsonObject.optJSONArray("pictures");
                            // picList is created only when pictures is present and non-empty;
                            // otherwise it keeps ProductItem's own default.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                product.picList = new ArrayList<>();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object1 = jsonArray.optJSONObject(j);
                                    ProductPicInfo pic = new ProductPicInfo();
                                    pic.description = object1.optString("description");
                                    if (!TextUtils.isEmpty(object1.optString("pictureUri")))
                                        pic.pictureUri = AppConfig.IMAGE_HOST + object1.optString("pictureUri");
                                    pic.title = object1.optString("title");
                                    pic.height = object1.optInt("height");
                                    pic.width = object1.optInt("width");
                                    product.picList.add(pic);
                                }
                            }
                            page.items.add(product);
                        }

                        // Only the parsed products and the total reach the caller; the page's
                        // offset, limit and sort fields are not copied into the SearchResult.
                        SearchResult searchResult = new SearchResult();
                        searchResult.products.addAll(page.items);
                        searchResult.productCount = page.pageNumber;
                        response.result = searchResult;
                    }
                    break;

                }
        }
        return response;
    }
}
