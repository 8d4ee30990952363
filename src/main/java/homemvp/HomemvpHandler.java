/*
 * Turns home-feed commands into HTTP requests and turns their JSON replies into model objects for
 * the home screens. buildParams switches on the command and reads the query object it is handed.
 * Depending on the case it adds paging query parameters, appends an id to the path, or sets a
 * UTF-8 JSON body. parseResponse switches on the same command, reads the first reply and, only for
 * status 200, maps its "data" node into Works, WorksPage, CommentPage, Comment or UserPageQuery
 * objects stored in response.result. The two methods share no state, so only the matching case
 * labels keep each request shape in step with its reply shape; the four detail parsers finish
 * through addLikeUsers.
 */
package homemvp;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.Accuse;
import com.telderex.iwuse.homemvp.model.ContentStat;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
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
 * 首页请求包装，从服务器拿数据，并且做相应的封装处理
 */
public class HomemvpHandler extends BaseMsgHandler {

    private static final String TAG = "HomemvpHandler";

    /**
     * Builds the request for one command from queryObj, whose expected type depends on the case:
     * WorksPage, CommentPage, UserPageQuery, Comment, FilterOption, Accuse or a boxed Integer id.
     * A command with no case here gets an empty RequestParams back. A JSONException from building
     * a JSON body propagates to the caller. An UnsupportedEncodingException is printed and the
     * params are returned without a body.
     */
    @Override
    public RequestParams buildParams(MsgInterface.CmdInterface method,String body, Object queryObj) throws JSONException {

        // A fresh params object is made per call and every case only adds to it, so nothing from
        // one request carries into the next.
        RequestParams params = new RequestParams();
        switch (method) {

            case HOMEMVP_AddComment:
            {
                // A null queryObj sends the request with no body at all; a queryObj of another
                // type throws ClassCastException at the cast below.
                if (null != queryObj) {
                    try {
                        Comment addComment = (Comment) queryObj;
                        JSONObject obj = new JSONObject();
                        // extId goes out as a string and only when positive, so 0 or a negative id
                        // leaves the key out of the body; for example extId 42 becomes "42".
                        if (addComment.extId > 0) {
                            obj.put("extId", addComment.extId + "");
                        }
                        // Any extType beginning with WORK is renamed CREATIVE before sending, so
                        // "WORKS" goes out as "CREATIVE" while "SPECIAL" or "IDEA" pass unchanged;
                        // the GetWorksComment query applies the same rename.
                        if (!StringUtils.isEmpty(addComment.extType)) {
                            obj.put("extType",
                                    addComment.extType.startsWith("WORK") ? "CREATIVE" : addComment.extType);
                        }
                        // reCommentId is always sent, as a string, so a comment that holds 0 there
                        // carries "0" rather than omitting the key.
                        obj.put("reCommentId", addComment.reCommentId + "");
                        // The comment text travels under the key message, not content; an empty
                        // content leaves the key out of the body.
                        if (!StringUtils.isEmpty(addComment.content)) {
                            obj.put("message", addComment.content + "");
                        }

                        // The JSON text becomes the request body encoded as UTF-8; the
                        // StringEntity constructor is the call that can throw the encoding
                        // exception caught below.
                        params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
                // Home feed paging reads the WorksPage with no null check, so queryObj must be a
                // WorksPage, and a null throws on the first field read. Example: pageSize 20 and
                // offset 40 give limit=20 and offset=40.
                case HOMEMVP_GetHomePageList:
                {
                    WorksPage worksPage = (WorksPage) queryObj;
                    params.addQueryStringParameter("limit", (worksPage.pageSize + ""));
                    params.addQueryStringParameter("offset",(worksPage.offset + ""));
                    // firstPageTime is sent only when set. The GetHomePageList parser copies the
                    // reply's firstPageTime into the WorksPage it returns, which gives a caller
                    // the value to send with the next page.
                    if (!StringUtils.isEmpty(worksPage.firstPageTime)) {
                        params.addQueryStringParameter("firstPageTime",worksPage.firstPageTime + "");
                    }
                }
                break;

                // The care-idea list is addressed by path rather than by query: worksId 17 appends
                // "/17". A null queryObj leaves the path as configured elsewhere.
                case HOMEMVP_GetCareIdea:
                {
                    if (null != queryObj) {
                        WorksPage worksPage = (WorksPage) queryObj;
                        params.appendPath("/" + worksPage.worksId);
                    }
                }
                break;


            // Comment paging reads a CommentPage with no null check. The offset parameter is sent
            // straight from pageIndex with no scaling by pageSize: pageIndex 10 and pageSize 20
            // give offset=10 and limit=20. The parser writes the reply's offset back into
            // pageIndex, so both sides keep the same unit.
            case HOMEMVP_GetWorksComment:{
                CommentPage commentQuery = (CommentPage) queryObj;
                params.addQueryStringParameter("limit", (commentQuery.pageSize + ""));
                params.addQueryStringParameter("offset", (commentQuery.pageIndex + ""));
                // extId is sent for any non-zero value, negative included, whereas the AddComment
                // body requires it to be positive.
                if (0 != commentQuery.extId) {
                    params.addQueryStringParameter("extId", commentQuery.extId + "");
                }
                // Same WORK-to-CREATIVE rename as the AddComment body; a null or empty extType
                // drops the parameter entirely.
                if (null != commentQuery.extType && !"".equals(commentQuery.extType)) {
                    String extTypeIn = commentQuery.extType;
                    if (extTypeIn.startsWith("WORK")) {
                        extTypeIn = "CREATIVE";
                    }
                    params.addQueryStringParameter("extType",extTypeIn + "");
                }
            }
            break;

            // Same worksId path scheme as GetCareIdea, reading the id from a WorksPage and
            // skipping the path when queryObj is null.
            case HOMEMVP_GetCareWorks:
            {
                if (null != queryObj) {
                    WorksPage worksPage = (WorksPage) queryObj;
                    params.appendPath("/" + worksPage.worksId);
                }
            }
            break;

            // Detail requests take a boxed Integer id as queryObj; any other type throws
            // ClassCastException at the cast, and null leaves the path unchanged.
            case HOMEMVP_GetWorksDetail:
            {
                if (null != queryObj) {
                    params.appendPath("/" + (Integer) queryObj);
                }
            }
            break;

                // Care specials use the same worksId path scheme as the other two care lists.
                case HOMEMVP_GetCareSpecial:
                {
                    if (null != queryObj) {
                        WorksPage worksPage = (WorksPage) queryObj;
                        params.appendPath("/" + worksPage.worksId);
                    }
                }
                break;

                // This case has no braces, which compiles because it declares no local variable;
                // the Integer id path rule matches the other detail requests.
                case HOMEMVP_GetSpecialDetail:
                    if (null != queryObj) {
                        params.appendPath("/" + (Integer) queryObj);
                    }
                    break;

            // The cast unboxes an Integer. A positive id appends "/id", while 0 or a negative id
            // asks for "/newFeature". Example: 12 gives "/12", and 0 gives "/newFeature". A null
            // queryObj adds no path at all.
            case HOMEMVP_GetChosenList:
            {
                if (null != queryObj) {
                    int chosenId = (int) queryObj;
                    if (chosenId > 0) {
                        params.appendPath("/" + chosenId);
                    } else {
                        params.appendPath("/newFeature");
                    }
                }
            }
            break;

            // The like body maps FilterOption.type to extId and FilterOption.name to extType,
            // putting whatever values those two fields hold; null queryObj sends no body.
            case HOMEMVP_AddLike:
            {
                if (null != queryObj) {
                    try {
                        JSONObject obj = new JSONObject();
                        FilterOption filterOption = (FilterOption) queryObj;
                        obj.put("extId",filterOption.type);
                        obj.put("extType",filterOption.name);
                        params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            // Idea detail uses the same Integer id path scheme as works detail.
            case HOMEMVP_GetIdeaDetail:{
                if (null != queryObj) {
                    params.appendPath("/" + (Integer) queryObj);
                }
            }
            break;

            // Popular users page: queryObj must be a non-null UserPageQuery, and limit and offset
            // come straight from its pageSize and offset with no conversion.
            case HOMEMVP_GetPopUser:{
                UserPageQuery userPageQuery = (UserPageQuery) queryObj;
                params.addQueryStringParameter("limit",(userPageQuery.pageSize + ""));
                params.addQueryStringParameter("offset",(userPageQuery.offset + ""));
            }
            break;

            // Recommended follows use exactly the same paging shape as GetPopUser.
            case HOMEMVP_GetRecommendFollow:{
                UserPageQuery userPageQuery = (UserPageQuery) queryObj;
                params.addQueryStringParameter("limit",(userPageQuery.pageSize + ""));
                params.addQueryStringParameter("offset",(userPageQuery.offset + ""));
            }
            break;

            // Topic detail follows the Integer id path rule of the other detail requests.
            case HOMEMVP_GetTopicDetail:
            {
                if (null != queryObj) {
                    params.appendPath("/" + (Integer) queryObj);
                }
            }
            break;

            // The whole Accuse object is serialized with Gson, so the body's keys are the Accuse
            // field names as Gson maps them; this case makes no null check.
            case HOMEMVP_PostAccuse:
            {
                try {
                    Accuse accuse = (Accuse) queryObj;
                    String s = new Gson().toJson(accuse);
                    params.setBodyEntity(new StringEntity(s, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            break;

            // The special purchase request is addressed by the special's Integer id in the path.
            case HOMEMVP_SpecialBuy:
            {
                if (null != queryObj) {
                    params.appendPath("/" + (Integer) queryObj);
                }
            }
            break;

            // Deletion builds the path by string concatenation, so queryObj can be any type and
            // its toString forms the segment; an Integer 5 gives "/5".
            case HOMEMVP_DelComment:
            {
                if (null != queryObj) {
                    params.appendPath("/" + queryObj);
                }
            }
            break;
        }
        // Returned for every command, including ones with no case, in which case it is still
        // empty.
        return params;
    }

    /**
     * Parses only the first reply in responses; an empty list throws IndexOutOfBoundsException.
     * Non-200 replies and commands with no case come back unchanged, with result untouched. Every
     * read uses the org.json opt accessors, so a missing key gives 0, false, an empty string or
     * null rather than throwing; failures come only from dereferencing a missing object or array
     * that a case reads without a null check.
     */
    @Override
    public ApiResponse parseResponse(MsgInterface.CmdInterface method,List<ApiResponse> responses) {

        ApiResponse response = responses.get(0);
        // Only the exact status 200 is mapped; any other code, other 2xx codes included, skips all
        // parsing.
        if (response.statusCode == 200) {
            switch (method) {

                // Comment page: the data object's offset, limit and total map to pageIndex,
                // pageSize and totalCount; data must be present or the first optInt throws.
                case HOMEMVP_GetWorksComment:
                {
                    ArrayList<Comment> commentList = new ArrayList<Comment>();
                    JSONObject _jsonObj1 = response.body.optJSONObject("data");
                    CommentPage commentPage = new CommentPage();
                    commentPage.pageIndex = _jsonObj1.optInt("offset");
                    commentPage.pageSize = _jsonObj1.optInt("limit");
                    commentPage.totalCount = _jsonObj1.optInt("total");
                    JSONArray saleArray = _jsonObj1.optJSONArray("items");
                    // result is set only when items holds at least one entry, so an empty page
                    // leaves result as it was and the caller receives no CommentPage.
                    if (saleArray != null&& saleArray.length() >= 1) {
                        for (int i = 0; i < saleArray.length(); i++) {
                            JSONObject obj = saleArray.optJSONObject(i);
                            Comment comment = new Comment();
                            comment.comment_id = obj.optInt("commentId");
                            // Author names pass through StringUtils.cleanName, as every nickname
                            // read does except the topic detail author.
                            comment.comment_per = StringUtils.cleanName(obj.optString("userName"));
                            comment.content = obj.optString("message");
                            comment.createBy = obj.optInt("createBy");
                            comment.createTime = obj.optString("createTime");
                            comment.picUrl = obj.optString("photo");
                            comment.checkStatus = obj.optString("checkStatus");
                            // The explicit 0 defaults behave like the plain optInt calls, which
                            // also yield 0 for a missing or non-numeric value.
                            comment.reCommentId = obj.optInt("reCommentId", 0);
                            comment.likeCount = obj.optInt("likeCount", 0);
                            comment.extId = obj.optInt("extId", 0);
                            comment.extType = obj.optString("extType");
                            comment.liked = obj.optBoolean("liked",false);
                            
                            //回复信息
                            JSONObject object_comment_replay = obj.optJSONObject("reComment");
                            // Only one level of reply is read. The nested comment gets id, author,
                            // text, time, photo, status and its own reCommentId, but no like
                            // count, extId, extType or liked flag, and its own reComment is not
                            // followed.
                            if (null != object_comment_replay) {
                                Comment comment_replay = new Comment();
                                comment_replay.comment_id = object_comment_replay.optInt("commentId");
                                comment_replay.comment_per = StringUtils.cleanName(object_comment_replay.optString("userName"));
                                comment_replay.content = object_comment_replay.optString("message");
                                comment_replay.createBy = object_comment_replay.optInt("createBy");
                                comment_replay.createTime = object_comment_replay.optString("createTime");
                                comment_replay.picUrl = object_comment_replay.optString("photo");
                                comment_replay.checkStatus = object_comment_replay.optString("checkStatus");
                                comment_replay.reCommentId = object_comment_replay.optInt("reCommentId", 0);
                                comment.reComment = comment_replay;
                            }
                            commentList.add(comment);
                        }
                        commentPage.comments = commentList;
                        response.result = commentPage;
                    }
                    // This break sits inside the case braces and ends the comment case just as a
                    // break after the braces would.
                    break;
                }

            // Home feed page: offset, limit, total and firstPageTime are copied from data, and
            // firstPageTime becomes the value the next GetHomePageList request can send back.
            case HOMEMVP_GetHomePageList:
            {
                ArrayList<Works> workslist = new ArrayList<Works>();
                JSONObject _jsonObj1 = response.body.optJSONObject("data");
                WorksPage worksPage = new WorksPage();
                worksPage.offset = _jsonObj1.optInt("offset");
                worksPage.pageSize = _jsonObj1.optInt("limit");
                worksPage.totalCount = _jsonObj1.optInt("total");
                worksPage.firstPageTime = _jsonObj1.optString("firstPageTime");
                JSONArray saleArray = _jsonObj1.optJSONArray("items");
                // As with comments, result is set only for a non-empty items array, so an empty
                // feed page yields no WorksPage.
                if (saleArray != null&& saleArray.length() >= 1) {
                    for (int i = 0; i < saleArray.length(); i++) {
                        JSONObject obj = saleArray.optJSONObject(i);
                        Works works = new Works();
                        // worksId comes from the item's generic id, and worksType keeps the raw
                        // extType string, whatever its value.
                        works.worksId = obj.optInt("id");
                        works.worksType =obj.optString("extType");

                        // extType picks the Works.WORKS_* code: FEATURE is WORKS_CHOSEN and
                        // RECOMMEND is WORKS_RECOMMENT; SPECIAL, IDEA and WORKS (and TOPIC in the
                        // detail parser) have codes of their own name.
                        if (obj.optString("extType").equals("FEATURE")) {
                            // Feature items get only title, createTime and images. Counts, user,
                            // comments, share link and liked keep whatever defaults a new Works
                            // has.
                            works.type = Works.WORKS_CHOSEN;
                            works.title = StringUtils.nullToEmpty(obj.optString("title"));
                            works.createTime = obj.optString("createTime");
                            JSONArray imgDeatil = obj.optJSONArray("imageUrls");
                            if (null != imgDeatil) {
                                for (int j = 0; j < imgDeatil.length(); j++) {
                                    JSONObject img_obj = imgDeatil.optJSONObject(j);
                                    Works.Image image = new Works.Image();
                                    image.picUrl = img_obj.optString("imageUrl");
                                    image.width = img_obj.optInt("width", 0);
                                    image.height = img_obj.optInt("height", 0);
                                    works.images.add(image);
                                }
                            }

                        } else if (obj.optString("extType").equals("RECOMMEND")) {
                            // Recommend items carry a list of users instead of images, and each
                            // user's fansCount is stored in likeCount.
                            works.type = Works.WORKS_RECOMMENT;
                            works.title = obj.optString("title");
                            JSONArray recommendArray = obj.optJSONArray("recommend");
                            if (null != recommendArray) {
                                for (int j = 0; j < recommendArray.length(); j++) {
                                    JSONObject user_obj = recommendArray.optJSONObject(j);
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.userId = user_obj.optInt("userId");
                                    userInfo.likeCount = user_obj.optInt("fansCount");
                                    userInfo.nickName = StringUtils.cleanName(user_obj.optString("nickname"));
                                    userInfo.headImg = user_obj.optString("photo");
                                    
                                    JSONObject followed_user = user_obj.optJSONObject("followedUser");
                                    if (null != followed_user) {
                                        // followedUser keeps only the nickname of the nested
                                        // followedUser object, not its id or photo.
                                        userInfo.followedUser = followed_user.optString("nickname");
                                    }

                                    userInfo.followed = user_obj.optBoolean("followed",false);

                                    JSONArray imgLs = user_obj.optJSONArray("imageUrls");
                                    if (null != imgLs) {
                                        for (int k = 0; k < imgLs.length(); k++) {
                                            JSONObject imgObj = imgLs.optJSONObject(k);
                                            UserInfo.Image image = new UserInfo.Image();
                                            image.picUrl = imgObj.optString("imageUrl");
                                            image.width = imgObj.optInt("width", 0);
                                            image.height = imgObj.optInt("height", 0);
                                            userInfo.images.add(image);
                                        }
                                    }

                                    works.users.add(userInfo);
                                }
                            }
                        } else {
                            // An extType other than SPECIAL, IDEA or WORKS still runs this whole
                            // branch but leaves type at its Works default.
                            if (obj.optString("extType").equals("SPECIAL")) {
                                works.type = Works.WORKS_SPECIAL;
                            } else if (obj.optString("extType").equals("IDEA")) {
                                works.type = Works.WORKS_IDEA;
                            } else if (obj.optString("extType").equals("WORKS")) {
                                works.type = Works.WORKS_WORKS;
                            }
                            works.title = StringUtils.nullToEmpty(obj.optString("title"));
                            works.workDesc = StringUtils.nullToEmpty(obj.optString("content"));
                            JSONArray tagsArray = obj.optJSONArray("tags");
                            if (null != tagsArray) {
                                for (int j = 0; j < tagsArray.length(); j++) {
                                    JSONObject tag_obj = tagsArray.optJSONObject(j);
                                    Works.Label workslabel = new Works.Label();
                                    workslabel.workslabelId = tag_obj.optInt("tagId");
                                    workslabel.workslabelName = tag_obj.optString("name");
                                    works.labels.add(workslabel);
                                }
                            }
                            works.createBy = obj.optInt("createBy");
                            // createTime takes the item's sortTime here, the same field the chosen
                            // list uses.
                            works.createTime = obj.optString("sortTime");
                            works.readCount = obj.optInt("readCount", 0);
                            works.shareCount = obj.optInt("shareCount", 0);
                            works.commentCount = obj.optInt("commentCount", 0);
                            works.likeCount = obj.optInt("likeCount", 0);
                            works.productId = obj.optInt("productId", 0);
                            works.favoriteId = obj.optInt("favoriteId", 0);
                            // favoriteCount is stored as text: a count of 3 becomes "3", and a
                            // missing count becomes "0".
                            works.favoriteCount = obj.optInt("favoriteCount")+"";

                            JSONArray imgDeatil = obj.optJSONArray("imageUrls");
                            if (null != imgDeatil) {
                                for (int j = 0; j < imgDeatil.length(); j++) {
                                    JSONObject img_obj = imgDeatil.optJSONObject(j);
                                    Works.Image image = new Works.Image();
                                    image.picUrl = img_obj.optString("imageUrl");
                                    image.width = img_obj.optInt("width", 0);
                                    image.height = img_obj.optInt("height", 0);
                                    works.images.add(image);
                                }
                            }

                            // works.user is filled field by field rather than replaced, so a new
                            // Works must already hold a user object; an item without a user keeps
                            // those defaults.
                            JSONObject userObj = obj.optJSONObject("user");
                            if (null != userObj) {
                                works.user.userId = userObj.optInt("userId");
                                works.user.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                                works.user.headImg = userObj.optString("photo");
                                works.user.tagName = userObj.optString("tagName");

                                // In this reply labels is a single object, not an array, and it
                                // fills the user's one tag.
                                JSONObject labelVo = userObj.optJSONObject("labels");
                                if (null != labelVo) {
                                    works.user.tag.tagId = labelVo.optInt("tagId");
                                    works.user.tag.name = labelVo.optString("name");
                                    works.user.tag.extType = labelVo.optString("extType");
                                }

                                works.user.followed = userObj.optBoolean("followed",false);
                            }


                            // Feed comments keep only id, author id, photo, text, author name and
                            // check status; times, likes and replies are not read.
                            JSONArray comArray = obj.optJSONArray("comments");
                            if (null != comArray) {
                                for (int j = 0; j < comArray.length(); j++) {
                                    JSONObject com_obj = comArray.optJSONObject(j);
                                    Comment comment = new Comment();
                                    comment.comment_id = com_obj.optInt("commentId");
                                    comment.createBy = com_obj.optInt("createBy");
                                    comment.picUrl = com_obj.optString("photo");
                                    comment.content = com_obj.optString("message");
                                    comment.comment_per = StringUtils.cleanName(com_obj.optString("userName"));
                                    comment.checkStatus = com_obj.optString("checkStatus");
                                    works.comments.add(comment);
                                }
                            }


                            //拼接成完整的
                            works.shareLink = StringUtils.buildShareLink(obj.optString("shareLink"), works.worksType, works.worksId);
                            // liked is read only in this branch, so feature and recommend items
                            // keep the default.
                            works.liked = obj.optBoolean("liked",false);
                        }
                        // Every item is added, including ones whose extType matched no type branch
                        // above.
                        workslist.add(works);
                    }
                    worksPage.works = workslist;
                    response.result = worksPage;
                }

            }
                break;

                // Care ideas: data is a bare array with no paging fields, so the returned
                // WorksPage keeps default offset, pageSize and totalCount.
                case HOMEMVP_GetCareIdea:{
                    ArrayList<Works> workslist = new ArrayList<Works>();
                    WorksPage worksPage = new WorksPage();
                    JSONArray itemArray = response.body.optJSONArray("data");
                    if (null != itemArray && itemArray.length() >= 1) {
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject obj = itemArray.optJSONObject(i);
                            Works works = new Works();
                            works.worksId = obj.optInt("ideaId");
                            // worksType and type are fixed to IDEA for every entry, regardless of
                            // what the payload says.
                            works.worksType = "IDEA";
                            works.type = Works.WORKS_IDEA;
                            works.title = obj.optString("ideaName");
                            works.workDesc = obj.optString("ideaDesc");
                            JSONArray tagsArray = obj.optJSONArray("tags");
                            if (null != tagsArray) {
                                for (int j = 0; j < tagsArray.length(); j++) {
                                    JSONObject tag_obj = tagsArray.optJSONObject(j);
                                    Works.Label workslabel = new Works.Label();
                                    workslabel.workslabelId = tag_obj.optInt("tagId");
                                    workslabel.workslabelName = tag_obj.optString("name");
                                    works.labels.add(workslabel);
                                }
                            }
                            // In this reply shape createBy comes from userId and createTime from
                            // releaseTime.
                            works.createBy = obj.optInt("userId");
                            works.createTime = obj.optString("releaseTime");
                            works.readCount = obj.optInt("readCount", 0);
                            works.shareCount = obj.optInt("shareCount", 0);
                            works.commentCount = obj.optInt("commentCount", 0);
                            works.likeCount = obj.optInt("likeCount", 0);
                            works.favoriteCount = obj.optInt("favoriteCount", 0)+"";

                            JSONArray imgDeatil = obj.optJSONArray("imgDetail");
                            if (null != imgDeatil) {
                                // Marks whether the cover image has been picked, so only the first
                                // usable picture becomes mainWorksUrl.
                                Boolean isFistPic = false;
                                for (int j = 0; j < imgDeatil.length(); j++) {
                                    JSONObject img_obj = imgDeatil.optJSONObject(j);
                                    Works.Image image = new Works.Image();
                                    image.picUrl = img_obj.optString("pictureUri");
                                    image.width = img_obj.optInt("width", 0);
                                    image.height = img_obj.optInt("height", 0);
                                    // The first non-empty pictureUri becomes mainWorksUrl, while
                                    // every image, empty ones included, still goes into the list.
                                    // Example: "", "a.jpg", "b.jpg" gives cover "a.jpg" and three
                                    // images.
                                    if (!isFistPic && !StringUtils.isEmpty(image.picUrl)) {
                                        works.mainWorksUrl = image.picUrl;
                                        isFistPic = true;
                                    }
                                    works.images.add(image);
                                }
                            }

                            // The author sits under customer in this reply; tag labels and the
                            // followed flag are not read.
                            JSONObject userObj = obj.optJSONObject("customer");
                            if (null != userObj) {
                                works.user.userId = userObj.optInt("userId");
                                works.user.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                                works.user.headImg = userObj.optString("photo");
                                works.user.tagName = userObj.optString("tagName");
                            }

                            // shareLink is kept raw here, whereas the feed and detail parsers pass
                            // it through StringUtils.buildShareLink.
                            works.shareLink = obj.optString("shareLink");
                            works.liked = obj.optBoolean("liked",false);
                            workslist.add(works);
                        }
                        worksPage.works = workslist;
                        // result is set only when data holds at least one entry.
                        response.result = worksPage;
                    }
                }
                break;

                // Care works use the same bare-array shape, with worksType and type fixed to
                // WORKS.
                case HOMEMVP_GetCareWorks:{
                    ArrayList<Works> workslist = new ArrayList<Works>();
                    WorksPage worksPage = new WorksPage();
                    JSONArray itemArray = response.body.optJSONArray("data");
                    if (null != itemArray && itemArray.length() >= 1) {
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject obj = itemArray.optJSONObject(i);
                            Works works = new Works();
                            works.worksId = obj.optInt("worksId");
                            works.worksType = "WORKS";
                            works.type = Works.WORKS_WORKS;
                            works.title = obj.optString("worksName");
                            works.workDesc = obj.optString("worksDesc");
                            // Tags come from labelVo in this reply, with the same tagId and name
                            // fields the other lists use.
                            JSONArray labelVoArray = obj.optJSONArray("labelVo");
                            if (null != labelVoArray) {
                                for (int j = 0; j < labelVoArray.length(); j++) {
                                    JSONObject label_obj = labelVoArray.optJSONObject(j);
                                    Works.Label workslabel = new Works.Label();
                                    workslabel.workslabelId = label_obj.optInt("tagId");
                                    workslabel.workslabelName = label_obj.optString("name");
                                    works.labels.add(workslabel);
                                }
                            }
                            works.createBy = obj.optInt("userId");
                            works.createTime = obj.optString("lastUpdate");
                            // The cover comes straight from mainWorksUrl with no base prefix,
                            // unlike the works detail parser.
                            works.mainWorksUrl = obj.optString("mainWorksUrl");
                            works.readCount = obj.optInt("readCount", 0);
                            works.shareCount = obj.optInt("shareCount", 0);
                            works.commentCount = obj.optInt("commentCount", 0);
                            works.likeCount = obj.optInt("likeCount", 0);
                            works.favoriteCount = obj.optInt("favoriteCount", 0)+"";

                            JSONArray imgDeatil = obj.optJSONArray("imgDetail");
                            if (null != imgDeatil) {
                                for (int j = 0; j < imgDeatil.length(); j++) {
                                    JSONObject img_obj = imgDeatil.optJSONObject(j);
                                    Works.Image image = new Works.Image();
                                    image.picUrl = img_obj.optString("pictureUri");
                                    // Among the three care lists, only this one reads picDesc for
                                    // each image.
                                    image.picDesc = img_obj.optString("picDesc");
                                    image.width = img_obj.optInt("width", 0);
                                    image.height = img_obj.optInt("height", 0);
                                    works.images.add(image);
                                }
                            }

                            // The author sits under designer here, and only id, nickname and photo
                            // are read.
                            JSONObject userObj = obj.optJSONObject("designer");
                            if (null != userObj) {
                                works.user.userId = userObj.optInt("userId");
                                works.user.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                                works.user.headImg = userObj.optString("photo");
                            }

                            works.shareLink = obj.optString("shareLink");
                            works.liked = obj.optBoolean("liked",false);
                            workslist.add(works);
                        }
                        worksPage.works = workslist;
                        response.result = worksPage;
                    }
                }
                break;

                // Care specials: type fixed to SPECIAL, title from specialTitle, description from
                // description.
                case HOMEMVP_GetCareSpecial:
                {
                    ArrayList<Works> workslist = new ArrayList<Works>();
                    WorksPage worksPage = new WorksPage();
                    JSONArray itemArray = response.body.optJSONArray("data");
                    if (null != itemArray && itemArray.length() >= 1) {
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject obj = itemArray.optJSONObject(i);
                            Works works = new Works();
                            works.worksId = obj.optInt("specialId");
                            works.worksType = "SPECIAL";
                            works.type = Works.WORKS_SPECIAL;
                            works.title = obj.optString("specialTitle");
                            works.workDesc = obj.optString("description");
                            JSONArray tagsArray = obj.optJSONArray("tags");
                            if (null != tagsArray) {
                                for (int j = 0; j < tagsArray.length(); j++) {
                                    JSONObject tag_obj = tagsArray.optJSONObject(j);
                                    Works.Label workslabel = new Works.Label();
                                    workslabel.workslabelId = tag_obj.optInt("tagId");
                                    workslabel.workslabelName = tag_obj.optString("name");
                                    works.labels.add(workslabel);
                                }
                            }
                            works.createBy = obj.optInt("userId");
                            works.createTime = obj.optString("lastUpdate");
                            // The cover is taken from pictureUrl as given, without the image base
                            // prefix.
                            works.mainWorksUrl = obj.optString("pictureUrl");
                            works.readCount = obj.optInt("readCount", 0);
                            works.shareCount = obj.optInt("shareCount", 0);
                            works.commentCount = obj.optInt("commentCount", 0);
                            works.likeCount = obj.optInt("likeCount", 0);
                            works.favoriteCount = obj.optInt("favoriteCount", 0)+"";

                            JSONArray imgDeatil = obj.optJSONArray("imgDetail");
                            if (null != imgDeatil) {
                                for (int j = 0; j < imgDeatil.length(); j++) {
                                    JSONObject img_obj = imgDeatil.optJSONObject(j);
                                    Works.Image image = new Works.Image();
                                    image.picUrl = img_obj.optString("pictureUri");
                                    image.width = img_obj.optInt("width", 0);
                                    image.height = img_obj.optInt("height", 0);
                                    works.images.add(image);
                                }
                            }

                            // The author is read from user, with no tag name or tag.
                            JSONObject userObj = obj.optJSONObject("user");
                            if (null != userObj) {
                                works.user.userId = userObj.optInt("userId");
                                works.user.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                                works.user.headImg = userObj.optString("photo");
                            }

                            works.shareLink = obj.optString("shareLink");
                            works.liked = obj.optBoolean("liked",false);
                            workslist.add(works);
                        }
                        worksPage.works = workslist;
                        response.result = worksPage;
                    }
                }
                break;

                // Works detail: data must be an object, otherwise the first optInt throws.
                case HOMEMVP_GetWorksDetail:
                {
                    JSONObject _jsonObj = response.body.optJSONObject("data");
                    Works work = new Works();
                    work.worksId = _jsonObj.optInt("worksId");
                    work.type = Works.WORKS_WORKS;
                    work.worksType = "WORKS";
                    work.title = StringUtils.nullToEmpty(_jsonObj.optString("worksName"));
                    work.workDesc = StringUtils.nullToEmpty(_jsonObj.optString("worksDesc"));
                    work.readCount = _jsonObj.optInt("readCount", 0);
                    work.likeCount = _jsonObj.optInt("likeCount", 0);
                    work.shareCount = _jsonObj.optInt("shareCount", 0);
                    work.commentCount = _jsonObj.optInt("commentCount", 0);
                    // buildShareLink receives the raw link plus the worksType and worksId set just
                    // above, so those assignments must stay ahead of this line.
                    work.shareLink = StringUtils.buildShareLink(_jsonObj.optString("shareLink"), work.worksType, work.worksId);
                    work.lastUpdate = _jsonObj.optString("lastUpdate");
                    work.liked = _jsonObj.optBoolean("liked",false);
                    // The cover is prefixed with AppConfig.IMAGE_URL_BASE; since optString gives
                    // "" for a missing key, a reply without mainWorksUrl leaves the base alone.
                    work.mainWorksUrl = AppConfig.IMAGE_URL_BASE +   _jsonObj.optString("mainWorksUrl");
                    JSONObject userObj = _jsonObj.optJSONObject("user");
                    // A new UserInfo replaces work.user only when the reply has a user object;
                    // otherwise the Works default stays in place.
                    UserInfo userInfo = new UserInfo();
                    if (null != userObj) {
                        // userId is read from the detail's top level, while nickname and photo
                        // come from the nested user, and its userStatus is stored in tagName.
                        userInfo.userId = _jsonObj.optInt("userId");
                        userInfo.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                        userInfo.headImg = userObj.optString("photo");
                        userInfo.tagName = userObj.optString("userStatus");

                        JSONObject labelObj = userObj.optJSONObject("labels");
                        if (null != labelObj) {
                            userInfo.tag.tagId = labelObj.optInt("tagId");
                            userInfo.tag.name = labelObj.optString("name");
                            userInfo.tag.extType = labelObj.optString("extType");
                        }
                        work.user = userInfo;
                    }
                    work.favoriteId = _jsonObj.optInt("favoriteId",0);
                    work.favorited = _jsonObj.optBoolean("favorited",false);
                    // favoriteCount is kept as text, and a missing count gives "0".
                    work.favoriteCount = _jsonObj.optInt("favoriteCount")+"";
                    JSONArray labelVoArray = _jsonObj.optJSONArray("labelVo");
                    if (null != labelVoArray) {
                        for (int j = 0; j < labelVoArray.length(); j++) {
                            JSONObject field_obj = labelVoArray.optJSONObject(j);
                            Works.Label label = new Works.Label();
                            label.workslabelId = field_obj.optInt("tagId");
                            label.workslabelName = field_obj.optString("name");
                            work.labels.add(label);
                        }
                    }
                    JSONArray imgDetailArray = _jsonObj.optJSONArray("imgDetail");
                    if (null != imgDetailArray) {
                        for (int j = 0; j < imgDetailArray.length(); j++) {
                            JSONObject field_obj = imgDetailArray.optJSONObject(j);
                            // optString returns "" for a missing key, so the empty-string test is
                            // what skips image entries without a picUrl.
                            if (null != field_obj.optString("picUrl") && !"".equals(field_obj.optString("picUrl"))) {
                                Works.Image image = new Works.Image();
                                image.picUrl = field_obj.optString("picUrl");
                                image.picDesc = field_obj.optString("picDesc");
                                image.width = field_obj.optInt("width", 0);
                                image.height = field_obj.optInt("height", 0);
                                // space is a nested object whose name is copied into the image's
                                // spaceName.
                                JSONObject spaceObj = field_obj.optJSONObject("space");
                                if (null != spaceObj) {
                                    image.spaceName = spaceObj.optString("name");
                                }

                                work.images.add(image);
                            }
                        }
                    }
                    // Users who liked the item are appended to work.users after images are parsed.
                    addLikeUsers(_jsonObj, work);
                    response.result = work;
                }
                break;

                // Idea detail: id from ideaId, author under customer, tags under tags, and images
                // keyed on pictureUri.
                case HOMEMVP_GetIdeaDetail:
                {
                    JSONObject _jsonObj = response.body.optJSONObject("data");
                    Works work = new Works();
                    work.worksId = _jsonObj.optInt("ideaId");
                    work.type = Works.WORKS_IDEA;
                    work.worksType = "IDEA";
                    work.title = StringUtils.nullToEmpty(_jsonObj.optString("title"));
                    work.workDesc = StringUtils.nullToEmpty(_jsonObj.optString("ideaDesc"));
                    work.readCount = _jsonObj.optInt("readCount", 0);
                    work.likeCount = _jsonObj.optInt("likeCount", 0);
                    work.shareCount = _jsonObj.optInt("shareCount", 0);
                    work.commentCount = _jsonObj.optInt("commentCount", 0);
                    work.shareLink = StringUtils.buildShareLink(_jsonObj.optString("shareLink"), work.worksType, work.worksId);
                    // lastUpdate holds releaseTime for ideas.
                    work.lastUpdate = _jsonObj.optString("releaseTime");
                    // recommendStatus is read only by the idea detail parser.
                    work.recommendStatus = _jsonObj.optBoolean("recommendStatus",false);
                    work.liked = _jsonObj.optBoolean("liked",false);

                    JSONObject userObj = _jsonObj.optJSONObject("customer");
                    UserInfo userInfo = new UserInfo();
                    if (null != userObj) {
                        userInfo.userId = _jsonObj.optInt("userId");
                        userInfo.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                        userInfo.headImg = userObj.optString("photo");
                        userInfo.tagName = userObj.optString("userStatus");

                        JSONObject labelObj = userObj.optJSONObject("labels");
                        if (null != labelObj) {
                            userInfo.tag.tagId = labelObj.optInt("tagId");
                            userInfo.tag.name = labelObj.optString("name");
                            userInfo.tag.extType = labelObj.optString("extType");
                        }
                        work.user = userInfo;
                    }
                    work.favoriteId = _jsonObj.optInt("favoriteId");
                    work.favorited = _jsonObj.optBoolean("favorited",false);
                    work.favoriteCount = _jsonObj.optInt("favoriteCount")+"";
                    work.productId = _jsonObj.optInt("productId", 0);
                    JSONArray labelVoArray = _jsonObj.optJSONArray("tags");
                    if (null != labelVoArray) {
                        for (int j = 0; j < labelVoArray.length(); j++) {
                            JSONObject field_obj = labelVoArray.optJSONObject(j);
                            Works.Label label = new Works.Label();
                            label.workslabelId = field_obj.optInt("tagId");
                            label.workslabelName = field_obj.optString("name");
                            work.labels.add(label);
                        }
                    }
                    JSONArray imgDetailArray = _jsonObj.optJSONArray("imgDetail");
                    if (null != imgDetailArray) {
                        for (int j = 0; j < imgDetailArray.length(); j++) {
                            JSONObject field_obj = imgDetailArray.optJSONObject(j);
                            // Image entries without a pictureUri are skipped, by the same
                            // empty-string rule as works detail.
                            if (null != field_obj.optString("pictureUri") && !"".equals(field_obj.optString("pictureUri"))) {
                                Works.Image image = new Works.Image();
                                image.picUrl = field_obj.optString("pictureUri");
                                image.width = field_obj.optInt("width", 0);
                                image.height = field_obj.optInt("height", 0);
                                // The image caption sits inside a nested object named extType,
                                // under its text key.
                                JSONObject spaceObj = field_obj.optJSONObject("extType");
                                if (null != spaceObj) {
                                    image.picDesc = spaceObj.optString("text");
                                }
                                work.images.add(image);
                            }
                        }
                    }
                    addLikeUsers(_jsonObj, work);
                    response.result = work;
                }
                break;

                // Topic detail: shareCount and commentCount are not read, so they keep their Works
                // defaults.
                case HOMEMVP_GetTopicDetail:
                {
                    JSONObject _jsonObj = response.body.optJSONObject("data");
                    Works work = new Works();
                    work.worksId = _jsonObj.optInt("topicId");
                    // Topics use code 5 and worksType "TOPIC", as the chosen list parser does.
                    work.type = Works.WORKS_TOPIC;
                    work.worksType = "TOPIC";
                    work.title = _jsonObj.optString("topicTitle");
                    work.workDesc = _jsonObj.optString("description");
                    work.readCount = _jsonObj.optInt("readCount", 0);
                    work.likeCount = _jsonObj.optInt("likeCount", 0);
                    work.shareLink = StringUtils.buildShareLink(_jsonObj.optString("shareLink"), work.worksType, work.worksId);
                    work.lastUpdate = _jsonObj.optString("createTime");
                    // Same base prefix rule as the works cover, applied to pictureUrl.
                    work.mainWorksUrl = AppConfig.IMAGE_URL_BASE +   _jsonObj.optString("pictureUrl");
                    work.liked = _jsonObj.optBoolean("liked",false);

                    JSONObject userObj = _jsonObj.optJSONObject("user");
                    UserInfo userInfo = new UserInfo();
                    if (null != userObj) {
                        userInfo.userId = _jsonObj.optInt("userId");
                        // The topic author's nickname goes through nullToEmpty instead of
                        // cleanName.
                        userInfo.nickName = StringUtils.nullToEmpty(userObj.optString("nickname"));
                        userInfo.headImg = userObj.optString("photo");
                        work.user = userInfo;
                    }
                    work.favoriteId = _jsonObj.optInt("favoriteId");
                    work.favorited = _jsonObj.optBoolean("favorited",false);
                    work.favoriteCount = _jsonObj.optInt("favoriteCount")+"";
                    // tags and contents are read without a null check, so this response must carry
                    // both arrays; a missing one makes optJSONArray return null and the loop throw.
                    JSONArray labelVoArray = _jsonObj.optJSONArray("tags");
                    for (int j = 0; j < labelVoArray.length(); j++) {
                        JSONObject field_obj = labelVoArray.optJSONObject(j);
                        Works.Label label = new Works.Label();
                        label.workslabelId = field_obj.optInt("tagId");
                        label.workslabelName = field_obj.optString("name");
                        work.labels.add(label);
                    }
                    JSONArray contentsArray = _jsonObj.optJSONArray("contents");
                    // Every content entry becomes an image even without a pictureUrl, so text-only
                    // contents appear with the default picUrl plus their contentDesc and size.
                    for (int j = 0; j < contentsArray.length(); j++) {
                        JSONObject field_obj = contentsArray.optJSONObject(j);
                        Works.Image image = new Works.Image();
                        if (null != field_obj.optString("pictureUrl") && !"".equals(field_obj.optString("pictureUrl"))) {
                            image.picUrl = field_obj.optString("pictureUrl");
                        }
                        image.picDesc = field_obj.optString("contentDesc");
                        image.width = field_obj.optInt("width", 0);
                        image.height = field_obj.optInt("height", 0);
                        work.images.add(image);
                    }
                    addLikeUsers(_jsonObj, work);
                    response.result = work;
                }
                break;

                // Special detail: contents are a mixed list of adverts and products, each kept as
                // a Works.Image.
                case HOMEMVP_GetSpecialDetail:
                {
                    JSONObject _jsonObj = response.body.optJSONObject("data");
                    Works work = new Works();
                    work.worksId = _jsonObj.optInt("specialId");
                    work.type = Works.WORKS_SPECIAL;
                    work.worksType = "SPECIAL";
                    work.title = StringUtils.nullToEmpty(_jsonObj.optString("specialTitle"));
                    work.workDesc = StringUtils.nullToEmpty(_jsonObj.optString("description"));
                    work.readCount = _jsonObj.optInt("readCount", 0);
                    work.likeCount = _jsonObj.optInt("likeCount", 0);
                    work.shareCount = _jsonObj.optInt("shareCount", 0);
                    work.commentCount = _jsonObj.optInt("commentCount", 0);
                    work.shareLink = StringUtils.buildShareLink(_jsonObj.optString("shareLink"), work.worksType, work.worksId);
                    work.lastUpdate = _jsonObj.optString("lastUpdate");
                    work.liked = _jsonObj.optBoolean("liked",false);
                    work.mainWorksUrl = AppConfig.IMAGE_URL_BASE +   _jsonObj.optString("pictureUrl");
                    // When styleId is non-zero and styleName is non-empty, a style label is added
                    // before the tags are appended, so it lands first in labels; styleId 3 with a
                    // name gives labels[0] id 3.
                    if (_jsonObj.optInt("styleId", 0) != 0
                            && !StringUtils.isEmpty(_jsonObj.optString("styleName"))) {
                        Works.Label label = new Works.Label();
                        label.workslabelId = _jsonObj.optInt("styleId", 0);
                        label.workslabelName = _jsonObj.optString("styleName");
                        work.labels.add(label);
                    }
                    JSONObject userObj = _jsonObj.optJSONObject("user");
                    UserInfo userInfo = new UserInfo();
                    if (null != userObj) {
                        userInfo.userId = _jsonObj.optInt("userId");
                        userInfo.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                        userInfo.headImg = userObj.optString("photo");
                        userInfo.tagName = userObj.optString("tagName");

                        JSONObject labelObj = userObj.optJSONObject("labels");
                        if (null != labelObj) {
                            userInfo.tag.tagId = labelObj.optInt("tagId");
                            userInfo.tag.name = labelObj.optString("name");
                            userInfo.tag.extType = labelObj.optString("extType");
                        }
                        work.user = userInfo;
                    }
                    work.favoriteId = _jsonObj.optInt("favoriteId");
                    work.favorited = _jsonObj.optBoolean("favorited",false);
                    work.favoriteCount = _jsonObj.optInt("favoriteCount")+"";
                    JSONArray labelVoArray = _jsonObj.optJSONArray("tags");
                    if (null != labelVoArray) {
                        for (int j = 0; j < labelVoArray.length(); j++) {
                            JSONObject field_obj = labelVoArray.optJSONObject(j);
                            Works.Label label = new Works.Label();
                            label.workslabelId = field_obj.optInt("tagId");
                            label.workslabelName = field_obj.optString("name");
                            work.labels.add(label);
                        }
                    }
                    JSONArray imgDetailArray = _jsonObj.optJSONArray("contents");
                    if (null != imgDetailArray) {
                        for (int j = 0; j < imgDetailArray.length(); j++) {
                            Works.Image image = new Works.Image();
                            JSONObject field_obj = imgDetailArray.optJSONObject(j);
                            // Each content keeps its contentId and raw extType, which picks the
                            // branch below.
                            image.extType = field_obj.optString("extType");
                            image.imageId = field_obj.optInt("contentId");
                            // Only ADVERT and PRODUCT fill content fields; any other extType
                            // yields an image holding just extType, imageId and size.
                            if (image.extType.equals("ADVERT")) {
                                // For an advert, detailId takes the specialId the advert points
                                // to.
                                image.detailId = field_obj.optInt("specialId");
                                image.picDesc = field_obj.optString("contentDesc");
                                if (null != field_obj.optString("pictureUrl") && !"".equals(field_obj.optString("pictureUrl"))) {
                                    image.picUrl = field_obj.optString("pictureUrl");
                                }
                            } else if (image.extType.equals("PRODUCT")) {
                                image.productId = field_obj.optInt("productId");
                                image.productName = field_obj.optString("productName");
                                // Prices are scaled through ArithmeticUtils.divideDefault with 10000.0;
                                // with plain division a raw 1990000 gives 199.0. optDouble without
                                // a default yields NaN when salePrice is missing, while finalPrice
                                // falls back to 0.0.
                                image.salePrice = ArithmeticUtils.divideDefault(field_obj.optDouble("salePrice"), 10000.0);
                                image.productPrice = ArithmeticUtils.divideDefault(field_obj.optDouble("finalPrice", 0.0), 10000.0);
                                // The product picture URL is taken without the empty check the
                                // advert branch applies.
                                image.picUrl = field_obj.optString("pictureUrl");
                                image.picDesc = field_obj.optString("contentDesc");
                            }
                            // Size sits under a nested pictureSize object for every content type;
                            // without it width and height keep their defaults.
                            JSONObject spaceObj = field_obj.optJSONObject("pictureSize");
                            if (null != spaceObj) {
                                image.width = spaceObj.optInt("width", 0);
                                image.height = spaceObj.optInt("height", 0);
                            }
                            work.images.add(image);
                        }
                    }
                    addLikeUsers(_jsonObj, work);
                    response.result = work;
                }
                break;

                // Add-comment reply: the stored comment as returned in data, including its check
                // status.
                case HOMEMVP_AddComment:
                {
                    Comment comment = new Comment();
                    JSONObject _jsonObj = response.body.optJSONObject("data");
                    comment.comment_id = _jsonObj.optInt("commentId");
                    comment.reCommentId = _jsonObj.optInt("reCommentId");
                    // createTime is read as an int into comment_time, so a non-numeric value
                    // becomes 0, whereas the comment list parser keeps createTime as a string in
                    // createTime.
                    comment.comment_time = _jsonObj.optInt("createTime");
                    comment.content = _jsonObj.optString("message");
                    comment.checkStatus = _jsonObj.optString("checkStatus");
                    comment.comment_per = StringUtils.cleanName(_jsonObj.optString("userName"));
                    comment.createBy = _jsonObj.optInt("createBy");
                    comment.picUrl = _jsonObj.optString("photo");
                    response.result = comment;
                }
                break;


            // Chosen list page: paging fields plus the feature's own name and flags.
            case HOMEMVP_GetChosenList:
            {

                JSONObject _jsonObj1 = response.body.optJSONObject("data");
                WorksPage worksPage = new WorksPage();
                worksPage.offset = _jsonObj1.optInt("offset");
                worksPage.pageSize = _jsonObj1.optInt("limit");
                worksPage.totalCount = _jsonObj1.optInt("total");
                // featureName is read once here and later copied onto every item.
                worksPage.featureName = StringUtils.nullToEmpty(_jsonObj1.optString("featureName"));
                worksPage.newFeature = _jsonObj1.optBoolean("newFeature",false);
                // The previous feature is stored in worksPage.author as a ContentStat whose count
                // holds featureId and whose label holds featureName; author stays unset when the
                // object is absent.
                JSONObject previous_feature = _jsonObj1.optJSONObject("previousFeature");
                if (null != previous_feature) {
                    worksPage.author = new ContentStat();
                    worksPage.author.count = previous_feature.optInt("featureId");
                    worksPage.author.label = StringUtils.nullToEmpty(previous_feature.optString("featureName"));
                }

                ArrayList<Works> workslist = new ArrayList<Works>();
                JSONArray saleArray = _jsonObj1.optJSONArray("items");
                if (saleArray != null&& saleArray.length() >= 1) {
                    for (int i = 0; i < saleArray.length(); i++) {
                        JSONObject obj = saleArray.optJSONObject(i);
                        Works works = new Works();
                        works.worksId = obj.optInt("id");
                        works.worksType =obj.optString("extType");
                        // Each item inherits the page's feature name rather than reading its own.
                        works.featureName = StringUtils.nullToEmpty(worksPage.featureName);
                        works.featureId = obj.optInt("featureId");
                        // This type map includes TOPIC, which the home feed parser leaves at the
                        // default.
                        if (obj.optString("extType").equals("SPECIAL")) {
                            works.type = Works.WORKS_SPECIAL;
                        } else if (obj.optString("extType").equals("IDEA")) {
                            works.type = Works.WORKS_IDEA;
                        } else if (obj.optString("extType").equals("WORKS")) {
                            works.type = Works.WORKS_WORKS;
                        } else if (obj.optString("extType").equals("TOPIC")) {
                            works.type = Works.WORKS_TOPIC;
                        }
                        works.title = obj.optString("title");
                        works.workDesc = obj.optString("content");
                        JSONArray tagsArray = obj.optJSONArray("tags");
                        if (null != tagsArray) {
                            for (int j = 0; j < tagsArray.length(); j++) {
                                JSONObject tag_obj = tagsArray.optJSONObject(j);
                                Works.Label workslabel = new Works.Label();
                                workslabel.workslabelId = tag_obj.optInt("tagId");
                                workslabel.workslabelName = tag_obj.optString("name");
                                works.labels.add(workslabel);
                            }
                        }
                        works.createBy = obj.optInt("userId");
                        works.createTime = obj.optString("sortTime");
                        works.readCount = obj.optInt("readCount", 0);
                        works.shareCount = obj.optInt("shareCount", 0);
                        works.productId = obj.optInt("productId", 0);
                        works.commentCount = obj.optInt("commentCount", 0);
                        works.favoriteId = obj.optInt("favoriteId", 0);
                        works.favoriteCount = obj.optInt("favoriteCount") + "" ;
                        // favorited is read here but not in the home feed parser.
                        works.favorited = obj.optBoolean("favorited",false);

                        JSONArray imgDeatil = obj.optJSONArray("imageUrls");
                        if (null != imgDeatil) {
                            for (int j = 0; j < imgDeatil.length(); j++) {
                                JSONObject img_obj = imgDeatil.optJSONObject(j);
                                Works.Image image = new Works.Image();
                                image.picUrl = img_obj.optString("imageUrl");
                                image.width = img_obj.optInt("width", 0);
                                image.height = img_obj.optInt("height", 0);
                                works.images.add(image);
                            }
                        }

                        JSONObject userObj = obj.optJSONObject("user");
                        if (null != userObj) {
                            works.user.userId = userObj.optInt("userId");
                            works.user.nickName = StringUtils.cleanName(userObj.optString("nickname"));
                            works.user.headImg = userObj.optString("photo");
                            works.user.tagName = userObj.optString("tagName");

                            JSONObject artist = userObj.optJSONObject("labels");
                            if (null != artist) {
                                works.user.tag.tagId = artist.optInt("tagId");
                                works.user.tag.name = artist.optString("name");
                                works.user.tag.extType = artist.optString("extType");
                            }

                            works.user.followed = userObj.optBoolean("followed",false);
                        }

                        JSONArray comArray = obj.optJSONArray("comments");
                        if (null != comArray) {
                            for (int j = 0; j < comArray.length(); j++) {
                                JSONObject com_obj = comArray.optJSONObject(j);
                                Comment comment = new Comment();
                                comment.comment_id = com_obj.optInt("commentId");
                                comment.createBy = com_obj.optInt("createBy");
                                comment.picUrl = com_obj.optString("photo");
                                comment.content = com_obj.optString("message");
                                comment.checkStatus = com_obj.optString("checkStatus");
                                comment.comment_per = StringUtils.cleanName(com_obj.optString("userName"));
                                works.comments.add(comment);
                            }
                        }
                        // The raw share link here is read from the item.
                        works.shareLink = StringUtils.buildShareLink(obj.optString("shareLink"), works.worksType, works.worksId);
                        works.likeCount = obj.optInt("likeCount", 0);
                        works.liked = obj.optBoolean("liked",false);
                        workslist.add(works);
                    }
                    worksPage.works = workslist;
                    // result is set only when items holds at least one entry, so the page's
                    // featureName and previous feature are dropped for an empty list.
                    response.result = worksPage;
                }
            }
                break;

            // Recommended follows: a paged list of users.
            case HOMEMVP_GetRecommendFollow:
            {
                ArrayList<UserInfo> userlist = new ArrayList<UserInfo>();
                JSONObject _jsonObj1 = response.body.optJSONObject("data");
                UserPageQuery userPageQuery = new UserPageQuery();
                userPageQuery.offset = _jsonObj1.optInt("offset");
                userPageQuery.pageSize = _jsonObj1.optInt("limit");
                // status holds the reply's total count, since UserPageQuery is filled without a
                // totalCount here.
                userPageQuery.status = _jsonObj1.optInt("total");

                JSONArray userArray = _jsonObj1.optJSONArray("items");
                if (userArray != null&& userArray.length() >= 1) {
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject obj = userArray.optJSONObject(i);
                        UserInfo userInfo = new UserInfo();
                        userInfo.userId = obj.optInt("userId");
                        userInfo.nickName = StringUtils.cleanName(obj.optString("nickname"));
                        userInfo.headImg = obj.optString("photo");

                        JSONObject followed_user = obj.optJSONObject("followedUser");
                        if (null != followed_user) {
                            userInfo.followedUser = followed_user.optString("nickname");
                        }

                        // fansCount goes into likeCount, as in the home feed's recommend items.
                        userInfo.likeCount = obj.optInt("fansCount");
                        userInfo.followed = obj.optBoolean("followed",false);

                        JSONObject artistObj = obj.optJSONObject("labels");
                        if (null != artistObj) {
                            userInfo.tag.tagId = artistObj.optInt("tagId");
                            userInfo.tag.name = artistObj.optString("name");
                            userInfo.tag.extType = artistObj.optString("extType");
                        }
                        JSONArray imgLs = obj.optJSONArray("imageUrls");
                        if (null != imgLs) {
                            for (int j = 0; j < imgLs.length(); j++) {
                                JSONObject imgObj = imgLs.optJSONObject(j);
                                UserInfo.Image image = new UserInfo.Image();
                                image.picUrl = imgObj.optString("imageUrl");
                                image.width = imgObj.optInt("width", 0);
                                image.height = imgObj.optInt("height", 0);
                                userInfo.images.add(image);
                            }
                        }
                        userlist.add(userInfo);
                    }
                    userPageQuery.users = userlist;
                    // result is set only for a non-empty items array.
                    response.result = userPageQuery;
                }
            }
            break;

            // Popular users are mapped exactly as recommended follows, field for field.
            case HOMEMVP_GetPopUser:
            {
                ArrayList<UserInfo> userlist = new ArrayList<UserInfo>();
                JSONObject _jsonObj1 = response.body.optJSONObject("data");
                UserPageQuery userPageQuery = new UserPageQuery();
                userPageQuery.offset = _jsonObj1.optInt("offset");
                userPageQuery.pageSize = _jsonObj1.optInt("limit");
                userPageQuery.status = _jsonObj1.optInt("total");

                JSONArray userArray = _jsonObj1.optJSONArray("items");
                if (userArray != null&& userArray.length() >= 1) {
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject obj = userArray.optJSONObject(i);
                        UserInfo userInfo = new UserInfo();
                        userInfo.userId = obj.optInt("userId");
                        userInfo.nickName = StringUtils.cleanName(obj.optString("nickname"));
                        userInfo.headImg = obj.optString("photo");

                        JSONObject followed_user = obj.optJSONObject("followedUser");
                        if (null != followed_user) {
                            userInfo.followedUser = followed_user.optString("nickname");
                        }
                        userInfo.likeCount = obj.optInt("fansCount");
                        userInfo.followed = obj.optBoolean("followed",false);

                        JSONObject artistObj = obj.optJSONObject("labels");
                        if (null != artistObj) {
                            userInfo.tag.tagId = artistObj.optInt("tagId");
                            userInfo.tag.name = artistObj.optString("name");
                            userInfo.tag.extType = artistObj.optString("extType");
                        }
                        JSONArray imgLs = obj.optJSONArray("imageUrls");
                        if (null!= imgLs) {
                            for (int j = 0; j < imgLs.length(); j++) {
                                JSONObject imgObj = imgLs.optJSONObject(j);
                                UserInfo.Image image = new UserInfo.Image();
                                image.picUrl = imgObj.optString("imageUrl");
                                image.width = imgObj.optInt("width", 0);
                                image.height = imgObj.optInt("height", 0);
                                userInfo.images.add(image);
                            }
                        }
                        userlist.add(userInfo);
                    }
                    userPageQuery.users = userlist;
                    response.result = userPageQuery;
                }
            }
            break;
        }
        }
        // Returns the same response object, whose result may now hold the parsed model.
        return response;
    }

    /** Adds the users in the detail's "likeUsers" array, if it has one, to work.users. */
    private static void addLikeUsers(JSONObject detail, Works work) {
        // A detail without likeUsers leaves work.users unchanged.
        JSONArray likeUsersArray = detail.optJSONArray("likeUsers");
        if (null != likeUsersArray) {
            for (int j = 0; j < likeUsersArray.length(); j++) {
                JSONObject field_obj = likeUsersArray.optJSONObject(j);
                UserInfo likeUser = new UserInfo();
                likeUser.userId = field_obj.optInt("userId", 0);
                // The nickname is read from the key nikename, spelled as written here, then passed
                // through cleanName.
                likeUser.nickName = StringUtils.cleanName(field_obj.optString("nikename"));
                likeUser.headImg = field_obj.optString("photo");
                likeUser.tagName = field_obj.optString("tagName");
                // Users are appended in array order, each with id, name, photo and tag name.
                work.users.add(likeUser);
            }
        }
    }

}
