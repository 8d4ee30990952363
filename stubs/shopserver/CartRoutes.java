// Stand-in for the app's shop server (which can't be had): the shopping cart (SHOPPING_*, and
// HOMEMVP_SpecialBuy which puts every product of a special in the cart) and the address book
// (ADDRESS_*), kept per signed-in user.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CartRoutes {
    private CartRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // SHOPPING_GetProductList: GET /m/shoppingCart/list -> the user's cart lines, newest first
        s.route("GET", "/m/shoppingCart/list", true, r -> {
            List<JsonObject> lines = st.where("carts", "userId", r.userId());
            Views.newestFirst(lines, "createTime");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject c : lines) {
                JsonObject v = lineView(st, c);
                if (v != null) {
                    items.add(v);
                }
            }
            return Reply.ok(Json.page(items, r, 100));
        });

        // SHOPPING_AddProduct: POST /m/shoppingCart {productId, quantity} -> the cart line (a product already
        // in the cart gets the quantity added)
        s.route("POST", "/m/shoppingCart", true, r -> {
            JsonObject p = Views.productOr404(st, Views.requireInt(r, "productId"));
            int qty = Math.max(1, Json.num(r.obj(), "quantity"));
            return Reply.ok(lineView(st, add(st, r.userId(), p, qty, 0)));
        });

        // HOMEMVP_SpecialBuy: POST /m/shoppingCart/{specialId} -> puts one of each product of the special
        // (or of the talent share of that id) that can be bought in the cart: {items, skipped}. Body code
        // 3001 (HTTP 200) when it offers no product, 3005 when some of its products could not be added.
        s.route("POST", "/m/shoppingCart/{id}", true, r -> {
            int id = Views.pathInt(r, "id");
            JsonObject w = Views.works(st, id);
            List<Integer> products;
            if (w != null && "SPECIAL".equals(Json.str(w, "extType")) && Views.visible(w)) {
                products = Views.specialProducts(w);
            } else if (st.find("talentShares", "talentShareId", id) != null) {
                products = Views.ints(st.find("talentShares", "talentShareId", id), "productIds");
            } else {
                throw Reply.fail(404, "no special " + id);
            }
            if (products.isEmpty()) {
                return Reply.code(3001, Json.obj("items", new JsonArray(), "skipped", new JsonArray()));
            }
            JsonArray added = new JsonArray();
            JsonArray skipped = new JsonArray();
            for (int pid : products) {
                JsonObject p = Views.product(st, pid);
                if (p == null || !"ONLINE".equals(Views.productStatus(p))) {
                    skipped.add(pid);
                } else {
                    added.add(lineView(st, add(st, r.userId(), p, 1, id)));
                }
            }
            if (added.size() == 0) {
                throw Reply.fail(409, "nothing of this special can be bought now");
            }
            JsonObject result = Json.obj("items", added, "skipped", skipped);
            return skipped.size() > 0 ? Reply.code(3005, result) : Reply.ok(result);
        });

        // SHOPPING_ModifyProduct: PUT /m/shoppingCart/{shoppingCartId} {quantity}
        s.route("PUT", "/m/shoppingCart/{id}", true, r -> {
            JsonObject c = line(st, r);
            int qty = Json.num(r.obj(), "quantity");
            if (qty < 1) {
                throw Reply.fail(400, "quantity must be at least 1");
            }
            c.addProperty("quantity", qty);
            return Reply.ok(lineView(st, c));
        });

        // SHOPPING_DelProduct: DELETE /m/shoppingCart/{shoppingCartId}
        s.route("DELETE", "/m/shoppingCart/{id}", true, r -> {
            JsonObject c = line(st, r);
            st.table("carts").remove(c);
            return Reply.ok(Json.obj("shoppingCartId", Json.num(c, "shoppingCartId")));
        });

        // ADDRESS_GetAddressList: GET /m/receiveAddress[/list] -> [address], the default first
        ShopServer.Handler list = r -> {
            List<JsonObject> mine = st.where("addresses", "userId", r.userId());
            JsonArray out = new JsonArray();
            for (JsonObject a : mine) {
                if (Json.bool(a, "isDefault")) {
                    out.add(addressView(a));
                }
            }
            for (JsonObject a : mine) {
                if (!Json.bool(a, "isDefault")) {
                    out.add(addressView(a));
                }
            }
            return Reply.ok(out);
        };
        s.route("GET", "/m/receiveAddress", true, list);
        s.route("GET", "/m/receiveAddress/{any}", true, list);

        // ADDRESS_AddAddress: POST /m/receiveAddress {provinceId, cityId, areaId, receiveAddress, receiveName,
        // receiveCellPhone, receivePostCode, isDefault} -> {receiveId}
        s.route("POST", "/m/receiveAddress", true, r -> {
            JsonObject a = Json.obj("receiveAddressId", st.nextId(), "userId", r.userId());
            fill(a, r.obj(), true);
            boolean first = st.where("addresses", "userId", r.userId()).isEmpty();
            st.table("addresses").add(a);
            if (first || Json.bool(a, "isDefault")) {
                makeDefault(st, a);
            }
            return Reply.ok(Json.obj("receiveId", Json.num(a, "receiveAddressId"), "receiveAddressId", Json.num(a, "receiveAddressId")));
        });

        // ADDRESS_ModifyAddress: PUT /m/receiveAddress/{id} (same fields)
        s.route("PUT", "/m/receiveAddress/{any}", true, r -> {
            JsonObject a = address(st, r);
            fill(a, r.obj(), false);
            if (Json.bool(a, "isDefault")) {
                makeDefault(st, a);
            }
            return Reply.ok(addressView(a));
        });

        // ADDRESS_DelAddress: DELETE /m/receiveAddress/{id}; another address becomes the default
        s.route("DELETE", "/m/receiveAddress/{any}", true, r -> {
            JsonObject a = address(st, r);
            st.table("addresses").remove(a);
            List<JsonObject> rest = st.where("addresses", "userId", r.userId());
            if (Json.bool(a, "isDefault") && !rest.isEmpty()) {
                makeDefault(st, rest.get(0));
            }
            return Reply.ok(Json.obj("receiveAddressId", Json.num(a, "receiveAddressId")));
        });
    }

    /** Adds a product to the user's cart (merging with its line) and returns the line. */
    static JsonObject add(Store st, int userId, JsonObject p, int qty, int extId) {
        if ("OFFLINE".equals(Views.productStatus(p))) {
            throw Reply.fail(400, "product is off the shelf");
        }
        int pid = Json.num(p, "productId");
        for (JsonObject c : st.where("carts", "userId", userId)) {
            if (Json.num(c, "productId") == pid) {
                c.addProperty("quantity", Json.num(c, "quantity") + qty);
                return c;
            }
        }
        JsonObject c = Json.obj("shoppingCartId", st.nextId(), "userId", userId, "productId", pid, "quantity", qty, "extId", extId,
                "createTime", Json.now());
        st.table("carts").add(c);
        return c;
    }

    /** A cart line as SHOPPING_GetProductList reads it (every key it requires present). */
    static JsonObject lineView(Store st, JsonObject c) {
        JsonObject p = Views.product(st, Json.num(c, "productId"));
        if (p == null) {
            return null;
        }
        return Json.obj("shoppingCartId", String.valueOf(Json.num(c, "shoppingCartId")), "userId", Json.num(c, "userId"),
                "productId", String.valueOf(Json.num(p, "productId")), "extId", String.valueOf(Json.num(c, "extId")),
                "productImage", Views.text(p, "productImage"), "productName", Views.text(p, "productName"),
                "productSalePrice", Views.lng(p, "productSalePrice"), "finalPrice", Views.lng(p, "finalPrice"),
                "quantity", Json.num(c, "quantity"), "productQuantity", Json.num(p, "quantity"),
                "productStatus", Views.productStatusEnum(p), "productSpecs", Views.specs(p), "credit", Views.lng(p, "credit"),
                "createTime", Views.text(c, "createTime"));
    }

    private static JsonObject line(Store st, Req r) {
        JsonObject c = st.find("carts", "shoppingCartId", Views.pathInt(r, "id"));
        if (c == null || Json.num(c, "userId") != r.userId()) {
            throw Reply.fail(404, "no such cart line");
        }
        return c;
    }

    private static JsonObject address(Store st, Req r) {
        JsonObject a = st.find("addresses", "receiveAddressId", Views.pathInt(r, "any"));
        if (a == null || Json.num(a, "userId") != r.userId()) {
            throw Reply.fail(404, "no such address");
        }
        return a;
    }

    private static void fill(JsonObject a, JsonObject b, boolean create) {
        for (String k : new String[] {"provinceId", "cityId", "areaId", "receiveAddress", "receiveName", "receiveCellPhone", "receivePostCode"}) {
            String v = Json.str(b, k);
            if (!Json.isEmpty(v)) {
                a.addProperty(k, v.trim());
            } else if (create && !"receivePostCode".equals(k)) {
                throw Reply.fail(400, k + " required");
            }
        }
        if (b.has("isDefault")) {
            a.addProperty("isDefault", Json.bool(b, "isDefault"));
        }
    }

    private static void makeDefault(Store st, JsonObject a) {
        for (JsonObject o : st.where("addresses", "userId", Json.num(a, "userId"))) {
            o.addProperty("isDefault", o == a);
        }
    }

    /** An address as ADDRESS_GetAddressList reads it (all keys present, codes as text). */
    static JsonObject addressView(JsonObject a) {
        return Json.obj("receiveAddressId", Json.num(a, "receiveAddressId"), "provinceId", Views.text(a, "provinceId"),
                "cityId", Views.text(a, "cityId"), "areaId", Views.text(a, "areaId"), "receiveAddress", Views.text(a, "receiveAddress"),
                "receiveName", Views.text(a, "receiveName"), "receivePostCode", Views.text(a, "receivePostCode"),
                "receiveCellPhone", Views.text(a, "receiveCellPhone"), "isDefault", Json.bool(a, "isDefault"));
    }
}
