/*
 * Turns user, address, cart, message, favourite and credit commands into HTTP request parameters,
 * and turns the server's JSON replies into model objects. buildRequest and parseResponse switch on
 * the same command enum. The first fills a RequestParams from the caller's input object, using a
 * UTF-8 JSON body, query parameters or path parts. The second reads the first response's "data"
 * member into models and stores them in that response's data field. The two methods share no
 * fields. parseResponse reads one piece of outside state: AppContext's current user, for
 * SHOPPING_GetProductList.
 */
package app.user.msg;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.model.ContactParts;
import com.telderex.iwuse.user.model.CountPair;
import com.telderex.iwuse.user.model.CreativeItem;
import com.telderex.iwuse.user.model.GoodsSpec;
import com.telderex.iwuse.user.model.Integration;
import com.telderex.iwuse.user.model.LoginRequest;
import com.telderex.iwuse.user.model.Message;
import com.telderex.iwuse.user.model.MessagePage;
import com.telderex.iwuse.user.model.ShoppingItem;
import com.telderex.iwuse.user.model.TimeStats;
import com.telderex.iwuse.user.model.UserAddressItem;
import com.telderex.iwuse.user.model.UserInfo;
import com.telderex.iwuse.homemvp.model.Works;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the command-specific halves of a BaseMsgHandler: building requests and parsing
 * responses. The type of the input object is fixed for each command by a cast. Passing the wrong
 * model type for a command therefore throws ClassCastException before any parameter is set on the
 * returned params.
 */
public class UserMsgHandler extends BaseMsgHandler {
    /**
     * Log tag handed to every LogUtils call in both methods, so exceptions from request building
     * and from response parsing are logged under one shared source name.
     */
    private static final String TAG = "UserMsgHandler";

    /**
     * Builds the params for one command from inData, whose runtime type depends on cmd; the url
     * argument is not read here. Most cases serialize a JSONObject into a UTF-8 StringEntity. If
     * that encoding were unsupported, the exception is only logged and params is returned without
     * a body. A JSONException thrown by put is not caught and propagates to the caller. Commands
     * without a case, and USER_GetUserInfo, get back an empty RequestParams.
     */
    @Override
    public RequestParams buildRequest(MsgInterface.CmdInterface cmd, String url, Object inData) throws JSONException {
        // One fresh RequestParams per call. Every case only adds to it, and it is returned even
        // when a case stops early after logging an exception.
        RequestParams params = new RequestParams();
        // Shared by several cases, but each case that uses it first assigns a new JSONObject, so
        // keys from one command never carry into another.
        JSONObject body;
        switch (cmd) {
            // The body is a JSON array holding one string, not an object: inData's toString is
            // wrapped, so a mobile of "555" gives the body ["555"].
            case USER_GetVerifyCode:
                try {
                    String mobile = inData.toString();
                    JSONArray items = new JSONArray();
                    items.put(mobile);
                    StringEntity entity = new StringEntity(items.toString(), "UTF-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // Builds the body from one UserInfo. The mobile goes out twice, under both phone and
            // cellphone, and userName is sent under the key nick. Seven keys are written in total.
            case USER_Register:
                UserInfo info = (UserInfo) inData;
                JSONObject userInfoJson = new JSONObject();
                try {
                    userInfoJson.put("companyName", info.companyName);
                    userInfoJson.put("nick", info.userName);
                    userInfoJson.put("phone", info.mobile);
                    userInfoJson.put("cellphone", info.mobile);
                    userInfoJson.put("password", info.password);
                    userInfoJson.put("phoneCode", info.verifyCode);
                    userInfoJson.put("userType", info.userType);

                    StringEntity entityUser = new StringEntity(userInfoJson.toString(), "UTF-8");
                    params.setBodyEntity(entityUser);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error(TAG, "register user exception:" + e);
                }
                break;
            // Sends only cellphone and password. The token the server returns is pulled out by
            // this command's case in parseResponse.
            case USER_LoginWithMobile:
                try {
                    UserInfo loginInfo = (UserInfo) inData;
                    body = new JSONObject();
                    body.put("cellphone", loginInfo.mobile);
                    body.put("password", loginInfo.password);
                    StringEntity entityLogin = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entityLogin);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error(TAG, "user login exception:" + e);
                }
                break;
            // Sends the two-key body {cellphone, phoneCode} taken from the UserInfo's mobile and
            // verifyCode. USER_Forgetpwd and USER_CheckPhoneCode below build exactly the same
            // shape.
            case USER_CheckVerifyCode:
                try {
                    UserInfo userInfo = (UserInfo) inData;
                    body = new JSONObject();
                    body.put("cellphone", userInfo.mobile);
                    body.put("phoneCode", userInfo.verifyCode);
                    StringEntity entityCheck = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entityCheck);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // Same body shape as USER_CheckVerifyCode: cellphone and phoneCode. Only the command,
            // and so the request it is attached to, and the failure log call differ.
            case USER_Forgetpwd:
                try {
                    UserInfo forgetInfo = (UserInfo) inData;
                    body = new JSONObject();
                    body.put("cellphone", forgetInfo.mobile);
                    body.put("phoneCode", forgetInfo.verifyCode);
                    StringEntity entityForget = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entityForget);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error(TAG, "user feedback password exception:" + e);
                }
                break;
            // A third copy of the cellphone plus phoneCode body. It is kept as its own case so
            // that this command gets its own params.
            case USER_CheckPhoneCode:
                try {
                    UserInfo forgetInfo = (UserInfo) inData;
                    body = new JSONObject();
                    body.put("cellphone", forgetInfo.mobile);
                    body.put("phoneCode", forgetInfo.verifyCode);
                    StringEntity entityForget = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entityForget);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // The old password goes under password and the new one under newPassword, both read
            // from the same UserInfo.
            case USER_Resetpwd:
                try {
                    body = new JSONObject();
                    UserInfo chPswInfo = (UserInfo) inData;
                    body.put("password", chPswInfo.password);
                    body.put("newPassword", chPswInfo.nickName);// 用于传输新密码
                    StringEntity entityChPsw = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entityChPsw);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // Sends nickname and photo only. photo takes headImg as a string value, unlike
            // USER_PostImage, which uploads the headImgFile field as a file.
            case USER_EditProfile:
                try {
                    body = new JSONObject();
                    UserInfo profileInfo = (UserInfo) inData;
                    body.put("nickname", profileInfo.nickName);
                    body.put("photo", profileInfo.headImg);
                    StringEntity entityEditProfile = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entityEditProfile);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // fromType is fixed at 1, content comes from parts.first and phone from parts.third;
            // parts.second is not read. This case has no break, so control runs on into
            // USER_GetUserInfo's case, whose only statement is break, and nothing more is added.
            case USER_Feedback:
                try {
                    ContactParts parts = (ContactParts) inData;
                    body = new JSONObject();
                    body.put("fromType", 1);
                    body.put("content", parts.first);
                    body.put("phone", parts.third);
                    StringEntity entityFeedback = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entityFeedback);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
            // Needs no parameters, so its case is only a break. It is also the landing point of
            // the USER_Feedback case above.
            case USER_GetUserInfo:
                break;
            case USER_PostImage:
                UserInfo fileInfo = (UserInfo) inData;
                params.addQueryStringParameter("fileName", "photo.jpeg");
                params.addBodyParameter("fileName", fileInfo.headImgFile, "image/*");
                break;
            // inData must be a LoginRequest. Its loginType picks the path suffix, and its openId
            // and accessToken fill the body under the keys openid and code.
            case USER_PostToken:
                LoginRequest loginInfo = (LoginRequest) inData;
                // Only these three login types add a path part. Any other value leaves the
                // inner switch with nothing added, and the openid/code body below is still built.
                switch (loginInfo.loginType) {
                    case 327684:
                        // 微信
                        params.appendPath("/wx");
                        break;
                    case 327685:
                        // QQ
                        params.appendPath("/qq");
                        break;
                    case 327687:
                        // 微博
                        params.appendPath("/wb");
                        break;
                }

                try {
                    body = new JSONObject();
                    body.put("openid", loginInfo.openId);
                    body.put("code", loginInfo.accessToken);
                    StringEntity loginEntity = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(loginEntity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // inData's toString becomes a path part and there is no body; for example, 42 becomes
            // "/42" passed to appendPath.
            case ADDRESS_GetAddressList:
                params.appendPath("/" + inData.toString());
                break;
            // Renames the model's fields to the server keys: provinceCode to provinceId, cityCode
            // to cityId, areaCode to areaId, addressDetail to receiveAddress, contactName to
            // receiveName, contactPhone to receiveCellPhone and zipCode to receivePostCode. These
            // are the same keys that ADDRESS_GetAddressList reads back in parseResponse.
            case ADDRESS_AddAddress:
                try {
                    body = new JSONObject();
                    UserAddressItem addressItem = (UserAddressItem) inData;
                    body.put("provinceId", addressItem.provinceCode);
                    body.put("cityId", addressItem.cityCode);
                    body.put("areaId", addressItem.areaCode);
                    body.put("receiveAddress", addressItem.addressDetail);
                    body.put("receiveName", addressItem.contactName);
                    body.put("receiveCellPhone", addressItem.contactPhone);
                    body.put("receivePostCode", addressItem.zipCode);
                    body.put("isDefault", addressItem.isDefault);
                    StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // Same shape as ADDRESS_GetAddressList: the id from inData's toString goes into the
            // path, and no body is set.
            case ADDRESS_DelAddress:
                params.appendPath("/" + inData.toString());
                break;
            // The address's itemId goes into the path. The body uses the same keys as
            // ADDRESS_AddAddress, except that the three region ids first pass through
            // StringUtils.formatText.
            case ADDRESS_ModifyAddress:
                try {
                    UserAddressItem addressItem = (UserAddressItem) inData;
                    params.appendPath("/" + addressItem.itemId);

                    body = new JSONObject();
                    body.put("provinceId", StringUtils.formatText(addressItem.provinceCode));
                    body.put("cityId", StringUtils.formatText(addressItem.cityCode));
                    body.put("areaId", StringUtils.formatText(addressItem.areaCode));
                    body.put("receiveAddress", addressItem.addressDetail);
                    body.put("receiveName", addressItem.contactName);
                    body.put("receiveCellPhone", addressItem.contactPhone);
                    body.put("receivePostCode", addressItem.zipCode);
                    body.put("isDefault", addressItem.isDefault);
                    StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // The body is {productId, quantity}, filled from the GoodsSpec's minCount and maxCount
            // fields respectively.
            case SHOPPING_AddProduct:
                try {
                    GoodsSpec spec = (GoodsSpec) inData;
                    body = new JSONObject();
                    body.put("productId", spec.minCount);
                    body.put("quantity", spec.maxCount);
                    StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // The cart row's id goes into the path, and the body holds only the new quantity,
            // taken from productNum.
            case SHOPPING_ModifyProduct:
                try {
                    ShoppingItem shoppingItem = (ShoppingItem) inData;
                    params.appendPath("/" + shoppingItem.id);

                    body = new JSONObject();
                    body.put("quantity", shoppingItem.productNum);
                    StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // Path-only request: the id from inData's toString is appended, and no body is set.
            case SHOPPING_DelProduct:
                params.appendPath("/" + inData.toString());
                break;

            // Sends only the fields that StringUtils.isEmpty does not reject. With just mobile
            // set, the body is {"phone":...}; with none of the five set, the body is the empty
            // object {}.
            case USER_CheckUserInfo:
                try {
                    UserInfo userInfo = (UserInfo) inData;
                    body = new JSONObject();
                    if (!StringUtils.isEmpty(userInfo.mobile))
                        body.put("phone", userInfo.mobile);
                    if (!StringUtils.isEmpty(userInfo.provinceId))
                        body.put("provinceId", userInfo.provinceId);
                    if (!StringUtils.isEmpty(userInfo.cityId))
                        body.put("cityId", userInfo.cityId);
                    if (!StringUtils.isEmpty(userInfo.areaId))
                        body.put("areaId", userInfo.areaId);
                    if (!StringUtils.isEmpty(userInfo.email))
                        body.put("email", userInfo.email);

                    StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                    params.setBodyEntity(entity);

                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;

            // pair.first is sent as offset and pair.second as limit, each only when it is
            // non-zero. For example, (0, 20) sends limit=20 alone, and (0, 0) sends no query
            // parameters at all.
            case USER_GetCreativeList:
                CountPair pair = (CountPair) inData;
                if (pair.first != 0) {
                    params.addQueryStringParameter("offset", pair.first + "");
                }
                if (pair.second != 0) {
                    params.addQueryStringParameter("limit", pair.second + "");
                }

                break;

            // No JSON is built here: whatever string inData's toString yields becomes the request
            // body unchanged.
            case USER_SettingDesignerDetail:
                try {
                    String content = inData.toString();

                    StringEntity entity = new StringEntity(content, "UTF-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;

            // Same as USER_SettingDesignerDetail: inData's toString is sent verbatim as a UTF-8
            // body.
            case USER_ApplyDesigner:
                try {
                    String content = inData.toString();

                    StringEntity entity = new StringEntity(content, "UTF-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(TAG, e);
                }
                break;
            // Reads only offset and pageSize from the ProductSpecialQuery; a zero value leaves
            // that parameter out.
            case USER_GetMessageList:
                ProductSpecialQuery userMessage = (ProductSpecialQuery) inData;

                if (userMessage.offset != 0) {
                    params.addQueryStringParameter("offset", userMessage.offset + "");
                }
                if (userMessage.pageSize != 0) {
                    params.addQueryStringParameter("limit", userMessage.pageSize + "");
                }
                break;

            // Path-only request carrying the message id from inData's toString.
            case USER_DeleteMessage:
                params.appendPath("/" + inData.toString());
                break;

            // Adds the usual offset and limit, each only when non-zero. A non-zero maxPrice
            // switches on appending pathSegment to the path, and a non-null endTime is sent as the
            // msgStatus query value. With maxPrice at 0, no path part is added even when
            // pathSegment is set.
            case USER_GetMessageByTypeList:
                ProductSpecialQuery userMessageByType = (ProductSpecialQuery) inData;
                if (userMessageByType.offset != 0) {
                    params.addQueryStringParameter("offset", userMessageByType.offset + "");
                }
                if (userMessageByType.pageSize != 0) {
                    params.addQueryStringParameter("limit", userMessageByType.pageSize + "");
                }
                if (userMessageByType.maxPrice != 0) {
                    params.appendPath("/" + userMessageByType.pathSegment);
                }
                if (userMessageByType.endTime != null) {
                    params.addQueryStringParameter("msgStatus", userMessageByType.endTime);
                }

                break;

            // MessagePage's page field is sent unchanged as offset. For example, page 2 with
            // pageSize 10 sends offset=2&limit=10, and a zero in either field omits that
            // parameter.
            case USER_GetMessageComment:
                MessagePage userMessageComment = (MessagePage) inData;

                if (userMessageComment.page != 0) {
                    params.addQueryStringParameter("offset", userMessageComment.page + "");
                }
                if (userMessageComment.pageSize != 0) {
                    params.addQueryStringParameter("limit", userMessageComment.pageSize + "");
                }
                break;

            // Same paging rule as USER_GetMessageComment: page is sent as offset and pageSize as
            // limit, each only when non-zero.
            case USER_GetMessageLike:
                MessagePage userMessageLike = (MessagePage) inData;

                if (userMessageLike.page != 0) {
                    params.addQueryStringParameter("offset", userMessageLike.page + "");
                }
                if (userMessageLike.pageSize != 0) {
                    params.addQueryStringParameter("limit", userMessageLike.pageSize + "");
                }
                break;

            // Same paging rule again: page goes out as offset and pageSize as limit, and zeros are
            // omitted.
            case USER_GetMessageNoti:
                MessagePage userMessageNoti = (MessagePage) inData;

                if (userMessageNoti.page != 0) {
                    params.addQueryStringParameter("offset", userMessageNoti.page + "");
                }
                if (userMessageNoti.pageSize != 0) {
                    params.addQueryStringParameter("limit", userMessageNoti.pageSize + "");
                }
                break;

            // Paging for favourited works comes from a WorksPage, with its offset and pageSize
            // sent only when non-zero.
            case USER_GetCollectWorks:
                WorksPage collectWorks = (WorksPage) inData;

                if (collectWorks.offset != 0) {
                    params.addQueryStringParameter("offset", collectWorks.offset + "");
                }
                if (collectWorks.pageSize != 0) {
                    params.addQueryStringParameter("limit", collectWorks.pageSize + "");
                }

                break;

            // Paging for favourited products comes from a ProductItemPage; the same rule applies,
            // so zero fields are left out of the query.
            case USER_GetCollectProduct:
                ProductItemPage collectProduct = (ProductItemPage) inData;
                if (collectProduct.offset != 0) {
                    params.addQueryStringParameter("offset", collectProduct.offset + "");
                }
                if (collectProduct.pageSize != 0) {
                    params.addQueryStringParameter("limit", collectProduct.pageSize + "");
                }

                break;

            // Only the paging fields of the ProductSpecialQuery are read here; its other fields
            // are ignored for this command.
            case USER_GetIntegrationList:
                ProductSpecialQuery userMessageByType2 = (ProductSpecialQuery) inData;
                if (userMessageByType2.offset != 0) {
                    params.addQueryStringParameter("offset", userMessageByType2.offset + "");
                }
                if (userMessageByType2.pageSize != 0) {
                    params.addQueryStringParameter("limit", userMessageByType2.pageSize + "");
                }
                break;

            // Commands without a case here, such as USER_GetDesignerDetail,
            // SHOPPING_GetProductList and USER_GetMyIntegration, get an empty RequestParams.
            default:
                break;
        }

        return params;
    }

    /**
     * Only the first response in the list is read, and it is changed in place and returned; an
     * empty list makes get(0) throw IndexOutOfBoundsException. Parsing runs only when code is 200,
     * and any other code returns the response unchanged. optJSONObject and optJSONArray return
     * null for a missing or mistyped member, and the next call on that null throws
     * NullPointerException. Most cases catch nothing, so that exception reaches the caller.
     */
    @Override
    public ApiResponse parseResponse(MsgInterface.CmdInterface cmd, List<ApiResponse> responses) {
        ApiResponse outData = responses.get(0);

        if (outData.code == 200) {
            // The whole reply parsed as JSON. Every case takes its payload from the "data" member;
            // ADDRESS_GetAddressList reads the same object through outData.body.
            JSONObject body = outData.body;
            switch (cmd) {
                // The result is the authToken string. optString yields an empty string when the
                // token key is missing, so the caller gets "" rather than null.
                case USER_LoginWithMobile:
                    String authToken = body.optJSONObject("data").optString("authToken");
                    outData.data = authToken;
                    break;

                // The result is the first element of the data array, as a string. An empty array
                // yields "", and a missing array throws NullPointerException.
                case USER_PostImage:
                    outData.data = body.optJSONArray("data").optString(0);
                    break;

                // Builds a UserInfo from the data object. A missing discountUser becomes false and
                // a missing credit becomes 0; other missing strings become "" and missing ints
                // become 0.
                case USER_GetUserInfo:
                    JSONObject userObject = body.optJSONObject("data");

                    UserInfo userInfo = new UserInfo();
                    userInfo.userId = userObject.optInt("userId");
                    userInfo.userName = userObject.optString("name");
                    userInfo.nickName = userObject.optString("nickname");
                    userInfo.headImg = userObject.optString("photo");
                    userInfo.mobile = userObject.optString("phone");
                    userInfo.discountUser = userObject.optBoolean("discountUser", false);
                    userInfo.registerTime = userObject.optString("createTime");
                    userInfo.introduction = userObject.optString("introduction");
                    userInfo.credit = userObject.optInt("credit", 0);

                    // showTag is filled only when a tag object is present. Otherwise its fields
                    // keep whatever the new UserInfo started with.
                    JSONObject showTagObj = userObject.optJSONObject("tag");
                    if (showTagObj != null) {
                        userInfo.showTag.tagId = showTagObj.optInt("tagId");
                        userInfo.showTag.name = showTagObj.optString("name");
                        userInfo.showTag.extType = showTagObj.optString("extType");
                    }

                    // Scans every label. Each element whose extType is exactly "ACCOUNTLABEL"
                    // overwrites tag, so with two such labels the later one wins. Elements that
                    // are not objects are skipped.
                    JSONArray labelArr = userObject.optJSONArray("labelList");
                    if (labelArr != null) {
                        for (int i = 0; i < labelArr.length(); i++) {
                            JSONObject labelObject = labelArr.optJSONObject(i);
                            if (labelObject != null && "ACCOUNTLABEL".equals(labelObject.optString("extType"))) {
                                userInfo.tag.tagId = labelObject.optInt("tagId");
                                userInfo.tag.name = labelObject.optString("name");
                                userInfo.tag.extType = labelObject.optString("extType");
                            }
                        }
                    }
                    // userType is replaced only when a userType object exists and has a name key;
                    // otherwise the UserInfo keeps its initial value.
                    JSONObject userTypeObj = userObject.optJSONObject("userType");
                    if (userTypeObj != null && userTypeObj.has("name")) {
                        userInfo.userType = userTypeObj.optString("name");
                    }

                    // Each element whose appType name is exactly "APPS" overwrites spaceImage, so
                    // the last match wins. Every element must be an object, because preSpaceObj is
                    // used without a null check.
                    JSONArray spaceArray = userObject.optJSONArray("spaceList");
                    if (spaceArray != null) {
                        for (int i = 0; i < spaceArray.length(); i++) {
                            JSONObject preSpaceObj = spaceArray.optJSONObject(i);
                            JSONObject appTypeObj = preSpaceObj.optJSONObject("appType");
                            if (appTypeObj != null && "APPS".equals(appTypeObj.optString("name"))) {
                                userInfo.spaceImage = preSpaceObj.optString("spaceImage");
                            }
                        }
                    }
                    outData.data = userInfo;
                    break;

                // Builds a LoginRequest from the data object. nickname is read with getString, so
                // a missing nickname throws JSONException. The catch logs it and leaves
                // outData.data unset while code stays 200. The tag, labelList and userType
                // handling follow the same rules as USER_GetUserInfo above.
                case USER_PostToken:
                    try {
                        JSONObject dataJson = body.optJSONObject("data");
                        LoginRequest loginRequest = new LoginRequest();
                        loginRequest.nickname = dataJson.getString("nickname");
                        loginRequest.photo = dataJson.optString("photo");
                        loginRequest.phone = dataJson.optString("phone");
                        loginRequest.authToken = dataJson.optString("authToken");
                        loginRequest.userId = dataJson.optInt("userId");
                        loginRequest.credit = dataJson.optInt("credit", 0);
                        loginRequest.discountUser = dataJson.optBoolean("discountUser", false);
                        JSONObject userTypeObject = dataJson.optJSONObject("userType");
                        if (userTypeObject != null && userTypeObject.has("name")) {
                            loginRequest.userType = userTypeObject.optString("name");
                        }
                        JSONObject showTagObject = dataJson.optJSONObject("tag");
                        if (showTagObject != null) {
                            loginRequest.showTag.tagId = showTagObject.optInt("tagId");
                            loginRequest.showTag.name = showTagObject.optString("name");
                            loginRequest.showTag.extType = showTagObject.optString("extType");
                        }

                        // Same last-match-wins scan as in USER_GetUserInfo: only labels with
                        // extType "ACCOUNTLABEL" are kept, and a later one overwrites an earlier
                        // one.
                        JSONArray labelArray = dataJson.optJSONArray("labelList");
                        if (labelArray != null) {
                            for (int i = 0; i < labelArray.length(); i++) {
                                JSONObject labelObject = labelArray.optJSONObject(i);
                                if (labelObject != null && "ACCOUNTLABEL".equals(labelObject.optString("extType"))) {
                                    loginRequest.tag.tagId = labelObject.optInt("tagId");
                                    loginRequest.tag.name = labelObject.optString("name");
                                    loginRequest.tag.extType = labelObject.optString("extType");
                                }
                            }
                        }

                        loginRequest.introduction = dataJson.optString("introduction");

                        outData.data = loginRequest;
                    } catch (JSONException e) {
                        LogUtils.logException(TAG, e);
                    }
                    break;


                // Needs both the data object and its items array. The result is an ArrayList of
                // CreativeItem in server order, with one entry per item.
                case USER_GetCreativeList:
                    JSONObject jsonObject = body.optJSONObject("data");
                    JSONArray itemArr = jsonObject.optJSONArray("items");
                    ArrayList<CreativeItem> creatures = new ArrayList<CreativeItem>();

                    CreativeItem creativeItem;

                    for (int i = 0; i < itemArr.length(); i++) {
                        JSONObject tempObj = itemArr.optJSONObject(i);
                        creativeItem = new CreativeItem();

                        creativeItem.worksId = tempObj.optInt("worksId");
                        creativeItem.worksName = tempObj.optString("worksName");
                        creativeItem.picNumber = tempObj.optInt("picNumber");
                        creativeItem.favoriteCount = tempObj.optInt("favoriteCount");
                        creativeItem.readCount = tempObj.optInt("readCount");
                        creativeItem.shareCount = tempObj.optInt("shareCount");

                        JSONArray imgs = tempObj.optJSONArray("imgDetail");

                        // The null check in the loop condition lets an item without imgDetail end
                        // up with an empty imageUrls. Each picUrl is prefixed with
                        // AppConfig.IMAGE_URL_BASE, so "a.jpg" becomes IMAGE_URL_BASE followed by
                        // "a.jpg".
                        for (int j = 0; imgs != null && j < imgs.length(); j++) {
                            JSONObject tempOj = imgs.optJSONObject(j);
                            String tempUrl = AppConfig.IMAGE_URL_BASE + tempOj.optString("picUrl");

                            creativeItem.imageUrls.add(tempUrl);
                        }

                        creatures.add(creativeItem);
                    }

                    outData.data = creatures;
                    break;
                // Builds a Designer from the data object. The four privacy flags default to true
                // when their keys are missing, so an absent flag counts as private.
                case USER_GetDesignerDetail:

                    JSONObject tpOject = body.optJSONObject("data");
                    Designer tpDesigner = new Designer();

                    tpDesigner.userId = tpOject.optInt("userId");
                    tpDesigner.name = tpOject.optString("nickname");
                    tpDesigner.phone = tpOject.optString("phone");
                    tpDesigner.email = tpOject.optString("email");
                    tpDesigner.qq = tpOject.optString("qq");
                    tpDesigner.wechat = tpOject.optString("wechat");

                    tpDesigner.isCellphonePrivate = tpOject.optBoolean("isCellphonePrivate", true);
                    tpDesigner.isEmailPrivate = tpOject.optBoolean("isEmailPrivate", true);
                    tpDesigner.isQQPrivate = tpOject.optBoolean("isQQPrivate", true);
                    tpDesigner.isWechatPrivate = tpOject.optBoolean("isWechatPrivate", true);


                    // The location is the city name followed by the area name, joined with no
                    // separator. City "A" and area "B" give "AB", and a missing city or area
                    // simply contributes nothing.
                    String dildesignerAt = "";
                    if (!StringUtils.isEmpty(tpOject.optString("city"))) {
                        JSONObject cityObject = tpOject.optJSONObject("city");
                        dildesignerAt += cityObject.optString("name");
                    }

                    if (!StringUtils.isEmpty(tpOject.optString("area"))) {
                        JSONObject areaObject = tpOject.optJSONObject("area");
                        dildesignerAt += areaObject.optString("name");
                    }

                    tpDesigner.location = dildesignerAt;

                    tpDesigner.avatar = tpOject.optString("photo");
                    tpDesigner.favoriteCount = tpOject.optInt("favoriteCount");

                    tpDesigner.declaration = tpOject.optString("declaration");
                    tpDesigner.introduction = tpOject.optString("introduction");
                    // degree is divided by 10000, so 45000 becomes 4.5. A missing degree gives
                    // NaN, because optDouble without a fallback returns NaN.
                    tpDesigner.rating = tpOject.optDouble("degree") / 10000;

                    tpDesigner.mainWorksUrl = tpOject.optString("mainWorksUrl");
                    // The prefix is added even when mainWorksUrl is missing, in which case the
                    // result is IMAGE_URL_BASE alone.
                    tpDesigner.mainWorksUrl = AppConfig.IMAGE_URL_BASE + tpDesigner.mainWorksUrl;

                    // Each designerServes entry becomes a DesignerServer whose price is also
                    // divided by 10000, so 2000000 becomes 200.0. The container's userId is the
                    // designer's own userId, and a missing array leaves the service list as it was
                    // created.
                    Designer.SettingDesignerServer tpSever = new Designer.SettingDesignerServer();
                    tpSever.userId = tpOject.optInt("userId");

                    JSONArray tpSuerverArr = tpOject.optJSONArray("designerServes");

                    if (tpSuerverArr != null) {
                        for (int i = 0; i < tpSuerverArr.length(); i++) {
                            JSONObject oj = tpSuerverArr.optJSONObject(i);
                            Designer.DesignerServer dd = new Designer.DesignerServer();

                            dd.serveId = oj.optInt("serveId");
                            dd.userId = oj.optInt("userId");
                            dd.serveCode = oj.optInt("serveCode");
                            dd.serveName = oj.optString("serveName");
                            dd.price = oj.optDouble("price") / 10000;
                            dd.houseType = oj.optInt("houseType");
                            dd.priceTypeDesc = oj.optString("priceTypeDesc");

                            tpSever.designerServes.add(dd);
                        }
                    }


                    tpDesigner.settingServer = tpSever;

                    Gson gson = new Gson();
                    Designer.SettingDesignerSpaces settingDesignerSpaces = new Designer.SettingDesignerSpaces();


                    // Gson maps the entire data object onto SettingDesignerSpaces by field name.
                    // Only members whose names match that class's fields are filled, and the rest
                    // of the JSON is ignored.
                    tpDesigner.settingSpaces = gson.fromJson(tpOject.toString(), Designer.SettingDesignerSpaces.class);

                    outData.data = tpDesigner;

                    break;
                // Needs the data object and its items array. The result is a plain ArrayList of
                // Message in server order, not a MessagePage, so no paging totals are returned for
                // this command.
                case USER_GetMessageList:

                    jsonObject = body.optJSONObject("data");
                    JSONArray messageArr = jsonObject.optJSONArray("items");
                    ArrayList<Message> messages = new ArrayList<Message>();

                    Message message;

                    for (int i = 0; i < messageArr.length(); i++) {
                        JSONObject tempObj = messageArr.optJSONObject(i);
                        message = new Message();
                        message.msgId = tempObj.optInt("msgId");

                        // Only the exact string "UNREAD" maps to UNREAD. Every other value,
                        // including a missing status, maps to READ. The same rule repeats in each
                        // message case below.
                        if (tempObj.optString("msgStatus").equals("UNREAD")) {
                            message.msgStatus = Message.UNREAD;
                        } else {
                            message.msgStatus = Message.READ;
                        }

                        String bizType = tempObj.optString("bizType");

                        // bizType decides msgType: each bizType maps to the MSGTYPE_ of its name.
                        // An unrecognised bizType leaves msgType and content unset, but the
                        // message is still added to the list.
                        if (bizType.equals("SYSTEM")) {
                            message.msgType = Message.MSGTYPE_SYSTEM;
                            message.content = StringUtils.formatText(tempObj.optString("content", ""));
                            message.createTime = StringUtils.formatText(tempObj.optString("createTime", ""));
                        } else if (bizType.equals("ACTIVITY")) {
                            message.msgType = Message.MSGTYPE_ACTIVITY;
                            message.content = StringUtils.formatText(tempObj.optString("content", ""));
                            message.createTime = StringUtils.formatText(tempObj.optString("createTime", ""));

                            JSONObject ext = tempObj.optJSONObject("ext");

                            if (ext != null) {
                                message.halfTitle = ext.optString("title");
                                message.remarks = StringUtils.formatText(ext.optString("remarks", ""));
                            }
                        } else if (bizType.equals("WORKS")) {
                            message.msgType = Message.MSGTYPE_WORKS;
                            message.content = StringUtils.formatText(tempObj.optString("content", ""));
                            message.createTime = StringUtils.formatText(tempObj.optString("createTime", ""));
                        } else if (bizType.equals("WORKS_COMMENT")) {
                            message.msgType = Message.MSGTYPE_WORKS_COMMENT;

                            Comment comment = new Comment();
                            JSONObject commentObj = tempObj.optJSONObject("comment");

                            comment.createTime = commentObj.optString("creatTime");
                            comment.content = commentObj.optString("message");
                            comment.createBy = commentObj.optInt("creatBy");
                            comment.comment_per = commentObj.optString("userName");
                            comment.picUrl = commentObj.optString("photo");
                            comment.comment_id = commentObj.optInt("commentId");

                            message.comment = comment;

                            Creative creative = new Creative();
                            JSONObject creativeObj = tempObj.optJSONObject("ext");

                            if (creativeObj != null) {
                                creative.mainWorksUrl = creativeObj.optString("mainWorksUrl");
                                creative.creative_id = creativeObj.optInt("worksId");
                            } else {
                                creative.creative_id = commentObj.optInt("extId");
                            }

                            message.creative = creative;

                        } else if (bizType.equals("RECOMMENT_WORK")) {
                            message.msgType = Message.MSGTYPE_RECOMMENT_WORK;

                            Comment comment = new Comment();
                            JSONObject commentObj = tempObj.optJSONObject("comment");

                            comment.createTime = commentObj.optString("creatTime");
                            comment.content = commentObj.optString("message");
                            comment.createBy = commentObj.optInt("creatBy");
                            comment.comment_per = commentObj.optString("userName");
                            comment.picUrl = commentObj.optString("photo");
                            comment.comment_id = commentObj.optInt("commentId");

                            message.comment = comment;

                            Creative creative = new Creative();
                            JSONObject creativeObj = tempObj.optJSONObject("ext");

                            if (creativeObj != null) {
                                creative.mainWorksUrl = creativeObj.optString("mainWorksUrl");
                                creative.creative_id = creativeObj.optInt("worksId");
                            } else {
                                creative.creative_id = commentObj.optInt("extId");
                            }

                            message.creative = creative;

                        } else if (bizType.equals("RECOMMENT_SPECIAL")) {
                            message.msgType = Message.MSGTYPE_RECOMMENT_SPECIAL;

                            Comment comment = new Comment();
                            JSONObject commentObj = tempObj.optJSONObject("comment");

                            comment.createTime = commentObj.optString("creatTime");
                            comment.content = commentObj.optString("message");
                            comment.createBy = commentObj.optInt("creatBy");
                            comment.comment_per = commentObj.optString("userName");
                            comment.picUrl = commentObj.optString("photo");
                            comment.comment_id = commentObj.optInt("commentId");

                            message.comment = comment;

                            Creative creative = new Creative();
                            JSONObject creativeObj = tempObj.optJSONObject("ext");

                            if (creativeObj != null) {
                                creative.mainWorksUrl = creativeObj.optString("mainWorksUrl");
                                creative.specialId = creativeObj.optInt("worksId");
                            } else {
                                creative.specialId = commentObj.optInt("extId");
                            }

                            message.special = creative;
                        } else if (bizType.equals("RECOMMENT_PRODUCT")) {
                            message.msgType = Message.MSGTYPE_RECOMMENT_PRODUCT;

                            Comment comment = new Comment();
                            JSONObject commentObj = tempObj.optJSONObject("comment");

                            comment.createTime = commentObj.optString("creatTime");
                            comment.content = commentObj.optString("message");
                            comment.createBy = commentObj.optInt("creatBy");
                            comment.comment_per = commentObj.optString("userName");
                            comment.picUrl = commentObj.optString("photo");
                            comment.comment_id = commentObj.optInt("commentId");

                            message.comment = comment;

                            ProductItem product = new ProductItem();
                            JSONObject productObj = tempObj.optJSONObject("ext");

                            if (productObj != null) {
                                product.productImage = productObj.optString("productImage");
                                product.productName = productObj.optString("productName");
                                product.productName = productObj.optString("productName");
                                product.salePrice = ArithmeticUtils.divideDefault(productObj.optDouble("salePrice"), 10000.0); // 商品售价
                                product.isAvailableForCustomer = productObj.optBoolean("isAvailableForCustomer");
                                product.consumerPrice = ArithmeticUtils.divideDefault(productObj.optDouble("finalPrice", 0), 10000.0);
                                product.companyPrice = ArithmeticUtils.divideDefault(productObj.optDouble("companyPrice"), 10000.0);
                                product.productId = productObj.optInt("productId");
                            } else {
                                product.productId = commentObj.optInt("extId");
                            }

                            message.product = product;
                        }

                        messages.add(message);
                    }

                    outData.data = messages;

                    break;

                // Builds a MessagePage: offset goes to page, limit to pageSize and total to
                // lastId. For each item, only msgId and msgStatus are read; content, time and type
                // are not filled for this command.
                case USER_GetMessageByTypeList:

                    jsonObject = body.optJSONObject("data");
                    MessagePage messagePage = new MessagePage();
                    messagePage.page = jsonObject.optInt("offset");
                    messagePage.pageSize = jsonObject.optInt("limit");
                    messagePage.lastId = jsonObject.optInt("total");

                    messageArr = jsonObject.optJSONArray("items");
                    messages = new ArrayList<Message>();

                    for (int i = 0; i < messageArr.length(); i++) {
                        JSONObject tempObj = messageArr.optJSONObject(i);
                        message = new Message();
                        message.msgId = tempObj.optInt("msgId");

                        if (tempObj.optString("msgStatus").equals("UNREAD")) {
                            message.msgStatus = Message.UNREAD;
                        } else {
                            message.msgStatus = Message.READ;
                        }

                        messagePage.messages.add(message);
                    }


                    outData.data = messagePage;
                    break;

                // Same paging mapping as USER_GetMessageByTypeList. Each item may also carry a
                // creative, which becomes Works, and a comment, which becomes a Comment; either is
                // left null when absent.
                case USER_GetMessageComment:
                    JSONObject newdata = body.optJSONObject("data");

                    MessagePage messages1 = new MessagePage();
                    messages1.pageSize = newdata.optInt("limit");
                    messages1.page = newdata.optInt("offset");
                    messages1.lastId = newdata.optInt("total");
                    JSONArray newArr = newdata.optJSONArray("items");

                    for (int i = 0; i < newArr.length(); i++) {
                        JSONObject nk = newArr.optJSONObject(i);

                        Message nm = new Message();
                        nm.msgId = nk.optInt("msgId");
                        if (nk.optString("msgStatus").equals("UNREAD")) {
                            nm.msgStatus = Message.UNREAD;
                        } else {
                            nm.msgStatus = Message.READ;
                        }
                        nm.createTime = nk.optString("createTime");

                        // Works fields come from the creative object. worksType goes through
                        // StringUtils.parseType of extType, tags become labels, and imageUrls
                        // become images whose width and height default to 0.
                        JSONObject creativeObj = nk.optJSONObject("creative");

                        if (creativeObj != null) {
                            Works works = new Works();
                            works.worksId = creativeObj.optInt("id");
                            works.worksType = StringUtils.parseType(creativeObj.optString("extType"));
                            works.title = StringUtils.formatText(creativeObj.optString("title"));
                            works.workDesc = StringUtils.formatText(creativeObj.optString("content"));

                            JSONArray labelArray = creativeObj.optJSONArray("tags");

                            if (labelArray != null) {
                                for (int j = 0; j < labelArray.length(); j++) {
                                    JSONObject tipObj = labelArray.optJSONObject(j);
                                    Works.Label label = new Works.Label();
                                    label.workslabelId = tipObj.optInt("tagId");
                                    label.workslabelName = tipObj.optString("name");
                                    works.labels.add(label);
                                }
                            }

                            JSONArray carourselArray = creativeObj.optJSONArray("imageUrls");

                            if (carourselArray != null) {
                                for (int j = 0; j < carourselArray.length(); j++) {
                                    JSONObject tipObj = carourselArray.optJSONObject(j);
                                    Works.Image image = new Works.Image();
                                    image.picUrl = tipObj.optString("imageUrl");
                                    image.width = tipObj.optInt("width", 0);
                                    image.height = tipObj.optInt("height", 0);
                                    works.images.add(image);
                                }
                            }
                            works.createBy = creativeObj.optInt("createBy");
                            works.sortTime = StringUtils.formatText(creativeObj.optString("sortTime"));
                            works.mainWorksUrl = creativeObj.optString("mainWorksUrl");
                            works.status = creativeObj.optString("status");

                            nm.works = works;
                        }

                        // Names go through StringUtils.formatName, and text goes through
                        // StringUtils.formatText. checkStatus is read here and for the reply,
                        // which the like page below does not do.
                        JSONObject commentObject = nk.optJSONObject("comment");

                        if (commentObject != null) {
                            Comment comment = new Comment();
                            comment.comment_id = commentObject.optInt("commentId");
                            comment.createBy = commentObject.optInt("createBy");
                            comment.createTime = StringUtils.formatText(commentObject.optString("createTime"));
                            comment.content = StringUtils.formatText(commentObject.optString("message"));

                            comment.comment_per = StringUtils.formatName(commentObject.optString("userName"));
                            comment.picUrl = commentObject.optString("photo");
                            comment.checkStatus = commentObject.optString("checkStatus");

                            // Only one level of reply is read. A reComment nested inside this
                            // reComment is ignored.
                            JSONObject commentReComment = commentObject.optJSONObject("reComment");
                            if (commentReComment != null) {
                                Comment comment1 = new Comment();
                                comment1.comment_id = commentReComment.optInt("commentId");
                                comment1.createBy = commentReComment.optInt("createBy");
                                comment1.createTime = StringUtils.formatText(commentReComment.optString("createTime"));
                                comment1.content = StringUtils.formatText(commentReComment.optString("message"));

                                comment1.comment_per = StringUtils.formatName(commentReComment.optString("userName"));
                                comment1.picUrl = commentReComment.optString("photo");
                                comment1.checkStatus = commentReComment.optString("checkStatus");

                                comment.reComment = comment1;
                            }

                            nm.comment = comment;
                        }

                        messages1.messages.add(nm);
                    }

                    outData.data = messages1;

                    break;
                // Parsed like the comment page, with two differences: checkStatus is not read, and
                // an optional likeUser object adds a UserInfo.
                case USER_GetMessageLike:
                    newdata = body.optJSONObject("data");

                    messages1 = new MessagePage();
                    messages1.pageSize = newdata.optInt("limit");
                    messages1.page = newdata.optInt("offset");
                    messages1.lastId = newdata.optInt("total");
                    newArr = newdata.optJSONArray("items");

                    for (int i = 0; i < newArr.length(); i++) {
                        JSONObject nk = newArr.optJSONObject(i);

                        Message nm = new Message();
                        nm.msgId = nk.optInt("msgId");
                        if (nk.optString("msgStatus").equals("UNREAD")) {
                            nm.msgStatus = Message.UNREAD;
                        } else {
                            nm.msgStatus = Message.READ;
                        }
                        nm.createTime = nk.optString("createTime");

                        JSONObject creativeObj = nk.optJSONObject("creative");

                        if (creativeObj != null) {
                            Works works = new Works();
                            works.worksId = creativeObj.optInt("id");
                            works.worksType = StringUtils.parseType(creativeObj.optString("extType"));
                            works.title = StringUtils.formatText(creativeObj.optString("title"));
                            works.workDesc = StringUtils.formatText(creativeObj.optString("content"));

                            JSONArray labelArray = creativeObj.optJSONArray("tags");

                            if (labelArray != null) {
                                for (int j = 0; j < labelArray.length(); j++) {
                                    JSONObject tipObj = labelArray.optJSONObject(j);
                                    Works.Label label = new Works.Label();
                                    label.workslabelId = tipObj.optInt("tagId");
                                    label.workslabelName = tipObj.optString("name");
                                    works.labels.add(label);
                                }
                            }

                            JSONArray carourselArray = creativeObj.optJSONArray("imageUrls");

                            if (carourselArray != null) {
                                for (int j = 0; j < carourselArray.length(); j++) {
                                    JSONObject tipObj = carourselArray.optJSONObject(j);
                                    Works.Image image = new Works.Image();
                                    image.picUrl = tipObj.optString("imageUrl");
                                    image.width = tipObj.optInt("width", 0);
                                    image.height = tipObj.optInt("height", 0);
                                    works.images.add(image);
                                }
                            }
                            works.createBy = creativeObj.optInt("createBy");
                            works.sortTime = StringUtils.formatText(creativeObj.optString("sortTime"));
                            works.mainWorksUrl = creativeObj.optString("mainWorksUrl");
                            works.status = creativeObj.optString("status");

                            nm.works = works;
                        }

                        JSONObject commentObject = nk.optJSONObject("comment");

                        if (commentObject != null) {
                            Comment comment = new Comment();
                            comment.comment_id = commentObject.optInt("commentId");
                            comment.createBy = commentObject.optInt("createBy");
                            comment.createTime = StringUtils.formatText(commentObject.optString("createTime"));
                            comment.content = StringUtils.formatText(commentObject.optString("message"));

                            comment.comment_per = StringUtils.formatName(commentObject.optString("userName"));
                            comment.picUrl = commentObject.optString("photo");

                            JSONObject commentReComment = commentObject.optJSONObject("reComment");
                            if (commentReComment != null) {
                                Comment comment1 = new Comment();
                                comment1.comment_id = commentReComment.optInt("commentId");
                                comment1.createBy = commentReComment.optInt("createBy");
                                comment1.createTime = StringUtils.formatText(commentReComment.optString("createTime"));
                                comment1.content = StringUtils.formatText(commentReComment.optString("message"));

                                comment1.comment_per = StringUtils.formatName(commentReComment.optString("userName"));
                                comment1.picUrl = commentReComment.optString("photo");

                                comment.reComment = comment1;
                            }

                            nm.comment = comment;
                        }

                        // The liker's UserInfo carries only userId, nickname (after
                        // StringUtils.formatName), tagName and photo; all its other fields keep
                        // their defaults.
                        JSONObject likeUserObject = nk.optJSONObject("likeUser");

                        if (likeUserObject != null) {
                            UserInfo userInfo2 = new UserInfo();
                            userInfo2.userId = likeUserObject.optInt("userId");
                            userInfo2.nickName = StringUtils.formatName(likeUserObject.optString("nickname"));
                            userInfo2.tagName = likeUserObject.optString("tagName");
                            userInfo2.headImg = likeUserObject.optString("photo");
                            nm.userInfo = userInfo2;
                        }

                        messages1.messages.add(nm);
                    }

                    outData.data = messages1;

                    break;
                // Each notice carries a title and content, both after formatText, plus an optional
                // replaces list. Each replace entry holds the replace text, type, name and id, and
                // entries are added in server order.
                case USER_GetMessageNoti:
                    newdata = body.optJSONObject("data");

                    messages1 = new MessagePage();
                    messages1.pageSize = newdata.optInt("limit");
                    messages1.page = newdata.optInt("offset");
                    messages1.lastId = newdata.optInt("total");
                    newArr = newdata.optJSONArray("items");

                    for (int i = 0; i < newArr.length(); i++) {
                        JSONObject nk = newArr.optJSONObject(i);

                        Message nm = new Message();
                        nm.msgId = nk.optInt("msgId");
                        if (nk.optString("msgStatus").equals("UNREAD")) {
                            nm.msgStatus = Message.UNREAD;
                        } else {
                            nm.msgStatus = Message.READ;
                        }

                        nm.createTime = nk.optString("createTime");
                        nm.title = StringUtils.formatText(nk.optString("title"));
                        nm.content = StringUtils.formatText(nk.optString("content"));

                        JSONArray replaceObjects = nk.optJSONArray("replaces");

                        if (replaceObjects != null && replaceObjects.length() > 0) {
                            for (int j = 0; j < replaceObjects.length(); j++) {
                                JSONObject object = replaceObjects.optJSONObject(j);

                                Message.Replace replace = new Message.Replace();
                                replace.replace = object.optString("replace");
                                replace.type = object.optString("type");
                                replace.name = StringUtils.formatText(object.optString("name"));
                                replace.id = object.optInt("id");
                                nm.replaces.add(replace);
                            }
                        }

                        messages1.messages.add(nm);
                    }

                    outData.data = messages1;

                    break;

                // Fills a WorksPage whose totalCount comes from total. outData.data is set only
                // when items is present and non-empty. An empty favourites list therefore leaves
                // data untouched instead of returning an empty page.
                case USER_GetCollectWorks:
                    newdata = body.optJSONObject("data");

                    WorksPage pageContainer = new WorksPage();
                    pageContainer.pageSize = newdata.optInt("limit");
                    pageContainer.offset = newdata.optInt("offset");
                    pageContainer.totalCount = newdata.optInt("total");
                    newArr = newdata.optJSONArray("items");

                    if (newArr != null && newArr.length() > 0) {
                        for (int i = 0; i < newArr.length(); i++) {
                            JSONObject nk = newArr.optJSONObject(i);
                            Works dj = new Works();
                            dj.worksId = nk.optInt("worksId");
                            dj.worksType = StringUtils.parseType(nk.optString("extType"));
                            dj.createTime = nk.optString("createTime");
                            dj.title = StringUtils.formatText(nk.optString("worksName"));
                            dj.workDesc = StringUtils.formatText(nk.optString("content"));
                            dj.favoriteId = nk.optInt("favoriteId");
                            dj.mainWorksUrl = nk.optString("mainWorksUrl");
                            dj.createBy = nk.optInt("createBy");
                            dj.shareLink = nk.optString("shareLink");
                            dj.readCount = nk.optInt("readCount");
                            dj.commentCount = nk.optInt("commentCount");
                            dj.likeCount = nk.optInt("likeCount");
                            dj.shareCount = nk.optInt("shareCount");

                            pageContainer.works.add(dj);
                        }

                        outData.data = pageContainer;
                    }
                    break;

                // total is stored in pageNumber. productImage is prefixed with IMAGE_URL_BASE only
                // when non-empty. Prices go through divideDefault with 10000.0, with a fallback of
                // 0 only for finalPrice. As with works, data is set only for a non-empty items
                // array.
                case USER_GetCollectProduct:
                    newdata = body.optJSONObject("data");

                    ProductItemPage productItemPage = new ProductItemPage();
                    productItemPage.pageSize = newdata.optInt("limit");
                    productItemPage.offset = newdata.optInt("offset");
                    productItemPage.pageNumber = newdata.optInt("total");
                    newArr = newdata.optJSONArray("items");

                    if (newArr != null && newArr.length() > 0) {
                        for (int i = 0; i < newArr.length(); i++) {
                            JSONObject nk = newArr.optJSONObject(i);
                            ProductItem tempItem = new ProductItem();

                            tempItem.category2Id = nk.optInt("category2Id");
                            tempItem.category2Name = nk.optString("category2Name");
                            tempItem.category3Id = nk.optInt("category3Id");
                            tempItem.category3Name = nk.optString("category3Name");
                            tempItem.productId = nk.optInt("productId");
                            tempItem.favoriteId = nk.optInt("favoriteId");
                            tempItem.favoriteCount = nk.optInt("favoriteCount");
                            tempItem.saleCount = nk.optInt("saleCount", 0);
                            tempItem.productName = nk.optString("productName");

                            if (!TextUtils.isEmpty(nk.optString("productImage"))) {
                                tempItem.productImage = AppConfig.IMAGE_URL_BASE + nk.optString("productImage");
                            }

                            tempItem.salePrice = ArithmeticUtils.divideDefault(nk.optDouble("productSalePrice"), 10000.0); // 商品售价
                            tempItem.consumerPrice = ArithmeticUtils.divideDefault(nk.optDouble("finalPrice", 0), 10000.0);
                            tempItem.companyPrice = ArithmeticUtils.divideDefault(nk.optDouble("companyPrice"), 10000.0);
                            productItemPage.items.add(tempItem);
                        }

                        outData.data = productItemPage;
                    }
                    break;

                // The result is the new address's receiveId, boxed as an Integer; it is 0 when
                // that key is missing.
                case ADDRESS_AddAddress:
                    outData.data = body.optJSONObject("data").optInt("receiveId");
                    break;

                // Uses strict getters, so a missing or mistyped key in any entry throws
                // JSONException. The catch then drops the whole list and leaves data unset.
                // isDefault is the only optional field and defaults to false. The id is read from
                // receiveAddressId.
                case ADDRESS_GetAddressList:
                    try {
                        JSONArray dataAddress = outData.body.getJSONArray("data");
                        List<UserAddressItem> addressList = new ArrayList<UserAddressItem>();
                        for (int i = 0; i < dataAddress.length(); i++) {
                            UserAddressItem item = new UserAddressItem();
                            JSONObject js = dataAddress.getJSONObject(i);
                            item.itemId = js.getInt("receiveAddressId");
                            item.provinceCode = js.getString("provinceId");
                            item.cityCode = js.getString("cityId");
                            item.areaCode = js.getString("areaId");
                            item.addressDetail = js.getString("receiveAddress");
                            item.contactName = js.getString("receiveName");
                            item.zipCode = js.getString("receivePostCode");
                            item.contactPhone = js.getString("receiveCellPhone");
                            item.isDefault = js.optBoolean("isDefault");

                            addressList.add(item);
                        }
                        outData.data = addressList;
                    } catch (JSONException e) {
                        LogUtils.error(TAG, "user get shopping car list exception:" + e);
                    }
                    break;

                // Stores the raw data object, which is null when missing. optJSONObject does not
                // throw, so the catch matters only for other runtime exceptions. It is the only
                // place in this method that changes code, setting it to ServiceClient.PARSE_ERROR.
                case SHOPPING_AddProduct:
                    try {
                        JSONObject cart = body.optJSONObject("data");
                        outData.data = cart;
                    } catch (Exception e) {
                        LogUtils.logException(TAG, e);
                        outData.code = ServiceClient.PARSE_ERROR;
                    }
                    break;
                // A missing data object hits the break, which leaves the switch with data unset.
                // items is required through getJSONArray, and any JSONException drops the whole
                // list. userId is read once from AppContext's current user before the loop, so
                // that user must be set.
                case SHOPPING_GetProductList:
                    try {
                        JSONObject data = body.optJSONObject("data");
                        if (data == null){
                            break;
                        }
                        JSONArray cartItems = data.getJSONArray("items");
                        List<ShoppingItem> cashList = new ArrayList<ShoppingItem>();
                        String uid = String.valueOf(AppContext.getInstance().currentUser.userId);
                        for (int i = 0; i < cartItems.length(); i++) {
                            JSONObject js = cartItems.getJSONObject(i);
                            ShoppingItem item = new ShoppingItem();
                            item.id = js.getString("shoppingCartId");
                            item.productId = js.getString("productId");
                            item.extId = js.getString("extId");
                            // productImage is read with getString, so the key must exist. The
                            // prefix is added only when the value is non-empty; otherwise
                            // productUrl keeps its initial value.
                            if (!TextUtils.isEmpty(js.getString("productImage"))) {
                                item.productUrl = AppConfig.IMAGE_URL_BASE + js.getString("productImage");
                            }
                            item.productName = js.getString("productName");
                            item.productName = js.getString("productName");
                            // productSalePrice is required and becomes originalPrice. finalPrice
                            // becomes productPrice with a fallback of 0. Both go through
                            // divideDefault with 10000.0.
                            item.originalPrice = ArithmeticUtils.divideDefault(js.getDouble("productSalePrice"), 10000.0); // 商品售价
                            item.productPrice = ArithmeticUtils.divideDefault(js.optDouble("finalPrice", 0), 10000.0);
                            item.userId = uid;
                            // The cart count quantity goes into productNum, and the optional
                            // productQuantity, with a default of 0, goes into quantity.
                            item.productNum = js.getInt("quantity");
                            item.quantity = js.optInt("productQuantity", 0);
                            // Needs a productStatus object. Without it, the chained call throws
                            // NullPointerException, which the JSONException catch here does not
                            // handle.
                            item.productStatus = js.optJSONObject("productStatus").optString("name");

                            //拼接名称
                            String propertyName = "";
                            // Builds the spec label by appending "specName:" and "customName;" for
                            // each spec, skipping empty parts. For example, [{Color, Red}, {Size,
                            // L}] gives "Color:Red;Size:L;", and no specs give "".
                            JSONArray jsonSpecs = js.optJSONArray("productSpecs");
                            if (jsonSpecs != null) {
                                for (int j = 0; j < jsonSpecs.length(); j++) {
                                    JSONObject temp = jsonSpecs.getJSONObject(j);
                                    if (temp.has("specName") && !StringUtils.isEmpty(temp.getString("specName"))) {
                                        propertyName = propertyName + temp.getString("specName") + ":";
                                    }
                                    if (temp.has("customName") && !StringUtils.isEmpty(temp.getString("customName"))) {
                                        propertyName = propertyName + temp.getString("customName") + ";";
                                    }
                                }
                            }
                            item.productProperty = propertyName;
                            // credit is read with getInt, so an item without it fails the whole
                            // list through the JSONException catch.
                            item.credit = js.getInt("credit");

                            cashList.add(item);
                        }

                        outData.data = cashList;

                    } catch (JSONException e) {
                        LogUtils.error(TAG, "user get shopping car list exception:" + e);
                    }
                    break;
                // The result is an Integration holding only the two help texts, receiveDesc and
                // useDesc, each "" when missing.
                case USER_GetIntegrationHelp:
                    newdata = body.optJSONObject("data");
                    Integration integration = new Integration();
                    integration.receiveDesc = newdata.optString("receiveDesc");
                    integration.useDesc = newdata.optString("useDesc");
                    outData.data = integration;
                    break;
                // Each items entry becomes an Integration. credit goes to points, and actionType
                // is built only when its object is present. data is set only when items is
                // non-empty, so an empty history leaves it untouched.
                case USER_GetIntegrationList:
                    newdata = body.optJSONObject("data");
                    newArr = newdata.optJSONArray("items");
                    List<Integration> integrations = new ArrayList<Integration>();

                    if (newArr != null && newArr.length() > 0) {
                        for (int i = 0; i < newArr.length(); i++) {
                            JSONObject nk = newArr.optJSONObject(i);
                            Integration tempItem = new Integration();

                            tempItem.id = nk.optInt("flowId");
                            tempItem.points = nk.optInt("credit", 0);
                            tempItem.extId = nk.optInt("extId", 0);
                            tempItem.userId = nk.optInt("userId", 0);
                            tempItem.createTime = nk.optString("createTime");


                            JSONObject typeObject = nk.optJSONObject("actionType");
                            if (typeObject != null) {
                                tempItem.actionType = new Integration.ActionType();
                                tempItem.actionType.code = typeObject.optInt("code", 0);
                                tempItem.actionType.name = typeObject.optString("name");
                                tempItem.actionType.text = typeObject.optString("text");
                            }

                            integrations.add(tempItem);
                        }

                        outData.data = integrations;
                    }
                    break;
                // Credit figures are stored in TimeStats fields: userId goes to state,
                // consumeCredit to updatedAt, totalCredit to createdAt, finalCredit to startAt,
                // orderRate to endAt and exchangeRate to firstAt. optLong drops any fraction, so a
                // rate of 0.5 is stored as 0. A missing data object still yields an empty
                // TimeStats.
                case USER_GetMyIntegration:
                    JSONObject timeStatsObject = body.optJSONObject("data");
                    TimeStats timeStats = new TimeStats();
                    if (timeStatsObject != null) {
                        timeStats.state = timeStatsObject.optInt("userId");
                        timeStats.updatedAt = timeStatsObject.optLong("consumeCredit");
                        timeStats.createdAt = timeStatsObject.optLong("totalCredit");
                        timeStats.startAt = timeStatsObject.optLong("finalCredit");
                        timeStats.endAt = timeStatsObject.optLong("orderRate");
                        timeStats.firstAt = timeStatsObject.optLong("exchangeRate");
                    }
                    outData.data = timeStats;
                    break;
                // Commands with no case here, such as USER_Register or SHOPPING_ModifyProduct,
                // return the response with data as it arrived.
                default:
                    break;
            }
        }

        // The same object that was taken from the list, now carrying the parsed data when code was
        // 200 and the case set it.
        return outData;
    }

}
