// Stand-in for the app's shop server (which can't be had): favourites and follows - COLLECTION_New /
// Me_NewFavorite (POST /m/favorite), COLLECTION_Delecte / Me_DeleteFavorite (DELETE /m/favorite/{id}),
// the signed-in user's lists (COLLECTION_Get*List, USER_GetCollectWorks/Product, Me_MyFansList,
// Me_MyAttentionList: GET /m/favorite/{kind}) and another user's (GET /mobile/favorite/{kind}?userId).
// Following a user is a favourite of type ACCOUNT.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CollectionRoutes {
    private CollectionRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // POST /m/favorite {extType: PRODUCT|PACK|DESIGNER|WORK|SPECIAL|IDEA|TOPIC|ACCOUNT, extId} -> {favoriteId}.
        // A thing already in the user's favourites keeps its favourite (same id).
        s.route("POST", "/m/favorite", true, r -> {
            String type = r.field("extType") == null ? "" : r.field("extType").trim().toUpperCase();
            if ("WORKS".equals(type) || "CREATIVE".equals(type)) {
                type = "WORK";
            }
            int extId = Views.requireInt(r, "extId");
            JsonObject target = target(st, type, extId);
            if ("ACCOUNT".equals(type) && extId == r.userId()) {
                throw Reply.fail(400, "cannot follow yourself");
            }
            JsonObject fav = Views.favorite(st, r.userId(), type, extId);
            if (fav == null) {
                fav = Json.obj("favoriteId", st.nextId(), "userId", r.userId(), "extType", type, "extId", extId, "createTime", Json.now());
                st.table("favorites").add(fav);
                count(target, 1);
                if ("ACCOUNT".equals(type)) {
                    Views.message(st, extId, r.userId(), "system", "SYSTEM", Views.text(r.user, "nickname") + " followed you.",
                            Json.obj("fromUserId", r.userId()));
                }
            }
            return Reply.ok(Json.obj("favoriteId", Json.num(fav, "favoriteId"), "extType", type, "extId", extId,
                    "favoriteCount", target == null ? Views.countFavorites(st, type, extId) : Json.num(target, "favoriteCount")));
        });

        // DELETE /m/favorite/{favoriteId}: removes one of the user's favourites (unfollows for ACCOUNT)
        s.route("DELETE", "/m/favorite/{id}", true, r -> {
            JsonObject fav = st.find("favorites", "favoriteId", Views.pathInt(r, "id"));
            if (fav == null || Json.num(fav, "userId") != r.userId()) {
                throw Reply.fail(404, "no such favourite");
            }
            st.table("favorites").remove(fav);
            count(target(st, Json.str(fav, "extType"), Json.num(fav, "extId")), -1);
            return Reply.ok(Json.obj("favoriteId", Json.num(fav, "favoriteId")));
        });

        // COLLECTION_LastUpdate: GET /m/favorite/lastUpdate -> {lastUpdate}: when the favourites last changed
        s.route("GET", "/m/favorite/lastUpdate", true, r -> {
            List<JsonObject> mine = st.where("favorites", "userId", r.userId());
            Views.newestFirst(mine, "createTime");
            return Reply.ok(Json.obj("lastUpdate", mine.isEmpty() ? "" : Views.text(mine.get(0), "createTime"), "total", mine.size()));
        });

        ShopServer.Handler list = r -> {
            int owner = r.userId();
            if (r.path.startsWith("/mobile/")) {
                owner = r.intParam("userId", r.userId());
                if (owner == 0 || st.account(owner) == null) {
                    throw Reply.fail(400, "userId required");
                }
            }
            return Reply.ok(Json.page(items(st, r, r.pathParam("kind"), owner, r.userId()), r, 20));
        };
        // product (COLLECTION_GetProductList / GetInspirationProductList, USER_GetCollectProduct), pack
        // (COLLECTION_GetThemeList), designer (COLLECTION_GetDesignerList), special (COLLECTION_GetCreativeList:
        // works and specials), creative (USER_GetCollectWorks: works, ideas, specials, topics), fans
        // (Me_MyFansList), account (Me_MyAttentionList)
        s.route("GET", "/m/favorite/{kind}", true, list);
        // COLLECTION_GetOther*List, Me_OtherFansList, Me_OtherAttentionList: ?userId
        s.route("GET", "/mobile/favorite/{kind}", false, list);
    }

    /** The favourited row (product, pack, content or account) or 404; designers answer null (no counter). */
    static JsonObject target(Store st, String type, int id) {
        JsonObject row;
        if ("PRODUCT".equals(type)) {
            row = Views.product(st, id);
        } else if ("PACK".equals(type)) {
            row = st.find("packs", "packId", id);
        } else if ("DESIGNER".equals(type)) {
            if (st.find("designers", "userId", id) == null) {
                throw Reply.fail(404, "no designer " + id);
            }
            return null;
        } else if ("ACCOUNT".equals(type)) {
            if (st.account(id) == null) {
                throw Reply.fail(404, "no user " + id);
            }
            return null;
        } else if (Arrays.asList("WORK", "SPECIAL", "IDEA", "TOPIC").contains(type)) {
            row = Views.works(st, id);
            if (row != null && !Views.favoriteType(row).equals(type)) {
                row = null;
            }
        } else {
            throw Reply.fail(400, "unknown extType " + type);
        }
        if (row == null) {
            throw Reply.fail(404, "no " + type.toLowerCase() + " " + id);
        }
        return row;
    }

    private static void count(JsonObject row, int delta) {
        if (row != null) {
            row.addProperty("favoriteCount", Math.max(0, Json.num(row, "favoriteCount") + delta));
        }
    }

    private static List<JsonElement> items(Store st, Req r, String kind, int owner, int viewer) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        List<JsonObject> favs = new ArrayList<JsonObject>();
        if ("fans".equals(kind)) {
            for (JsonObject f : st.table("favorites")) {
                if ("ACCOUNT".equals(Json.str(f, "extType")) && Json.num(f, "extId") == owner) {
                    favs.add(f);
                }
            }
        } else {
            favs = st.where("favorites", "userId", owner);
        }
        Views.newestFirst(favs, "createTime");
        for (JsonObject f : favs) {
            String type = Views.text(f, "extType");
            int id = Json.num(f, "extId");
            if ("product".equals(kind) && "PRODUCT".equals(type)) {
                JsonObject p = Views.product(st, id);
                if (p != null) {
                    out.add(Views.productView(st, p, viewer));
                }
            } else if ("pack".equals(kind) && "PACK".equals(type)) {
                JsonObject pk = st.find("packs", "packId", id);
                if (pk != null) {
                    out.add(ProductRoutes.packView(st, pk, viewer));
                }
            } else if ("designer".equals(kind) && "DESIGNER".equals(type)) {
                JsonObject d = CreativeRoutes.designerView(st, r, id, viewer);
                if (d != null) {
                    d.addProperty("favoriteId", Views.favoriteId(st, viewer, "DESIGNER", id));
                    out.add(d);
                }
            } else if (("special".equals(kind) && ("WORK".equals(type) || "SPECIAL".equals(type)))
                    || ("creative".equals(kind) && Arrays.asList("WORK", "SPECIAL", "IDEA", "TOPIC").contains(type))) {
                JsonObject w = Views.works(st, id);
                if (w != null && Views.visible(w)) {
                    JsonObject item = Views.creativeItem(st, w, viewer);
                    JsonObject feed = Views.feedItem(st, r, w, viewer);
                    for (String k : new String[] {"extType", "createTime", "content", "createBy", "shareLink", "commentCount",
                            "likeCount", "title", "imageUrls", "user"}) {
                        item.add(k, feed.get(k));
                    }
                    out.add(item);
                }
            } else if ("fans".equals(kind) || "account".equals(kind) && "ACCOUNT".equals(type)) {
                int userId = "fans".equals(kind) ? Json.num(f, "userId") : id;
                if (st.account(userId) != null) {
                    JsonObject u = Views.person(st, userId, viewer);
                    u.addProperty("favoriteId", Views.favoriteId(st, viewer, "ACCOUNT", userId));
                    out.add(u);
                }
            } else if (!Arrays.asList("product", "pack", "designer", "special", "creative", "fans", "account").contains(kind)) {
                throw Reply.fail(404, "no such list");
            }
        }
        return out;
    }
}
