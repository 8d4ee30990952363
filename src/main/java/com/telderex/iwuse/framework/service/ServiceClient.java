package com.telderex.iwuse.framework.service;

import static com.telderex.iwuse.framework.service.MsgInterface.CmdInterface.*;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.framework.exception.ConnException;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import api.ApiResponse;
import app.advert.parser.AdvertHttpHandler;
import app.discover.DiscoverMvpHandler;
import app.dispatch.BaseMsgHandler;
import app.home.creative.CollectionParser;
import app.home.creative.CreativeHandler;
import app.home.creative.DesignerHandler;
import app.login.service.LoginCommandHandler;
import app.me.request2.MeMsgAdapter;
import app.order.cmdmap.OrderMsgHandler;
import app.product.message.ProductMsgHandler;
import app.user.msg.UserMsgHandler;
import filter.handler.FilterHandler;
import homemvp.HomemvpHandler;
import org.json.JSONException;
import publishresponse.PublishResponseHandler;

/**
 * Sends one command to the shop server and answers with its parsed reply. Synchronous: callers
 * run it on a worker thread.
 *
 * The path comes from {@link CmdInterface#getCmds}, the URL is "http://" + AppConfig.API_HOST +
 * path, the command's handler builds the request parameters and parses the reply into
 * ApiResponse.data. A failed connection never throws: the reply then carries {@link #NETWORK_ERROR}
 * as its code and no body, so the caller takes its failure branch.
 */
public class ServiceClient {

    private static final String TAG = "ServiceClient";

    /** Code of a reply that never came: no connection, a timeout, or a command without a path. */
    public static final int NETWORK_ERROR = -1;

    /** Code of a reply whose body the handler could not parse (the value UserMsgHandler uses). */
    public static final int PARSE_ERROR = 9998;

    /** The handler of each command: the one whose build/parse switch has a case for it. */
    private static final Map<CmdInterface, BaseMsgHandler> HANDLERS =
            new EnumMap<CmdInterface, BaseMsgHandler>(CmdInterface.class);

    private static final AbstractConnMgr connMgr = new HttpConnMgr();

    static {
        register(new AdvertHttpHandler(),
                GENERAL_AdvertList, GENERAL_GetVersionName, GENERAL_AdvertActive, GENERAL_PopUpAdvert);
        register(new UserMsgHandler(),
                USER_LoginWithMobile, USER_Register, USER_Forgetpwd, USER_Resetpwd, USER_GetVerifyCode,
                USER_CheckPhoneCode, USER_CheckUserInfo, USER_CheckVerifyCode, USER_GetUserInfo,
                USER_PostImage, USER_EditProfile, USER_PostToken, USER_Feedback, USER_GetCreativeList,
                USER_GetDesignerDetail, USER_SettingDesignerDetail, USER_ApplyDesigner,
                USER_GetMessageList, USER_DeleteMessage, USER_GetMessageByTypeList,
                USER_GetMessageComment, USER_GetMessageLike, USER_GetMessageNoti, USER_GetCollectWorks,
                USER_GetCollectProduct, USER_GetIntegrationHelp, USER_GetIntegrationList,
                USER_GetMyIntegration, SHOPPING_GetProductList, SHOPPING_AddProduct, SHOPPING_DelProduct,
                SHOPPING_ModifyProduct, ADDRESS_GetAddressList, ADDRESS_AddAddress, ADDRESS_DelAddress,
                ADDRESS_ModifyAddress);
        register(new ProductMsgHandler(),
                PRODUCT_GetThemeList, PRODUCT_GetProductList, PRODUCT_GetRefProductList,
                PRODUCT_GetSaleFlowList, PRODUCT_GetHotProductList, PRODUCT_GetProductSpecialList,
                PRODUCT_GetProductInfo, PRODUCT_ProductRecommend, PRODUCT_ProductGetAssociate,
                PRODUCT_SearchGetAdver, PRODUCT_GetSpecialDetail, PRODUCT_GetProductCategory,
                PRODUCT_GetProductSpecialAd, PRODUCT_GetProductCategoryTwo, PRODUCT_HotSearchKeyword,
                COLLECTION_GetThemeList, COLLECTION_GetProductList, COLLECTION_New, COLLECTION_Delecte);
        register(new OrderMsgHandler(),
                ORDER_GetOrderList, ORDER_CreateOrder, ORDER_GetOrder, ORDER_PAYMENT,
                ORDER_EditOrderStatus, ORDER_GetDelivery, ORDER_PostWeichatPrepay,
                ORDER_CallbackWeichatPay, ORDER_CallbackAlipay, ORDER_GetPickSelfSite,
                ORDER_GetDeliveryCost);
        register(new FilterHandler(),
                FILTER_GetThemeList, FILTER_GetCategroyList, FILTER_GetProductCategory, FILTER_GetTheme);
        register(new CreativeHandler(),
                HOME_GetCreativeList, HOME_GetHotCreativeList, HOME_GetCreativeDetail,
                HOME_GetCreativeCommentList, HOME_SendCreativeComment, HOME_GetCreativeProductList,
                HOME_DelCreativeComment, HOME_GetSpecialDetail, SHARE_NUM, HOME_GetCreativeStyle,
                HOME_CreativeGetAssociate, HOME_CreativeAbout);
        register(new DesignerHandler(),
                HOME_GetDesignerCreativeList, HOME_GetDesignerList, HOME_GetSubDesignerDetail,
                HOME_GetDesignerProvince, HOME_GetDesignerCity, HOME_GetDesignerPhone,
                HOME_GetDesignerCreativeListDesigner);
        register(new CollectionParser(),
                COLLECTION_GetInspirationProductList, COLLECTION_GetDesignerList,
                COLLECTION_GetCreativeList, COLLECTION_GetOtherCreativeList,
                COLLECTION_GetOtherInspirationProductList, COLLECTION_GetOtherDesignerList);
        register(new PublishResponseHandler(),
                PUBLISH_PostImage, PUBLISH_PostIdea, PUBLISH_GetTagList);
        register(new LoginCommandHandler(),
                LOGIN_GetSmallTag, LOGIN_EditUserInfor, LOGIN_BoundPhone, LOGIN_RecommendTalent);
        register(new HomemvpHandler(),
                HOMEMVP_GetWorksComment, HOMEMVP_GetHomePageList, HOMEMVP_GetIdeaDetail,
                HOMEMVP_GetWorksDetail, HOMEMVP_GetTopicDetail, HOMEMVP_GetSpecialDetail,
                HOMEMVP_GetChosenList, HOMEMVP_AddLike, HOMEMVP_AddComment, HOMEMVP_GetRecommendFollow,
                HOMEMVP_GetCareIdea, HOMEMVP_GetCareWorks, HOMEMVP_GetCareSpecial, HOMEMVP_GetPopUser,
                HOMEMVP_PostAccuse, HOMEMVP_SpecialBuy, HOMEMVP_DelComment);
        register(new DiscoverMvpHandler(),
                HOMEMVP_GetDiscoverSpecial, HOMEMVP_GetDiscover, HOMEMVP_GetDefaultSearchUser,
                HOMEMVP_GetSearchUser, HOMEMVP_GetSearchTags, HOMEMVP_GetSearchResult,
                HOMEMVP_GetShareSearchResult, HOMEMVP_GetSearchProduct, HOMEMVP_GetShareSearchProduct);
        register(new MeMsgAdapter(),
                Me_MyFansList, Me_MyAttentionList, Me_MyIdeaList, Me_OtherFansList,
                Me_OtherAttentionList, Me_OtherUserInfo, Me_ChangeBackground, Me_DeleteFavorite,
                Me_NewFavorite, Me_DeleteWorks, Me_GetOrderEvaluation, Me_WriteEvaluation,
                Me_GetEvaluatedList, Me_GetProductEvaluation);
    }

    private static void register(BaseMsgHandler handler, CmdInterface... cmds) {
        for (CmdInterface cmd : cmds) {
            HANDLERS.put(cmd, handler);
        }
    }

    /**
     * Sends cmd with data (the command's query or model object, or null) and returns the parsed
     * reply. A command no handler knows is sent without parameters and comes back unparsed.
     */
    public static ApiResponse request(HttpRequest.HttpMethod method, CmdInterface cmd, Object data) {
        String[] paths = cmd.getCmds(cmd);
        if (paths == null) {
            return failure(NETWORK_ERROR);
        }
        BaseMsgHandler handler = HANDLERS.get(cmd);
        List<ApiResponse> responses = new ArrayList<ApiResponse>();
        try {
            for (String path : paths) {
                String url = connMgr.buildUrl(path);
                RequestParams params = handler == null
                        ? new RequestParams() : handler.buildRequest(cmd, url, data);
                responses.add(connMgr.sendRequestWithParams(method, url, params));
            }
        } catch (ConnException e) {
            LogUtils.error(TAG, cmd.name() + " failed: " + e);
            return failure(NETWORK_ERROR);
        } catch (JSONException | UnsupportedEncodingException e) {
            // The handler could not build the request body.
            LogUtils.logException(TAG, e);
            return failure(NETWORK_ERROR);
        }
        ApiResponse response = responses.get(0);
        if (handler != null) {
            int code = response.code;
            try {
                response = handler.parseResponse(cmd, responses);
            } catch (Exception e) {
                // The body is not what the handler expects (a JSONException or a missing key).
                LogUtils.logException(TAG, e);
                response.code = PARSE_ERROR;
            }
            // Handlers set one name of each pair; callers read either name.
            if (response.code != code) {
                setCode(response, response.code);
            } else if (response.statusCode != code) {
                setCode(response, response.statusCode);
            } else if (response.status != code) {
                setCode(response, response.status);
            }
            if (response.data == null) {
                response.data = response.result;
            } else if (response.result == null) {
                response.result = response.data;
            }
        }
        return response;
    }

    /** Same as {@link #request}. */
    public static ApiResponse send(HttpRequest.HttpMethod method, CmdInterface cmd, Object data) {
        return request(method, cmd, data);
    }

    private static ApiResponse failure(int code) {
        ApiResponse response = new ApiResponse();
        setCode(response, code);
        return response;
    }

    static void setCode(ApiResponse response, int code) {
        response.code = code;
        response.statusCode = code;
        response.status = code;
    }
}
