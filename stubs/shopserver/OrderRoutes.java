// Stand-in for the app's shop server (which can't be had): orders (ORDER_*) - create (stock checked:
// code 3002 when short, stock reserved, cart lines removed), list, detail, the payment split
// (ORDER_PAYMENT: credit is taken at once and given back if the order is cancelled), WeChat prepay
// and the Alipay/WeChat result queries (answered from the order's paid state: orders stay unpaid
// until ShopServer.markPaid, a test-only hook, marks them paid), cancel / confirm receipt (credit
// reward), delivery tracking, pick-up sites, delivery fees; and product reviews (Me_*Evaluation*).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * register binds every route as a lambda over the server's Store, and the handlers keep all their
 * state in its JSON tables (orders, carts, products, pickup sites, evaluations, credit flows, sale
 * records). Creating an order takes stock off the products at once, and cancelling a NEW order
 * adds it back. Each new payment split first gives back, through refundCredit, the credit the
 * previous split took, then takes the new amount. orderView and reviewItem build the replies from
 * the stored order together with its review rows.
 */
final class OrderRoutes {
    private OrderRoutes() {
    }

    // The status texts are the ones the app shows and compares (its OrderService.statusMap).
    static final String[][] STATUS = {{"NEW", "3010", "新订单"}, {"PAID", "3020", "已支付"},
            {"APPROVED_BY_PLATFORM", "3030", "已审核(平台)"}, {"APPROVED_BY_MANUFACTURER", "3050", "已审核(供应商)"},
            {"REJECTED", "3060", "审核不通过"}, {"CANCELLED", "3070", "已取消"}, {"SHIPPED", "3090", "已发货"},
            {"RECEIVED", "3100", "已收货"}};

    static void register(final ShopServer s) {
        final Store st = s.store;

        // ORDER_GetOrderList: GET /m/saleOrder/list ?limit&offset&saleOrderStatus=NEW|PAID,SHIPPED&sortOrder
        s.route("GET", "/m/saleOrder/list", true, r -> {
            List<String> wanted = r.param("saleOrderStatus") == null ? null : Arrays.asList(r.param("saleOrderStatus").split(","));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : st.where("orders", "userId", r.userId())) {
                if (wanted == null || wanted.contains(Json.str(o, "status"))) {
                    rows.add(o);
                }
            }
            Views.newestFirst(rows, "createTime");
            if ("ASC".equalsIgnoreCase(r.param("sortOrder"))) {
                java.util.Collections.reverse(rows);
            }
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject o : rows) {
                items.add(orderView(st, o));
            }
            return Reply.ok(Json.page(items, r, 10));
        });

        // ORDER_CreateOrder: POST /m/saleOrder {saleOrderItems: [{productId, quantity}], receive*, deliveryType,
        // pickedId, paymentPlatform, invoice*, note, memo, shoppingcarts: "id,id"} -> {saleOrderCodeVos: [...]}.
        // Prices and the delivery fee are the server's; code 3002 when a product has too little stock.
        s.route("POST", "/m/saleOrder", true, r -> {
            JsonObject b = r.obj();
            Map<Integer, Integer> wanted = new LinkedHashMap<Integer, Integer>();
            for (JsonElement e : Views.arr(b, "saleOrderItems")) {
                JsonObject i = e.getAsJsonObject();
                int q = Json.num(i, "quantity");
                if (q < 1) {
                    throw Reply.fail(400, "quantity must be at least 1");
                }
                wanted.put(Json.num(i, "productId"), (wanted.containsKey(Json.num(i, "productId")) ? wanted.get(Json.num(i, "productId")) : 0) + q);
            }
            if (wanted.isEmpty()) {
                throw Reply.fail(400, "saleOrderItems required");
            }
            JsonArray items = new JsonArray();
            long amount = 0;
            List<Integer> ids = new ArrayList<Integer>(wanted.keySet());
            for (int pid : ids) {
                JsonObject p = Views.productOr404(st, pid);
                if ("OFFLINE".equals(Views.productStatus(p))) {
                    throw Reply.fail(400, "product " + pid + " is off the shelf");
                }
            }
            for (int pid : ids) {
                JsonObject p = Views.product(st, pid);
                if (Json.num(p, "quantity") < wanted.get(pid)) {
                    return Reply.code(3002, Json.obj("productId", pid, "quantity", Json.num(p, "quantity"),
                            "error", "not enough stock of " + Views.text(p, "productName")));
                }
            }
            boolean pickUp = "PICKEDUP".equals(Json.str(b, "deliveryType"));
            JsonObject site = pickUp ? st.find("pickupSites", "pickedId", Json.num(b, "pickedId")) : null;
            if (pickUp && site == null) {
                throw Reply.fail(400, "unknown pick-up site");
            }
            if (!pickUp) {
                for (String k : new String[] {"receiveName", "receiveCellphone", "receiveAddress", "receiveAreaId"}) {
                    if (Json.isEmpty(Json.str(b, k))) {
                        throw Reply.fail(400, k + " required");
                    }
                }
            }
            for (int pid : ids) {
                JsonObject p = Views.product(st, pid);
                int q = wanted.get(pid);
                p.addProperty("quantity", Json.num(p, "quantity") - q);
                items.add(Json.obj("productId", pid, "quantity", q, "orderPrice", Views.lng(p, "finalPrice"),
                        "actualPrice", Views.lng(p, "finalPrice"), "cost", Views.lng(p, "companyPrice"), "credit", Views.lng(p, "credit"),
                        "productSpec", Views.specText(p), "productNames", Views.text(p, "productName"),
                        "productCode", Views.text(p, "productCode"), "productImage", Views.text(p, "productImage")));
                amount += Views.lng(p, "finalPrice") * q;
            }
            long fee = pickUp ? 0 : deliveryFee(st, Json.str(b, "receiveAreaId"), ids);
            int id = st.nextId();
            String now = Json.now();
            JsonObject o = Json.obj("saleOrderId", id,
                    "saleOrderCode", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id),
                    "userId", r.userId(), "saleOrderType", Json.isEmpty(Json.str(b, "saleOrderType")) ? "PLATFORM" : Json.str(b, "saleOrderType"),
                    "status", "NEW", "paymentPlatform", Views.text(b, "paymentPlatform"),
                    "deliveryType", pickUp ? "PICKEDUP" : "DELIVERY", "pickedId", pickUp ? Json.num(site, "pickedId") : 0,
                    "storeId", Json.num(b, "storeId"), "deliveryFee", fee,
                    "manufacturerId", Json.num(Views.product(st, ids.get(0)), "manufacturerId"),
                    "items", items, "saleAmount", amount, "discountPrice", amount + fee, "paid", 0, "unpaid", amount + fee,
                    "payments", new JsonArray(), "createTime", now);
            for (String k : new String[] {"receiveProvinceId", "receiveCityId", "receiveAreaId", "receiveAddress", "receiveName",
                    "receiveCellphone", "receivePostcode", "receiveAddressFinal", "invoiceTitle", "invoiceTaxType", "invoicePayer",
                    "invoiceType", "note", "memo"}) {
                o.addProperty(k, Views.text(b, k));
            }
            o.add("history", new JsonArray());
            history(o, now, "Order placed");
            st.table("orders").add(o);
            String carts = Json.str(b, "shoppingcarts");
            if (b.has("shoppingcarts") && b.get("shoppingcarts").isJsonArray()) {
                carts = b.get("shoppingcarts").toString().replaceAll("[\\[\\]\"]", "");
            }
            for (String c : (carts == null ? "" : carts).split(",")) {
                JsonObject line = c.trim().matches("\\d+") ? st.find("carts", "shoppingCartId", Integer.parseInt(c.trim())) : null;
                if (line != null && Json.num(line, "userId") == r.userId()) {
                    st.table("carts").remove(line);
                }
            }
            JsonArray vos = new JsonArray();
            vos.add(Json.obj("saleOrderId", id, "saleOrderCode", Json.str(o, "saleOrderCode")));
            return Reply.ok(Json.obj("saleOrderCodeVos", vos, "saleOrderId", id, "saleOrderCode", Json.str(o, "saleOrderCode"),
                    "discountPrice", amount + fee, "unpaid", amount + fee, "deliveryFee", fee));
        });

        // ORDER_GetOrder: GET /m/saleOrder/{saleOrderId or saleOrderCode}
        s.route("GET", "/m/saleOrder/{id}", true, r -> Reply.ok(orderView(st, order(st, r))));

        // ORDER_PAYMENT: PUT /m/saleOrder/{id}/payment [{paymentPlatform: CREDIT|ALIPAY|WEIXIN, paymentFee,
        // equivalent}]: records how a new order is to be paid; the credit used (equivalent, x10000) is taken now
        s.route("PUT", "/m/saleOrder/{id}/payment", true, r -> {
            JsonObject o = order(st, r);
            if (!"NEW".equals(Json.str(o, "status"))) {
                throw Reply.fail(409, "order is not waiting for payment");
            }
            JsonElement body = r.json();
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                throw Reply.fail(400, "payment entries required");
            }
            long credit = 0;
            long creditMoney = 0;
            String cash = null;
            JsonArray payments = new JsonArray();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String platform = Views.text(p, "paymentPlatform").toUpperCase();
                long fee = Views.lng(p, "paymentFee");
                if (!Arrays.asList("CREDIT", "ALIPAY", "WEIXIN").contains(platform) || fee < 0) {
                    throw Reply.fail(400, "bad payment entry");
                }
                if ("CREDIT".equals(platform)) {
                    credit += Views.lng(p, "equivalent");
                    creditMoney += fee;
                } else {
                    cash = platform;
                }
                payments.add(Json.obj("paymentPlatform", platform, "paymentFee", fee, "equivalent", Views.lng(p, "equivalent")));
            }
            refundCredit(st, o, "payment changed");
            JsonObject rule = st.settings.getAsJsonObject("creditRule");
            if (credit > Views.lng(r.user, "credit")) {
                throw Reply.fail(400, "not enough credit");
            }
            if (creditMoney * 100 > Views.lng(o, "saleAmount") * Json.num(rule, "orderRate")) {
                throw Reply.fail(400, "credit may pay at most " + Json.num(rule, "orderRate") + "% of the products");
            }
            if (credit > 0) {
                r.user.addProperty("credit", Views.lng(r.user, "credit") - credit);
                flow(st, r.userId(), -credit, Json.num(o, "saleOrderId"), 3, "ORDER_CONSUME", "used for an order");
            }
            o.add("payments", payments);
            o.addProperty("creditUsed", credit);
            o.addProperty("creditMoney", creditMoney);
            if (cash != null) {
                o.addProperty("paymentPlatform", cash);
            }
            return Reply.ok(Json.obj("saleOrderId", Json.num(o, "saleOrderId"), "saleOrderPayments", paymentViews(o),
                    "unpaid", Views.lng(o, "unpaid") - creditMoney));
        });

        // ORDER_EditOrderStatus: PUT /m/saleOrder/{id}/status {saleOrderStatus, note}: the customer cancels a
        // new order (stock and credit given back) or confirms receipt of a shipped one (credit reward)
        s.route("PUT", "/m/saleOrder/{id}/status", true, r -> {
            JsonObject o = order(st, r);
            String from = Json.str(o, "status");
            String to = r.field("saleOrderStatus") == null ? "" : r.field("saleOrderStatus").trim().toUpperCase();
            String now = Json.now();
            if ("CANCELLED".equals(to) && "NEW".equals(from)) {
                for (JsonElement e : Views.arr(o, "items")) {
                    JsonObject p = Views.product(st, Json.num(e.getAsJsonObject(), "productId"));
                    if (p != null) {
                        p.addProperty("quantity", Json.num(p, "quantity") + Json.num(e.getAsJsonObject(), "quantity"));
                    }
                }
                refundCredit(st, o, "order cancelled");
                history(o, now, "Order cancelled");
            } else if ("RECEIVED".equals(to) && "SHIPPED".equals(from)) {
                long reward = 0;
                for (JsonElement e : Views.arr(o, "items")) {
                    reward += Views.lng(e.getAsJsonObject(), "credit") * Json.num(e.getAsJsonObject(), "quantity");
                }
                if (reward > 0) {
                    JsonObject acc = st.account(r.userId());
                    acc.addProperty("credit", Views.lng(acc, "credit") + reward);
                    flow(st, r.userId(), reward, Json.num(o, "saleOrderId"), 2, "PRODUCT_BUY", "order reward");
                }
                history(o, now, "Receipt confirmed");
            } else if (status(to) == null) {
                throw Reply.fail(400, "unknown status " + to);
            } else {
                throw Reply.fail(409, "cannot change a " + from + " order to " + to);
            }
            o.addProperty("status", to);
            o.addProperty("note", r.field("note") == null ? Views.text(o, "note") : r.field("note"));
            o.addProperty("lastUpdate", now);
            return Reply.ok(orderView(st, o));
        });

        // ORDER_GetDelivery: GET /m/saleOrder/shipping/{id} -> {shippingNo, shippingCompany, data: [{time, context}]}
        // (the courier's steps and the order's own events, newest first)
        s.route("GET", "/m/saleOrder/shipping/{id}", true, r -> {
            JsonObject o = order(st, r);
            JsonObject ship = o.has("shipping") ? o.getAsJsonObject("shipping") : new JsonObject();
            List<JsonObject> steps = new ArrayList<JsonObject>();
            for (JsonElement e : Views.arr(ship, "traces")) {
                steps.add(e.getAsJsonObject());
            }
            for (JsonElement e : Views.arr(o, "history")) {
                steps.add(e.getAsJsonObject());
            }
            Views.newestFirst(steps, "time");
            JsonArray data = new JsonArray();
            for (JsonObject x : steps) {
                data.add(Json.obj("time", Views.text(x, "time"), "context", Views.text(x, "context")));
            }
            return Reply.ok(Json.obj("saleOrderId", Json.num(o, "saleOrderId"), "shippingNo", Views.text(ship, "shippingNo"),
                    "shippingCompany", Views.text(ship, "shippingCompany"), "data", data));
        });

        // ORDER_PostWeichatPrepay: POST /m/wxpay/prepay {saleOrderId} -> {appId, partnerId, prepayId, nonceStr,
        // timeStamp, packageValue, sign} for a new order
        s.route("POST", "/m/wxpay/prepay", true, r -> {
            JsonObject o = order(st, Views.requireInt(r, "saleOrderId"), r.userId());
            if (!"NEW".equals(Json.str(o, "status"))) {
                throw Reply.fail(409, "order is not waiting for payment");
            }
            JsonObject wx = st.settings.getAsJsonObject("wxpay");
            String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.hex(8);
            String nonce = st.hex(16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = md5("appid=" + Json.str(wx, "appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + Json.str(wx, "partnerId") + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + Json.str(wx, "key"));
            o.addProperty("prepayId", prepay);
            o.addProperty("paymentPlatform", "WEIXIN");
            return Reply.ok(Json.obj("appId", Json.str(wx, "appId"), "partnerId", Json.str(wx, "partnerId"), "prepayId", prepay,
                    "nonceStr", nonce, "timeStamp", time, "packageValue", "Sign=WXPay", "sign", sign,
                    "totalFee", cashDue(o), "saleOrderId", Json.num(o, "saleOrderId")));
        });

        // ORDER_CallbackWeichatPay: POST /m/wxpay/query {saleOrderId} -> {return_code, result_code, trade_state}
        s.route("POST", "/m/wxpay/query", true, r -> {
            JsonObject o = order(st, Views.requireInt(r, "saleOrderId"), r.userId());
            boolean paid = paid(o);
            return Reply.ok(Json.obj("return_code", "SUCCESS", "result_code", paid ? "SUCCESS" : "FAIL",
                    "trade_state", paid ? "SUCCESS" : "CANCELLED".equals(Json.str(o, "status")) ? "CLOSED" : "NOTPAY",
                    "out_trade_no", Json.str(o, "saleOrderCode"), "transaction_id", Views.text(o, "prepayId")));
        });

        // ORDER_CallbackAlipay: POST /m/alipay/query {saleOrderId} -> {trade_status}
        s.route("POST", "/m/alipay/query", true, r -> {
            JsonObject o = order(st, Views.requireInt(r, "saleOrderId"), r.userId());
            return Reply.ok(Json.obj("trade_status", paid(o) ? "TRADE_SUCCESS"
                    : "CANCELLED".equals(Json.str(o, "status")) ? "TRADE_CLOSED" : "WAIT_BUYER_PAY",
                    "out_trade_no", Json.str(o, "saleOrderCode")));
        });

        // ORDER_GetPickSelfSite: GET /mobile/pickedAddress/search [?cityId] -> pick-up sites
        s.route("GET", "/mobile/pickedAddress/search", false, r -> {
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject p : st.table("pickupSites")) {
                if (r.param("cityId") == null || r.param("cityId").equals(Json.str(p, "cityId"))) {
                    JsonObject v = p.deepCopy();
                    v.addProperty("pickedAddressFinal", Views.areaName(st, Json.str(p, "provinceId")) + " "
                            + Views.areaName(st, Json.str(p, "areaId")) + " " + Views.text(p, "pickedAddress"));
                    items.add(v);
                }
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // ORDER_GetDeliveryCost: PUT /m/delivery {areaId, productIds} -> {fee, manufacturerId}
        s.route("PUT", "/m/delivery", false, r -> {
            JsonObject b = r.obj();
            List<Integer> ids = Views.ints(b, "productIds");
            if (ids.isEmpty()) {
                throw Reply.fail(400, "productIds required");
            }
            for (int id : ids) {
                Views.productOr404(st, id);
            }
            String area = Views.text(b, "areaId");
            return Reply.ok(Json.obj("areaId", area, "fee", deliveryFee(st, area, ids),
                    "manufacturerId", Json.num(Views.product(st, ids.get(0)), "manufacturerId")));
        });

        // Me_GetOrderEvaluation: GET /m/evaluation/saleOrder/{saleOrderId} -> {items}: the order's products
        // with their reviews
        s.route("GET", "/m/evaluation/saleOrder/{id}", true, r -> {
            JsonObject o = order(st, r);
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonElement e : Views.arr(o, "items")) {
                items.add(reviewItem(st, o, e.getAsJsonObject()));
            }
            return Reply.ok(Json.page(items, r, 50));
        });

        // Me_GetEvaluatedList: GET /m/evaluation/search?evaluationStatus=EVALUATED|UNEVALUATED&limit&offset ->
        // the products of the user's received orders, reviewed or not yet
        s.route("GET", "/m/evaluation/search", true, r -> {
            String want = r.param("evaluationStatus");
            List<JsonObject> orders = st.where("orders", "userId", r.userId());
            Views.newestFirst(orders, "createTime");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject o : orders) {
                if (!"RECEIVED".equals(Json.str(o, "status"))) {
                    continue;
                }
                for (JsonElement e : Views.arr(o, "items")) {
                    JsonObject item = reviewItem(st, o, e.getAsJsonObject());
                    if (Json.isEmpty(want) || want.equals(Json.str(item.getAsJsonObject("evaluationStatus"), "name"))) {
                        items.add(item);
                    }
                }
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // Me_WriteEvaluation: PUT /m/evaluation {productId, saleOrderId, degree (1-5), description, imgDetail,
        // evaluationId}: reviews a product of a received order (again: replaces the review)
        s.route("PUT", "/m/evaluation", true, r -> {
            JsonObject b = r.obj();
            JsonObject o = order(st, Json.num(b, "saleOrderId"), r.userId());
            int pid = Json.num(b, "productId");
            boolean inOrder = false;
            for (JsonElement e : Views.arr(o, "items")) {
                inOrder |= Json.num(e.getAsJsonObject(), "productId") == pid;
            }
            if (!inOrder) {
                throw Reply.fail(400, "product not in this order");
            }
            if (!"RECEIVED".equals(Json.str(o, "status"))) {
                throw Reply.fail(409, "confirm receipt first");
            }
            int degree = Json.num(b, "degree");
            if (degree < 1 || degree > 5) {
                throw Reply.fail(400, "degree must be 1 to 5");
            }
            JsonObject ev = review(st, r.userId(), Json.num(o, "saleOrderId"), pid);
            if (ev == null) {
                ev = Json.obj("evaluationId", st.nextId(), "userId", r.userId(), "productId", pid, "saleOrderId", Json.num(o, "saleOrderId"));
                st.table("evaluations").add(ev);
            }
            JsonArray pics = new JsonArray();
            for (JsonElement e : Views.arr(b, "imgDetail")) {
                pics.add(Json.obj("pictureUri", Views.text(e.getAsJsonObject(), "pictureUri")));
            }
            ev.addProperty("degree", degree);
            ev.addProperty("description", Views.text(b, "description"));
            ev.add("imgDetail", pics);
            ev.addProperty("releaseTime", Json.now());
            return Reply.ok(evaluationView(st, ev));
        });

        // Me_GetProductEvaluation: GET /mobile/evaluation/product/{productId}?limit&offset -> the product's reviews
        s.route("GET", "/mobile/evaluation/product/{id}", false, r -> {
            JsonObject p = Views.productOr404(st, Views.pathInt(r, "id"));
            List<JsonObject> rows = st.where("evaluations", "productId", Json.num(p, "productId"));
            Views.newestFirst(rows, "releaseTime");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject ev : rows) {
                JsonObject v = evaluationView(st, ev);
                v.addProperty("productName", Views.text(p, "productName"));
                v.addProperty("productImage", Views.text(p, "productImage"));
                v.addProperty("evaluationTime", Views.text(ev, "releaseTime"));
                v.add("evaluationStatus", Json.enumObj(1, "EVALUATED", "reviewed"));
                // what the reviewer bought: quantity and amount (x10000) of the order line
                JsonObject o = st.find("orders", "saleOrderId", Json.num(ev, "saleOrderId"));
                for (JsonElement e : o == null ? new JsonArray() : Views.arr(o, "items")) {
                    JsonObject line = e.getAsJsonObject();
                    if (Json.num(line, "productId") == Json.num(p, "productId")) {
                        v.addProperty("quantity", Json.num(line, "quantity"));
                        v.addProperty("saleAmount", Views.lng(line, "orderPrice") * Json.num(line, "quantity"));
                    }
                }
                if (!v.has("saleAmount")) {
                    v.addProperty("quantity", 0);
                    v.addProperty("saleAmount", 0);
                }
                items.add(v);
            }
            return Reply.ok(Json.page(items, r, 20));
        });
    }

    /** Marks a new order paid (the payment platforms' confirmation); false when it is not a new order. */
    static boolean markPaid(Store st, int orderId) {
        JsonObject o = st.find("orders", "saleOrderId", orderId);
        if (o == null || !"NEW".equals(Json.str(o, "status"))) {
            return false;
        }
        String now = Json.now();
        o.addProperty("status", "PAID");
        o.addProperty("paid", Views.lng(o, "discountPrice"));
        o.addProperty("unpaid", 0);
        o.addProperty("payTime", now);
        history(o, now, "Payment received");
        for (JsonElement e : Views.arr(o, "items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = Views.product(st, Json.num(i, "productId"));
            if (p != null) {
                p.addProperty("saleCount", Json.num(p, "saleCount") + Json.num(i, "quantity"));
            }
            st.table("saleRecords").add(Json.obj("saleId", st.nextId(), "productId", Json.num(i, "productId"),
                    "userId", Json.num(o, "userId"), "quantity", Json.num(i, "quantity"),
                    "provinceId", Views.text(o, "receiveProvinceId"), "cityId", Views.text(o, "receiveCityId"),
                    "areaId", Views.text(o, "receiveAreaId"), "createTime", now));
        }
        Views.message(st, Json.num(o, "userId"), 0, "system", "SYSTEM", "Order " + Json.str(o, "saleOrderCode") + " is paid.", null);
        return true;
    }

    static JsonObject status(String name) {
        for (String[] s : STATUS) {
            if (s[0].equals(name)) {
                return Json.enumObj(Integer.parseInt(s[1]), s[0], s[2]);
            }
        }
        return null;
    }

    private static boolean paid(JsonObject o) {
        return !"NEW".equals(Json.str(o, "status")) && !"CANCELLED".equals(Json.str(o, "status"));
    }

    private static long cashDue(JsonObject o) {
        return Views.lng(o, "unpaid") - Views.lng(o, "creditMoney");
    }

    private static JsonObject order(Store st, Req r) {
        String key = r.pathParam("id");
        JsonObject o = key.matches("\\d+") ? st.find("orders", "saleOrderId", Integer.parseInt(key)) : null;
        if (o == null) {
            o = st.find("orders", "saleOrderCode", key);
        }
        return order(st, o == null ? 0 : Json.num(o, "saleOrderId"), r.userId());
    }

    private static JsonObject order(Store st, int id, int userId) {
        JsonObject o = st.find("orders", "saleOrderId", id);
        if (o == null || Json.num(o, "userId") != userId) {
            throw Reply.fail(404, "no such order");
        }
        return o;
    }

    private static void history(JsonObject o, String time, String context) {
        if (!o.has("history")) {
            o.add("history", new JsonArray());
        }
        o.getAsJsonArray("history").add(Json.obj("time", time, "context", context));
    }

    /** Gives back the credit a recorded payment split took. */
    private static void refundCredit(Store st, JsonObject o, String why) {
        long used = Views.lng(o, "creditUsed");
        if (used > 0) {
            JsonObject acc = st.account(Json.num(o, "userId"));
            acc.addProperty("credit", Views.lng(acc, "credit") + used);
            flow(st, Json.num(o, "userId"), used, Json.num(o, "saleOrderId"), 4, "ORDER_REFUND", "credit returned (" + why + ")");
        }
        o.addProperty("creditUsed", 0);
        o.addProperty("creditMoney", 0);
        o.add("payments", new JsonArray());
    }

    static void flow(Store st, int userId, long credit, int extId, int code, String name, String text) {
        st.table("creditFlows").add(Json.obj("flowId", st.nextId(), "userId", userId, "credit", credit, "extId", extId,
                "actionType", Json.enumObj(code, name, text), "createTime", Json.now()));
    }

    /** The delivery fee to an area (by its province), free above the province's threshold. */
    static long deliveryFee(Store st, String areaId, List<Integer> productIds) {
        long sum = 0;
        for (int id : productIds) {
            JsonObject p = Views.product(st, id);
            sum += p == null ? 0 : Views.lng(p, "finalPrice");
        }
        JsonObject rule = st.find("deliveryFees", "provinceId", Views.provinceOf(areaId));
        if (rule == null) {
            return st.settings.get("deliveryFeeDefault").getAsLong();
        }
        return sum >= Views.lng(rule, "freeOver") ? 0 : Views.lng(rule, "fee");
    }

    private static JsonArray paymentViews(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Views.arr(o, "payments")) {
            JsonObject p = e.getAsJsonObject();
            out.add(Json.obj("paymentPlatform", platform(Json.str(p, "paymentPlatform")), "paymentFee", Views.lng(p, "paymentFee"),
                    "equivalent", Views.lng(p, "equivalent")));
        }
        return out;
    }

    private static JsonObject platform(String name) {
        return "ALIPAY".equals(name) ? Json.enumObj(1, "ALIPAY", "Alipay") : "WEIXIN".equals(name) ? Json.enumObj(2, "WEIXIN", "WeChat Pay")
                : "CREDIT".equals(name) ? Json.enumObj(3, "CREDIT", "credit") : Json.enumObj(0, "NONE", "not chosen");
    }

    private static JsonObject invoiceEnum(String kind, String name) {
        String[][] names = "taxType".equals(kind) ? new String[][] {{"NO_INVOICE", "no invoice"}, {"INVOICE", "invoice"}}
                : "payer".equals(kind) ? new String[][] {{"NONE", "none"}, {"PERSON", "personal"}, {"COMPANY", "company"}}
                : new String[][] {{"NONE", "none"}, {"CONSUMABLE", "consumables"}, {"DETAIL", "itemised"}};
        for (int i = 0; i < names.length; i++) {
            if (names[i][0].equals(name)) {
                return Json.enumObj(i, names[i][0], names[i][1]);
            }
        }
        return Json.enumObj(0, names[0][0], names[0][1]);
    }

    /** An order as the list and detail parsers read it (every object they require present). */
    static JsonObject orderView(Store st, JsonObject o) {
        int userId = Json.num(o, "userId");
        JsonObject acc = st.account(userId);
        JsonArray items = new JsonArray();
        boolean allReviewed = true;
        long credit = 0;
        for (JsonElement e : Views.arr(o, "items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = Views.product(st, Json.num(i, "productId"));
            boolean reviewed = review(st, userId, Json.num(o, "saleOrderId"), Json.num(i, "productId")) != null;
            allReviewed &= reviewed;
            credit += Views.lng(i, "credit") * Json.num(i, "quantity");
            String spec = Views.text(i, "productSpec");
            items.add(Json.obj("saleOrderId", Json.num(o, "saleOrderId"), "productId", Json.num(i, "productId"),
                    "productCode", Views.text(i, "productCode"), "productNames", Views.text(i, "productNames"),
                    "productImage", Views.text(i, "productImage"), "productSaleType", "NORMAL", "productType", "NORMAL",
                    "extId", 0, "extType", "PRODUCT", "productSpec", spec.indexOf('}') > 0 ? spec : "{" + spec + "}",
                    "quantity", Json.num(i, "quantity"), "inventoryQuantity", p == null ? 0 : Json.num(p, "quantity"),
                    "weight", p == null || !p.has("weight") ? 0 : p.get("weight").getAsDouble(), "orderPrice", Views.lng(i, "orderPrice"),
                    "actualPrice", Views.lng(i, "actualPrice"), "cost", Views.lng(i, "cost"),
                    "warranty", p == null ? "" : Views.text(p, "warranty"), "credit", Views.lng(i, "credit"),
                    "evaluationStatus", reviewed ? Json.enumObj(1, "EVALUATED", "reviewed") : Json.enumObj(0, "UNEVALUATED", "not reviewed")));
        }
        JsonObject ship = o.has("shipping") ? o.getAsJsonObject("shipping") : new JsonObject();
        JsonObject v = Json.obj("saleOrderId", Json.num(o, "saleOrderId"), "saleOrderCode", Views.text(o, "saleOrderCode"),
                "saleOrderType", Views.text(o, "saleOrderType"), "saleOrderStatus", status(Json.str(o, "status")),
                "paymentPlatform", platform(Json.str(o, "paymentPlatform")), "createBy", userId, "updateBy", userId, "auditBy", 0,
                "createTime", Views.text(o, "createTime"), "appointmentId", 0, "userType", acc == null ? "CUSTOMER" : Views.text(acc, "userType"),
                "userId", userId, "customerId", userId, "customer", acc == null ? "" : Views.text(acc, "nickname"), "companyId", 0,
                "saleAmount", Views.lng(o, "saleAmount"), "discountPrice", Views.lng(o, "discountPrice"), "paid", Views.lng(o, "paid"),
                "unpaid", Views.lng(o, "unpaid"), "deliveryFee", Views.lng(o, "deliveryFee"), "credit", credit,
                "receiveProvinceId", Json.num(o, "receiveProvinceId"), "receiveCityId", Json.num(o, "receiveCityId"),
                "receiveAreaId", Json.num(o, "receiveAreaId"), "receiveName", Views.text(o, "receiveName"), "receivePhone", "",
                "receiveCellphone", Views.text(o, "receiveCellphone"), "receiveAddress", Views.text(o, "receiveAddress"),
                "receivePostcode", Views.text(o, "receivePostcode"), "receiveAddressFinal", Views.text(o, "receiveAddressFinal"),
                "memo", Views.text(o, "memo"), "note", Views.text(o, "note"), "notes", Views.text(o, "note"), "deliveryMemo", "",
                "expectDeliveryTime", "", "signByOther", 0, "hasServiceProduct", 0, "sizeType", 0,
                "deliveryType", Views.text(o, "deliveryType"), "deliveryBy", 0, "deliveryNum", 0,
                "deliveryCompany", Views.text(ship, "shippingCompany"), "shippingNo", Views.text(ship, "shippingNo"),
                "invoiceTitle", Views.text(o, "invoiceTitle"), "invoiceTaxType", invoiceEnum("taxType", Json.str(o, "invoiceTaxType")),
                "invoicePayer", invoiceEnum("payer", Json.str(o, "invoicePayer")), "invoiceType", invoiceEnum("type", Json.str(o, "invoiceType")),
                "serviceAuditUserId", 0, "manufacturerAuditUserId", 0, "manufacturerId", Json.num(o, "manufacturerId"),
                "saleOrderItems", items, "saleOrderPayments", paymentViews(o), "subSaleOrders", new JsonArray(),
                "evaluationStatus", allReviewed && items.size() > 0 ? Json.enumObj(1, "EVALUATED", "reviewed") : Json.enumObj(0, "UNEVALUATED", "not reviewed"));
        JsonObject site = "PICKEDUP".equals(Json.str(o, "deliveryType")) ? st.find("pickupSites", "pickedId", Json.num(o, "pickedId")) : null;
        if (site != null) {
            JsonObject s = site.deepCopy();
            s.addProperty("pickedAddressFinal", Views.areaName(st, Json.str(site, "provinceId")) + " "
                    + Views.areaName(st, Json.str(site, "areaId")) + " " + Views.text(site, "pickedAddress"));
            v.add("pickedAddress", s);
        }
        return v;
    }

    static JsonObject review(Store st, int userId, int orderId, int productId) {
        for (JsonObject ev : st.where("evaluations", "saleOrderId", orderId)) {
            if (Json.num(ev, "userId") == userId && Json.num(ev, "productId") == productId) {
                return ev;
            }
        }
        return null;
    }

    /** A review: {evaluationId, customer {userId, photo, nickname}, releaseTime, description, degree, imgDetail}. */
    static JsonObject evaluationView(Store st, JsonObject ev) {
        JsonObject acc = st.account(Json.num(ev, "userId"));
        return Json.obj("evaluationId", Json.num(ev, "evaluationId"), "productId", Json.num(ev, "productId"),
                "saleOrderId", Json.num(ev, "saleOrderId"), "userId", Json.num(ev, "userId"),
                "customer", Json.obj("userId", Json.num(ev, "userId"), "photo", acc == null ? "" : Views.text(acc, "photo"),
                        "nickname", acc == null ? "" : Views.text(acc, "nickname")),
                "releaseTime", Views.text(ev, "releaseTime"), "description", Views.text(ev, "description"),
                "degree", Json.num(ev, "degree"), "imgDetail", Views.arr(ev, "imgDetail").deepCopy(), "tags", new JsonArray());
    }

    /** One product of an order with its review state, as the review lists read it. */
    private static JsonObject reviewItem(Store st, JsonObject o, JsonObject i) {
        JsonObject ev = review(st, Json.num(o, "userId"), Json.num(o, "saleOrderId"), Json.num(i, "productId"));
        JsonObject v = ev == null ? Json.obj("evaluationId", 0, "degree", 0, "description", "", "imgDetail", new JsonArray(),
                "tags", new JsonArray()) : evaluationView(st, ev);
        v.addProperty("productId", Json.num(i, "productId"));
        v.addProperty("productName", Views.text(i, "productNames"));
        v.addProperty("productImage", Views.text(i, "productImage"));
        v.addProperty("saleOrderId", Json.num(o, "saleOrderId"));
        v.addProperty("saleAmount", Views.lng(i, "orderPrice") * Json.num(i, "quantity"));
        v.addProperty("quantity", Json.num(i, "quantity"));
        v.addProperty("evaluationTime", ev == null ? "" : Views.text(ev, "releaseTime"));
        v.add("evaluationStatus", ev != null ? Json.enumObj(1, "EVALUATED", "reviewed") : Json.enumObj(0, "UNEVALUATED", "not reviewed"));
        return v;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
