// Stand-in for the app's shop server (which can't be had): the account commands - SMS codes
// (recorded and logged instead of sent), register, sign-in by password/code or by QQ/WeChat/Weibo
// open id, sessions, password and phone changes, the profile, binding a phone, image uploads.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // USER_GetVerifyCode: POST /phoneCode, body ["<mobile>"]
        s.route("POST", "/phoneCode", false, r -> {
            JsonElement body = r.json();
            String phone = body != null && body.isJsonArray() && body.getAsJsonArray().size() > 0
                    ? body.getAsJsonArray().get(0).getAsString() : r.field("cellphone");
            checkPhone(phone);
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.codes.put(phone.trim(), code);
            st.sendSms(phone.trim(), "verify code " + code);
            return Reply.ok();
        });

        // USER_CheckPhoneCode / USER_CheckVerifyCode: POST /phoneCode/check {cellphone, phoneCode}
        s.route("POST", "/phoneCode/check", false, r -> {
            String phone = r.field("cellphone");
            checkPhone(phone);
            if (!codeMatches(st, phone, r.field("phoneCode"))) {
                throw Reply.fail(1200, "wrong verify code");
            }
            return Reply.ok();
        });

        // USER_Register: POST /account/register {phone, cellphone, password, phoneCode, nick, companyName, userType}
        s.route("POST", "/account/register", false, r -> {
            String phone = r.field("cellphone") != null ? r.field("cellphone") : r.field("phone");
            checkPhone(phone);
            if (st.accountByPhone(phone) != null) {
                throw Reply.fail(409, "phone already registered");
            }
            useCode(st, phone, r.field("phoneCode"));
            String password = r.field("password");
            if (Json.isEmpty(password)) {
                throw Reply.fail(400, "password required");
            }
            JsonObject acc = newAccount(st);
            acc.addProperty("phone", phone.trim());
            acc.addProperty("password", password);
            String nick = r.field("nick");
            acc.addProperty("nickname", Json.isEmpty(nick) ? "user" + phone.trim().substring(7) : nick);
            acc.addProperty("name", acc.get("nickname").getAsString());
            acc.addProperty("userType", Json.isEmpty(r.field("userType")) ? "CUSTOMER" : r.field("userType"));
            if (!Json.isEmpty(r.field("companyName"))) {
                acc.addProperty("companyName", r.field("companyName"));
            }
            return Reply.ok(profile(st, acc));
        });

        // USER_LoginWithMobile: POST /auth/mobile {cellphone, password}; the password may also be
        // the SMS code last sent to that phone.
        s.route("POST", "/auth/mobile", false, r -> {
            String phone = r.field("cellphone");
            String password = r.field("password");
            JsonObject acc = st.accountByPhone(phone);
            if (acc == null || Json.isEmpty(password)) {
                throw Reply.fail(401, "wrong phone or password");
            }
            if (!password.equals(Json.str(acc, "password"))) {
                if (!codeMatches(st, phone, password)) {
                    throw Reply.fail(401, "wrong phone or password");
                }
                st.codes.remove(phone.trim());
            }
            int id = Json.num(acc, "userId");
            return Reply.ok(Json.obj("authToken", st.newToken(id), "userId", id));
        });

        // USER_Logout: /auth/logout ends the session of the token sent
        s.route("*", "/auth/logout", true, r -> {
            st.tokens.remove(r.token());
            return Reply.ok();
        });

        // USER_PostToken: POST /auth/{wx|qq|wb} {openid, code}: finds or creates the account of that open id
        s.route("POST", "/auth/{platform}", false, r -> {
            String field = openIdField(r.pathParam("platform"));
            String openId = r.field("openid");
            if (field == null || Json.isEmpty(openId)) {
                throw Reply.fail(400, "unknown platform or missing openid");
            }
            JsonObject acc = st.find("accounts", field, openId.trim());
            if (acc == null) {
                acc = newAccount(st);
                acc.addProperty(field, openId.trim());
                JsonObject wx = "wxOpenId".equals(field) ? st.find("wechatUsers", "openid", openId.trim()) : null;
                String nick = wx != null ? Json.str(wx, "nickname")
                        : r.pathParam("platform").toUpperCase() + " user " + Json.num(acc, "userId");
                acc.addProperty("nickname", nick);
                acc.addProperty("name", nick);
                acc.addProperty("userType", "CUSTOMER");
                if (wx != null && Json.str(wx, "photo") != null) {
                    acc.addProperty("photo", Json.str(wx, "photo"));
                }
            }
            JsonObject data = profile(st, acc);
            data.addProperty("authToken", st.newToken(Json.num(acc, "userId")));
            return Reply.ok(data);
        });

        // USER_Forgetpwd: POST /auth/forgetpwd {cellphone, phoneCode}: checks the code, sets a new
        // password and sends it by SMS (recorded: ShopServer.lastSms(phone)).
        s.route("POST", "/auth/forgetpwd", false, r -> {
            String phone = r.field("cellphone");
            checkPhone(phone);
            JsonObject acc = st.accountByPhone(phone);
            if (acc == null) {
                throw Reply.fail(1200, "phone not registered");
            }
            useCode(st, phone, r.field("phoneCode"));
            String password = String.format("%08d", st.random.nextInt(100000000));
            acc.addProperty("password", password);
            st.sendSms(phone.trim(), "new password " + password);
            return Reply.ok(Json.obj("cellphone", phone.trim()));
        });

        // USER_Resetpwd: PUT /profile/password {password (old), newPassword}
        s.route("PUT", "/profile/password", true, r -> {
            String old = Json.str(r.user, "password");
            if (!Json.isEmpty(old) && !old.equals(r.field("password"))) {
                throw Reply.fail(400, "wrong password");
            }
            String fresh = r.field("newPassword");
            if (Json.isEmpty(fresh)) {
                throw Reply.fail(400, "new password required");
            }
            r.user.addProperty("password", fresh);
            return Reply.ok();
        });

        // USER_ResetPhone: PUT /profile/phone {phone|cellphone, phoneCode}
        s.route("PUT", "/profile/phone", true, r -> {
            String phone = r.field("cellphone") != null ? r.field("cellphone") : r.field("phone");
            checkPhone(phone);
            JsonObject other = st.accountByPhone(phone);
            if (other != null && other != r.user) {
                throw Reply.fail(409, "phone already registered");
            }
            useCode(st, phone, r.field("phoneCode"));
            r.user.addProperty("phone", phone.trim());
            return Reply.ok(profile(st, r.user));
        });

        // USER_GetUserInfo: GET /profile
        s.route("GET", "/profile", true, r -> Reply.ok(profile(st, r.user)));

        // USER_EditProfile {nickname, photo}, LOGIN_EditUserInfor {nickname, photo, phone,
        // introduction, tagId}, USER_CheckUserInfo {phone, provinceId, cityId, areaId, email}: PUT /profile
        s.route("PUT", "/profile", true, r -> {
            JsonObject b = r.obj();
            String phone = Json.str(b, "phone");
            if (!Json.isEmpty(phone) && !phone.trim().equals(Json.str(r.user, "phone"))) {
                checkPhone(phone);
                if (st.accountByPhone(phone) != null) {
                    throw Reply.fail(409, "phone already registered");
                }
                r.user.addProperty("phone", phone.trim());
            }
            for (String key : new String[] {"nickname", "photo", "introduction", "email", "provinceId", "cityId",
                    "areaId", "companyName"}) {
                String v = Json.str(b, key);
                if (!Json.isEmpty(v)) {
                    r.user.addProperty(key, v);
                }
            }
            if (!Json.isEmpty(Json.str(b, "nickname"))) {
                r.user.addProperty("name", Json.str(b, "nickname"));
            }
            int tagId = Json.num(b, "tagId");
            if (tagId > 0) {
                if (st.find("tags", "tagId", tagId) == null) {
                    throw Reply.fail(400, "unknown tag " + tagId);
                }
                r.user.addProperty("tagId", tagId);
            }
            return Reply.ok(profile(st, r.user));
        });

        // LOGIN_BoundPhone: PUT /m/account/boundPhone {phone, phoneCode, password, repassword}. When
        // the phone has an account already, the signed-in (third-party) account's open ids move to it.
        // Answers code 202 with a token for the account that now holds the phone.
        s.route("PUT", "/m/account/boundPhone", true, r -> {
            String phone = r.field("phone");
            checkPhone(phone);
            String password = r.field("password");
            String repassword = r.field("repassword");
            if (!Json.isEmpty(repassword) && !repassword.equals(password)) {
                throw Reply.fail(400, "passwords differ");
            }
            useCode(st, phone, r.field("phoneCode"));
            JsonObject target = st.accountByPhone(phone);
            if (target != null && target != r.user) {
                for (String f : new String[] {"qqOpenId", "wxOpenId", "wbUid"}) {
                    if (r.user.has(f)) {
                        target.add(f, r.user.remove(f));
                    }
                }
            } else {
                target = r.user;
                target.addProperty("phone", phone.trim());
            }
            if (!Json.isEmpty(password)) {
                target.addProperty("password", password);
            }
            int id = Json.num(target, "userId");
            return Reply.code(202, Json.obj("authToken", st.newToken(id), "userId", id));
        });

        // USER_PostImage / PUBLISH_PostImage: POST /image (multipart, one or more files): stores each
        // file and answers their relative URLs in order; GET /images/<name> serves them back.
        s.route("POST", "/image", false, r -> {
            JsonArray urls = new JsonArray();
            for (Req.Part p : r.parts) {
                if (p.bytes.length > 0) {
                    urls.add(st.storeUpload(p.bytes, p.contentType, p.fileName != null ? p.fileName : r.param("fileName")));
                }
            }
            String type = r.header("content-type");
            if (urls.size() == 0 && r.body.length > 0 && type != null && type.startsWith("image/")) {
                urls.add(st.storeUpload(r.body, type, r.param("fileName")));
            }
            if (urls.size() == 0) {
                throw Reply.fail(400, "no file");
            }
            return Reply.ok(urls);
        });

        // LOGIN_RecommendTalent: GET /m/account/recommend: talents other than the user, those
        // sharing the user's tag first
        s.route("GET", "/m/account/recommend", true, r -> {
            List<JsonElement> items = new ArrayList<JsonElement>();
            List<JsonElement> others = new ArrayList<JsonElement>();
            int myTag = Json.num(r.user, "tagId");
            for (JsonObject acc : st.table("accounts")) {
                if (!Json.bool(acc, "talent") || acc == r.user) {
                    continue;
                }
                JsonObject tag = st.find("tags", "tagId", Json.num(acc, "tagId"));
                JsonObject item = Json.obj("userId", Json.num(acc, "userId"), "nickname", Json.str(acc, "nickname"),
                        "photo", Json.str(acc, "photo"), "introduction", Json.str(acc, "introduction"));
                if (tag != null) {
                    item.add("labels", Json.obj("tagId", Json.num(tag, "tagId"), "name", Json.str(tag, "levelName"),
                            "extType", Json.str(tag, "extType")));
                }
                (myTag != 0 && myTag == Json.num(acc, "tagId") ? items : others).add(item);
            }
            items.addAll(others);
            return Reply.ok(Json.page(items, r, 20));
        });
    }

    /** The profile as the app reads it (USER_GetUserInfo, USER_PostToken). */
    static JsonObject profile(Store st, JsonObject acc) {
        String type = Json.str(acc, "userType") == null ? "CUSTOMER" : Json.str(acc, "userType");
        JsonObject p = Json.obj(
                "userId", Json.num(acc, "userId"),
                "name", Json.str(acc, "name"),
                "nickname", Json.isEmpty(Json.str(acc, "nickname")) ? "" : Json.str(acc, "nickname"),
                "photo", Json.str(acc, "photo"),
                "phone", Json.str(acc, "phone"),
                "email", Json.str(acc, "email"),
                "companyName", Json.str(acc, "companyName"),
                "provinceId", Json.str(acc, "provinceId"),
                "cityId", Json.str(acc, "cityId"),
                "areaId", Json.str(acc, "areaId"),
                "introduction", Json.str(acc, "introduction"),
                "credit", Json.num(acc, "credit"),
                "discountUser", Json.bool(acc, "discountUser"),
                "createTime", Json.str(acc, "createTime"),
                "userType", Json.enumObj(userTypeCode(type), type, userTypeText(type)));
        JsonArray labels = new JsonArray();
        JsonObject tag = st.find("tags", "tagId", Json.num(acc, "tagId"));
        if (tag != null) {
            JsonObject t = Json.obj("tagId", Json.num(tag, "tagId"), "name", Json.str(tag, "levelName"),
                    "extType", Json.str(tag, "extType"));
            p.add("tag", t);
            labels.add(t.deepCopy());
        }
        p.add("labelList", labels);
        JsonElement spaces = acc.get("spaceList");
        p.add("spaceList", spaces != null && spaces.isJsonArray() ? spaces.deepCopy() : new JsonArray());
        return p;
    }

    private static int userTypeCode(String type) {
        return "COMPANY".equals(type) ? 2 : "CUSTOMER_DESIGNER".equals(type) ? 3 : 1;
    }

    private static String userTypeText(String type) {
        return "COMPANY".equals(type) ? "company" : "CUSTOMER_DESIGNER".equals(type) ? "designer" : "customer";
    }

    static JsonObject newAccount(Store st) {
        JsonObject acc = Json.obj("userId", st.nextId(), "credit", 0, "discountUser", false, "createTime", Json.now());
        st.table("accounts").add(acc);
        return acc;
    }

    private static String openIdField(String platform) {
        return "wx".equals(platform) ? "wxOpenId" : "qq".equals(platform) ? "qqOpenId" : "wb".equals(platform) ? "wbUid" : null;
    }

    /** A mobile number as the app checks it: 11 digits starting with 1; else code 1200. */
    static void checkPhone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw Reply.fail(1200, "bad phone number");
        }
    }

    static boolean codeMatches(Store st, String phone, String code) {
        String sent = phone == null ? null : st.codes.get(phone.trim());
        return sent != null && code != null && sent.equals(code.trim());
    }

    /** Checks the SMS code for a phone and uses it up; code 1200 when it is wrong. */
    static void useCode(Store st, String phone, String code) {
        if (!codeMatches(st, phone, code)) {
            throw Reply.fail(1200, "wrong verify code");
        }
        st.codes.remove(phone.trim());
    }
}
