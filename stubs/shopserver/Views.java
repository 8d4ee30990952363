// Stand-in for the app's shop server (which can't be had): lookups and the JSON views of its data
// (products, creative contents, users, comments, favourites, likes) that several route classes
// share. Every view is built from the store for the asking user (the viewer, 0 when signed out).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Views {
    private Views() {
    }

    // ---- small helpers ----

    /** The ints of a JSON array field (empty when absent). */
    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<Integer>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static long lng(JsonObject o, String key) {
        try {
            String s = Json.str(o, key);
            return s == null ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(JsonObject o, String key) {
        String s = Json.str(o, key);
        return s == null ? "" : s;
    }

    /** Sorts rows by a text field (e.g. a time), newest/largest first. */
    static void newestFirst(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, key).compareTo(text(a, key));
            }
        });
    }

    static void byNumberDesc(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(lng(b, key), lng(a, key));
            }
        });
    }

    /** A required positive int parameter (query, form or JSON body), else 400. */
    static int requireInt(Req r, String name) {
        String v = r.field(name);
        try {
            int n = (int) Double.parseDouble(v.trim());
            if (n > 0) {
                return n;
            }
        } catch (RuntimeException e) {
            // falls through to the error
        }
        throw Reply.fail(400, name + " required");
    }

    static int pathInt(Req r, String name) {
        try {
            return Integer.parseInt(r.pathParam(name));
        } catch (RuntimeException e) {
            throw Reply.fail(400, "bad " + name);
        }
    }

    static boolean contains(String hay, String needle) {
        return hay != null && needle != null && hay.toLowerCase().contains(needle.toLowerCase());
    }

    static String shareLink(Req r, String kind, int id) {
        return r.origin() + "/share/" + kind + "/" + id;
    }

    // ---- places ----

    static String areaName(Store st, String areaId) {
        JsonObject a = st.find("areas", "areaId", areaId);
        return a == null ? "" : text(a, "name");
    }

    /** {areaId, name} or null. */
    static JsonObject area(Store st, String areaId) {
        JsonObject a = Json.isEmpty(areaId) ? null : st.find("areas", "areaId", areaId);
        return a == null ? null : Json.obj("areaId", Integer.parseInt(areaId), "name", text(a, "name"));
    }

    static String provinceOf(String areaId) {
        return areaId == null || areaId.length() < 2 ? "" : areaId.substring(0, 2) + "0000";
    }

    // ---- tags and users ----

    static JsonObject tag(Store st, int tagId) {
        JsonObject t = st.find("tags", "tagId", tagId);
        return t == null ? null : Json.obj("tagId", tagId, "name", text(t, "name"), "extType", text(t, "extType"));
    }

    /** [{tagId, name, extType}] of a row's tagIds. */
    static JsonArray tags(Store st, JsonObject row) {
        JsonArray out = new JsonArray();
        for (int id : ints(row, "tagIds")) {
            JsonObject t = tag(st, id);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    static JsonObject account(Store st, int userId) {
        return st.account(userId);
    }

    /** The viewer's favourite row of a thing, or null. */
    static JsonObject favorite(Store st, int userId, String extType, int extId) {
        if (userId == 0) {
            return null;
        }
        for (JsonObject f : st.where("favorites", "userId", userId)) {
            if (extType.equals(Json.str(f, "extType")) && Json.num(f, "extId") == extId) {
                return f;
            }
        }
        return null;
    }

    static int favoriteId(Store st, int userId, String extType, int extId) {
        JsonObject f = favorite(st, userId, extType, extId);
        return f == null ? 0 : Json.num(f, "favoriteId");
    }

    static boolean follows(Store st, int userId, int otherId) {
        return favorite(st, userId, "ACCOUNT", otherId) != null;
    }

    static int countFavorites(Store st, String extType, int extId) {
        int n = 0;
        for (JsonObject f : st.table("favorites")) {
            if (extType.equals(Json.str(f, "extType")) && Json.num(f, "extId") == extId) {
                n++;
            }
        }
        return n;
    }

    static int fansCount(Store st, int userId) {
        return countFavorites(st, "ACCOUNT", userId);
    }

    /** A user as the feed shows authors: {userId, nickname, photo, tagName, userStatus, labels, followed}. */
    static JsonObject user(Store st, int userId, int viewer) {
        JsonObject acc = account(st, userId);
        JsonObject u = Json.obj("userId", userId, "nickname", acc == null ? "" : text(acc, "nickname"),
                "photo", acc == null ? "" : text(acc, "photo"), "introduction", acc == null ? "" : text(acc, "introduction"),
                "followed", follows(st, viewer, userId));
        JsonObject t = acc == null ? null : tag(st, Json.num(acc, "tagId"));
        u.addProperty("tagName", t == null ? "" : Json.str(t, "name"));
        u.addProperty("userStatus", t == null ? "" : Json.str(t, "name"));
        if (t != null) {
            u.add("labels", t);
        }
        return u;
    }

    /** A user in people lists: the feed fields plus fansCount, likeCount, followedUser and recent images. */
    static JsonObject person(Store st, int userId, int viewer) {
        JsonObject u = user(st, userId, viewer);
        u.addProperty("designerId", userId);
        u.addProperty("fansCount", fansCount(st, userId));
        int likes = 0;
        List<JsonObject> own = st.where("works", "createBy", userId);
        newestFirst(own, "createTime");
        JsonArray images = new JsonArray();
        for (JsonObject w : own) {
            likes += Json.num(w, "likeCount");
            if (images.size() < 3) {
                JsonArray img = imageUrls(w);
                if (img.size() > 0) {
                    images.add(img.get(0));
                }
            }
        }
        u.addProperty("likeCount", likes);
        u.add("imageUrls", images);
        // someone the viewer follows who follows this user
        if (viewer != 0) {
            for (JsonObject f : st.where("favorites", "userId", viewer)) {
                int friend = Json.num(f, "extId");
                if ("ACCOUNT".equals(Json.str(f, "extType")) && friend != userId && follows(st, friend, userId)) {
                    JsonObject acc = account(st, friend);
                    u.add("followedUser", Json.obj("userId", friend, "nickname", acc == null ? "" : text(acc, "nickname")));
                    break;
                }
            }
        }
        return u;
    }

    // ---- products ----

    static JsonObject product(Store st, int id) {
        return st.find("products", "productId", id);
    }

    static JsonObject productOr404(Store st, int id) {
        JsonObject p = product(st, id);
        if (p == null) {
            throw Reply.fail(404, "no product " + id);
        }
        return p;
    }

    /** ONLINE, OFFLINE or NOQUANTITY (on sale but out of stock). */
    static String productStatus(JsonObject p) {
        if ("OFFLINE".equals(Json.str(p, "status"))) {
            return "OFFLINE";
        }
        return Json.num(p, "quantity") > 0 ? "ONLINE" : "NOQUANTITY";
    }

    static JsonObject productStatusEnum(JsonObject p) {
        String s = productStatus(p);
        return Json.enumObj("ONLINE".equals(s) ? 1 : "OFFLINE".equals(s) ? 2 : 3, s,
                "ONLINE".equals(s) ? "on sale" : "OFFLINE".equals(s) ? "off the shelf" : "sold out");
    }

    static String category1Name(Store st, int c1) {
        JsonObject c = st.find("categories", "category1Id", c1);
        return c == null ? "" : text(c, "category1Name");
    }

    /** The category-2 row {category2Id, category2Name, photo, category3s} with its category1Id added, or null. */
    static JsonObject category2(Store st, int c2) {
        for (JsonObject c : st.table("categories")) {
            for (JsonElement e : arr(c, "category2s")) {
                JsonObject x = e.getAsJsonObject();
                if (Json.num(x, "category2Id") == c2) {
                    JsonObject copy = x.deepCopy();
                    copy.addProperty("category1Id", Json.num(c, "category1Id"));
                    return copy;
                }
            }
        }
        return null;
    }

    static String category3Name(Store st, int c2, int c3) {
        JsonObject c = category2(st, c2);
        for (JsonElement e : arr(c, "category3s")) {
            if (Json.num(e.getAsJsonObject(), "category3Id") == c3) {
                return text(e.getAsJsonObject(), "category3Name");
            }
        }
        return "";
    }

    /** "{Oak,Linen}": the spec values the way order items carry them. */
    static String specText(JsonObject p) {
        StringBuilder sb = new StringBuilder("{");
        for (JsonElement e : arr(p, "productSpecs")) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(text(e.getAsJsonObject(), "customName"));
        }
        return sb.append('}').toString();
    }

    static JsonArray specs(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(p, "productSpecs")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("productId", Json.num(p, "productId"));
            out.add(s);
        }
        return out;
    }

    /** A product as the lists read it (all price keys, favourite of the viewer, tags with icons, pictures). */
    static JsonObject productView(Store st, JsonObject p, int viewer) {
        int id = Json.num(p, "productId");
        int c2 = Json.num(p, "category2Id");
        JsonObject cat2 = category2(st, c2);
        JsonArray tags = new JsonArray();
        for (int t : ints(p, "tagIds")) {
            JsonObject row = st.find("tags", "tagId", t);
            if (row != null) {
                tags.add(Json.obj("tagId", t, "name", text(row, "name"), "tagCategoryId", Json.num(row, "tagCategoryId"),
                        "isHidden", Json.bool(row, "isHidden"), "icon", text(row, "icon")));
            }
        }
        return Json.obj("productId", id, "productCode", text(p, "productCode"), "productName", text(p, "productName"),
                "productImage", text(p, "productImage"),
                "salePrice", lng(p, "productSalePrice"), "productSalePrice", lng(p, "productSalePrice"),
                "finalPrice", lng(p, "finalPrice"), "companyPrice", lng(p, "companyPrice"),
                "quantity", Json.num(p, "quantity"), "saleCount", Json.num(p, "saleCount"),
                "favoriteCount", Json.num(p, "favoriteCount"), "favoriteId", favoriteId(st, viewer, "PRODUCT", id),
                "category1Id", Json.num(p, "category1Id"), "category1Name", category1Name(st, Json.num(p, "category1Id")),
                "category2Id", c2, "category2Name", cat2 == null ? "" : text(cat2, "category2Name"),
                "categoryName", cat2 == null ? "" : text(cat2, "category2Name"),
                "category3Id", Json.num(p, "category3Id"), "category3Name", category3Name(st, c2, Json.num(p, "category3Id")),
                "isAvailableForCustomer", Json.bool(p, "isAvailableForCustomer"), "credit", lng(p, "credit"),
                "productStatus", productStatus(p), "createTime", text(p, "createTime"), "lastUpdate", text(p, "lastUpdate"),
                "tags", tags, "pictures", arr(p, "pictures").deepCopy(), "productSpecs", specs(p));
    }

    // ---- creative contents (works, ideas, specials, topics) ----

    static JsonObject works(Store st, int id) {
        return st.find("works", "worksId", id);
    }

    static JsonObject worksOr404(Store st, int id, String extType) {
        JsonObject w = works(st, id);
        if (w == null || (extType != null && !extType.equals(Json.str(w, "extType"))) || "DELETED".equals(Json.str(w, "status"))) {
            throw Reply.fail(404, "no " + (extType == null ? "content" : extType.toLowerCase()) + " " + id);
        }
        return w;
    }

    static boolean visible(JsonObject w) {
        return !"DELETED".equals(Json.str(w, "status"));
    }

    /** The type a favourite of a content row is kept under: WORK, IDEA, SPECIAL or TOPIC. */
    static String favoriteType(JsonObject w) {
        String t = text(w, "extType");
        return "WORKS".equals(t) ? "WORK" : t;
    }

    static String shareKind(JsonObject w) {
        String t = text(w, "extType");
        return "IDEA".equals(t) ? "idea" : "SPECIAL".equals(t) ? "special" : "TOPIC".equals(t) ? "topic" : "works";
    }

    /** [{imageUrl, width, height}] of a content row: its pictures, else its contents' pictures, else its cover. */
    static JsonArray imageUrls(JsonObject w) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(w, "imgDetail")) {
            JsonObject i = e.getAsJsonObject();
            out.add(Json.obj("imageUrl", text(i, "picUrl"), "width", Json.num(i, "width"), "height", Json.num(i, "height")));
        }
        if (out.size() == 0) {
            for (JsonElement e : arr(w, "contents")) {
                JsonObject i = e.getAsJsonObject();
                if (!Json.isEmpty(Json.str(i, "pictureUrl"))) {
                    out.add(Json.obj("imageUrl", text(i, "pictureUrl"), "width", Json.num(i, "width"), "height", Json.num(i, "height")));
                }
            }
        }
        if (out.size() == 0 && !Json.isEmpty(Json.str(w, "mainWorksUrl"))) {
            out.add(Json.obj("imageUrl", text(w, "mainWorksUrl"), "width", 800, "height", 600));
        }
        return out;
    }

    static boolean liked(Store st, int userId, String extType, int extId) {
        if (userId == 0) {
            return false;
        }
        for (JsonObject l : st.where("likes", "userId", userId)) {
            if (extType.equals(Json.str(l, "extType")) && Json.num(l, "extId") == extId) {
                return true;
            }
        }
        return false;
    }

    /** [{userId, nikename, nickname, photo, tagName}] of those who liked a thing, newest first. */
    static JsonArray likeUsers(Store st, String extType, int extId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject l : st.table("likes")) {
            if (extType.equals(Json.str(l, "extType")) && Json.num(l, "extId") == extId) {
                rows.add(l);
            }
        }
        newestFirst(rows, "createTime");
        JsonArray out = new JsonArray();
        for (JsonObject l : rows) {
            JsonObject u = user(st, Json.num(l, "userId"), 0);
            out.add(Json.obj("userId", Json.num(u, "userId"), "nikename", Json.str(u, "nickname"), "nickname", Json.str(u, "nickname"),
                    "photo", Json.str(u, "photo"), "tagName", Json.str(u, "tagName")));
        }
        return out;
    }

    /** The comment rows of a thing that are not deleted, oldest first. */
    static List<JsonObject> comments(Store st, String extType, int extId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : st.table("comments")) {
            if (extType.equals(Json.str(c, "extType")) && Json.num(c, "extId") == extId && !"DELETEED".equals(Json.str(c, "checkStatus"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A comment: {commentId, userName, message, createBy, createTime, photo, checkStatus, ..., reComment}. */
    static JsonObject comment(Store st, JsonObject c, int viewer, boolean withReply) {
        int by = Json.num(c, "createBy");
        JsonObject acc = account(st, by);
        int id = Json.num(c, "commentId");
        JsonObject out = Json.obj("commentId", id, "userName", acc == null ? "" : text(acc, "nickname"), "message", text(c, "message"),
                "createBy", by, "createTime", text(c, "createTime"), "photo", acc == null ? "" : text(acc, "photo"),
                "checkStatus", Json.isEmpty(Json.str(c, "checkStatus")) ? "PASS" : text(c, "checkStatus"),
                "reCommentId", Json.num(c, "reCommentId"), "likeCount", Json.num(c, "likeCount"),
                "extId", Json.num(c, "extId"), "extType", text(c, "extType"), "liked", liked(st, viewer, "COMMENT", id));
        JsonObject re = Json.num(c, "reCommentId") == 0 ? null : st.find("comments", "commentId", Json.num(c, "reCommentId"));
        if (withReply && re != null) {
            out.add("reComment", comment(st, re, viewer, false));
        }
        return out;
    }

    /**
     * A content row in the shape of the mixed lists (home feed, chosen, discover, search, my ideas):
     * {id, extType, title, content, tags, user, imageUrls, counts, comments, liked, favoriteId...}.
     */
    static JsonObject feedItem(Store st, Req r, JsonObject w, int viewer) {
        int id = Json.num(w, "worksId");
        String type = text(w, "extType");
        List<JsonObject> cs = comments(st, type, id);
        JsonArray latest = new JsonArray();
        for (int i = Math.max(0, cs.size() - 3); i < cs.size(); i++) {
            latest.add(comment(st, cs.get(i), viewer, false));
        }
        int by = Json.num(w, "createBy");
        JsonObject fav = favorite(st, viewer, favoriteType(w), id);
        return Json.obj("id", id, "worksId", id, "extType", type, "title", text(w, "worksName"), "content", text(w, "worksDesc"),
                "tags", tags(st, w), "createBy", by, "userId", by, "sortTime", text(w, "createTime"), "createTime", text(w, "createTime"),
                "readCount", Json.num(w, "readCount"), "shareCount", Json.num(w, "shareCount"), "commentCount", cs.size(),
                "likeCount", Json.num(w, "likeCount"), "productId", Json.num(w, "productId"),
                "favoriteId", fav == null ? 0 : Json.num(fav, "favoriteId"), "favorited", fav != null,
                "favoriteCount", Json.num(w, "favoriteCount"), "mainWorksUrl", text(w, "mainWorksUrl"),
                "imageUrls", imageUrls(w), "user", user(st, by, viewer), "comments", latest,
                "shareLink", shareLink(r, shareKind(w), id), "liked", liked(st, viewer, type, id),
                "status", Json.isEmpty(Json.str(w, "status")) ? "PASSED" : text(w, "status"), "reason", text(w, "reason"));
    }

    /** [{tagId, name, extType}] as the creative lists call them (labelVo), styles included. */
    static JsonArray labelVo(Store st, JsonObject w) {
        JsonArray out = tags(st, w);
        if (Json.num(w, "styleId") != 0 && !ints(w, "tagIds").contains(Json.num(w, "styleId"))) {
            JsonObject t = tag(st, Json.num(w, "styleId"));
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    /** A work or special in the old creative lists: {type 0|1, worksId, worksName, mainWorksUrl, labelVo, favourite...}. */
    static JsonObject creativeItem(Store st, JsonObject w, int viewer) {
        int id = Json.num(w, "worksId");
        return Json.obj("type", "SPECIAL".equals(Json.str(w, "extType")) ? 1 : 0, "worksId", id, "worksName", text(w, "worksName"),
                "readCount", Json.num(w, "readCount"), "mainWorksUrl", text(w, "mainWorksUrl"),
                "favoriteId", favoriteId(st, viewer, favoriteType(w), id), "favoriteCount", Json.num(w, "favoriteCount"),
                "labelVo", labelVo(st, w), "picNumber", Math.max(1, arr(w, "imgDetail").size()),
                "shareCount", Json.num(w, "shareCount"), "imgDetail", arr(w, "imgDetail").deepCopy(), "userId", Json.num(w, "createBy"));
    }

    /** A special's or topic's content entries with product names and prices filled in. */
    static JsonArray contents(Store st, JsonObject w) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(w, "contents")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("pictureSize", Json.obj("width", Json.num(c, "width"), "height", Json.num(c, "height")));
            if ("PRODUCT".equals(Json.str(c, "extType"))) {
                JsonObject p = product(st, Json.num(c, "productId"));
                if (p != null) {
                    c.addProperty("productName", text(p, "productName"));
                    c.addProperty("salePrice", lng(p, "productSalePrice"));
                    c.addProperty("finalPrice", lng(p, "finalPrice"));
                    if (Json.isEmpty(Json.str(c, "pictureUrl"))) {
                        c.addProperty("pictureUrl", text(p, "productImage"));
                    }
                }
            }
            out.add(c);
        }
        return out;
    }

    /** The products a special offers: its PRODUCT contents, else its productIds. */
    static List<Integer> specialProducts(JsonObject w) {
        List<Integer> ids = new ArrayList<Integer>();
        for (JsonElement e : arr(w, "contents")) {
            JsonObject c = e.getAsJsonObject();
            if ("PRODUCT".equals(Json.str(c, "extType")) && !ids.contains(Json.num(c, "productId"))) {
                ids.add(Json.num(c, "productId"));
            }
        }
        return ids.isEmpty() ? ints(w, "productIds") : ids;
    }

    // ---- messages ----

    /** Leaves a message for a user (not for one's own actions). */
    static void message(Store st, int toUser, int fromUser, String kind, String bizType, String content, JsonObject extra) {
        if (toUser == 0 || toUser == fromUser) {
            return;
        }
        JsonObject m = Json.obj("msgId", st.nextId(), "userId", toUser, "kind", kind, "bizType", bizType, "msgStatus", "UNREAD",
                "content", content, "title", content, "createTime", Json.now());
        if (extra != null) {
            for (java.util.Map.Entry<String, JsonElement> e : extra.entrySet()) {
                m.add(e.getKey(), e.getValue());
            }
        }
        st.table("messages").add(m);
    }

    /** The content a message points to, as the message lists read it under "creative". */
    static JsonObject messageCreative(Store st, JsonObject w) {
        JsonArray images = imageUrls(w);
        return Json.obj("id", Json.num(w, "worksId"), "extType", text(w, "extType"), "title", text(w, "worksName"),
                "content", text(w, "worksDesc"), "tags", tags(st, w), "imageUrls", images, "createBy", Json.num(w, "createBy"),
                "sortTime", text(w, "createTime"), "mainWorksUrl", text(w, "mainWorksUrl"), "status", text(w, "status"));
    }
}
