// Stand-in for the app's shop server (which can't be had): the "me" commands not answered by
// AccountRoutes - another user's page (Me_OtherUserInfo), the page background (Me_ChangeBackground),
// the message list and deleting messages (USER_GetMessageList, USER_DeleteMessage), feedback, credit
// (USER_GetMyIntegration, GetIntegrationList, GetIntegrationHelp) and the designer's own page
// (USER_GetCreativeList, USER_GetDesignerDetail, USER_SettingDesignerDetail, USER_ApplyDesigner).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MeRoutes {
    private MeRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // Me_OtherUserInfo: GET /mobile/customer/{userId} -> the user's profile (no phone or email unless it is
        // the user's own) with followed / favoriteId of the asking user and fan counts
        s.route("GET", "/mobile/customer/{id}", false, r -> {
            int id = Views.pathInt(r, "id");
            JsonObject acc = st.account(id);
            if (acc == null) {
                throw Reply.fail(404, "no user " + id);
            }
            JsonObject p = AccountRoutes.profile(st, acc);
            if (id != r.userId()) {
                p.remove("phone");
                p.remove("email");
                p.remove("credit");
            }
            p.addProperty("followed", Views.follows(st, r.userId(), id));
            p.addProperty("favoriteId", Views.favoriteId(st, r.userId(), "ACCOUNT", id));
            p.addProperty("fansCount", Views.fansCount(st, id));
            int follows = 0;
            for (JsonObject f : st.where("favorites", "userId", id)) {
                follows += "ACCOUNT".equals(Json.str(f, "extType")) ? 1 : 0;
            }
            p.addProperty("followCount", follows);
            return Reply.ok(p);
        });

        // Me_ChangeBackground: PUT /profile/space {appType: APPS, spaceImage} -> the profile with the new space
        s.route("PUT", "/profile/space", true, r -> {
            String image = Json.str(r.obj(), "spaceImage");
            String appType = Json.isEmpty(Json.str(r.obj(), "appType")) ? "APPS" : Json.str(r.obj(), "appType");
            if (Json.isEmpty(image)) {
                throw Reply.fail(400, "spaceImage required");
            }
            if (!r.user.has("spaceList")) {
                r.user.add("spaceList", new JsonArray());
            }
            JsonObject space = null;
            for (JsonElement e : r.user.getAsJsonArray("spaceList")) {
                if (appType.equals(Json.str(e.getAsJsonObject().getAsJsonObject("appType"), "name"))) {
                    space = e.getAsJsonObject();
                }
            }
            if (space == null) {
                space = Json.obj("spaceId", st.nextId(), "appType", Json.enumObj("APPS".equals(appType) ? 1 : 2, appType, appType.toLowerCase()));
                r.user.getAsJsonArray("spaceList").add(space);
            }
            space.addProperty("spaceImage", image);
            return Reply.ok(AccountRoutes.profile(st, r.user));
        });

        // USER_GetMessageList: GET /m/message/list?offset&limit -> the user's messages, newest first; the
        // messages listed count as read from then on
        s.route("GET", "/m/message/list", true, r -> {
            List<JsonObject> mine = st.where("messages", "userId", r.userId());
            Views.byNumberDesc(mine, "msgId");
            List<JsonElement> all = new ArrayList<JsonElement>();
            for (JsonObject m : mine) {
                all.add(m.deepCopy());
            }
            JsonObject page = Json.page(all, r, 20);
            for (JsonElement e : page.getAsJsonArray("items")) {
                st.find("messages", "msgId", Json.num(e.getAsJsonObject(), "msgId")).addProperty("msgStatus", "READ");
            }
            return Reply.ok(page);
        });

        // USER_DeleteMessage: DELETE /m/message/{msgId}
        s.route("DELETE", "/m/message/{id}", true, r -> {
            JsonObject m = st.find("messages", "msgId", Views.pathInt(r, "id"));
            if (m == null || Json.num(m, "userId") != r.userId()) {
                throw Reply.fail(404, "no such message");
            }
            st.table("messages").remove(m);
            return Reply.ok(Json.obj("msgId", Json.num(m, "msgId")));
        });

        // USER_Feedback: POST /mobile/feedback {fromType, content, phone} -> {feedbackId}
        s.route("POST", "/mobile/feedback", false, r -> {
            String content = r.field("content");
            if (Json.isEmpty(content)) {
                throw Reply.fail(400, "content required");
            }
            JsonObject f = Json.obj("feedbackId", st.nextId(), "userId", r.userId(), "fromType", Json.num(r.obj(), "fromType"),
                    "content", content.trim(), "phone", r.field("phone"), "createTime", Json.now());
            st.table("feedback").add(f);
            return Reply.ok(Json.obj("feedbackId", Json.num(f, "feedbackId")));
        });

        // USER_GetIntegrationHelp: GET /mobile/credit/help -> {receiveDesc, useDesc}
        s.route("GET", "/mobile/credit/help", false, r -> {
            JsonObject help = st.settings.getAsJsonObject("creditHelp");
            return Reply.ok(Json.obj("receiveDesc", Views.text(help, "receiveDesc"), "useDesc", Views.text(help, "useDesc")));
        });

        // USER_GetIntegrationList: GET /mobile/credit/flow?offset&limit -> the user's credit flow, newest first
        s.route("GET", "/mobile/credit/flow", true, r -> {
            List<JsonObject> rows = st.where("creditFlows", "userId", r.userId());
            Views.byNumberDesc(rows, "flowId");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject f : rows) {
                items.add(f.deepCopy());
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // USER_GetMyIntegration: GET /mobile/credit/my -> {userId, totalCredit, consumeCredit, finalCredit (x10000),
        // orderRate (% of products credit may pay), exchangeRate (credit x10000 per yuan)}
        s.route("GET", "/mobile/credit/my", true, r -> {
            long earned = 0;
            long spent = 0;
            for (JsonObject f : st.where("creditFlows", "userId", r.userId())) {
                long c = Views.lng(f, "credit");
                if ("ORDER_REFUND".equals(Json.str(f.getAsJsonObject("actionType"), "name"))) {
                    spent -= c;
                } else if (c >= 0) {
                    earned += c;
                } else {
                    spent -= c;
                }
            }
            JsonObject rule = st.settings.getAsJsonObject("creditRule");
            return Reply.ok(Json.obj("userId", r.userId(), "totalCredit", earned, "consumeCredit", spent,
                    "finalCredit", Views.lng(r.user, "credit"), "orderRate", Views.lng(rule, "orderRate"),
                    "exchangeRate", Views.lng(rule, "exchangeRate")));
        });

        // USER_GetCreativeList: GET /m/designerworks/myworks?offset&limit -> the signed-in designer's works
        s.route("GET", "/m/designerworks/myworks", true, r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.where("works", "createBy", r.userId())) {
                if (Views.visible(w) && "WORKS".equals(Json.str(w, "extType"))) {
                    rows.add(w);
                }
            }
            Views.newestFirst(rows, "createTime");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject w : rows) {
                items.add(Views.creativeItem(st, w, r.userId()));
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // USER_GetDesignerDetail: GET /m/designer/detail -> the signed-in designer's own detail (all contacts)
        s.route("GET", "/m/designer/detail", true, r -> Reply.ok(ownDetail(st, r)));

        // USER_SettingDesignerDetail: PUT /m/designer/settings with one of: {designerServes: [...]} (services,
        // prices x10000), {phone, email, wechat, qq, is*Private} (contacts), {declaration, introduction},
        // {designerSpaces: [...]} -> the designer's detail
        s.route("PUT", "/m/designer/settings", true, r -> {
            JsonObject d = st.find("designers", "userId", r.userId());
            JsonObject b = r.obj();
            if (d == null) {
                throw Reply.fail(404, "not a designer");
            }
            if (Json.num(b, "userId") != 0 && Json.num(b, "userId") != r.userId()) {
                throw Reply.fail(403, "not your designer page");
            }
            if (b.has("designerServes") && b.get("designerServes").isJsonArray()) {
                JsonArray serves = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("designerServes")) {
                    JsonObject x = e.getAsJsonObject();
                    serves.add(Json.obj("serveId", Json.num(x, "serveId") != 0 ? Json.num(x, "serveId") : st.nextId(), "userId", r.userId(),
                            "serveCode", Json.num(x, "serveCode"), "serveName", Views.text(x, "serveName"), "price", Math.round(x.has("price")
                                    ? x.get("price").getAsDouble() : 0), "houseType", Json.num(x, "houseType"),
                            "priceType", Views.text(x, "priceType"), "priceTypeDesc", Views.text(x, "priceTypeDesc")));
                }
                d.add("designerServes", serves);
            }
            boolean contacts = false;
            for (String k : new String[] {"phone", "email", "wechat", "qq"}) {
                contacts |= b.has(k) && !b.get(k).isJsonNull();
            }
            if (contacts) {
                for (String k : new String[] {"phone", "email", "wechat", "qq"}) {
                    d.addProperty(k, Views.text(b, k));
                }
                for (String k : new String[] {"isCellphonePrivate", "isEmailPrivate", "isQQPrivate", "isWechatPrivate"}) {
                    d.addProperty(k, Json.bool(b, k));
                }
            }
            if (!Json.isEmpty(Json.str(b, "declaration"))) {
                d.addProperty("declaration", Json.str(b, "declaration"));
            }
            if (!Json.isEmpty(Json.str(b, "introduction"))) {
                r.user.addProperty("introduction", Json.str(b, "introduction"));
            }
            if (b.has("designerSpaces") && b.get("designerSpaces").isJsonArray()) {
                d.add("designerSpaces", b.get("designerSpaces").deepCopy());
            }
            return Reply.ok(ownDetail(st, r));
        });

        // USER_ApplyDesigner: POST /mobile/designer/regist {userId?, declaration, introduction, provinceId, cityId,
        // areaId, qq, wechat, email, phone}: the signed-in user (or userId) becomes a designer
        s.route("POST", "/mobile/designer/regist", false, r -> {
            JsonObject b = r.obj();
            JsonObject acc = r.user != null ? r.user : st.account(Json.num(b, "userId"));
            if (acc == null) {
                throw Reply.fail(401, "unauthorized");
            }
            int id = Json.num(acc, "userId");
            if (st.find("designers", "userId", id) != null) {
                throw Reply.fail(409, "already a designer");
            }
            JsonObject d = Json.obj("userId", id, "degree", 30000, "declaration", Views.text(b, "declaration"),
                    "qq", Views.text(b, "qq"), "wechat", Views.text(b, "wechat"), "email", Views.text(b, "email"), "phone", Views.text(b, "phone"),
                    "isCellphonePrivate", true, "isEmailPrivate", true, "isQQPrivate", true, "isWechatPrivate", true,
                    "provinceId", Json.isEmpty(Json.str(b, "provinceId")) ? Views.text(acc, "provinceId") : Json.str(b, "provinceId"),
                    "cityId", Json.isEmpty(Json.str(b, "cityId")) ? Views.text(acc, "cityId") : Json.str(b, "cityId"),
                    "areaId", Json.isEmpty(Json.str(b, "areaId")) ? Views.text(acc, "areaId") : Json.str(b, "areaId"),
                    "mainWorksUrl", "", "status", "APPROVED", "designerSpaces", new JsonArray(),
                    "designerServes", b.has("designerServes") && b.get("designerServes").isJsonArray() ? b.get("designerServes").deepCopy() : new JsonArray(),
                    "createTime", Json.now());
            st.table("designers").add(d);
            acc.addProperty("userType", "CUSTOMER_DESIGNER");
            if (!Json.isEmpty(Json.str(b, "introduction"))) {
                acc.addProperty("introduction", Json.str(b, "introduction"));
            }
            return Reply.ok(AccountRoutes.profile(st, acc));
        });
    }

    private static JsonObject ownDetail(Store st, Req r) {
        if (st.find("designers", "userId", r.userId()) == null) {
            throw Reply.fail(404, "not a designer");
        }
        JsonObject d = CreativeRoutes.designerDetail(st, r, r.userId(), true);
        d.addProperty("favoriteCount", Views.countFavorites(st, "DESIGNER", r.userId()));
        return d;
    }
}
