/*
 * Converts "Me" commands into HTTP request parameters and turns their JSON replies into model
 * objects. buildParams switches on the command: paged list commands become limit/offset query
 * parameters, single-id commands append "/id" to the request path, and create or update commands
 * serialize a model with Gson into a UTF-8 JSON body. parseResponse reads the first response and,
 * only when its status is 200, maps the body's "data" object into a command-specific model that it
 * stores in that response's data field. The two methods share no state, so each call stands alone.
 */
package app.me.request2;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.memvp.model.PagedItems;
import com.telderex.iwuse.memvp.model.PagedResult;
import com.telderex.iwuse.memvp.model.TransportInfo;
import com.telderex.iwuse.memvp.model.ShoppingCommentVo;
import com.telderex.iwuse.memvp.model.UserBackgroundCondition;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.model.UserInfo;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeMsgAdapter extends BaseMsgHandler {

    /**
     * Builds a fresh RequestParams on each call. The runtime type of reqData must match the
     * command (PagedResult, WorksPage, Integer, UserBackgroundCondition, TransportInfo,
     * CommentEntity or PagedItems), or the cast throws ClassCastException. A command with no case
     * here falls through the switch and gets an empty RequestParams.
     */
    @Override
    public RequestParams buildParams(MsgInterface.CmdInterface cmdID, String httpMethod, Object reqData) throws JSONException {
        RequestParams entity = new RequestParams();
        switch (cmdID) {
            case Me_MyFansList:
            case Me_OtherFansList: {
                PagedResult pageResult = (PagedResult) reqData;
                // limit carries the page size and offset carries pageIndex unchanged. userId is
                // added only when hasMore is false, with its value taken from code. For example,
                // pageSize 20, pageIndex 40, hasMore false and code 7 give
                // limit=20&offset=40&userId=7.
                entity.addQueryStringParameter("limit", "" + pageResult.pageSize);
                entity.addQueryStringParameter("offset", "" + pageResult.pageIndex);
                if(!pageResult.hasMore) {
                    entity.addQueryStringParameter("userId", "" + pageResult.code);
                }
                break;
            }
            case Me_OtherAttentionList:
            case Me_MyAttentionList: {
                // Same query mapping as the fan lists, including the rule that userId is sent only
                // when hasMore is false.
                PagedResult pageResult = (PagedResult) reqData;
                entity.addQueryStringParameter("limit", "" + pageResult.pageSize);
                entity.addQueryStringParameter("offset", "" + pageResult.pageIndex);
                if(!pageResult.hasMore) {
                    entity.addQueryStringParameter("userId", "" + pageResult.code);
                }
                break;
            }
            case Me_MyIdeaList: {
                WorksPage findMsg = (WorksPage) reqData;
                // The user id becomes a path segment ahead of the query string. For example,
                // userId 12 with pageSize 10 and offset 0 gives ".../12?limit=10&offset=0".
                entity.appendPath("/" + findMsg.userId);
                entity.addQueryStringParameter("limit", "" + findMsg.pageSize);
                entity.addQueryStringParameter("offset", "" + findMsg.offset);
                break;
            }
            case Me_OtherUserInfo: {
                // reqData must be a non-null Integer here; unboxing null throws
                // NullPointerException before anything is added to the path.
                int otherUserid = (Integer) reqData;
                entity.appendPath("/" + otherUserid);

                break;
            }
            case Me_ChangeBackground: {
                try {
                    UserBackgroundCondition backgroundDate = (UserBackgroundCondition) reqData;
                    // Gson serializes the whole condition object, so the JSON field names follow
                    // UserBackgroundCondition's fields. If StringEntity rejects the charset, the
                    // exception is only printed and the request goes out with no body.
                    String json = new Gson().toJson(backgroundDate);
                    entity.setBodyEntity(new StringEntity(json, "UTF-8"));
                } catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
            case Me_DeleteFavorite:
            {
                // The favorite id is sent as the last path segment, with no query parameters.
                int favoriteId = (Integer) reqData;
                entity.appendPath("/" + favoriteId);
                break;
            }
            case Me_NewFavorite:
            {
                try {
                    TransportInfo transportInfo = (TransportInfo) reqData;
                    // The whole TransportInfo is serialized as the JSON body. The failure handling
                    // matches Me_ChangeBackground: an encoding exception leaves the request
                    // without a body.
                    String json = new Gson().toJson(transportInfo);
                    entity.setBodyEntity(new StringEntity(json, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
            case Me_DeleteWorks:
                // This case has no braces, so id stays in scope for the rest of the switch, and
                // later cases cannot declare another local named id.
                int id = (Integer) reqData;
                entity.appendPath("/" + id);
                break;

            case Me_GetOrderEvaluation: {
                // Casts to Integer before intValue(), so a null or non-Integer reqData fails here.
                entity.appendPath("/" + ((Integer) reqData).intValue());
                break;
            }
            case Me_WriteEvaluation: {
                try {
                    CommentEntity comment = (CommentEntity) reqData;
                    // The CommentEntity is wrapped in a ShoppingCommentVo before serialization, so
                    // the body's shape comes from ShoppingCommentVo's fields, not CommentEntity's.
                    ShoppingCommentVo vo = new ShoppingCommentVo(comment);
                    String json = new Gson().toJson(vo);
                    entity.setBodyEntity(new StringEntity(json, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;
            }
            case Me_GetEvaluatedList: {
                PagedItems page = (PagedItems) reqData;
                // PagedItems.cursor is sent as the evaluationStatus filter, next to the usual
                // limit and offset paging values.
                entity.addQueryStringParameter("evaluationStatus", page.cursor);
                entity.addQueryStringParameter("limit", "" + page.pageSize);
                entity.addQueryStringParameter("offset", "" + page.pageIndex);
                break;
            }
            case Me_GetProductEvaluation: {
                entity.appendPath("/" + ((Integer) reqData).intValue());
                break;
            }
        }

        return entity;
    }

    /**
     * Only the first element of responses is read; an empty list throws IndexOutOfBoundsException.
     * A non-200 status, or a command with no case below, returns that response unchanged.
     * Otherwise bean.data is replaced with a model whose type depends on the command.
     */
    @Override
    public ApiResponse parseResponse(MsgInterface.CmdInterface cmdID, List<ApiResponse> responses) throws JSONException {
        ApiResponse bean = responses.get(0);
        if (bean.statusCode == 200) {
            switch (cmdID) {
                case Me_MyFansList:
                case Me_OtherFansList: {
                    JSONObject root = bean.body;
                    // When "data" is absent this case is skipped, and bean.data keeps whatever it
                    // held before.
                    JSONObject obj = root.optJSONObject("data");
                    if (obj != null) {
                        PagedResult pr = new PagedResult();
                        // Only total and offset are copied into the PagedResult; its other fields
                        // keep their defaults.
                        pr.totalCount = obj.optInt("total");
                        pr.pageIndex = obj.optInt("offset");
                        List<UserProfile> userlist = new ArrayList<>();
                        JSONArray itemArray = obj.optJSONArray("items");
                        for (int i = 0; i < itemArray.length(); ++i) {
                            JSONObject itemObj = itemArray.optJSONObject(i);
                            UserProfile user = new UserProfile();
                            user.headImg = itemObj.optString("photo");
                            user.userName = itemObj.optString("nickname");
                            user.introduction = StringUtils.clean(itemObj.optString("introduction"));
                            user.followed = itemObj.optBoolean("followed");
                            user.favoriteId = itemObj.optInt("favoriteId");
                            // The user id for each entry comes from the "designerId" key, not a
                            // "userId" key.
                            user.userId = itemObj.optInt("designerId");
                            // "labels" is optional. Without it, labelsName and remark keep
                            // UserProfile's defaults.
                            JSONObject labelObj = itemObj.optJSONObject("labels");
                            if (labelObj != null) {
                                user.labelsName = StringUtils.clean(labelObj.optString("name"));
                                user.remark = labelObj.optString("extType");
                            }
                            userlist.add(user);
                        }
                        pr.data = userlist;
                        bean.data = pr;
                    }
                    break;
                }
                case Me_OtherAttentionList:
                case Me_MyAttentionList: {
                    // Uses the same field mapping as the fan lists; only the order of the
                    // assignments differs.
                    JSONObject root = bean.body;
                    JSONObject obj = root.optJSONObject("data");
                    if (obj != null) {
                        PagedResult pr = new PagedResult();
                        pr.totalCount = obj.optInt("total");
                        pr.pageIndex = obj.optInt("offset");
                        List<UserProfile> userlist = new ArrayList<>();
                        JSONArray itemArray = obj.optJSONArray("items");
                        for (int i = 0; i < itemArray.length(); ++i) {
                            JSONObject itemObj = itemArray.optJSONObject(i);
                            UserProfile user = new UserProfile();
                            user.headImg = itemObj.optString("photo");
                            user.userName = itemObj.optString("nickname");
                            user.followed = itemObj.optBoolean("followed");
                            user.userId = itemObj.optInt("designerId");
                            user.favoriteId = itemObj.optInt("favoriteId");
                            user.introduction = StringUtils.clean(itemObj.optString("introduction"));
                            JSONObject labelObj = itemObj.optJSONObject("labels");
                            if (labelObj != null) {
                                user.labelsName = StringUtils.clean(labelObj.optString("name"));
                                user.remark = labelObj.optString("extType");
                            }
                            userlist.add(user);
                        }
                        pr.data = userlist;
                        bean.data = pr;
                    }
                    break;
                }
                case Me_MyIdeaList: {
                    ArrayList<Works> wrokslist = new ArrayList<>();
                    JSONObject root = bean.body;
                    JSONObject obj = root.optJSONObject("data");
                    // Paging values come from the response itself (offset, limit, total), not from
                    // the WorksPage that was sent with the request.
                    WorksPage findMsg = new WorksPage ();
                    findMsg.offset = obj.optInt("offset");
                    findMsg.pageSize = obj.optInt("limit");
                    findMsg.totalCount = obj.optInt("total");
                    JSONArray itemArray = obj.optJSONArray("items");
                    for (int i = 0; i < itemArray.length(); ++i) {
                        JSONObject itemObj = itemArray.optJSONObject(i);
                        // parser single message
                        Works msg = new Works();

                        msg.worksId = itemObj.optInt("id");
                        // The raw extType string is kept in worksType because buildShareLink needs
                        // it later. An extType other than the three checked below leaves msg.type
                        // at its default.
                        msg.worksType = itemObj.optString("extType");
                        // map the extType onto the display type
                        if(itemObj.optString("extType").equals("SPECIAL")){
                            msg.type = Works.WORKS_SPECIAL;
                        }else if(itemObj.optString("extType").equals("IDEA")){
                            msg.type = Works.WORKS_IDEA;
                        }else if(itemObj.optString("extType").equals("WORKS")){
                            msg.type = Works.WORKS_WORKS;
                        }
                        msg.title = StringUtils.clean(itemObj.optString("title"));
                        msg.workDesc = StringUtils.clean(itemObj.optString("content"));

                        // Tags are optional. Each entry adds one Label with its id and cleaned
                        // name, in the order they appear.
                        JSONArray tagArray = itemObj.optJSONArray("tags");
                        if (tagArray != null) {
                            for (int j = 0; j < tagArray.length(); ++j) {
                                JSONObject tagObj = tagArray.optJSONObject(j);
                                Works.Label tag = new Works.Label();
                                tag.workslabelId = tagObj.optInt("tagId");
                                tag.workslabelName = StringUtils.clean(tagObj.optString("name"));
                                msg.labels.add(tag);
                            }
                        }
                        msg.createBy = itemObj.optInt("createBy");
                        // createTime takes the "sortTime" value rather than a creation-time key.
                        msg.createTime = StringUtils.clean(itemObj.optString("sortTime"));

                        // Missing counters default to 0, so a work with no stats shows zeros
                        // instead of failing.
                        msg.readCount = itemObj.optInt("readCount",0);
                        msg.shareCount = itemObj.optInt("shareCount",0);
                        msg.productId = itemObj.optInt("productId",0);
                        msg.commentCount = itemObj.optInt("commentCount",0);
                        msg.likeCount = itemObj.optInt("likeCount",0);
                        msg.favoriteId = itemObj.optInt("favoriteId",0);
                        msg.status = itemObj.optString("status");
                        msg.reason = itemObj.optString("reason");
                        // favoriteCount is kept as text. A missing value becomes "0" because
                        // optInt falls back to 0.
                        msg.favoriteCount = "" + itemObj.optInt("favoriteCount");
                        // favorited is read from the "followed" key and defaults to false.
                        msg.favorited = itemObj.optBoolean("followed", false);

                        // Each image keeps its URL; width and height default to 0 when absent.
                        JSONArray imageArray = itemObj.optJSONArray("imageUrls");
                        if (imageArray != null) {
                            for (int j = 0; j < imageArray.length(); ++j) {
                                JSONObject imageObj = imageArray.optJSONObject(j);
                                Works.Image image = new Works.Image();
                                image.picUrl = imageObj.optString("imageUrl");
                                image.width = imageObj.optInt("width", 0);
                                image.height = imageObj.optInt("height", 0);
                                msg.images.add(image);
                            }
                        }

                        // parser user info
                        JSONObject userObj = itemObj.optJSONObject("user");
                        // The "user" object is optional. When it is missing, no fields of msg.user
                        // are written.
                        if(userObj!=null){
                            msg.user.userId = userObj.optInt("userId");
                            msg.user.nickName = StringUtils.cleanNickName(userObj.optString("nickname"));
                            msg.user.headImg = userObj.optString("photo");
                            msg.user.tagName =userObj.optString("tagName");
                            JSONObject tagObj =  userObj.optJSONObject("labels");
                            if (tagObj != null) {
                                msg.user.tag.tagId= tagObj.optInt("tagId");
                                msg.user.tag.name = tagObj.optString("name");
                                msg.user.tag.extType = tagObj.optString("extType");
                            }
                            msg.user.followed = userObj.optBoolean("followed", false);
                        }

                        // parser comment
                        JSONArray commentArray = itemObj.optJSONArray("comments");
                        // Each comment maps commentId, author id, photo, message text, author name
                        // and checkStatus into a Comment, in response order.
                        if(commentArray!=null){
                            for (int j = 0; j < commentArray.length(); ++j) {
                                JSONObject commentObj = commentArray.optJSONObject(j);
                                Comment comment = new Comment();
                                comment.comment_id = commentObj.optInt("commentId");
                                comment.createBy = commentObj.optInt("createBy");
                                comment.picUrl = commentObj.optString("photo");
                                comment.content = commentObj.optString("message");
                                comment.comment_per = commentObj.optString("userName");
                                comment.checkStatus = commentObj.optString("checkStatus");
                                msg.comments.add(comment);
                            }
                        }
                        // Runs after worksType and worksId are assigned, because both are passed
                        // to buildShareLink along with the raw shareLink.
                        msg.shareLink = StringUtils.buildShareLink(itemObj.optString("shareLink"), msg.worksType, msg.worksId);
                        msg.liked = itemObj.optBoolean("liked", false);
                        wrokslist.add(msg);
                    }
                    findMsg.works = wrokslist;
                    bean.data = findMsg;
                    break;
                }

                case Me_OtherUserInfo: {

                    JSONObject obj = bean.body.optJSONObject("data");
                    // Builds one UserInfo from the "data" object of the response.
                    UserInfo info = new UserInfo();
                    info.userId = obj.optInt("userId");
                    info.userName = obj.optString("name");
                    info.nickName = obj.optString("nickname");
                    info.headImg = obj.optString("photo");
                    info.mobile = obj.optString("phone");
                    // discountUser defaults to false when the key is absent.
                    info.discountUser = obj.optBoolean("discountUser",false);
                    info.registerTime = obj.optString("createTime");
                    info.introduction = obj.optString("introduction");

                    //parser tag
                    JSONObject tagObj = obj.optJSONObject("tag");
                    if (null != tagObj) {
                        info.tag.tagId = tagObj.optInt("tagId");
                        info.tag.name = tagObj.optString("name");
                    }

                    JSONObject typeObj = obj.optJSONObject("userType");
                    // userType is set only when the object exists and actually has a "name" key;
                    // otherwise it keeps UserInfo's default.
                    if (typeObj != null && typeObj.has("name")) {
                        info.userType = typeObj.optString("name");
                    }

                    info.followed = obj.optBoolean("followed");
                    info.favoriteId = obj.optInt("favoriteId");

                    // Scans every spaceList entry. spaceImage is taken from entries whose appType
                    // name is "APPS", so if several match, the last one wins. An entry without
                    // appType yields a null name and is skipped.
                    JSONArray spaceList = obj.optJSONArray("spaceList");
                    if (null != spaceList) {
                        for (int i = 0; i < spaceList.length(); i++) {
                            JSONObject appObj = spaceList.optJSONObject(i);
                            JSONObject typeObj1 = appObj.optJSONObject("appType");
                            String name = typeObj1 != null ? typeObj1.optString("name") : null;
                            if ("APPS".equals(name)) {
                                info.spaceImage = appObj.optString("spaceImage");
                            }
                        }
                    }
                    bean.data = info;
                    break;
                }

                //get evaluation list
                case Me_GetOrderEvaluation:
                // Both evaluation lookups share this parsing and produce a plain List of
                // CommentEntity, with no paging totals.
                case Me_GetProductEvaluation: {
                    JSONObject data = bean.body.optJSONObject("data");
                    JSONArray items = data.optJSONArray("items");
                    List<CommentEntity> products = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject productObj = items.optJSONObject(i);
                        CommentEntity product = new CommentEntity();
                        // title holds the productImage value, imageUrl holds productName, and
                        // orderCode holds evaluationTime; code reading these fields receives those
                        // values.
                        product.title = productObj.optString("productImage");
                        product.imageUrl = productObj.optString("productName");
                        product.orderCode = productObj.optString("evaluationTime");

                        // A missing saleAmount makes optDouble return NaN. That value is still
                        // passed with 10000.0 to ArithmeticUtils.divideDefault to produce score.
                        double saleAmount = productObj.optDouble("saleAmount");
                        product.score = ArithmeticUtils.divideDefault(saleAmount, 10000.0);

                        product.description = productObj.optString("description");
                        product.productId = productObj.optInt("productId");
                        product.saleOrderId = productObj.optInt("saleOrderId");
                        product.degree = productObj.optInt("degree");
                        // storeId is filled from the "quantity" key.
                        product.storeId = productObj.optInt("quantity");
                        product.evaluationId = productObj.optInt("evaluationId");

                        JSONObject statusObj = productObj.optJSONObject("evaluationStatus");
                        // anonymous becomes true only when evaluationStatus.name is "EVALUATED";
                        // any other name sets it to false. Without a status object, the field
                        // keeps its default.
                        if (statusObj != null) {
                            String evaluationStatus = statusObj.optString("name");
                            if ("EVALUATED".equals(evaluationStatus)) {
                                product.anonymous = true;
                            } else {
                                product.anonymous = false;
                            }
                        }

                        // Each imgDetail entry becomes a NetPicture that carries only its
                        // pictureUri.
                        JSONArray imgDetail = productObj.optJSONArray("imgDetail");
                        if (imgDetail != null) {
                            for (int j = 0; j < imgDetail.length(); j++) {
                                JSONObject imgObj = imgDetail.optJSONObject(j);
                                String uri = imgObj.optString("pictureUri");
                                PublishItem.NetPicture picture = new PublishItem.NetPicture();
                                picture.pictureUri = uri;
                                product.imgDetail.add(picture);
                            }
                        }

                        // Only each tag's name is kept; other tag fields in the response are
                        // ignored.
                        JSONArray tags = productObj.optJSONArray("tags");
                        if (tags != null) {
                            for (int j = 0; j < tags.length(); j++) {
                                JSONObject tagObj = tags.optJSONObject(j);
                                String uri = tagObj.optString("name");
                                PublishItem.Tag tag = new PublishItem.Tag();
                                tag.name = uri;
                                product.tags.add(tag);
                            }
                        }
                        products.add(product);
                    }
                    // bean.data holds a List<CommentEntity> here, unlike the paged wrappers used
                    // by the other list commands.
                    bean.data = products;
                    break;
                }

                //Write evaluation
                case Me_WriteEvaluation: {
                    JSONObject data = bean.body.optJSONObject("data");
                    // The reply to a written evaluation carries back only releaseTime, stored in
                    // orderCode, and the stored image URIs.
                    CommentEntity entity = new CommentEntity();
                    entity.orderCode = data.optString("releaseTime");

                    JSONArray imgDetail = data.optJSONArray("imgDetail");
                    if (imgDetail != null) {
                        for (int j = 0; j < imgDetail.length(); j++) {
                            JSONObject imgObj = imgDetail.optJSONObject(j);
                            String uri = imgObj.optString("pictureUri");
                            PublishItem.NetPicture picture = new PublishItem.NetPicture();
                            picture.pictureUri = uri;
                            entity.imgDetail.add(picture);
                        }
                    }
                    bean.data = entity;
                    break;
                }

                case Me_GetEvaluatedList: {
                    // Result is a PagedItems: totalCount comes from "total", and one CommentEntity
                    // is appended to items for each entry.
                    PagedItems pagedItems = new PagedItems();
                    JSONObject obj = bean.body.optJSONObject("data");
                    pagedItems.totalCount = obj.optInt("total");

                    JSONArray items = obj.optJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject productObj = items.optJSONObject(i);
                        CommentEntity product = new CommentEntity();
                        product.title = productObj.optString("productImage");
                        // Uses the same field mapping as the order/product evaluation case, except
                        // that productName is passed through StringUtils.clean here.
                        product.imageUrl = StringUtils.clean(productObj.optString("productName"));
                        product.orderCode = productObj.optString("evaluationTime");
                        double saleAmount = productObj.optDouble("saleAmount");
                        product.score = ArithmeticUtils.divideDefault(saleAmount, 10000.0);
                        product.description = productObj.optString("description");
                        product.productId = productObj.optInt("productId");
                        product.saleOrderId = productObj.optInt("saleOrderId");
                        product.degree = productObj.optInt("degree");
                        product.evaluationId = productObj.optInt("evaluationId");
                        product.storeId = productObj.optInt("quantity");

                        JSONObject statusObj = productObj.optJSONObject("evaluationStatus");
                        if (statusObj != null) {
                            String evaluationStatus = statusObj.optString("name");
                            if ("EVALUATED".equals(evaluationStatus)) {
                                product.anonymous = true;
                            } else {
                                product.anonymous = false;
                            }
                        }

                        JSONArray imgDetail = productObj.optJSONArray("imgDetail");
                        if (imgDetail != null) {
                            for (int j = 0; j < imgDetail.length(); j++) {
                                JSONObject imgObj = imgDetail.optJSONObject(j);
                                String uri = imgObj.optString("pictureUri");
                                PublishItem.NetPicture picture = new PublishItem.NetPicture();
                                picture.pictureUri = uri;
                                product.imgDetail.add(picture);
                            }
                        }

                        JSONArray tags = productObj.optJSONArray("tags");
                        if (tags != null) {
                            for (int j = 0; j < tags.length(); j++) {
                                JSONObject tagObj = tags.optJSONObject(j);
                                String uri = tagObj.optString("name");
                                PublishItem.Tag tag = new PublishItem.Tag();
                                tag.name = uri;
                                product.tags.add(tag);
                            }
                        }

                        // Entries are appended in response order onto the items list that
                        // PagedItems already holds.
                        pagedItems.items.add(product);
                    }
                    bean.data = pagedItems;
                    break;
                }
            }
        }
        // The same ApiResponse object comes back in every case, with data filled in only on the
        // 200 paths above.
        return bean;
    }
}
