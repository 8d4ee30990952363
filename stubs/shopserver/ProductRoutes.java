// Stand-in for the app's shop server (which can't be had): the shop's product commands - product
// search/lists (PRODUCT_GetProductList, GetHotProductList, GetSpecialDetail, HOMEMVP_GetSearchProduct),
// product detail, related products, sale records, product specials, packs (PRODUCT_GetThemeList,
// FILTER_GetTheme), categories, filters (FILTER_*), keyword suggestions and the search adverts.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // PRODUCT_GetProductList / GetHotProductList / GetSpecialDetail, HOMEMVP_GetSearchProduct:
        // GET /mobile/product/search ?productSpecialId, category1Id/2Id/3Id, tagIds, minFinalPrice,
        // maxFinalPrice (x10000), keywords, sortField, sortOrder, offset, limit
        s.route("GET", "/mobile/product/search", false, r -> {
            int viewer = r.userId();
            JsonObject special = null;
            List<Integer> inSpecial = null;
            if (r.intParam("productSpecialId", 0) != 0) {
                special = st.find("productSpecials", "productSpecialId", r.intParam("productSpecialId", 0));
                if (special == null) {
                    throw Reply.fail(404, "no product special");
                }
                inSpecial = Views.ints(special, "productIds");
                special.addProperty("readCount", Json.num(special, "readCount") + (r.intParam("offset", 0) == 0 ? 1 : 0));
            }
            List<Integer> tagIds = new ArrayList<Integer>();
            for (String t : (r.param("tagIds") == null ? "" : r.param("tagIds")).split(",")) {
                if (t.trim().matches("\\d+")) {
                    tagIds.add(Integer.parseInt(t.trim()));
                }
            }
            long min = parseLong(r.param("minFinalPrice"), -1);
            long max = parseLong(r.param("maxFinalPrice"), -1);
            String keywords = r.param("keywords");
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject p : st.table("products")) {
                int id = Json.num(p, "productId");
                if ("OFFLINE".equals(Views.productStatus(p))
                        || inSpecial != null && !inSpecial.contains(id)
                        || r.intParam("category1Id", 0) != 0 && r.intParam("category1Id", 0) != Json.num(p, "category1Id")
                        || r.intParam("category2Id", 0) != 0 && r.intParam("category2Id", 0) != Json.num(p, "category2Id")
                        || r.intParam("category3Id", 0) != 0 && r.intParam("category3Id", 0) != Json.num(p, "category3Id")
                        || !Views.ints(p, "tagIds").containsAll(tagIds)
                        || min >= 0 && Views.lng(p, "finalPrice") < min || max >= 0 && Views.lng(p, "finalPrice") > max
                        || !Json.isEmpty(keywords) && !matches(st, p, keywords)) {
                    continue;
                }
                hits.add(p);
            }
            String sortField = r.param("sortField");
            String sortOrder = r.param("sortOrder");
            sort(hits, sortField, sortOrder);
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject p : hits) {
                items.add(Views.productView(st, p, viewer));
            }
            JsonObject page = Json.page(items, r, 20);
            page.addProperty("sortField", sortField == null ? "displayOrder" : sortField);
            page.addProperty("sortOrder", sortOrder == null ? ("finalPrice".equals(sortField) ? "ASC" : "DESC") : sortOrder);
            if (special != null) {
                page.addProperty("productSpecialId", Json.num(special, "productSpecialId"));
                page.addProperty("productSpecialName", Views.text(special, "productSpecialName"));
                page.addProperty("naviAppImg", Views.text(special, "naviAppImg"));
                page.addProperty("shareLink", Views.shareLink(r, "special", Json.num(special, "productSpecialId")));
            }
            return Reply.ok(page);
        });

        // PRODUCT_ProductRecommend: GET /mobile/product/recommend?productId -> products of the same
        // category 2 (else category 1), best sellers first
        s.route("GET", "/mobile/product/recommend", false, r -> {
            JsonObject p = Views.productOr404(st, Views.requireInt(r, "productId"));
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (String level : new String[] {"category2Id", "category1Id"}) {
                for (JsonObject o : st.table("products")) {
                    if (o != p && !hits.contains(o) && !"OFFLINE".equals(Views.productStatus(o))
                            && Json.num(o, level) == Json.num(p, level)) {
                        hits.add(o);
                    }
                }
            }
            return Reply.ok(productPage(st, r, hits));
        });

        // PRODUCT_GetRefProductList: GET /mobile/product/productRefProduct/{productId} -> the products
        // that go with it
        s.route("GET", "/mobile/product/productRefProduct/{id}", false, r -> {
            JsonObject p = Views.productOr404(st, Views.pathInt(r, "id"));
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (int ref : Views.ints(p, "refProductIds")) {
                JsonObject o = Views.product(st, ref);
                if (o != null && !"OFFLINE".equals(Views.productStatus(o))) {
                    hits.add(o);
                }
            }
            return Reply.ok(productPage(st, r, hits));
        });

        // PRODUCT_GetSaleFlowList: GET /mobile/product/saleFlow/{productId}?offset&limit -> who bought
        // it (sale records, newest first)
        s.route("GET", "/mobile/product/saleFlow/{id}", false, r -> {
            JsonObject p = Views.productOr404(st, Views.pathInt(r, "id"));
            List<JsonObject> rows = st.where("saleRecords", "productId", Json.num(p, "productId"));
            Views.newestFirst(rows, "createTime");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject sale : rows) {
                JsonObject acc = Views.account(st, Json.num(sale, "userId"));
                JsonObject item = Json.obj("userId", Json.num(sale, "userId"), "nickname", acc == null ? "" : Views.text(acc, "nickname"),
                        "photo", acc == null ? "" : Views.text(acc, "photo"), "createTime", Views.text(sale, "createTime"),
                        "quantity", Json.num(sale, "quantity"), "productSpecs", Views.specs(p));
                for (String level : new String[] {"province", "city", "area"}) {
                    JsonObject a = Views.area(st, Json.str(sale, level + "Id"));
                    if (a != null) {
                        item.add(level, a);
                    }
                }
                items.add(item);
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // PRODUCT_GetProductInfo: GET /mobile/product/{productId} -> the product with pictures, specs,
        // SKUs (subProducts), attributes, description images, latest review and who recommends it
        s.route("GET", "/mobile/product/{id}", false, r -> {
            JsonObject p = Views.productOr404(st, Views.pathInt(r, "id"));
            int id = Json.num(p, "productId");
            JsonObject d = Views.productView(st, p, r.userId());
            d.addProperty("shareLink", Views.shareLink(r, "product", id));
            d.addProperty("description", Views.text(p, "description"));
            d.addProperty("promotionWord", Views.text(p, "promotionWord"));
            d.add("imageSize", p.has("imageSize") ? p.get("imageSize").deepCopy() : Json.obj("width", 750, "height", 750));
            d.add("productAttributes", Views.arr(p, "productAttributes").deepCopy());
            JsonArray subDesc = new JsonArray();
            for (JsonElement e : Views.arr(p, "productSubDescriptions")) {
                JsonObject x = e.getAsJsonObject();
                subDesc.add(Json.obj("productId", id, "descriptionImage", Views.text(x, "descriptionImage"),
                        "productSubDescImageSize", Json.obj("width", Json.num(x, "width"), "height", Json.num(x, "height"))));
            }
            d.add("productSubDescriptions", subDesc);
            JsonArray subs = new JsonArray();
            for (JsonObject o : st.where("products", "groupId", Json.num(p, "groupId"))) {
                if (!"OFFLINE".equals(Views.text(o, "status"))) {
                    subs.add(Json.obj("productId", Json.num(o, "productId"), "productName", Views.text(o, "productName"),
                            "productImage", Views.text(o, "productImage"), "quantity", Json.num(o, "quantity"),
                            "finalPrice", Views.lng(o, "finalPrice"), "productSpecs", Views.specs(o)));
                }
            }
            d.add("subProducts", subs);
            List<JsonObject> reviews = st.where("evaluations", "productId", id);
            Views.newestFirst(reviews, "releaseTime");
            d.addProperty("evaluationCount", reviews.size());
            if (!reviews.isEmpty()) {
                d.add("evaluation", OrderRoutes.evaluationView(st, reviews.get(0)));
            }
            JsonArray users = new JsonArray();
            List<Integer> seen = new ArrayList<Integer>();
            for (JsonObject w : st.table("works")) {
                int by = Json.num(w, "createBy");
                if (Views.visible(w) && (Json.num(w, "productId") == id || "IDEA".equals(Json.str(w, "extType"))
                        && Views.ints(w, "productIds").contains(id)) && !seen.contains(by)) {
                    seen.add(by);
                    JsonObject u = Views.user(st, by, r.userId());
                    users.add(Json.obj("userId", by, "nickname", Json.str(u, "nickname"), "photo", Json.str(u, "photo")));
                }
            }
            d.addProperty("recommendCount", users.size());
            d.add("recommendUsers", users);
            return Reply.ok(d);
        });

        // PRODUCT_GetProductSpecialList: GET /mobile/productSpecial/search?categoryId (category 1) ->
        // the specials with their window products and category rows
        s.route("GET", "/mobile/productSpecial/search", false, r -> {
            int c1 = r.intParam("categoryId", 0);
            List<JsonElement> items = new ArrayList<JsonElement>();
            List<JsonObject> rows = new ArrayList<JsonObject>(st.table("productSpecials"));
            Views.newestFirst(rows, "releaseTime");
            for (JsonObject sp : rows) {
                if (c1 != 0 && c1 != Json.num(sp, "category1Id")) {
                    continue;
                }
                JsonArray window = new JsonArray();
                for (int pid : Views.ints(sp, "windowProductIds")) {
                    JsonObject p = Views.product(st, pid);
                    if (p != null) {
                        window.add(Json.obj("productId", pid, "product", Views.productView(st, p, r.userId())));
                    }
                }
                JsonArray cats = new JsonArray();
                for (JsonElement e : Views.arr(sp, "categoryRows")) {
                    int c2 = Json.num(e.getAsJsonObject(), "category2Id");
                    JsonObject cat = Views.category2(st, c2);
                    int count = 0;
                    for (int pid : Views.ints(sp, "productIds")) {
                        JsonObject p = Views.product(st, pid);
                        count += p != null && Json.num(p, "category2Id") == c2 ? 1 : 0;
                    }
                    cats.add(Json.obj("category2Id", c2, "productCount", count,
                            "productSpecialCategoryUrl", cat == null ? "" : Views.text(cat, "photo"),
                            "category2", Json.obj("category2Id", c2, "category2Name", cat == null ? "" : Views.text(cat, "category2Name"),
                                    "category1Id", cat == null ? 0 : Json.num(cat, "category1Id"))));
                }
                items.add(Json.obj("productSpecialId", Json.num(sp, "productSpecialId"),
                        "productSpecialName", Views.text(sp, "productSpecialName"), "productSpecialDesc", Views.text(sp, "productSpecialDesc"),
                        "naviAppImg", Views.text(sp, "naviAppImg"), "readCount", Json.num(sp, "readCount"),
                        "windowSpecialItemList", window, "productSpecialCategoryList", cats));
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // PRODUCT_GetThemeList, FILTER_GetTheme: GET /mobile/pack/list ?tagIds&offset&limit -> packs
        s.route("GET", "/mobile/pack/list", false, r -> {
            List<JsonElement> items = new ArrayList<JsonElement>();
            String tagIds = r.param("tagIds");
            for (JsonObject pk : st.table("packs")) {
                if (!Json.isEmpty(tagIds) && !tagIds.trim().equals("-1")) {
                    boolean all = true;
                    for (String t : tagIds.split(",")) {
                        all &= t.trim().matches("\\d+") && Views.ints(pk, "tagIds").contains(Integer.parseInt(t.trim()));
                    }
                    if (!all) {
                        continue;
                    }
                }
                items.add(packView(st, pk, r.userId()));
            }
            JsonObject page = Json.page(items, r, 20);
            page.addProperty("sortField", "packId");
            page.addProperty("sortOrder", "ASC");
            return Reply.ok(page);
        });

        // PRODUCT_GetProductCategory: GET /category/c1 -> [{category1Id, category1Name}]
        s.route("GET", "/category/c1", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.table("categories")) {
                out.add(Json.obj("category1Id", Json.num(c, "category1Id"), "category1Name", Views.text(c, "category1Name")));
            }
            return Reply.ok(out);
        });

        // PRODUCT_GetProductCategoryTwo: GET /category/c2?c1 -> [{category2Id, category1Id, category2Name, categoryPhotos}]
        s.route("GET", "/category/c2", false, r -> {
            JsonObject c = st.find("categories", "category1Id", Views.requireInt(r, "c1"));
            if (c == null) {
                throw Reply.fail(404, "no category");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : Views.arr(c, "category2s")) {
                JsonObject x = e.getAsJsonObject();
                JsonArray photos = new JsonArray();
                photos.add(Json.obj("photo", Views.text(x, "photo"), "appType", Json.enumObj(1, "APPS", "app")));
                out.add(Json.obj("category2Id", Json.num(x, "category2Id"), "category1Id", Json.num(c, "category1Id"),
                        "category2Name", Views.text(x, "category2Name"), "categoryPhotos", photos));
            }
            return Reply.ok(out);
        });

        // FILTER_GetCategroyList / GetProductCategory (?type=PRODUCT), FILTER_GetThemeList (?type=PACK):
        // GET /mobile/filter -> {tags: [{tagCategoryId, name, tags: [{tagId, name}]}], categorys: [...]}
        s.route("GET", "/mobile/filter", false, r -> {
            String type = r.param("type") == null ? "PRODUCT" : r.param("type");
            JsonArray groups = new JsonArray();
            for (JsonObject tc : st.where("tagCategories", "type", type)) {
                JsonArray tags = new JsonArray();
                for (JsonObject t : st.where("tags", "tagCategoryId", Json.num(tc, "tagCategoryId"))) {
                    tags.add(Json.obj("tagId", Json.num(t, "tagId"), "name", Views.text(t, "name")));
                }
                groups.add(Json.obj("tagCategoryId", Json.num(tc, "tagCategoryId"), "name", Views.text(tc, "name"), "tags", tags));
            }
            JsonArray cats = new JsonArray();
            if ("PRODUCT".equals(type)) {
                for (JsonObject c : st.table("categories")) {
                    cats.add(c.deepCopy());
                }
            }
            return Reply.ok(Json.obj("type", type, "tags", groups, "categorys", cats));
        });

        // PRODUCT_ProductGetAssociate, HOME_CreativeGetAssociate: GET /mobile/filter/associate?keywords
        // -> {productKeywords: [...], worksKeywords: [...]}: names and tags that contain the words
        s.route("GET", "/mobile/filter/associate", false, r -> {
            String kw = r.param("keywords") == null ? "" : r.param("keywords").trim();
            List<String> products = new ArrayList<String>();
            List<String> works = new ArrayList<String>();
            if (!kw.isEmpty()) {
                for (JsonObject p : st.table("products")) {
                    addHit(products, Views.text(p, "productName"), kw);
                }
                for (JsonObject w : st.table("works")) {
                    if (Views.visible(w)) {
                        addHit(works, Views.text(w, "worksName"), kw);
                    }
                }
                for (JsonObject t : st.table("tags")) {
                    String parent = Views.text(t, "parentExtType");
                    addHit("PRODUCT".equals(parent) || "HOTLABEL".equals(parent) ? products : works, Views.text(t, "name"), kw);
                }
            }
            return Reply.ok(Json.obj("keywords", kw, "productKeywords", strings(products), "worksKeywords", strings(works)));
        });

        // PRODUCT_SearchGetAdver: GET /mobile/special/v3.0?limit&offset&sortFields=lastUpdate&sortOrder
        // -> the creative specials, latest first: {specialId, specialTitle, bannerUrl, tags}
        s.route("GET", "/mobile/special/v3.0", false, r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.where("works", "extType", "SPECIAL")) {
                if (Views.visible(w)) {
                    rows.add(w);
                }
            }
            Views.newestFirst(rows, "lastUpdate");
            if ("ASC".equalsIgnoreCase(r.param("sortOrder"))) {
                Collections.reverse(rows);
            }
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject w : rows) {
                items.add(Json.obj("specialId", Json.num(w, "worksId"), "specialTitle", Views.text(w, "worksName"),
                        "description", Views.text(w, "worksDesc"), "bannerUrl", Views.text(w, "mainWorksUrl"),
                        "lastUpdate", Views.text(w, "lastUpdate"), "tags", Views.tags(st, w)));
            }
            return Reply.ok(Json.page(items, r, 10));
        });
    }

    static JsonObject packView(Store st, JsonObject pk, int viewer) {
        int id = Json.num(pk, "packId");
        JsonArray tags = new JsonArray();
        for (int t : Views.ints(pk, "tagIds")) {
            JsonObject row = st.find("tags", "tagId", t);
            if (row != null) {
                tags.add(Json.obj("tagId", t, "name", Views.text(row, "name"), "tagCategoryId", Json.num(row, "tagCategoryId")));
            }
        }
        return Json.obj("packId", id, "title", Views.text(pk, "title"), "image", Views.text(pk, "image"),
                "summary", Views.text(pk, "summary"), "favoriteCount", Json.num(pk, "favoriteCount"),
                "favoriteId", Views.favoriteId(st, viewer, "PACK", id), "tags", tags, "productIds", Views.arr(pk, "productIds").deepCopy());
    }

    private static JsonObject productPage(Store st, Req r, List<JsonObject> products) {
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (JsonObject p : products) {
            items.add(Views.productView(st, p, r.userId()));
        }
        JsonObject page = Json.page(items, r, 20);
        page.addProperty("sortField", "saleCount");
        page.addProperty("sortOrder", "DESC");
        return page;
    }

    /** True when the product's name, description, categories or tags contain one of the words. */
    static boolean matches(Store st, JsonObject p, String keywords) {
        JsonObject v = Views.productView(st, p, 0);
        StringBuilder hay = new StringBuilder();
        for (String k : Arrays.asList("productName", "productCode", "category1Name", "category2Name", "category3Name")) {
            hay.append(Views.text(v, k)).append(' ');
        }
        hay.append(Views.text(p, "description"));
        for (JsonElement t : Views.arr(v, "tags")) {
            hay.append(' ').append(Views.text(t.getAsJsonObject(), "name"));
        }
        for (String word : keywords.trim().split("[\\s,]+")) {
            if (!word.isEmpty() && Views.contains(hay.toString(), word)) {
                return true;
            }
        }
        return false;
    }

    private static void sort(List<JsonObject> rows, final String field, String order) {
        final String key = "salePrice".equals(field) ? "productSalePrice"
                : Arrays.asList("finalPrice", "saleCount", "favoriteCount", "createTime", "lastUpdate", "quantity").contains(field)
                ? field : "displayOrder";
        final boolean asc = order == null ? "finalPrice".equals(field) : "ASC".equalsIgnoreCase(order);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = key.endsWith("Time") || key.equals("lastUpdate")
                        ? Views.text(a, key).compareTo(Views.text(b, key)) : Long.compare(Views.lng(a, key), Views.lng(b, key));
                if (c == 0) {
                    c = Integer.compare(Json.num(a, "productId"), Json.num(b, "productId"));
                }
                return asc ? c : -c;
            }
        });
    }

    private static long parseLong(String s, long def) {
        try {
            return s == null ? def : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void addHit(List<String> out, String text, String kw) {
        if (Views.contains(text, kw) && !out.contains(text) && out.size() < 10) {
            out.add(text);
        }
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String x : list) {
            a.add(x);
        }
        return a;
    }
}
