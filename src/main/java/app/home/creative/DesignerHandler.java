/*
 * Turns designer-related commands into HTTP request parameters and turns the JSON replies for
 * those commands into model objects. createRequest reads the command's input, which is a
 * CreativePage, a PageInfo or a bare integer id depending on the command, and adds path segments
 * and query parameters. parseResponse later gets the replies for the same command and stores the
 * model it builds in the response's result field. The two methods share no mutable state; each
 * call works only on its own arguments. Both switch on the same command values, so a new command
 * needs a case in each to send parameters and to get a parsed result.
 */
package app.home.creative;

import api.ApiResponse;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.home.model.CommentNode;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.DesignerContacts;
import com.telderex.iwuse.home.model.PageInfo;
import app.dispatch.BaseMsgHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the designer commands by overriding the two BaseMsgHandler hooks: one builds a request
 * and the other parses the replies.
 */
public class DesignerHandler extends BaseMsgHandler  {
    private static final String TAG = "DesignerHandler";
    @Override
    public RequestParams createRequest(MsgInterface.CmdInterface act, String filePath, Object data) throws JSONException {
        RequestParams params = new RequestParams();

        switch (act) {
            case HOME_GetDesignerCreativeList: {
                CreativePage param = (CreativePage) data;
                // A designerId of 0 means no designer filter; any other id becomes a path segment.
                // For designerId 12, pageSize 20 and pageIndex 40, the request gets the path "/12"
                // plus limit=20 and offset=40.
                if (param.designerId != 0) {
                    params.appendPath("/" + param.designerId);
                }
                // pageIndex is sent as offset and pageSize as limit. Both are always sent, even
                // when zero, while tagId is added only when it is non-zero.
                params.addQueryStringParameter("limit", param.pageSize + "");
                params.addQueryStringParameter("offset", param.pageIndex + "");
                if (param.tagId != 0)
                    params.addQueryStringParameter("tagId", param.tagId + "");
                // The empty-string test runs first, but "".equals(null) is false, so the null
                // check still keeps a null styleName out. Only a non-empty name is sent.
                if ((!"".equals(param.styleName)) && (param.styleName != null))
                    params.addQueryStringParameter("styleName", param.styleName + "");
                break;

            }
            case HOME_GetDesignerList: {
                PageInfo pageInfo = (PageInfo) data;
                // Each PageInfo field is sent only when it is non-zero, so zero means "not set"
                // and that parameter is left out. An offset of 0 is therefore never sent
                // explicitly.
                if (pageInfo.offset != 0) {
                    params.addQueryStringParameter("offset",pageInfo.offset + "");
                }
                if (pageInfo.pageSize != 0) {
                    params.addQueryStringParameter("limit", pageInfo.pageSize + "");
                }
                if (pageInfo.provinceId != 0) {
                    params.addQueryStringParameter("provinceId", pageInfo.provinceId + "");
                }
                if (pageInfo.cityId != 0) {
                    params.addQueryStringParameter("cityId", pageInfo.cityId + "");
                }
                break;

            }
            case HOME_GetSubDesignerDetail: {
                // A null id leaves the path unchanged; id 7 gives the path "/7".
                if (data != null) {
                    params.appendPath("/" + (int)data);
                }
                break;
            }
            case HOME_GetDesignerPhone: {
                // Uses the same path form as the detail request: the id is appended as one
                // segment, and a null id appends nothing.
                if (data != null) {
                    params.appendPath("/" + (int)data);
                }
                break;
            }
            case HOME_GetDesignerCity: {
                // The city list is filtered by its parent area: id 3 sends parentId=3, and null
                // sends no filter.
                if (data != null) {
                    params.addQueryStringParameter("parentId", (int)data+"");
                }
                break;
            }
            case HOME_GetDesignerCreativeListDesigner: {
                CreativePage param = (CreativePage) data;
                // designerId is sent even when it is 0, unlike the creative-list case, which drops
                // a zero id.
                params.addQueryStringParameter("designerId", param.designerId+"");
                // The limit is always 4, whatever param.pageSize holds.
                params.addQueryStringParameter("limit", "4");
                break;
            }
        }

        return params;
    }

    @Override
    public ApiResponse parseResponse(MsgInterface.CmdInterface act, List<ApiResponse> appRspList) {
        ApiResponse appRsp = appRspList.get(0);
        if (appRsp.code == 200) {
            switch (act)   {
                //获取所有作品列表
                case HOME_GetDesignerCreativeList: {
                    JSONObject json = appRsp.json.optJSONObject("data");

                    CreativePage data = new CreativePage();
                    data.pageIndex = json.optInt("offset");

                    data.pageSize = json.optInt("limit");
                    data.totalCount = json.optInt("total");

                    JSONArray itemArray = json.optJSONArray("items");
                    // A present, non-empty items array gives one Creative per element. An absent
                    // or empty array goes to the else branch, which adds a single placeholder.
                    if (itemArray != null && itemArray.length() >= 1) {
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject itemobj = itemArray.optJSONObject(i);
                            Creative itemCreative = new Creative();
                            itemCreative.type = itemobj.optInt("type"); //0 作品
                            // Only entries of type 0 get their fields filled and are marked
                            // CREATIVE. An entry of any other type is still added, holding just
                            // its type and Creative's defaults.
                            if (itemCreative.type == 0) {  //作品
                                itemCreative.creativeListViewType = Creative.CREATIVE;
                                itemCreative.creative_id = itemobj.optInt("worksId");
                                itemCreative.title = itemobj.optString("worksName");
                                itemCreative.picUrl = itemobj.optString("mainWorksUrl");
                                itemCreative.favoriteId = itemobj.optInt("favoriteId");
                                itemCreative.readCount = itemobj.optInt("readCount");
                                // favoriteCount is stored as a string, so a missing count becomes
                                // "0".
                                itemCreative.favoriteCount = itemobj.optInt("favoriteCount") + "";
                                JSONArray labelArray = itemobj.optJSONArray("labelVo");
                                // The null test sits in the loop condition, so a missing labelVo
                                // just gives no labels.
                                for (int ii = 0; labelArray != null && ii < labelArray.length(); ii++) {
                                    JSONObject labelobj = labelArray.optJSONObject(ii);
                                    Creative.Styles lable = new Creative.Styles();
                                    lable.workslabelId = labelobj.optInt("tagId");
                                    lable.workslabelName = labelobj.optString("name");
                                    itemCreative.labelArray.add(lable);
                                }
                            }
                            data.creatives.add(itemCreative);
                            // This reassigns the same list on every pass. Only data.creatives reaches
                            // the caller; the offset, limit and total read above are not part of
                            // the result.
                            appRsp.result = data.creatives;
                        }
                    } else {
                        // A missing or empty works array still returns one element, marked
                        // EMPTY_CREATIVE, so on this path the result is never an empty list.
                        Creative itemCreative = new Creative();
                        itemCreative.creativeListViewType = Creative.EMPTY_CREATIVE;
                        data.creatives.add(itemCreative);
                        appRsp.result = data.creatives;
                    }

                    break;

                }
                case HOME_GetDesignerList: {
                    JSONObject json = appRsp.json.optJSONObject("data");

                    // When data is missing or is not an object, no result is set.
                    if (json != null) {
                        List<Designer> designers = new ArrayList<>();
                        JSONArray itemArray = json.optJSONArray("items");

                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject itemobj = itemArray.optJSONObject(i);
                            
                            Designer item = new Designer();
                            item.userId = itemobj.optInt("userId");
                            // optString gives "" for a missing nickname, and the value then goes
                            // through StringUtils.normalize.
                            item.name = StringUtils.normalize(itemobj.optString("nickname"));

                            String area = "";

                            // The city name and the area name are joined with no separator, so "A"
                            // and "B" give "AB". A key that is absent or not an object adds
                            // nothing.
                            if (itemobj.optJSONObject("city") != null) {
                                area += itemobj.optJSONObject("city").optString("name");
                            }

                            if (itemobj.optJSONObject("area") != null) {
                                area += itemobj.optJSONObject("area").optString("name");
                            }
                            item.location = area;
                            // degree arrives scaled by 10000, so 45000 becomes a rating of 4.5. A
                            // missing degree gives NaN, because org.json's optDouble defaults to
                            // NaN.
                            item.rating = itemobj.optDouble("degree") / 10000.0;

                            item.mainWorksUrl = itemobj.optString("mainWorksUrl");
                            item.avatar = itemobj.optString("photo");
                            designers.add(item);

                        }

                        // The list is empty when items is an empty array.
                        appRsp.result = designers;
                    }
                    break;
                }
                case HOME_GetSubDesignerDetail: {
                    // Builds one Designer from the data object, with its nested works, its
                    // services and the spaces that Gson maps.
                    JSONObject json = appRsp.json.optJSONObject("data");

                    if (json != null) {
                        Designer designer = new Designer();

                        designer.userId = json.optInt("userId");
                        // The response carries two ids: userId goes to userId, and designerId goes
                        // to id.
                        designer.id = json.optInt("designerId");
                        designer.name = StringUtils.normalize(json.optString("nickname"));
                        designer.shareLink = StringUtils.normalize(json.optString("shareLink"));
                        designer.phone = StringUtils.normalize(json.optString("phone"));
                        designer.email = StringUtils.normalize(json.optString("email"));
                        designer.qq = StringUtils.normalize(json.optString("qq"));
                        designer.wechat = StringUtils.normalize(json.optString("wechat"));

                        String area = "";

                        // Location is built the same way as in the designer list: city name, then
                        // area name, with nothing between.
                        if (json.optJSONObject("city") != null) {
                            area += json.optJSONObject("city").optString("name");
                        }

                        if (json.optJSONObject("area") != null) {
                            area += json.optJSONObject("area").optString("name");
                        }
                        
                        designer.location = area;
                        designer.avatar = json.optString("photo");

                        // percent is fixed at 75 and is not read from the response.
                        designer.percent = 75;
                        designer.declaration = json.optString("declaration");
                        designer.introduction = json.optString("introduction");
                        // Uses the same 10000 scale as the list, so 38000 gives 3.8.
                        designer.rating = json.optDouble("degree") / 10000.0;

                        designer.mainWorksUrl = json.optString("mainWorksUrl");
                        JSONArray creativesArray = json.optJSONArray("designerWorks");
                        // An absent designerWorks array leaves designer.creatives as it was
                        // created. Each work gets its id, title, picture and a string favorite
                        // count, where a missing count becomes "0".
                        if (creativesArray != null) {
                            for (int ii = 0; ii < creativesArray.length(); ii++) {
                                Creative creative = new Creative();
                                JSONObject creativesObj = creativesArray.optJSONObject(ii);

                                creative.creative_id = creativesObj.optInt("worksId");
                                creative.title = creativesObj.optString("worksName");
                                creative.picUrl = creativesObj.optString("mainWorksUrl");
                                creative.favoriteCount = creativesObj.optInt("favoriteCount") + "";

                                designer.creatives.add(creative);
                            }
                        }

                        ArrayList<Designer.DesignerServer> serveArrayList = new ArrayList<>();
                        JSONArray serversArray = json.optJSONArray("designerServes");
                        if (serversArray != null) {
                            for (int ii = 0; ii < serversArray.length(); ii++) {

                                JSONObject serverObj = serversArray.optJSONObject(ii);
                                Designer.DesignerServer server = new Designer.DesignerServer();

                                server.serveCode = serverObj.optInt("serveCode");
                                server.serveName = serverObj.optString("serveName");
                                // price uses the same 10000 scale, so 1280000 becomes 128.0. The
                                // JSON key for the house type is the lower-case "housetype".
                                server.price = serverObj.optDouble("price") / 10000.0;
                                server.houseType = serverObj.optInt("housetype");
                                server.priceTypeDesc = serverObj.optString("priceTypeDesc");

                                serveArrayList.add(server);
                            }
                        }

                        // servers is always replaced with this new list, which is empty when
                        // designerServes is absent.
                        designer.servers = serveArrayList;
                        Gson gson = new Gson();
                        Designer.SettingDesignerSpaces settins = new Designer.SettingDesignerSpaces();
                        // Only the class of this freshly made instance is used. Gson maps the
                        // whole data object onto SettingDesignerSpaces by field name, so settingSpaces is
                        // filled from the same JSON as the designer itself.
                        designer.settingSpaces = gson.fromJson(json.toString(), settins.getClass());

                        // The result is set only when data is a JSON object.
                        appRsp.result = designer;
                    }
                    break;
                }
                case HOME_GetDesignerPhone: {
                    JSONObject json = appRsp.json.optJSONObject("data");

                    if (json != null) {
                        // Entries are added in a fixed order (phone, email, wechat, qq) with
                        // contactType 1 to 4. A value is skipped when StringUtils.isEmpty reports
                        // it empty, so the list holds zero to four entries. For every type, the
                        // value is written to the entry's phone field.
                        DesignerContacts contact = new DesignerContacts();
                        contact.userId = json.optInt("userId");
                        if (!StringUtils.isEmpty(json.optString("phone"))) {
                            DesignerContacts.ContactEntry entry = new DesignerContacts.ContactEntry();
                            entry.phone = json.optString("phone");
                            entry.contactType = 1;
                            contact.contacts.add(entry);
                        }
                        if (!StringUtils.isEmpty(json.optString("email"))) {
                            DesignerContacts.ContactEntry entry = new DesignerContacts.ContactEntry();
                            entry.phone = json.optString("email");
                            entry.contactType = 2;
                            contact.contacts.add(entry);
                        }
                        if (!StringUtils.isEmpty(json.optString("wechat"))) {
                            DesignerContacts.ContactEntry entry = new DesignerContacts.ContactEntry();
                            entry.phone = json.optString("wechat");
                            entry.contactType = 3;
                            contact.contacts.add(entry);
                        }
                        if (!StringUtils.isEmpty(json.optString("qq"))) {
                            DesignerContacts.ContactEntry entry = new DesignerContacts.ContactEntry();
                            entry.phone = json.optString("qq");
                            entry.contactType = 4;
                            contact.contacts.add(entry);
                        }
                        appRsp.result = contact;
                    }
                    break;
                }
                case HOME_GetDesignerProvince: {
                    // The result starts with an id-0 root node ahead of the server's provinces.
                    // Each province's child list likewise starts with its own id-0 node ahead of
                    // that province's cities.
                    ArrayList<CommentNode> commentList = new ArrayList<CommentNode>();
                    JSONArray ary = appRsp.json.optJSONArray("data");

                    CommentNode country = new CommentNode(0, "全国");
                    commentList.add(country);

                    // data is read as an array here. For each element, its areaId and name become
                    // a node, and its items array becomes the children.
                    for (int i = 0; i < ary.length(); i++) {
                        JSONObject obj = ary.optJSONObject(i);

                        CommentNode province = new CommentNode();
                        province.id = obj.optInt("areaId");
                        province.name = obj.optString("name");

                        JSONArray citysArray = obj.optJSONArray("items");
                        ArrayList<CommentNode> cityList = new ArrayList<CommentNode>();

                        CommentNode city = new CommentNode(0, "不限");
                        cityList.add(city);
                        // A province whose items array is null keeps a children list holding only
                        // the id-0 entry.
                        for (int y = 0; citysArray != null && y < citysArray.length(); y++) {
                            JSONObject citysobj = citysArray.optJSONObject(y);

                            CommentNode city1 = new CommentNode();
                            city1.id = citysobj.optInt("areaId");
                            city1.name = citysobj.optString("name");

                            cityList.add(city1);
                        }

                        province.children = cityList;
                        commentList.add(province);

                    }
                    appRsp.result = commentList;
                    break;
                }
                case HOME_GetDesignerCity: {
                    ArrayList<CommentNode> commentList = new ArrayList<CommentNode>();
                    JSONArray ary = appRsp.json.optJSONArray("data");

                    // One id-0 entry comes before the cities, so an empty data array gives a
                    // one-element list.
                    CommentNode city = new CommentNode(0, "不限");
                    commentList.add(city);

                    for (int i = 0; i < ary.length(); i++) {
                        JSONObject obj = ary.optJSONObject(i);
                        CommentNode city1 = new CommentNode();
                        city1.id = obj.optInt("areaId");
                        city1.name = obj.optString("name");
                        commentList.add(city1);

                    }
                    appRsp.result = commentList;
                    break;
                }
                case HOME_GetDesignerCreativeListDesigner: {
                    // All designers from items are gathered into a single Creative's
                    // designerArray. That one Creative, marked CREATIVE_DESIGNER, is the result,
                    // not a list. nickname is taken as it is here, without StringUtils.normalize.
                    Creative item = new Creative();
                    JSONObject json = appRsp.json.optJSONObject("data");
                    JSONArray itemArray = json.optJSONArray("items");

                    for (int i = 0; i < itemArray.length(); i++) {
                        JSONObject itemobj = itemArray.optJSONObject(i);
                        Designer designer = new Designer();
                        designer.userId = itemobj.optInt("userId");

                        designer.avatar = itemobj.optString("photo");
                        designer.name = itemobj.optString("nickname");
                        designer.rating = itemobj.optDouble("degree") / 10000.0;
                        item.designerArray.add(designer);
                    }
                    item.creativeListViewType = Creative.CREATIVE_DESIGNER;
                    appRsp.result = item;
                    break;
                }
            }
        }
        // The response is returned whether or not its code was 200.
        return appRsp;
    }

}
