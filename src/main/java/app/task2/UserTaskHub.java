package app.task2;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.model.AreaRegion;
import com.telderex.iwuse.user.model.ContactParts;
import com.telderex.iwuse.user.model.CountPair;
import com.telderex.iwuse.user.model.DesignerApplyVo;
import com.telderex.iwuse.user.model.DesignerDeclaration;
import com.telderex.iwuse.user.model.GoodsSpec;
import com.telderex.iwuse.user.model.LoginRequest;
import com.telderex.iwuse.user.model.MessagePage;
import com.telderex.iwuse.user.model.RegionNode;
import com.telderex.iwuse.user.model.ShoppingItem;
import com.telderex.iwuse.user.model.UserAddressItem;
import com.telderex.iwuse.user.model.UserInfo;

import com.telderex.iwuse.user.model.DesignerSpaceSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.DatabaseManager;
import app.home.designer.CollectionService;
import db.DbManager;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;

/**
 * The user's service hub: account, addresses, cart, messages, collections and designer settings.
 * Each call starts one background task of this package; results come back on the EventBus.
 */
public class UserTaskHub implements BaseService {

    /** Set when an address was added or changed on the server since the list was last read. */
    public boolean addressChanged;

    /** The designer application the apply screens fill step by step. */
    public DesignerApplyVo designerApply = new DesignerApplyVo();

    // ---- account ----

    /** Sends an SMS verification code to the phone. */
    public void sendVerifyCode(String phone) {
        new RequestVerifyCode(this, phone).start();
    }

    /** Checks the phone's SMS code (user.mobile, user.verifyCode). */
    public void checkVerifyCode(UserInfo user) {
        new CheckVerifyCode(this, user).start();
    }

    /** Checks the code sent to a phone the user wants to bind. */
    public void verifyMobileCode(UserInfo user) {
        new CheckPhoneCode(this, user).start();
    }

    /** Submits the contact details of a designer application for checking. */
    public void checkUserInfo(UserInfo user) {
        new CheckUserInfoTask(this, user).start();
    }

    public void register(UserInfo user) {
        new RegisterUserTask(this, user).start();
    }

    /** Signs in with phone and password (or SMS code); code goes back with the result. */
    public void login(UserInfo user, int code) {
        new MobileLoginTask(this, user, code).start();
    }

    /** Signs in with another platform's open id and access token. */
    public void login(LoginRequest request) {
        new PostTokenTask(this, request).start();
    }

    /**
     * Starts the session the server gave for a platform sign-in: the account becomes the current
     * user, is saved, and 327681 goes out with the answer. The session token is also kept under
     * key when one is given.
     */
    void saveToken(String key, LoginRequest token) {
        UserInfo user = new UserInfo();
        user.userId = token.userId;
        user.nickName = token.nickname;
        user.userName = token.nickname;
        user.headImg = token.photo;
        user.mobile = token.phone;
        user.introduction = token.introduction;
        user.userType = token.userType;
        user.credit = token.credit;
        user.discountUser = token.discountUser;
        user.tag = token.tag;
        user.showTag = token.showTag;
        user.token = token.authToken;
        user.loginType = token.loginType;
        AppConfig.isLogin = true;
        AppContext.getInstance().loginType = token.loginType;
        AppContext.getInstance().currentUser = user;
        UserSessionHelper.saveUserInfo(user);
        if (key != null) {
            AppContext.getInstance().prefs.put(key, token.authToken);
        }
        UserTaskEvent message = new UserTaskEvent();
        message.code = 327681;
        message.data = token;
        EventBus.getDefault().post(message);
    }

    /**
     * Signs in with a platform's user-info answer (JSON holding the user's "openid"); the access
     * token is the one the sign-in saved last (UserSessionHelper.ACCESS_TOKEN_KEY).
     */
    public void handleThirdPartyUserInfo(int loginType, String userInfoJson) {
        LoginRequest request = new LoginRequest();
        request.loginType = loginType;
        try {
            request.openId = new JSONObject(userInfoJson).optString("openid");
        } catch (JSONException e) {
            LogUtils.logException("UserTaskHub", e);
            return;
        }
        request.accessToken = AppContext.getInstance().prefs.getString(UserSessionHelper.ACCESS_TOKEN_KEY);
        login(request);
    }

    /**
     * Records the session of the sign-in that just ended: loginState takes its type (logout reads
     * it to sign out of that platform) and sessionValid is !expired.
     */
    public void updateLoginState(boolean expired) {
        AppContext.getInstance().loginState = AppContext.getInstance().loginType;
        AppContext.getInstance().sessionValid = !expired;
    }

    /**
     * Loads the accounts the user follows into the local collection store; notify: also post them
     * to the follows list.
     */
    public void loadFollows(boolean notify) {
        new FetchFollowedUsers(this, notify).start();
    }

    /**
     * Loads the user's own stored lists after a sign-in: the collected specials, products and
     * designers into the local collection store (CollectionService's loaders) and the cart into
     * the local cart store (0x50201 when done).
     */
    public void loadCollections() {
        CollectionService collections = AppContext.getInstance().inspirationService;
        collections.loadCollectionCreatives(new PageInfo());
        collections.loadCollectionProducts(new PageInfo());
        collections.loadCollectionDesigners(new PageInfo());
        loadShoppingList();
    }

    /** Asks for a new password, sent by SMS (user.mobile, user.verifyCode). */
    public void resetPassword(UserInfo user) {
        new ForgetPasswordTask(this, user).start();
    }

    /** Changes the password (user.password old, new password as the request carries it). */
    public void changePassword(UserInfo user) {
        new Thread(new ResetPasswordTask(this, user)).start();
    }

    /** Loads the signed-in user's profile. */
    public void loadUserInfo() {
        new Thread(new FetchUserInfoTask(this)).start();
    }

    /** Saves the profile's nickname or head image. */
    public void updateUserInfo(UserInfo user) {
        new Thread(new EditProfileTask(this, user)).start();
    }

    /** Uploads user.headImgFile and makes it the head image. */
    public void uploadHeadImage(UserInfo user) {
        new Thread(new UploadHeadImageTask(this, user)).start();
    }

    public void submitFeedback(ContactParts feedback) {
        new Thread(new FeedbackTask(this, feedback)).start();
    }

    // ---- addresses ----

    /** Reloads the addresses into the local store; notify: also post them. */
    public void getAddressList(boolean notify) {
        new GetAddressListTask(this, notify).start();
    }

    public void addAddress(UserAddressItem address) {
        new AddAddressTask(this, address).start();
    }

    public void updateAddress(UserAddressItem address) {
        new ModifyAddressTask(this, address).start();
    }

    public void deleteAddress(UserAddressItem address) {
        new DeleteAddressTask(this, address).start();
    }

    /** Fills the region codes of an address from its region names. */
    public void queryAddress(UserAddressItem address) {
        new ResolveAddressCodes(this, address).start();
    }

    void notifyAddressChanged(boolean changed) {
        addressChanged = changed;
    }

    /** The provinces of the local region table (node name = region code, value = region name). */
    public List<RegionNode> getProvinces() {
        return regions(Selector.from(AreaRegion.class).where("level", "=", 1));
    }

    /** The cities of a province, by the province's region code. */
    public List<RegionNode> getCities(String provinceCode) {
        return children(provinceCode);
    }

    /** The areas of a city, by the city's region code. */
    public List<RegionNode> getAreas(String cityCode) {
        return children(cityCode);
    }

    /** The districts of an area, by the area's region code. */
    public List<RegionNode> getDistricts(String areaCode) {
        return children(areaCode);
    }

    private List<RegionNode> children(String parentCode) {
        try {
            AreaRegion parent = regionDb().findFirst(Selector.from(AreaRegion.class).where("code", "=", parentCode));
            if (parent == null) {
                return new ArrayList<RegionNode>();
            }
            return regions(Selector.from(AreaRegion.class).where("parentId", "=", parent.id));
        } catch (DbException e) {
            LogUtils.error("UserTaskHub", e);
            return new ArrayList<RegionNode>();
        }
    }

    private List<RegionNode> regions(Selector selector) {
        List<RegionNode> nodes = new ArrayList<RegionNode>();
        try {
            List<AreaRegion> rows = regionDb().findAll(selector);
            if (rows != null) {
                for (AreaRegion row : rows) {
                    RegionNode node = new RegionNode();
                    node.setName(row.code);
                    node.setValue(row.name);
                    nodes.add(node);
                }
            }
        } catch (DbException e) {
            LogUtils.error("UserTaskHub", e);
        }
        return nodes;
    }

    private DbManager regionDb() {
        return DatabaseManager.getInstance(AppContext.getInstance().context).db;
    }

    // ---- cart ----

    /** Puts one unit of the product (minCount = product id) into the cart. */
    public void addToCart(GoodsSpec product) {
        new AddShoppingProductTask(this, product).start();
    }

    /** Makes a cart line of the product for checkout straight away. */
    public void buyNow(GoodsSpec product) {
        new PostShoppingItem(this, product).start();
    }

    /** Adds the product to the cart unless it is there, then hands the line on for checkout. */
    public void syncShoppingCart(GoodsSpec product) {
        new SyncShoppingCartTask(this, product).start();
    }

    /** Saves a changed count of a cart line. */
    public void updateCartItem(ShoppingItem item) {
        new ModifyShoppingItemTask(this, item).start();
    }

    /** Removes a cart line. */
    public void remove(ShoppingItem item) {
        new DeleteShoppingItemTask(this, item).start();
    }

    /** Loads the cart from the server into the local store. */
    public void loadShoppingList() {
        new LoadShoppingList(this).start();
    }

    // ---- messages, credit, collections, works ----

    public void getMessageList(ProductSpecialQuery query) {
        new FetchMessageList(this, query).start();
    }

    /** Messages of one kind (query.minPrice holds the kind). */
    public void loadMessages(ProductSpecialQuery query) {
        new FetchMessageByType(this, query).start();
    }

    /** Comments on the user's works, one page. */
    public void loadMessages(MessagePage page) {
        new FetchCommentMessages(this, page).start();
    }

    /** Likes of the user's works, one page. */
    public void loadLikeMessages(MessagePage page) {
        new FetchLikeMessages(this, page).start();
    }

    /** Notices to the user, one page. */
    public void loadNotiMessages(MessagePage page) {
        new FetchNotiMessages(this, page).start();
    }

    public void deleteMessage(int msgId) {
        new DeleteMessageTask(this, msgId).start();
    }

    public void getIntegrationList(ProductSpecialQuery query) {
        new Thread(new FetchIntegrationList(this, query)).start();
    }

    public void loadIntegrationHelp() {
        new Thread(new FetchIntegrationHelp(this)).start();
    }

    /** Next page of the collected products. */
    public void requestList(ProductItemPage page) {
        new FetchCollectedProducts(this, page).start();
    }

    /** Next page of the collected works. */
    public void requestList(WorksPage page) {
        new FetchCollectedWorks(this, page).start();
    }

    public void deleteCollection(ProductItem product) {
        new Thread(new DeleteFavoriteProduct(this, product)).start();
    }

    public void deleteCollection(Works works) {
        new Thread(new DeleteFavoriteWorks(this, works)).start();
    }

    /** The user's own works. */
    public void loadMyWorks(CountPair query) {
        new GetCreativeListTask(this, query).start();
    }

    // ---- designer ----

    /** Loads a designer's details. */
    public void getDesignerDetail(int designerId) {
        new GetDesignerDetailTask(this, designerId).start();
    }

    /** Sends designerApply. */
    public void submitDesignerApply() {
        new ApplyDesignerTask(this, designerApply).start();
    }

    public void saveDeclaration(DesignerDeclaration declaration) {
        new SetDesignerDeclarationTask(this, declaration).start();
    }

    public void setDesignerDetail(Designer designer) {
        new SetDesignerDetailTask(this, designer).start();
    }

    public void setDesignerServer(ArrayList servers) {
        new SetDesignerServerTask(this, servers).start();
    }

    /** Saves the designer's page spaces (e.g. the background image). */
    public void updateDesignerSpaces(ArrayList<DesignerSpaceSetting.DesignerSpace> spaces) {
        new UpdateDesignerSpacesTask(this, spaces).start();
    }
}
