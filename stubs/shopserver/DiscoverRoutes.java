// Stand-in for the app's shop server (which can't be had): the discover page and search -
// HOMEMVP_GetDiscover (category skates, talent shares, people, hot labels), GetDiscoverSpecial,
// people search (GetDefaultSearchUser, GetSearchUser), label search (GetSearchTags), content search
// (GetSearchResult) and a talent share's contents and products (GetShareSearchResult / Product).
// Product search by keywords is ProductRoutes' /mobile/product/search.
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

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // HOMEMVP_GetDiscover: GET /mobile/discover -> {categorySkate, talentShare, recommend, hotLabels}
        s.route("GET", "/mobile/discover", false, r -> {
            JsonArray skates = new JsonArray();
            for (JsonObject k : st.table("categorySkates")) {
                JsonObject v = k.deepCopy();
                v.addProperty("category1", Views.category1Name(st, Json.num(k, "category1Id")));
                JsonObject c2 = Views.category2(st, Json.num(k, "category2Id"));
                v.addProperty("category2", c2 == null ? "" : Views.text(c2, "category2Name"));
                v.addProperty("category3", Views.category3Name(st, Json.num(k, "category2Id"), Json.num(k, "category3Id")));
                skates.add(v);
            }
            JsonArray shares = new JsonArray();
            List<JsonObject> rows = new ArrayList<JsonObject>(st.table("talentShares"));
            Views.newestFirst(rows, "lastUpdate");
            for (JsonObject t : rows) {
                shares.add(Json.obj("talentShareId", Json.num(t, "talentShareId"), "talentShareName", Views.text(t, "talentShareName"),
                        "talentShareUrl", Views.text(t, "talentShareUrl"), "lastUpdate", Views.text(t, "lastUpdate"),
                        "creativeCount", shareWorks(st, t).size(), "userId", Json.num(t, "userId")));
            }
            JsonArray people = new JsonArray();
            for (JsonElement u : people(st, r.userId(), null, true)) {
                if (people.size() < 6 && !Json.bool(u.getAsJsonObject(), "followed")) {
                    people.add(u);
                }
            }
            JsonArray labels = new JsonArray();
            for (JsonObject t : st.where("tags", "extType", "FEATUREDLABEL")) {
                labels.add(Json.obj("tagId", Json.num(t, "tagId"), "levelId", Json.num(t, "levelId"), "levelName", Views.text(t, "levelName"),
                        "photo", Views.text(t, "photo")));
            }
            return Reply.ok(Json.obj("categorySkate", skates, "talentShare", shares, "recommend", people, "hotLabels", labels));
        });

        // HOMEMVP_GetDiscoverSpecial: GET /mobile/discover/special?limit&offset -> the specials, newest first
        s.route("GET", "/mobile/discover/special", false, r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.where("works", "extType", "SPECIAL")) {
                if (Views.visible(w)) {
                    rows.add(w);
                }
            }
            Views.newestFirst(rows, "createTime");
            return Reply.ok(Json.page(feed(st, r, rows), r, 10));
        });

        // HOMEMVP_GetDefaultSearchUser: GET /mobile/recommend/explorSearchUser?limit&offset -> talents by fans
        s.route("GET", "/mobile/recommend/explorSearchUser", false, r ->
                Reply.ok(Json.page(people(st, r.userId(), null, true), r, 10)));

        // HOMEMVP_GetSearchUser: GET /account/search?nickname&limit&offset -> users whose nickname has the words
        s.route("GET", "/account/search", false, r -> {
            String name = r.param("nickname") == null ? "" : r.param("nickname").trim();
            return Reply.ok(Json.page(name.isEmpty() ? new ArrayList<JsonElement>() : people(st, r.userId(), name, false), r, 10));
        });

        // HOMEMVP_GetSearchTags: GET /mobile/creative/explorLabels?tagNames&limit&offset -> [{tagId, name, count,
        // photo: {imageUrl}}] labels of contents whose name has the words, most used first
        s.route("GET", "/mobile/creative/explorLabels", false, r -> {
            String kw = r.param("tagNames") == null ? "" : r.param("tagNames").trim();
            final Map<Integer, Integer> count = new HashMap<Integer, Integer>();
            final Map<Integer, String> photo = new HashMap<Integer, String>();
            for (JsonObject w : st.table("works")) {
                if (!Views.visible(w)) {
                    continue;
                }
                for (int t : Views.ints(w, "tagIds")) {
                    count.put(t, count.containsKey(t) ? count.get(t) + 1 : 1);
                    if (!photo.containsKey(t)) {
                        photo.put(t, Views.text(w, "mainWorksUrl"));
                    }
                }
            }
            List<JsonObject> tags = new ArrayList<JsonObject>();
            for (JsonObject t : st.table("tags")) {
                if (count.containsKey(Json.num(t, "tagId")) && (kw.isEmpty() || Views.contains(Views.text(t, "name"), kw))) {
                    tags.add(t);
                }
            }
            Collections.sort(tags, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return count.get(Json.num(b, "tagId")) - count.get(Json.num(a, "tagId"));
                }
            });
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject t : tags) {
                int id = Json.num(t, "tagId");
                String img = Json.isEmpty(Json.str(t, "photo")) ? photo.get(id) : Json.str(t, "photo");
                items.add(Json.obj("tagId", id, "name", Views.text(t, "name"), "count", count.get(id), "extType", Views.text(t, "extType"),
                        "photo", Json.obj("imageUrl", img, "width", 240, "height", 240)));
            }
            return Reply.ok(Json.page(items, r, 20).get("items"));
        });

        // HOMEMVP_GetSearchResult: GET /mobile/discover/search?keywords&limit&offset -> ideas, works, specials and
        // topics whose title, text, labels or author have one of the words, newest first
        s.route("GET", "/mobile/discover/search", false, r -> {
            String kw = r.param("keywords") == null ? "" : r.param("keywords").trim();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.table("works")) {
                if (Views.visible(w) && "PASSED".equals(Json.str(w, "status")) && (kw.isEmpty() || matches(st, w, kw))) {
                    rows.add(w);
                }
            }
            Views.newestFirst(rows, "createTime");
            return Reply.ok(Json.page(feed(st, r, rows), r, 10));
        });

        // HOMEMVP_GetShareSearchResult: GET /mobile/talentshare/creative/{talentShareId}?limit&offset
        s.route("GET", "/mobile/talentshare/creative/{id}", false, r ->
                Reply.ok(Json.page(feed(st, r, shareWorks(st, share(st, r))), r, 10)));

        // HOMEMVP_GetShareSearchProduct: GET /mobile/talentshare/product/{talentShareId} -> [product]
        s.route("GET", "/mobile/talentshare/product/{id}", false, r -> {
            JsonArray out = new JsonArray();
            for (int pid : Views.ints(share(st, r), "productIds")) {
                JsonObject p = Views.product(st, pid);
                if (p != null && !"OFFLINE".equals(Views.productStatus(p))) {
                    out.add(Views.productView(st, p, r.userId()));
                }
            }
            return Reply.ok(out);
        });
    }

    private static JsonObject share(Store st, Req r) {
        JsonObject t = st.find("talentShares", "talentShareId", Views.pathInt(r, "id"));
        if (t == null) {
            throw Reply.fail(404, "no talent share");
        }
        return t;
    }

    private static List<JsonObject> shareWorks(Store st, JsonObject t) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (int id : Views.ints(t, "worksIds")) {
            JsonObject w = Views.works(st, id);
            if (w != null && Views.visible(w)) {
                rows.add(w);
            }
        }
        return rows;
    }

    private static List<JsonElement> feed(Store st, Req r, List<JsonObject> rows) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonObject w : rows) {
            out.add(Views.feedItem(st, r, w, r.userId()));
        }
        return out;
    }

    private static boolean matches(Store st, JsonObject w, String kw) {
        StringBuilder hay = new StringBuilder(Views.text(w, "worksName") + " " + Views.text(w, "worksDesc"));
        for (JsonElement t : Views.labelVo(st, w)) {
            hay.append(' ').append(Views.text(t.getAsJsonObject(), "name"));
        }
        JsonObject acc = st.account(Json.num(w, "createBy"));
        hay.append(' ').append(acc == null ? "" : Views.text(acc, "nickname"));
        for (String word : kw.split("[\\s,]+")) {
            if (!word.isEmpty() && Views.contains(hay.toString(), word)) {
                return true;
            }
        }
        return false;
    }

    /** Users (not the viewer): talents only or those whose nickname has the words; by fans, then id. */
    private static List<JsonElement> people(Store st, int viewer, String name, boolean talentsOnly) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        final Map<Integer, Integer> fans = new HashMap<Integer, Integer>();
        for (JsonObject acc : st.table("accounts")) {
            int id = Json.num(acc, "userId");
            if (id != viewer && (!talentsOnly || Json.bool(acc, "talent")) && (name == null || Views.contains(Views.text(acc, "nickname"), name))) {
                rows.add(acc);
                fans.put(id, Views.fansCount(st, id));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = fans.get(Json.num(b, "userId")) - fans.get(Json.num(a, "userId"));
                return c != 0 ? c : Json.num(a, "userId") - Json.num(b, "userId");
            }
        });
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonObject acc : rows) {
            JsonObject u = Views.person(st, Json.num(acc, "userId"), viewer);
            u.addProperty("favoriteId", Views.favoriteId(st, viewer, "ACCOUNT", Json.num(acc, "userId")));
            out.add(u);
        }
        return out;
    }
}
