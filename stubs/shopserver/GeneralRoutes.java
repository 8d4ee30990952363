// Stand-in for the app's shop server (which can't be had): general commands - start-page adverts,
// device activation, version, pop-up adverts, label tags, the message list the main screen polls
// for unread messages, images (uploads or plain placeholder PNGs) and the WeChat sign-in calls
// (/sns/oauth2/access_token, /sns/userinfo) for when the app's WeChat host points here.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GeneralRoutes {
    private GeneralRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;
        // WeChat access token -> open id
        final Map<String, String> wxTokens = new HashMap<String, String>();

        // GENERAL_AdvertList: GET /mobile/landing -> {"ads":[...]} of the adverts running now
        s.route("GET", "/mobile/landing", false, r -> {
            String now = Json.now();
            JsonArray ads = new JsonArray();
            for (JsonObject ad : st.table("landingAds")) {
                String from = Json.str(ad, "startTime");
                String to = Json.str(ad, "endTime");
                if ((from == null || from.compareTo(now) <= 0) && (to == null || to.compareTo(now) >= 0)) {
                    ads.add(ad.deepCopy());
                }
            }
            return Reply.ok(Json.obj("ads", ads));
        });

        // GENERAL_AdvertActive: PUT /appdownload/active {"idfa":id}: records the device's first activation.
        // No data in the reply (DeviceActiveTask posts response.data under the unread-message code).
        s.route("PUT", "/appdownload/active", false, r -> {
            String idfa = r.field("idfa");
            if (Json.isEmpty(idfa)) {
                throw Reply.fail(400, "idfa required");
            }
            if (st.find("activations", "idfa", idfa) == null) {
                st.table("activations").add(Json.obj("idfa", idfa, "createTime", Json.now()));
            }
            return Reply.ok();
        });

        // GENERAL_GetVersionName: GET /code?codeType=APP_VERSION -> [{codeType, codeKey, codeValue}]
        s.route("GET", "/code", false, r -> {
            String type = r.param("codeType");
            List<JsonElement> out = new ArrayList<JsonElement>();
            for (JsonObject c : st.table("codes")) {
                if (type == null || type.equals(Json.str(c, "codeType"))) {
                    out.add(c.deepCopy());
                }
            }
            return Reply.ok(Json.arr(out));
        });

        // GENERAL_PopUpAdvert (?adType=POP_UP_APP) and PRODUCT_GetProductSpecialAd:
        // GET /mobile/advertisement/specialAd -> paged ads of that adType; a product-special ad carries
        // its special's name and description under "productSepcial" (the key the app reads). Without
        // adType (the shop tab's banner asks so) it answers the shop's own ads (SPECIAL_APP).
        s.route("GET", "/mobile/advertisement/specialAd", false, r -> {
            String adType = r.param("adType") == null ? "SPECIAL_APP" : r.param("adType");
            List<JsonElement> out = new ArrayList<JsonElement>();
            for (JsonObject ad : st.table("specialAds")) {
                if (adType != null && !adType.equals(Json.str(ad, "adType"))) {
                    continue;
                }
                JsonObject item = ad.deepCopy();
                JsonObject applyType = ad.has("applyType") && ad.get("applyType").isJsonObject()
                        ? ad.getAsJsonObject("applyType") : null;
                if (applyType != null && "PRODUCTSPECIAL".equals(Json.str(applyType, "name"))) {
                    JsonObject special = st.find("productSpecials", "productSpecialId", Json.num(ad, "applyValue"));
                    if (special != null) {
                        item.add("productSepcial", Json.obj(
                                "productSpecialId", Json.num(special, "productSpecialId"),
                                "productSpecialName", Json.str(special, "productSpecialName"),
                                "productSpecialDesc", Json.str(special, "productSpecialDesc")));
                    }
                }
                out.add(item);
            }
            return Reply.ok(Json.page(out, r, 20));
        });

        // LOGIN_GetSmallTag (?parentExtType=ACCOUNT&extType=ACCOUNTLABEL), PUBLISH_GetTagList,
        // PRODUCT_HotSearchKeyword, HOME_GetCreativeStyle: GET /mobile/labels/tags -> [tag...]
        s.route("GET", "/mobile/labels/tags", false, r -> {
            String parent = r.param("parentExtType");
            String ext = r.param("extType");
            List<JsonElement> out = new ArrayList<JsonElement>();
            for (JsonObject t : st.table("tags")) {
                if ((parent == null || parent.equals(Json.str(t, "parentExtType")))
                        && (ext == null || ext.equals(Json.str(t, "extType")))) {
                    out.add(t.deepCopy());
                }
            }
            return Reply.ok(Json.arr(out));
        });

        // USER_GetMessageByTypeList (the unread poll: ?msgStatus=UNREAD&limit=1; total = count),
        // USER_GetMessageComment/Like/Noti: GET /m/message/v3.0[/comment|like|system], newest first
        ShopServer.Handler messages = r -> {
            String kind = r.pathParam("kind");
            String status = r.param("msgStatus");
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject m : st.where("messages", "userId", r.userId())) {
                if ((kind == null || kind.equals(Json.str(m, "kind")))
                        && (status == null || status.equals(Json.str(m, "msgStatus")))) {
                    mine.add(m);
                }
            }
            Collections.sort(mine, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Json.num(b, "msgId") - Json.num(a, "msgId");
                }
            });
            List<JsonElement> out = new ArrayList<JsonElement>();
            for (JsonObject m : mine) {
                out.add(messageView(st, m, r.userId()));
            }
            return Reply.ok(Json.page(out, r, 20));
        };
        s.route("GET", "/m/message/v3.0", true, messages);
        s.route("GET", "/m/message/v3.0/{kind}", true, messages);

        // Images: an upload by its name, else a plain placeholder PNG (one solid colour per name)
        s.route("GET", "/images/{name}", false, r -> {
            String name = r.pathParam("name");
            byte[] up = st.uploads.get(name);
            if (up != null) {
                return new Reply(200, st.uploadTypes.get(name), up);
            }
            int w = Math.max(1, Math.min(2000, r.intParam("w", 240)));
            int h = Math.max(1, Math.min(2000, r.intParam("h", 240)));
            return new Reply(200, "image/png", Png.solid(w, h, Png.colourFor(name)));
        });

        // WeChat: GET /sns/oauth2/access_token?appid&secret&code&grant_type -> {access_token, openid...}.
        // A code listed in wechatUsers gives that user's open id; any other code a new "wx-openid-"+code.
        s.route("GET", "/sns/oauth2/access_token", false, r -> {
            String code = r.param("code");
            if (Json.isEmpty(code)) {
                return Reply.json(200, Json.obj("errcode", 41008, "errmsg", "missing code"));
            }
            JsonObject user = st.find("wechatUsers", "code", code);
            String openId = user != null ? Json.str(user, "openid") : "wx-openid-" + code;
            String token = st.hex(16);
            wxTokens.put(token, openId);
            return Reply.json(200, Json.obj("access_token", token, "expires_in", 7200, "refresh_token", st.hex(16),
                    "openid", openId, "scope", "snsapi_userinfo", "unionid", "union-" + openId));
        });

        // WeChat: GET /sns/userinfo?access_token&openid -> {openid, nickname, headimgurl...}
        s.route("GET", "/sns/userinfo", false, r -> {
            String openId = wxTokens.get(r.param("access_token"));
            if (openId == null || !openId.equals(r.param("openid"))) {
                return Reply.json(200, Json.obj("errcode", 40001, "errmsg", "invalid credential"));
            }
            JsonObject user = st.find("wechatUsers", "openid", openId);
            String nick = user != null ? Json.str(user, "nickname") : "WeChat user";
            String photo = user != null && Json.str(user, "photo") != null ? Json.str(user, "photo") : "/images/wx-" + openId + ".png";
            return Reply.json(200, Json.obj("openid", openId, "nickname", nick,
                    "sex", user != null ? Json.num(user, "sex") : 0,
                    "province", user != null ? Json.str(user, "province") : "", "city", user != null ? Json.str(user, "city") : "",
                    "country", "CN", "headimgurl", r.origin() + photo, "privilege", new JsonArray(),
                    "unionid", "union-" + openId));
        });
    }
    /**
     * A stored message as the message lists read it: what it points to (ext.worksId) as "creative",
     * its comment (comment.commentId) as the comment view with its reply, the liking user
     * (fromUserId) as "likeUser", and for a follower's notice a link on the follower's name
     * ("replaces", type ACCOUNT). Fields the message already carries are kept.
     */
    private static JsonObject messageView(Store st, JsonObject m, int viewer) {
        JsonObject v = m.deepCopy();
        JsonObject ext = v.has("ext") && v.get("ext").isJsonObject() ? v.getAsJsonObject("ext") : null;
        if (!v.has("creative") && ext != null && Json.num(ext, "worksId") != 0) {
            JsonObject w = Views.works(st, Json.num(ext, "worksId"));
            if (w != null) {
                v.add("creative", Views.messageCreative(st, w));
            }
        }
        JsonObject c = v.has("comment") && v.get("comment").isJsonObject() ? v.getAsJsonObject("comment") : null;
        JsonObject stored = c == null ? null : st.find("comments", "commentId", Json.num(c, "commentId"));
        if (stored != null) {
            JsonObject view = Views.comment(st, stored, viewer, true);
            view.addProperty("creatTime", Json.str(view, "createTime"));
            view.addProperty("creatBy", Json.num(view, "createBy"));
            v.add("comment", view);
        }
        int from = Json.num(v, "fromUserId");
        if (from != 0 && "like".equals(Json.str(v, "kind")) && !v.has("likeUser")) {
            JsonObject u = Views.user(st, from, viewer);
            v.add("likeUser", Json.obj("userId", from, "nickname", Json.str(u, "nickname"), "photo", Json.str(u, "photo"),
                    "tagName", Json.str(u, "tagName")));
        }
        if (from != 0 && "system".equals(Json.str(v, "kind")) && !v.has("replaces")) {
            String name = Views.text(Views.account(st, from), "nickname");
            if (!Json.isEmpty(name) && Views.text(v, "content").contains(name)) {
                JsonArray replaces = new JsonArray();
                replaces.add(Json.obj("replace", name, "type", "ACCOUNT", "name", name, "id", from));
                v.add("replaces", replaces);
            }
        }
        return v;
    }
}
