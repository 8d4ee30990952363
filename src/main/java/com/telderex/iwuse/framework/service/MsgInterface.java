/*
 * Maps the app's network operations to server path strings in two steps. CmdInterface.getInstance
 * turns a command name string into its enum constant, falling back to the unknown constant when
 * the name matches none. getCmds then turns a constant into a one-element array holding its
 * request path. The path depends only on the constant passed to getCmds, not on the constant
 * getCmds is invoked on. Many constants share one path, and a few have no path at all; for those
 * getCmds logs an error and returns null.
 */
package com.telderex.iwuse.framework.service;

import com.telderex.iwuse.common.utils.LogUtils;

/**
 * app 网络接口统一管理的路径封装
 */
public class MsgInterface {

    /**
     * Holds "MsgInterface". Inside CmdInterface the enum's own TAG shadows this field, so the
     * error logged by getCmds is tagged "CmdInterface", not with this value.
     */
    protected static final String TAG = MsgInterface.class.getSimpleName();

    /**
     * Each constant names one server operation. A string becomes a constant through getInstance,
     * which matches the exact constant name, so renaming a constant changes which strings resolve.
     * A constant gets its path from the switch in getCmds, which needs a case for any new
     * constant; without one the constant falls to the logged default and yields null.
     */
    public static enum CmdInterface {
    	
        /**
         * Has no case in getCmds, so getCmds(GetMail_BoxData) logs an error and returns null
         * rather than a path.
         */
        GetMail_BoxData,
        
        /**
         * 登陆
         */
        USER_LoginWithMobile,
        /**
         * 注册
         */
        USER_Register,
        /**
         * 登出
         */
        USER_Logout,
        /**
         * 密码找回
         */
        USER_Forgetpwd,
        
        /**
         * 重置密码
         */
        USER_Resetpwd,
        
        /**
         * 修改手机号码
         */
        
        USER_ResetPhone,
        /**
         * 发送验证码
         */
        USER_GetVerifyCode,
        /**
         * 校验短信验证码
         */
        USER_CheckPhoneCode,
        
        /**
         * 获取用户信息（用于检测 验证码）
         */
        USER_CheckUserInfo,
        
        /**
         * 验证码校验
         */
        USER_CheckVerifyCode,
        /** 获取用户的个人信息 */
        USER_GetUserInfo,
        
        /** 上传图片 */
        USER_PostImage,
        
        /**
         * 修改个人信息
         */
        USER_EditProfile,
        /**
         * 提交token
         */
        USER_PostToken,
        /** 意见反馈 */
        USER_Feedback,
        /** 获取设计师创意列表 */
        USER_GetCreativeList,
        /** 获取设计师信息 */
        USER_GetDesignerDetail,
        /**设计师信息修改*/
        USER_SettingDesignerDetail,
        /** 申请设计师 */
        USER_ApplyDesigner,
        /** 消息相关列表*/
        USER_GetMessageList,
        /** 删除消息*/
        USER_DeleteMessage,
        /*获取消息列表 包括评论，喜欢，通知**/
        USER_GetMessageByTypeList,
        
        /* 获取评论列表 ****/
        USER_GetMessageComment,
        
        /*获取喜欢列表**/
        USER_GetMessageLike,
        /*获取通知列表**/
        USER_GetMessageNoti,
        
        /*获取收藏的作品列表 **/
        USER_GetCollectWorks,
        
        /*获取收藏的商品 **/
       USER_GetCollectProduct,
       
       /** 积分帮助 */
       USER_GetIntegrationHelp,
       
       /*积分流水列表 **/
       USER_GetIntegrationList,
       
       /*我的积分 **/
      USER_GetMyIntegration,
      
        /*获取广告列表 **/
        GENERAL_AdvertList,
        
        /**获取版本号*/
        GENERAL_GetVersionName,
        
        /*日志 **/
        PUBLIC_SendLogCmd,
        
        /**
         * 统计 活动
         * */
        GENERAL_AdvertActive,
        
        /**首次登陆弹出一个弹窗*/
        GENERAL_PopUpAdvert,
        
        /*发布创意图片 **/
        PUBLISH_PostImage,
        
        /*发布创意的文本 **/
        PUBLISH_PostIdea,
        
        /** 发布创意获取推荐标签 */
        PUBLISH_GetTagList,
        
        /** 登陆 获取小标签 */
        LOGIN_GetSmallTag,
        
        /**登陆  获取本人信息 */
        LOGIN_EditUserInfor,
        /**登陆    绑定手机号 */
        LOGIN_BoundPhone,
        /**登陆  获取达人推荐 */
        LOGIN_RecommendTalent,
        
       // 获取我的粉丝列表
        Me_MyFansList,
        // 获取我的关注列表
        Me_MyAttentionList,
        // 获取我的创意列表
        Me_MyIdeaList,
        // 获取他人的粉丝列表
        Me_OtherFansList,
        // 获取他人的关注列表
        Me_OtherAttentionList,
        // 获取他人的基本信息
        Me_OtherUserInfo,
        //改换背景
        Me_ChangeBackground,
        //Me_取消收藏
        Me_DeleteFavorite,
        //Me_新增收藏  用于关注
        Me_NewFavorite,
        //删除创意
        Me_DeleteWorks,
        //创意订单评价主页面数据
        Me_GetOrderEvaluation,
        //添加创意评价
        Me_WriteEvaluation,
        //获取评过的创意订单
        Me_GetEvaluatedList,
         //获取商品评论数据
        Me_GetProductEvaluation,
        
        /** 获取套餐列表 */
        PRODUCT_GetThemeList,
        /**获取套餐详情*/
        PRODUCT_GetThemeDetail,
        
        //获取商品列表
        
        PRODUCT_GetProductList,
        
      //搭配这么买列表
        PRODUCT_GetRefProductList,
        //销售流程
        PRODUCT_GetSaleFlowList,
        
        //获取热门商品列表
        PRODUCT_GetHotProductList,
        
        /*获取商品专场列表,商品打折信息**/
        PRODUCT_GetProductSpecialList,
        
        //获取商品详情
        PRODUCT_GetProductInfo,
        
        //商品详情
        PRODUCT_GetProductDetail,
        //获取推荐商品
        PRODUCT_ProductRecommend,
        //获取关键词联想
        PRODUCT_ProductGetAssociate,
        //获取广告信息
        PRODUCT_SearchGetAdver,
        //获取商品的专场详细信息
        PRODUCT_GetSpecialDetail,
        //获取商品的C1分组
        PRODUCT_GetProductCategory,
        //获取商品专场广告
        PRODUCT_GetProductSpecialAd,
        //获取C2分组
        PRODUCT_GetProductCategoryTwo,
        //获取热词列表
        PRODUCT_HotSearchKeyword,
        
        /* 套餐  收藏列表*/
        COLLECTION_GetThemeList,
        /* 商品收藏列表 */
        COLLECTION_GetProductList,
        /* 灵感商品收藏列表 */
        COLLECTION_GetInspirationProductList,
        /** 灵感商品收藏，取消*/
        COLLECTION_New,
        /** 灵感商品收藏，取消*/
        COLLECTION_Delecte,
        /** 收藏的商品最后更新时间 */
        COLLECTION_LastUpdate,
        /** 收藏的设计师列表 */
        COLLECTION_GetDesignerList,
        /* 创意专场*/
        COLLECTION_GetCreativeList,
        
        /* 他人创意专场*/
        COLLECTION_GetOtherCreativeList,
        
        /** 他人灵感商品收藏列表*/
        COLLECTION_GetOtherInspirationProductList,
        
        /** 他人收藏的设计师列表 */
        COLLECTION_GetOtherDesignerList,
        
        /* 套餐  收藏列表*/
        COLLECTION_GetThemeListNew,
        
        
        /* 商品购物车列表 */
        SHOPPING_GetProductList,
        
        /** 添加商品到购物车*/
        SHOPPING_AddProduct,
        
        /** 从购物车中删除商品*/
        SHOPPING_DelProduct,
        
        /** 修改购物车中指定的商品*/
        SHOPPING_ModifyProduct,
        
        /*** 获取该人所有的地址列表*/
        ADDRESS_GetAddressList,
        
        /*地址增加*/
        ADDRESS_AddAddress,
        /*地址删除*/
        ADDRESS_DelAddress,
        /*地址修改主用*/
        ADDRESS_ModifyAddress,
        
        
        /**
         * Reads the order list from /m/saleOrder/list. The create, single-order, payment and
         * status-edit constants below all share the bare /m/saleOrder path.
         */
        ORDER_GetOrderList,
        
        /** 根据订单信息创建新订单*/
        ORDER_CreateOrder,
        
        /** 扫描一维码，获取订单详情*/
        ORDER_GetOrder,
        
        /** 根据订单信息更新订单支付状态*/
        ORDER_PAYMENT,
        
        /** 根据订单信息修改订单状态*/
        ORDER_EditOrderStatus,
        
        /** 获取物流信息*/
        ORDER_GetDelivery,
        
        /*获取微信预支付ID**/
        ORDER_PostWeichatPrepay,
        /*微信支付回调确认**/
        ORDER_CallbackWeichatPay,
        /*  支付宝支付回调确认*/
        ORDER_CallbackAlipay,
        
        /** 获取自提地址*/
        ORDER_GetPickSelfSite,
        
        /** 获取配送成本*/
        ORDER_GetDeliveryCost,
        
        //根据类型获取商品列表，关联和词条
        FILTER_GetThemeList,
        //商品
        //商品列表
        //获取C1
        FILTER_GetCategroyList,
        /**
         * Maps to /mobile/filter like FILTER_GetThemeList and FILTER_GetCategroyList, unlike
         * PRODUCT_GetProductCategory, which goes to /category/c1.
         */
        FILTER_GetProductCategory,
        //获取某个分类的商品列表
        FILTER_GetTheme,
        
        /** 创意专场， 第1、2、3个tab条目  */
        HOME_GetCreativeList,
        /** 创意专场， 热门Tab   */
        HOME_GetHotCreativeList,
        /** 创意详情*/
        HOME_GetCreativeDetail,
        /** 创意评论列表*/
        HOME_GetCreativeCommentList,
        /** 创意 评论  */
        HOME_SendCreativeComment,
        /** 创意详情，详情里面的关联商品*/
        HOME_GetCreativeProductList,
    
        /** 删除 创意评论  */
        HOME_DelCreativeComment,
        /** 专场详情*/
        HOME_GetSpecialDetail,
        
        /** 创意详情， 分享时调用*/
        SHARE_NUM,
        /** 获取标签风格搭配*/
        HOME_GetCreativeStyle,
        /** 创意 获取关键词联想*/
        HOME_CreativeGetAssociate,
        /** 创意订单 相关作品列表*/
        HOME_CreativeAbout,
        
        /** 获取设计师的创意列表*/
        HOME_GetDesignerCreativeList,
        /** 设计师列表*/
        HOME_GetDesignerList,
        /** 设计师详情*/
        HOME_GetSubDesignerDetail,
        /** 获取设计师地区*/
        HOME_GetDesignerProvince,
        
        /** 获取设计师地区*/
        HOME_GetDesignerCity,
        
        /** 获取设计师联系方式*/
        HOME_GetDesignerPhone,
        
        /** 获取设计师信息，用于设计师详情*/
        HOME_GetDesignerCreativeListDesigner,
        
        /** 获取作品的评论列表*/
        HOMEMVP_GetWorksComment,
        
        /*创意专场首页混合列表*/
        HOMEMVP_GetHomePageList,
        
        /*创意的详情 */
        HOMEMVP_GetIdeaDetail,
        /*作品的详情，作品的编号用uuid*/
        HOMEMVP_GetWorksDetail,
        /*话题详情**/
        HOMEMVP_GetTopicDetail,
        /*专场详情*/
        HOMEMVP_GetSpecialDetail,
        
        /*首页精选内容 列表*/
        HOMEMVP_GetChosenList,
        
        /*发表喜欢*/
        HOMEMVP_AddLike,
        /*发表评论*/
        HOMEMVP_AddComment,
        
        /***个人中心 那些你可能感兴趣的人  ，需要随机排序**/
        HOMEMVP_GetRecommendFollow,
        /***个人中心 留意的创意  ，需要随机排序**/
        HOMEMVP_GetCareIdea,
       /***个人中心 留意的作品 **/
        HOMEMVP_GetCareWorks,
        /***个人中心 留意的专场  ，需要随机排序**/
        HOMEMVP_GetCareSpecial,
        
        /** 获取七天人气排行*/
        HOMEMVP_GetPopUser,
        
        /***举报**/
        HOMEMVP_PostAccuse,
        
        /** 达人分享的购物车**/
        HOMEMVP_SpecialBuy,
        /** 删除评论**/
        HOMEMVP_DelComment,

        /****** 发现页首页分类 右边文字图片列表接口**/
        HOMEMVP_GetDiscoverSpecial,
        /****** 发现页首页  热词推荐和推荐用户接口**/
        HOMEMVP_GetDiscover,
        
        /*****  发现 ，搜索 默认推荐用户 ***********************/
        HOMEMVP_GetDefaultSearchUser,
        /***  发现，  输入关键词 ，搜索用户***/
        HOMEMVP_GetSearchUser,
        /**   发现，搜索  返回标签***/
        HOMEMVP_GetSearchTags,
        /**   发现，搜索  返回创意混合列表***/
        HOMEMVP_GetSearchResult,
        
        /***达人分享的创意列表**/
        HOMEMVP_GetShareSearchResult,

        
        /** 发现 搜索商品*****/
        HOMEMVP_GetSearchProduct,
        /** 发现 搜索达人的商品*****/
        HOMEMVP_GetShareSearchProduct,
        
        /**
         * Fallback returned by getInstance for any name that matches no constant. It has no case
         * in getCmds, so resolving it logs an error and yields null.
         */
        unknown
        ;

        /**
         * Shadows the outer MsgInterface.TAG within the enum body; the default branch of getCmds
         * logs under this value.
         */
        protected static final String TAG = "CmdInterface";

        /** 接口链接的java *. */
		private String[] cmds;

        /** 是否是同步请求*. */
        private boolean isSync = true;

        /** 等待Mail ID.*/
        private String waitMailId;

        /**
         * Resolves a command name to its constant by exact, case-sensitive match on the constant's
         * name. For example "USER_Logout" gives USER_Logout, while "user_logout", a name with
         * surrounding spaces, or null gives unknown. It never throws and never returns null.
         */
        public static CmdInterface getInstance(String serverCmd) {

            CmdInterface cmd = null;
            try {
                // Enum.valueOf throws IllegalArgumentException when no constant has this name and
                // NullPointerException when the name is null; the catch below turns both into
                // unknown.
                cmd = Enum.valueOf(CmdInterface.class, serverCmd);
            } catch (Exception e) {
                // Any Exception is swallowed here, so callers detect a bad name by checking for
                // unknown rather than by catching a failure.
                cmd = CmdInterface.unknown;
            }
            return cmd;
        }

    	/**
    	 * Returns the request paths for the argument, not for the constant the method is called
    	 * on, so USER_Logout.getCmds(USER_Register) yields the register path. Each matched case
    	 * builds a fresh one-element array; for example, passing USER_LoginWithMobile returns
    	 * {"/auth/mobile"}.
    	 */
    	public String[] getCmds(CmdInterface cmd) {
			// Stays null when the switch reaches default, which is the value returned for
			// GetMail_BoxData, PUBLIC_SendLogCmd and unknown.
			String[] cmds = null;
			// Switching on a null argument throws NullPointerException before any case or the
			// default runs.
			switch (cmd) {
			case USER_LoginWithMobile:// 手机登陆
				cmds = new String[] { "/auth/mobile" };
				break;
			/*
			 * 账户模块API
			 */
			case USER_Register:// 用户账户注册
				cmds = new String[] { "/account/register" };
				break;
			case USER_Logout:// 登出
				cmds = new String[] { "/auth/logout" };
				break;
			case USER_Forgetpwd:// 忘记密码
				cmds = new String[] { "/auth/forgetpwd" };
				break;

			case USER_Resetpwd:// 重置密码
				cmds = new String[] { "/profile/password" };
				break;
				
			case USER_ResetPhone:// 修改手机号码
				cmds = new String[] { "/profile/phone" };
				break;
				
			case USER_GetVerifyCode:// 获取手机验证码
				cmds = new String[] { "/phoneCode" };
				break;

			case USER_CheckPhoneCode:// 校验短信验证码
				cmds = new String[] { "/phoneCode/check" };
				break;
			// USER_CheckUserInfo, USER_GetUserInfo, USER_EditProfile and LOGIN_EditUserInfor all
			// resolve to /profile. Related profile edits use subpaths such as /profile/password,
			// /profile/phone and /profile/space.
			case USER_CheckUserInfo:// 用于检测验证码
				cmds = new String[] { "/profile" };
				break;
			// Shares /phoneCode/check with USER_CheckPhoneCode, so the path alone cannot tell the
			// two apart.
			case USER_CheckVerifyCode:// 验证码校验
				cmds = new String[] { "/phoneCode/check" };
				break;
			case USER_GetUserInfo:// 获取用户的个人信息
				cmds = new String[] { "/profile" };
				break;
			// Same /image path as PUBLISH_PostImage.
			case USER_PostImage:// 上传图片
				cmds = new String[] { "/image" };
				break;
			case USER_EditProfile:// 修改个人信息
				cmds = new String[] { "/profile" };
				break;
			
			case USER_PostToken:// 提交token
				cmds = new String[] { "/auth" };
				break;
			case USER_Feedback:// 意见反馈
				cmds = new String[] { "/mobile/feedback" };
				break;
			case USER_GetCreativeList:// 获取设计师创意列表
				cmds = new String[] { "/m/designerworks/myworks" };
				break;
				
			case USER_GetDesignerDetail:// 获取设计师信息
				cmds = new String[] { "/m/designer/detail" };
				break;
			case USER_SettingDesignerDetail:// 设计师信息修改
				cmds = new String[] { "/m/designer/settings" };
				break;
				
				
			case USER_ApplyDesigner:// 申请设计师
				cmds = new String[] { "/mobile/designer/regist" };
				break;
	
			case USER_GetMessageList:// 消息、评论列表
				cmds = new String[] { "/m/message/list" };
				break;
				
			case USER_DeleteMessage:// 消息、评论删除
				cmds = new String[] { "/m/message" };
				break;
				
			// The by-type message list and its comment, like and system variants sit under a
			// /m/message/v3.0 prefix, separate from the /m/message/list used by
			// USER_GetMessageList.
			case USER_GetMessageByTypeList:// 消息按类型获取列表
				cmds = new String[] { "/m/message/v3.0"};
				break;
				
			case USER_GetMessageComment:// 获取评论列表
				cmds = new String[] { "/m/message/v3.0/comment"};
				break;
			
			case USER_GetMessageLike:// 获取喜欢列表
				cmds = new String[] { "/m/message/v3.0/like"};
				break;
				
			case USER_GetMessageNoti:// 获取通知列表
				cmds = new String[] { "/m/message/v3.0/system"};
				break;
				
			
			case USER_GetCollectWorks:// 获取收藏的作品
				cmds = new String[] { "/m/favorite/creative"};
				break;
				
			// USER_GetCollectProduct, COLLECTION_GetProductList and
			// COLLECTION_GetInspirationProductList all resolve to /m/favorite/product.
			case USER_GetCollectProduct:// 获取收藏的商品
				cmds = new String[] { "/m/favorite/product"};
				break;
			
			case USER_GetIntegrationHelp:// 积分帮助
				cmds = new String[] { "/mobile/credit/help"};
				break;
				
			case USER_GetIntegrationList:// 积分流水
				cmds = new String[] { "/mobile/credit/flow"};
				break;
				
			case USER_GetMyIntegration:// 我的积分
				cmds = new String[] { "/mobile/credit/my"};
				break;
				
			case GENERAL_AdvertList:// 获取广告列表
				cmds = new String[] { "/mobile/landing"};
				break;
				
				
			case GENERAL_GetVersionName:// 获取版本号
				cmds = new String[] { "/code"};
				break;
			
			case GENERAL_AdvertActive: // 应用激活统计
					cmds = new String[] { "/appdownload/active" };
					break;
			// The path already ends in a query string, so any further request parameters must be
			// joined with '&' rather than a second '?'. PUBLISH_GetTagList, PRODUCT_SearchGetAdver
			// and PRODUCT_HotSearchKeyword carry fixed query strings the same way.
			case GENERAL_PopUpAdvert:
				cmds = new String[] { "/mobile/advertisement/specialAd?adType=POP_UP_APP" };//首次打开弹具图片广告弹出
				break;
			case PUBLISH_PostImage:// 上传图片
				cmds = new String[] { "/image" };
				break;
				
			case PUBLISH_PostIdea:// 发布创意
				cmds = new String[] { "/mobile/idea" };
				break;
			
			case PUBLISH_GetTagList:// 获取创意标签列表
				cmds = new String[] { "/mobile/labels/tags?parentExtType=IDEA&extType=FEATUREDLABEL" };
				break;
			// Same /mobile/labels/tags path as PUBLISH_GetTagList and HOME_GetCreativeStyle, but
			// without the fixed query string PUBLISH_GetTagList carries.
			case LOGIN_GetSmallTag:
				cmds = new String[]{"/mobile/labels/tags"};
				break;
			case LOGIN_EditUserInfor:
				cmds = new String[]{"/profile"};
				break;
			case LOGIN_BoundPhone:
				cmds = new String[] {"/m/account/boundPhone"};
				break;
			case LOGIN_RecommendTalent:
				cmds = new String[] {"/m/account/recommend"};
				break;
			case Me_MyFansList://获取我的粉丝列表
				cmds = new String[]{"/m/favorite/fans"};
				break;
			case Me_MyAttentionList://获取我的关注列表
				cmds = new String[]{"/m/favorite/account"};
				break;
			case Me_MyIdeaList://获取我的创意列表
				cmds = new String[]{"/mobile/creative"};
				break;
			// Differs from Me_MyFansList only in the /mobile prefix instead of /m. The attention
			// lists and the COLLECTION_GetOther constants pair with their own-account counterparts
			// in the same way.
			case Me_OtherFansList://获取他人的粉丝列表
				cmds = new String[]{"/mobile/favorite/fans"};
				break;
			case Me_OtherAttentionList://获取他人的关注列表
				cmds = new String[]{"/mobile/favorite/account"};
				break;
			case Me_OtherUserInfo://获取他人的基本信息
				cmds = new String[]{"/mobile/customer"};
				break;
			case Me_ChangeBackground://改换背景
				cmds = new String[]{"/profile/space"};
				break;
			// Me_DeleteFavorite, Me_NewFavorite, COLLECTION_New and COLLECTION_Delecte all resolve
			// to /m/favorite, so adding and removing a favorite use the same path.
			case Me_DeleteFavorite://取消收藏
				cmds = new String[]{"/m/favorite"};
				break;
			case Me_NewFavorite://新增收藏
				cmds = new String[]{"/m/favorite"};
				break;
			case Me_DeleteWorks://删除创意
				// The path carries IDEA as a fixed segment after /mobile/creative.
				cmds = new String[]{"/mobile/creative/IDEA"};
				break;
			case Me_GetOrderEvaluation:
				cmds = new String[]{"/m/evaluation/saleOrder"};
				break;
			case Me_WriteEvaluation:
				cmds = new String[]{"/m/evaluation"};
				break;
			case Me_GetEvaluatedList:
				cmds = new String[]{"/m/evaluation/search"};
				break;
			case Me_GetProductEvaluation:
					cmds = new String[]{"/mobile/evaluation/product"};
					break;
			case PRODUCT_GetThemeList:// 获取套餐列表
				cmds = new String[] { "/mobile/pack/list" };
				break;
			// PRODUCT_GetThemeDetail and PRODUCT_GetProductDetail are the only cases whose paths
			// end in .html.
			case PRODUCT_GetThemeDetail:// 获取套餐详情
				cmds = new String[] { "/app/pack.html" };
				break;
			// PRODUCT_GetProductList, PRODUCT_GetHotProductList, PRODUCT_GetSpecialDetail and
			// HOMEMVP_GetSearchProduct all resolve to /mobile/product/search.
			case PRODUCT_GetProductList://获取商品列表
				cmds = new String[]{"/mobile/product/search"};
				break;
			case PRODUCT_GetSaleFlowList:
				cmds = new String[]{"/mobile/product/saleFlow"};
				break;
			case PRODUCT_GetRefProductList:
				cmds = new String[]{"/mobile/product/productRefProduct"};
				break;
			case PRODUCT_GetHotProductList://获取热门商品列表
				cmds = new String[]{"/mobile/product/search"};
				break;
			case PRODUCT_GetProductSpecialList://获取商品专场列表
				cmds = new String[]{"/mobile/productSpecial/search"};
				break;
			case PRODUCT_GetProductInfo://获取商品详情
				cmds = new String[]{"/mobile/product"};
				break;
			case PRODUCT_GetProductDetail://商品详情
				cmds = new String[]{"/app/prd.html"};
				break;
			case PRODUCT_ProductRecommend://获取商品推荐
				cmds = new String[]{"/mobile/product/recommend"};
				break;
			case PRODUCT_ProductGetAssociate://获取关键词联想
				cmds = new String[]{"/mobile/filter/associate"};
				break;
			// The fixed query asks for three items from offset 0, sorted by lastUpdate descending,
			// so every request through this path carries the same page window.
			case PRODUCT_SearchGetAdver://获取广告信息
				cmds = new String[]{"/mobile/special/v3.0?limit=3&offset=0&sortFields=lastUpdate&sortOrder=DESC"};
				break;
			case PRODUCT_GetSpecialDetail://获取商品的专场详细信息
				cmds = new String[]{"/mobile/product/search"};
				break;
			// The product category constants go to /category/c1 and /category/c2 directly, not
			// through /mobile/filter as the FILTER_ constants do.
			case PRODUCT_GetProductCategory://获取商品的C1
				cmds = new String[]{"/category/c1"};
				break;
			case PRODUCT_GetProductSpecialAd://获取商品专场广告
				cmds = new String[]{"/mobile/advertisement/specialAd"};
				break;
			case PRODUCT_GetProductCategoryTwo://获取商品二级分类
				cmds = new String[]{"/category/c2"};
				break;
			case PRODUCT_HotSearchKeyword://获取商品热词
				cmds = new String[]{"/mobile/labels/tags?parentExtType=HOTLABEL&extType=HOTLABEL_SEARCH"};
				break;
			// COLLECTION_GetThemeList keeps /m/favorite/pack, while COLLECTION_GetThemeListNew and
			// COLLECTION_GetCreativeList both use /m/favorite/special.
			case COLLECTION_GetThemeList:// 套餐 收藏列表
				cmds = new String[] { "/m/favorite/pack" };
				break;
			case COLLECTION_GetProductList:// 商品 收藏列表
				cmds = new String[] { "/m/favorite/product" };
				break;
			
			case COLLECTION_GetInspirationProductList:// 灵感商品 收藏列表
				cmds = new String[] { "/m/favorite/product" };
				break;	
				
			
			case COLLECTION_GetDesignerList:// 设计师列表
				cmds = new String[] { "/m/favorite/designer" };
				break;	
				
			case COLLECTION_New://灵感商品收藏
				cmds = new String[] { "/m/favorite" };
				break;
			case COLLECTION_Delecte:// 灵感商品否取消收藏
				cmds = new String[] { "/m/favorite" };
				break;
				
			case COLLECTION_LastUpdate:// 收藏的商品的最后更新时间
				cmds = new String[] { "/m/favorite/lastUpdate" };
				break;	
			case COLLECTION_GetCreativeList:// 创意专场
				cmds = new String[] { "/m/favorite/special" };
				break;	
			case COLLECTION_GetOtherCreativeList:// 他人创意专场
				cmds = new String[] { "/mobile/favorite/special" };
				break;	
			case COLLECTION_GetOtherInspirationProductList:// 他人灵感商品 收藏列表
				cmds = new String[] { "/mobile/favorite/product" };
				break;	
			case COLLECTION_GetOtherDesignerList:// 他人设计师列表
				cmds = new String[] { "/mobile/favorite/designer" };
				break;
			case COLLECTION_GetThemeListNew:// 套餐 收藏列表
				cmds = new String[] { "/m/favorite/special" };
				break;
			case HOME_GetCreativeList:// 创意专场 前3个tab
				cmds = new String[] { "/mobile/special/search" };
				break;	
			case HOME_GetHotCreativeList:// 创意专场 热门热词创意推荐
				cmds = new String[] { "/mobile/designerworks/hotSearchWorks" };
				break;
			case HOME_GetCreativeDetail:// 创意详情
				cmds = new String[] { "/mobile/designerworks/detail" };
				break;
			// HOME_GetCreativeCommentList and HOMEMVP_GetWorksComment both read from
			// /mobile/comment, whereas sending and deleting comments use /m/comment.
			case HOME_GetCreativeCommentList:// 创意评论列表
				cmds = new String[] { "/mobile/comment" };
				break;
			// HOME_SendCreativeComment, HOME_DelCreativeComment, HOMEMVP_AddComment and
			// HOMEMVP_DelComment all map to /m/comment.
			case HOME_SendCreativeComment:// 创意评论
				cmds = new String[] { "/m/comment" };
				break;
			
			case HOME_DelCreativeComment:// 删除创意评论
				cmds = new String[] { "/m/comment" };
				break;
			case HOME_GetSpecialDetail:// 获取专场详情
				cmds = new String[] { "/mobile/special" };
				break;
			case HOME_GetCreativeStyle:// 标签搭配
				cmds = new String[] { "/mobile/labels/tags" };
				break;
			case HOME_GetCreativeProductList:// 创意关联商品
				cmds = new String[] { "/mobile/designerworks/refproduct" };
				break;
			case SHARE_NUM:// 创意详情 分享时调用
				cmds = new String[] { "/mobile/readandshare" };
				break;
			// Shares /mobile/filter/associate with PRODUCT_ProductGetAssociate.
			case HOME_CreativeGetAssociate:// 创意获取关键词联想
				cmds = new String[] { "/mobile/filter/associate" };
				break;
			case HOME_CreativeAbout:// 创意订单详情，相差订单
				cmds = new String[] { "/mobile/designerworks/refworks" };
				break;
			case HOME_GetDesignerCreativeList:// 获取设计师的所有创意列表
				cmds = new String[] { "/mobile/designerworks/myworks" };
				break;
			case HOME_GetDesignerList:// 获取设计师列表
				cmds = new String[] { "/mobile/designer/list" };
				break;
			case HOME_GetSubDesignerDetail:// 获取设计师详情
				cmds = new String[] { "/mobile/designer/detail" };
				break;
			// Province and city lookups share /area/designerCity.
			case HOME_GetDesignerProvince:// 获取设计师省份
				cmds = new String[] { "/area/designerCity" };
				break;
			case HOME_GetDesignerCity:// 获取设计师城市
				cmds = new String[] { "/area/designerCity" };
				break;
			case HOME_GetDesignerPhone:// 获取某个设计师联系电话
				cmds = new String[] { "/m/designer/contact" };
				break;
			case HOME_GetDesignerCreativeListDesigner:// 获取设计师信息
				cmds = new String[] { "/mobile/designer/recommend" };
				break;
				
			// The three FILTER_ lookups here all resolve to /mobile/filter. FILTER_GetTheme
			// instead reuses /mobile/pack/list from PRODUCT_GetThemeList.
			case FILTER_GetThemeList:// 获取条目
				cmds = new String[] { "/mobile/filter" };
				break;
			case FILTER_GetCategroyList:// 获取C1
				cmds = new String[] { "/mobile/filter" };
				break;
			case FILTER_GetProductCategory:// 获取C2
				cmds = new String[] { "/mobile/filter" };
				break;
			case FILTER_GetTheme:// 选择分类的条目
				cmds = new String[] { "/mobile/pack/list" };
				break;
			// Listing uses /m/shoppingCart/list. Add, delete and modify share /m/shoppingCart, as
			// does HOMEMVP_SpecialBuy.
			case SHOPPING_GetProductList:// 购物车列表
				cmds = new String[] { "/m/shoppingCart/list" };
				break;
			case SHOPPING_AddProduct:// 购物车添加商品
				cmds = new String[] { "/m/shoppingCart" };
				break;
			case SHOPPING_DelProduct:// 购物车删除商品
				cmds = new String[] { "/m/shoppingCart" };
				break;
			case SHOPPING_ModifyProduct:// 购物车修改商品
				cmds = new String[] { "/m/shoppingCart" };
				break;
			// All four address operations, including the list, resolve to the same
			// /m/receiveAddress path.
			case ADDRESS_GetAddressList:// 收货地址列表
				cmds = new String[] { "/m/receiveAddress" };
				break;
			case ADDRESS_AddAddress:// 增加收货地址
				cmds = new String[] { "/m/receiveAddress" };
				break;
			case ADDRESS_DelAddress:// 删除收货地址
				cmds = new String[] { "/m/receiveAddress" };
				break;
			case ADDRESS_ModifyAddress:// 修改收货地址
				cmds = new String[] { "/m/receiveAddress" };
				break;
			case ORDER_GetOrderList:// 订单列表
				cmds = new String[] { "/m/saleOrder/list" };
				break;
			case ORDER_CreateOrder:// 创建订单
				cmds = new String[] { "/m/saleOrder" };
				break;
			case ORDER_GetOrder:// 订单详情
				cmds = new String[] { "/m/saleOrder" };
				break;
			case ORDER_PAYMENT:// 更新订单支付状态
				cmds = new String[] { "/m/saleOrder" };
				break;
			case ORDER_EditOrderStatus:// 修改订单状态
				cmds = new String[] { "/m/saleOrder" };
				break;
			case ORDER_GetDelivery:// 物流信息
				cmds = new String[] { "/m/saleOrder/shipping" };
				break;
			case ORDER_PostWeichatPrepay:// 微信预支付
				cmds = new String[] { "/m/wxpay/prepay" };
				break;
			case ORDER_CallbackWeichatPay:// 微信支付结果查询
				cmds = new String[] { "/m/wxpay/query" };
				break;
			case ORDER_CallbackAlipay:// 支付宝支付结果查询
				cmds = new String[] { "/m/alipay/query" };
				break;
			case ORDER_GetPickSelfSite:// 自提地址
				cmds = new String[] { "/mobile/pickedAddress/search" };
				break;
			case ORDER_GetDeliveryCost:// 配送费用
				cmds = new String[] { "/m/delivery" };
				break;
				
			case HOMEMVP_GetWorksComment:// 作品评论列表
				cmds = new String[] { "/mobile/comment" };
				break;
			// Reuses /mobile/creative, the same path as Me_MyIdeaList.
			case HOMEMVP_GetHomePageList://创意专场首页
				cmds = new String[] { "/mobile/creative" };
				break;
			case HOMEMVP_GetIdeaDetail://创意详情接口
				cmds = new String[] { "/mobile/idea/detail" };
				break;
			// Shares /mobile/designerworks/detail with HOME_GetCreativeDetail.
			case HOMEMVP_GetWorksDetail://作品的详情接口
				cmds = new String[] { "/mobile/designerworks/detail" };
				break;
			case HOMEMVP_GetTopicDetail://话题详情
				cmds = new String[] { "/mobile/topic" };
				break;
			// Uses the /mobile/special/v3.0 path that PRODUCT_SearchGetAdver also targets with its
			// fixed query, while HOME_GetSpecialDetail uses plain /mobile/special.
			case HOMEMVP_GetSpecialDetail://专场详情 返回数据包含创意，话题，作品，不包含艺术评论
				cmds = new String[] { "/mobile/special/v3.0" };
				break;
			case HOMEMVP_GetChosenList://首页精选列表
				cmds = new String[] { "/mobile/feature/creative" };
				break;
				
			case HOMEMVP_AddLike://发表喜欢
				cmds = new String[] { "/m/like" };
				break;
			case HOMEMVP_AddComment://发表评论
				cmds = new String[] { "/m/comment" };
				break;
			case HOMEMVP_GetRecommendFollow://个人推荐关注用户接口
				cmds = new String[] { "/account/recommendFollow" };
				break;
			case HOMEMVP_GetCareIdea://个人中心 留意的创意 返回的数据 不足3个(不足3个没必要再随机排序了) 我的创意里面的创意必须去掉
				// 留意接口用随机。
				cmds = new String[] { "/mobile/idea/careIdea" };
				break;
			case HOMEMVP_GetCareWorks://个人中心 留意的作品
				// 留意接口用随机。作品去掉自己的作品，话题列表不需要去重复
				cmds = new String[] { "/mobile/designerworks/careWorks" };
				break;
			case HOMEMVP_GetCareSpecial://专场 留意的作品，返回的数据不足3个（不足3个没办法随机）去掉重复的topic
				cmds = new String[] { "/mobile/special/careSpecial" };
				break;
			case HOMEMVP_GetPopUser://获取七天内用户最热用户
				cmds = new String[] { "/account/popUser4Week" };
				break;
			case HOMEMVP_PostAccuse://增加举报信息
				cmds = new String[] { "/m/report" };
				break;
			case HOMEMVP_SpecialBuy://达人分享的直接添加到购物车
				// 用已有的  SHOPPING_AddProduct 接口
				cmds = new String[] { "/m/shoppingCart" }; 
				break;
				
			case HOMEMVP_DelComment:// 删除 评论
				cmds = new String[] { "/m/comment" }; 
					break;
					
			case HOMEMVP_GetDiscoverSpecial:// 发现页首页 右上角专场
				cmds = new String[] { "/mobile/discover/special" }; 
				break;
			case HOMEMVP_GetDiscover:// 发现页首页 热词推荐和推荐用户列表
				cmds = new String[] { "/mobile/discover" }; 
				break;
				
			case HOMEMVP_GetDefaultSearchUser:// 发现 惊喜页面，搜索 默认用户推荐
				cmds = new String[] { "/mobile/recommend/explorSearchUser" }; 
				break;
				
			case HOMEMVP_GetSearchUser:// 发现 搜索达人  搜索用户
				cmds = new String[] { "/account/search" }; 
				break;
				
			case HOMEMVP_GetSearchTags:// 发现搜索 输入关键词 获取热词关联词
				cmds = new String[] { "/mobile/creative/explorLabels" };
				break;
				
			case HOMEMVP_GetSearchResult:// 发现搜索  输入关键词 获取创意列表
				cmds = new String[] { "/mobile/discover/search" }; 
				break;
				
			case HOMEMVP_GetShareSearchResult:// 达人分享的创意列表
				cmds = new String[] {"/mobile/talentshare/creative"};
				break;
			case HOMEMVP_GetSearchProduct:// 发现搜索  输入关键词获取商品列表
				cmds = new String[] { "/mobile/product/search" }; 
				break;
			case HOMEMVP_GetShareSearchProduct:// 达人分享界面 获取商品列表
				cmds = new String[] {"/mobile/talentshare/product"};
				break;
			
			// Reached only by GetMail_BoxData, PUBLIC_SendLogCmd and unknown, since every other
			// constant has a case. Any constant added to the enum without a case also ends here.
			// The error names the constant, and the method then returns the null set above.
			default:
				LogUtils.e(TAG, " Not any interface match the command:"
						+ cmd.name());
			}
			// Callers get either a one-element path array or null; no empty array is ever
			// returned.
			return cmds;
		}
       }
}
