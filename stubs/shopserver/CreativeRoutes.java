// Stand-in for the app's shop server (which can't be had): the creative and designer commands -
// creative lists and search (HOME_GetCreativeList, GetHotCreativeList), works detail
// (HOME_GetCreativeDetail, HOMEMVP_GetWorksDetail), a works' products and related works, the old
// special page (HOME_GetSpecialDetail), designers (list, detail, works, places, contact, recommend).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class CreativeRoutes {
    private CreativeRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // HOME_GetCreativeList: GET /mobile/special/search ?limit&offset&tagId&styleName&userId&keywords ->
        // works (type 0) and specials (type 1), newest first
        s.route("GET", "/mobile/special/search", false, r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.table("works")) {
                String t = Views.text(w, "extType");
                if (Views.visible(w) && ("WORKS".equals(t) || "SPECIAL".equals(t)) && filter(st, w, r)) {
                    rows.add(w);
                }
            }
            Views.newestFirst(rows, "createTime");
            return Reply.ok(Json.page(creatives(st, rows, r.userId()), r, 20));
        });

        // HOME_GetHotCreativeList: GET /mobile/designerworks/hotSearchWorks?limit -> the most read works
        s.route("GET", "/mobile/designerworks/hotSearchWorks", false, r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.where("works", "extType", "WORKS")) {
                if (Views.visible(w)) {
                    rows.add(w);
                }
            }
            Views.byNumberDesc(rows, "readCount");
            return Reply.ok(Json.page(creatives(st, rows, r.userId()), r, 6));
        });

        // HOME_GetCreativeDetail, HOMEMVP_GetWorksDetail: GET /mobile/designerworks/detail/{worksId}
        // (each read is counted)
        s.route("GET", "/mobile/designerworks/detail/{id}", false, r -> {
            JsonObject w = Views.worksOr404(st, Views.pathInt(r, "id"), null);
            w.addProperty("readCount", Json.num(w, "readCount") + 1);
            int id = Json.num(w, "worksId");
            int viewer = r.userId();
            JsonObject author = Views.user(st, Json.num(w, "createBy"), viewer);
            JsonObject fav = Views.favorite(st, viewer, Views.favoriteType(w), id);
            JsonArray images = new JsonArray();
            for (JsonElement e : Views.arr(w, "imgDetail")) {
                JsonObject i = e.getAsJsonObject().deepCopy();
                if (!Json.isEmpty(Json.str(i, "spaceName"))) {
                    i.add("space", Json.obj("name", Views.text(i, "spaceName")));
                }
                images.add(i);
            }
            return Reply.ok(Json.obj("worksId", id, "extType", Views.text(w, "extType"), "worksName", Views.text(w, "worksName"),
                    "worksDesc", Views.text(w, "worksDesc"), "readCount", Json.num(w, "readCount"),
                    "likeCount", Json.num(w, "likeCount"), "shareCount", Json.num(w, "shareCount"),
                    "commentCount", Views.comments(st, Views.text(w, "extType"), id).size(),
                    "shareLink", Views.shareLink(r, Views.shareKind(w), id), "mainWorksUrl", Views.text(w, "mainWorksUrl"),
                    "userId", Json.num(w, "createBy"), "designer", author, "user", author,
                    "houseTypeId", Json.num(w, "houseTypeId"), "roomTypeId", Json.num(w, "roomTypeId"),
                    "totalCost", w.has("totalCost") ? w.get("totalCost") : null,
                    "favoriteId", fav == null ? 0 : Json.num(fav, "favoriteId"), "favorited", fav != null,
                    "favoriteCount", Json.num(w, "favoriteCount"), "labelVo", Views.labelVo(st, w), "imgDetail", images,
                    "lastUpdate", Views.text(w, "lastUpdate"), "createTime", Views.text(w, "createTime"),
                    "liked", Views.liked(st, viewer, Views.text(w, "extType"), id),
                    "likeUsers", Views.likeUsers(st, Views.text(w, "extType"), id)));
        });

        // HOME_GetCreativeProductList: GET /mobile/designerworks/refproduct/{worksId} -> [product]
        s.route("GET", "/mobile/designerworks/refproduct/{id}", false, r -> {
            JsonObject w = Views.worksOr404(st, Views.pathInt(r, "id"), null);
            JsonArray out = new JsonArray();
            for (int pid : Views.ints(w, "productIds")) {
                JsonObject p = Views.product(st, pid);
                if (p != null) {
                    out.add(Views.productView(st, p, r.userId()));
                }
            }
            return Reply.ok(out);
        });

        // HOME_CreativeAbout: GET /mobile/designerworks/refworks/{worksId}?limit&offset -> [works] sharing
        // the most tags with it
        s.route("GET", "/mobile/designerworks/refworks/{id}", false, r -> {
            final JsonObject w = Views.worksOr404(st, Views.pathInt(r, "id"), null);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : st.where("works", "extType", "WORKS")) {
                if (o != w && Views.visible(o)) {
                    rows.add(o);
                }
            }
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return shared(w, b) != shared(w, a) ? shared(w, b) - shared(w, a) : Json.num(b, "readCount") - Json.num(a, "readCount");
                }
            });
            JsonObject page = Json.page(creatives(st, rows, r.userId()), r, 6);
            return Reply.ok(page.get("items"));
        });

        // HOME_GetSpecialDetail: GET /mobile/special/{specialId} -> the special with its contents (adverts,
        // products, works)
        s.route("GET", "/mobile/special/{id}", false, r -> {
            JsonObject w = Views.worksOr404(st, Views.pathInt(r, "id"), "SPECIAL");
            w.addProperty("readCount", Json.num(w, "readCount") + 1);
            int id = Json.num(w, "worksId");
            return Reply.ok(Json.obj("worksId", id, "worksName", Views.text(w, "worksName"), "worksDesc", Views.text(w, "worksDesc"),
                    "mainWorksUrl", Views.text(w, "mainWorksUrl"), "favoriteId", Views.favoriteId(st, r.userId(), "SPECIAL", id),
                    "readCount", Json.num(w, "readCount"), "favoriteCount", Json.num(w, "favoriteCount"),
                    "shareLink", Views.shareLink(r, "special", id), "labelVo", Views.labelVo(st, w), "contents", Views.contents(st, w)));
        });

        // HOME_GetDesignerCreativeList: GET /mobile/designerworks/myworks[/{designerId}] ?limit&offset&tagId&styleName
        ShopServer.Handler designerWorks = r -> {
            int designer = r.pathParam("designerId") == null ? 0 : Views.pathInt(r, "designerId");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.where("works", "extType", "WORKS")) {
                if (Views.visible(w) && (designer == 0 || Json.num(w, "createBy") == designer) && filter(st, w, r)) {
                    rows.add(w);
                }
            }
            Views.newestFirst(rows, "createTime");
            return Reply.ok(Json.page(creatives(st, rows, r.userId()), r, 20));
        };
        s.route("GET", "/mobile/designerworks/myworks", false, designerWorks);
        s.route("GET", "/mobile/designerworks/myworks/{designerId}", false, designerWorks);

        // HOME_GetDesignerList: GET /mobile/designer/list ?offset&limit&provinceId&cityId -> designers, best rated first
        s.route("GET", "/mobile/designer/list", false, r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>(st.table("designers"));
            Views.byNumberDesc(rows, "degree");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject d : rows) {
                if (!"APPROVED".equals(Json.str(d, "status"))
                        || r.intParam("provinceId", 0) != 0 && r.intParam("provinceId", 0) != Json.num(d, "provinceId")
                        || r.intParam("cityId", 0) != 0 && r.intParam("cityId", 0) != Json.num(d, "cityId")) {
                    continue;
                }
                items.add(designerView(st, r, Json.num(d, "userId"), r.userId()));
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // HOME_GetSubDesignerDetail: GET /mobile/designer/detail/{userId} -> contacts (those not private),
        // works, services and spaces
        s.route("GET", "/mobile/designer/detail/{id}", false, r -> {
            JsonObject d = designerDetail(st, r, Views.pathInt(r, "id"), false);
            return Reply.ok(d);
        });

        // HOME_GetDesignerProvince: GET /area/designerCity -> provinces that have designers, each with its
        // cities ({areaId, name, items}); HOME_GetDesignerCity: ?parentId=<province> -> its cities
        s.route("GET", "/area/designerCity", false, r -> {
            List<String> provinces = new ArrayList<String>();
            List<String> cities = new ArrayList<String>();
            for (JsonObject d : st.table("designers")) {
                if ("APPROVED".equals(Json.str(d, "status"))) {
                    addOnce(provinces, Json.str(d, "provinceId"));
                    addOnce(cities, Json.str(d, "cityId"));
                }
            }
            String parent = r.param("parentId");
            JsonArray out = new JsonArray();
            for (String p : provinces) {
                JsonArray items = new JsonArray();
                for (String c : cities) {
                    if (Views.provinceOf(c).equals(p) && Views.area(st, c) != null) {
                        items.add(Views.area(st, c));
                    }
                }
                if (parent != null && Views.provinceOf(parent).equals(p)) {
                    return Reply.ok(items);
                }
                JsonObject prov = Views.area(st, p);
                if (prov != null) {
                    prov.add("items", items);
                    out.add(prov);
                }
            }
            return Reply.ok(parent != null ? new JsonArray() : out);
        });

        // HOME_GetDesignerPhone: GET /m/designer/contact/{userId} -> all of the designer's contacts (for
        // signed-in users); the read is logged
        s.route("GET", "/m/designer/contact/{id}", true, r -> {
            int id = Views.pathInt(r, "id");
            JsonObject d = designerDetail(st, r, id, true);
            st.table("actionLogs").add(Json.obj("userId", r.userId(), "action", "READ_DESIGNERCONTACT", "extId", id, "createTime", Json.now()));
            return Reply.ok(Json.obj("userId", id, "phone", Json.str(d, "phone"), "email", Json.str(d, "email"),
                    "wechat", Json.str(d, "wechat"), "qq", Json.str(d, "qq")));
        });

        // HOME_GetDesignerCreativeListDesigner: GET /mobile/designer/recommend?designerId&limit -> other
        // designers, those of the same city first
        s.route("GET", "/mobile/designer/recommend", false, r -> {
            final JsonObject me = st.find("designers", "userId", r.intParam("designerId", 0));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject d : st.table("designers")) {
                if (d != me && "APPROVED".equals(Json.str(d, "status"))) {
                    rows.add(d);
                }
            }
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int sa = me != null && Views.text(a, "cityId").equals(Views.text(me, "cityId")) ? 1 : 0;
                    int sb = me != null && Views.text(b, "cityId").equals(Views.text(me, "cityId")) ? 1 : 0;
                    return sa != sb ? sb - sa : Json.num(b, "degree") - Json.num(a, "degree");
                }
            });
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject d : rows) {
                items.add(designerView(st, r, Json.num(d, "userId"), r.userId()));
            }
            return Reply.ok(Json.page(items, r, 4));
        });
    }

    /** A designer in lists: {designerId, userId, nickname, photo, degree, city, area, mainWorksUrl, favoriteId}. */
    static JsonObject designerView(Store st, Req r, int userId, int viewer) {
        JsonObject d = st.find("designers", "userId", userId);
        JsonObject acc = st.account(userId);
        if (d == null || acc == null) {
            return null;
        }
        JsonObject v = Json.obj("designerId", userId, "userId", userId, "nickname", Views.text(acc, "nickname"),
                "photo", Views.text(acc, "photo"), "degree", Json.num(d, "degree"), "mainWorksUrl", Views.text(d, "mainWorksUrl"),
                "favoriteId", Views.favoriteId(st, viewer, "DESIGNER", userId), "introduction", Views.text(acc, "introduction"),
                "declaration", Views.text(d, "declaration"), "shareLink", Views.shareLink(r, "designer", userId));
        for (String level : new String[] {"province", "city", "area"}) {
            JsonObject a = Views.area(st, Json.str(d, level + "Id"));
            if (a != null) {
                v.add(level, a);
            }
        }
        return v;
    }

    /** The designer's detail; contacts marked private are left out unless all is set. */
    static JsonObject designerDetail(Store st, Req r, int userId, boolean all) {
        JsonObject v = designerView(st, r, userId, r.userId());
        if (v == null) {
            throw Reply.fail(404, "no designer " + userId);
        }
        JsonObject d = st.find("designers", "userId", userId);
        JsonObject acc = st.account(userId);
        String[][] contacts = {{"phone", "isCellphonePrivate"}, {"email", "isEmailPrivate"}, {"qq", "isQQPrivate"}, {"wechat", "isWechatPrivate"}};
        for (String[] c : contacts) {
            String value = Json.str(d, c[0]);
            if (Json.isEmpty(value) && ("phone".equals(c[0]) || "email".equals(c[0]))) {
                value = Json.str(acc, c[0]);
            }
            v.addProperty(c[0], all || !Json.bool(d, c[1]) ? (value == null ? "" : value) : "");
            v.addProperty(c[1], Json.bool(d, c[1]));
        }
        JsonArray works = new JsonArray();
        List<JsonObject> rows = st.where("works", "createBy", userId);
        Views.newestFirst(rows, "createTime");
        for (JsonObject w : rows) {
            if (Views.visible(w) && "WORKS".equals(Json.str(w, "extType"))) {
                works.add(Json.obj("worksId", Json.num(w, "worksId"), "worksName", Views.text(w, "worksName"),
                        "mainWorksUrl", Views.text(w, "mainWorksUrl"), "favoriteCount", Json.num(w, "favoriteCount")));
            }
        }
        v.add("designerWorks", works);
        JsonArray serves = new JsonArray();
        for (JsonElement e : Views.arr(d, "designerServes")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("housetype", Json.num(x, "houseType"));
            serves.add(x);
        }
        v.add("designerServes", serves);
        v.add("designerSpaces", Views.arr(d, "designerSpaces").deepCopy());
        v.addProperty("fansCount", Views.fansCount(st, userId));
        v.addProperty("status", Views.text(d, "status"));
        return v;
    }

    /** The tagId / styleName / userId / keywords filters of the creative lists. */
    private static boolean filter(Store st, JsonObject w, Req r) {
        JsonArray labels = Views.labelVo(st, w);
        int tagId = r.intParam("tagId", 0);
        String style = r.param("styleName");
        String kw = r.param("keywords");
        boolean tagOk = tagId == 0;
        boolean styleOk = Json.isEmpty(style);
        StringBuilder hay = new StringBuilder(Views.text(w, "worksName") + " " + Views.text(w, "worksDesc"));
        for (JsonElement e : labels) {
            JsonObject t = e.getAsJsonObject();
            tagOk |= Json.num(t, "tagId") == tagId;
            styleOk |= Views.text(t, "name").equalsIgnoreCase(style == null ? "" : style.trim());
            hay.append(' ').append(Views.text(t, "name"));
        }
        return tagOk && styleOk && (r.intParam("userId", 0) == 0 || r.intParam("userId", 0) == Json.num(w, "createBy"))
                && (Json.isEmpty(kw) || Views.contains(hay.toString(), kw.trim()));
    }

    private static List<JsonElement> creatives(Store st, List<JsonObject> rows, int viewer) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonObject w : rows) {
            out.add(Views.creativeItem(st, w, viewer));
        }
        return out;
    }

    private static int shared(JsonObject a, JsonObject b) {
        List<Integer> x = Views.ints(a, "tagIds");
        x.retainAll(Views.ints(b, "tagIds"));
        return x.size();
    }

    private static void addOnce(List<String> list, String v) {
        if (v != null && !list.contains(v)) {
            list.add(v);
        }
    }
}
