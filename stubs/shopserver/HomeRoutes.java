// Stand-in for the app's shop server (which can't be had): the home commands (HOMEMVP_*) - the mixed
// feed and a user's ideas/works (/mobile/creative), idea/topic/special details, the chosen (featured)
// lists, comments (list, add, delete: also HOME_GetCreativeCommentList / Send / Del), likes (once per
// user), reports, the "more like this" lists, people to follow and the weekly popular users, deleting
// one's idea (Me_DeleteWorks) and share/read counts (SHARE_NUM).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private HomeRoutes() {
    }

    private static final List<String> CREATIVE = Arrays.asList("CREATIVE", "WORK", "WORKS", "IDEA", "SPECIAL", "TOPIC");

    static void register(final ShopServer s) {
        final Store st = s.store;

        // HOMEMVP_GetHomePageList: GET /mobile/creative ?limit&offset&firstPageTime -> ideas, works,
        // specials and chosen lists, newest first. The first page answers firstPageTime (now); later pages
        // sent with it leave out what came after, so pages do not shift.
        s.route("GET", "/mobile/creative", false, r -> {
            String first = Json.isEmpty(r.param("firstPageTime")) ? Json.now() : r.param("firstPageTime");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.table("works")) {
                String t = Views.text(w, "extType");
                if (Views.visible(w) && !"TOPIC".equals(t) && !"PENDING".equals(Json.str(w, "status"))
                        && Views.text(w, "createTime").compareTo(first) <= 0) {
                    rows.add(w);
                }
            }
            for (JsonObject f : st.table("features")) {
                if (Views.text(f, "releaseTime").compareTo(first) <= 0) {
                    rows.add(Json.obj("featureId", Json.num(f, "featureId"), "createTime", Views.text(f, "releaseTime")));
                }
            }
            Views.newestFirst(rows, "createTime");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject w : rows) {
                items.add(w.has("featureId") ? featureItem(st, st.find("features", "featureId", Json.num(w, "featureId")))
                        : Views.feedItem(st, r, w, r.userId()));
            }
            JsonObject page = Json.page(items, r, 10);
            page.addProperty("firstPageTime", first);
            return Reply.ok(page);
        });

        // Me_MyIdeaList: GET /mobile/creative/{userId}?limit&offset -> the user's ideas, works, topics and
        // specials, newest first (the user sees also those still pending)
        s.route("GET", "/mobile/creative/{userId}", false, r -> {
            int owner = Views.pathInt(r, "userId");
            if (st.account(owner) == null) {
                throw Reply.fail(404, "no user " + owner);
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject w : st.where("works", "createBy", owner)) {
                if (Views.visible(w) && (owner == r.userId() || "PASSED".equals(Json.str(w, "status")))) {
                    rows.add(w);
                }
            }
            Views.newestFirst(rows, "createTime");
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject w : rows) {
                items.add(Views.feedItem(st, r, w, r.userId()));
            }
            return Reply.ok(Json.page(items, r, 10));
        });

        // Me_DeleteWorks: DELETE /mobile/creative/IDEA/{ideaId}: the author deletes an idea
        s.route("DELETE", "/mobile/creative/IDEA/{id}", true, r -> {
            JsonObject w = Views.worksOr404(st, Views.pathInt(r, "id"), "IDEA");
            if (Json.num(w, "createBy") != r.userId()) {
                throw Reply.fail(403, "not your idea");
            }
            w.addProperty("status", "DELETED");
            return Reply.ok(Json.obj("ideaId", Json.num(w, "worksId")));
        });

        // HOMEMVP_GetIdeaDetail: GET /mobile/idea/detail/{ideaId}
        s.route("GET", "/mobile/idea/detail/{id}", false, r -> {
            JsonObject w = read(Views.worksOr404(st, Views.pathInt(r, "id"), "IDEA"));
            JsonObject d = ideaView(st, r, w);
            boolean chosen = false;
            for (JsonObject f : st.table("features")) {
                chosen |= Views.ints(f, "worksIds").contains(Json.num(w, "worksId"));
            }
            d.addProperty("title", Views.text(w, "worksName"));
            d.addProperty("recommendStatus", chosen);
            d.add("likeUsers", Views.likeUsers(st, "IDEA", Json.num(w, "worksId")));
            return Reply.ok(d);
        });

        // HOMEMVP_GetTopicDetail: GET /mobile/topic/{topicId}
        s.route("GET", "/mobile/topic/{id}", false, r -> {
            JsonObject w = read(Views.worksOr404(st, Views.pathInt(r, "id"), "TOPIC"));
            int id = Json.num(w, "worksId");
            JsonObject d = common(st, r, w);
            d.addProperty("topicId", id);
            d.addProperty("topicTitle", Views.text(w, "worksName"));
            d.addProperty("description", Views.text(w, "worksDesc"));
            d.addProperty("pictureUrl", Views.text(w, "mainWorksUrl"));
            d.add("contents", Views.contents(st, w));
            return Reply.ok(d);
        });

        // HOMEMVP_GetSpecialDetail: GET /mobile/special/v3.0/{specialId} -> the special with its contents
        // (adverts, products, ideas, works, topics)
        s.route("GET", "/mobile/special/v3.0/{id}", false, r -> {
            JsonObject w = read(Views.worksOr404(st, Views.pathInt(r, "id"), "SPECIAL"));
            int id = Json.num(w, "worksId");
            JsonObject d = common(st, r, w);
            d.addProperty("specialId", id);
            d.addProperty("specialTitle", Views.text(w, "worksName"));
            d.addProperty("description", Views.text(w, "worksDesc"));
            d.addProperty("pictureUrl", Views.text(w, "mainWorksUrl"));
            JsonObject style = Views.tag(st, Json.num(w, "styleId"));
            d.addProperty("styleId", style == null ? 0 : Json.num(w, "styleId"));
            d.addProperty("styleName", style == null ? "" : Json.str(style, "name"));
            d.add("contents", Views.contents(st, w));
            return Reply.ok(d);
        });

        // HOMEMVP_GetChosenList: GET /mobile/feature/creative/{featureId|newFeature}?limit&offset
        s.route("GET", "/mobile/feature/creative/{id}", false, r -> {
            List<JsonObject> features = new ArrayList<JsonObject>(st.table("features"));
            Views.newestFirst(features, "releaseTime");
            if (features.isEmpty()) {
                throw Reply.fail(404, "no chosen list");
            }
            JsonObject f = "newFeature".equals(r.pathParam("id")) ? features.get(0)
                    : st.find("features", "featureId", Views.pathInt(r, "id"));
            if (f == null) {
                throw Reply.fail(404, "no chosen list");
            }
            int at = features.indexOf(f);
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (int id : Views.ints(f, "worksIds")) {
                JsonObject w = Views.works(st, id);
                if (w != null && Views.visible(w)) {
                    JsonObject item = Views.feedItem(st, r, w, r.userId());
                    item.addProperty("featureId", Json.num(f, "featureId"));
                    items.add(item);
                }
            }
            JsonObject page = Json.page(items, r, 10);
            page.addProperty("featureId", Json.num(f, "featureId"));
            page.addProperty("featureName", Views.text(f, "featureName"));
            page.addProperty("newFeature", at == 0);
            page.addProperty("shareLink", Views.shareLink(r, "feature", Json.num(f, "featureId")));
            if (at + 1 < features.size()) {
                JsonObject prev = features.get(at + 1);
                page.add("previousFeature", Json.obj("featureId", Json.num(prev, "featureId"), "featureName", Views.text(prev, "featureName")));
            }
            return Reply.ok(page);
        });

        // HOMEMVP_GetWorksComment, HOME_GetCreativeCommentList: GET /mobile/comment ?extId&extType&limit&offset
        // -> comments, newest first, with the comment each one answers
        s.route("GET", "/mobile/comment", false, r -> {
            Object[] t = target(st, r.param("extType"), Views.requireInt(r, "extId"));
            List<JsonObject> rows = Views.comments(st, (String) t[0], Json.num((JsonObject) t[1], idKey((String) t[0])));
            Collections.reverse(rows);
            List<JsonElement> items = new ArrayList<JsonElement>();
            for (JsonObject c : rows) {
                items.add(Views.comment(st, c, r.userId(), true));
            }
            return Reply.ok(Json.page(items, r, 20));
        });

        // HOMEMVP_AddComment, HOME_SendCreativeComment: POST /m/comment {extId, extType, reCommentId, message}
        // -> the stored comment; the author of the content (and of the comment answered) get a message
        s.route("POST", "/m/comment", true, r -> {
            String text = r.field("message");
            if (Json.isEmpty(text)) {
                throw Reply.fail(400, "message required");
            }
            Object[] t = target(st, r.field("extType"), Views.requireInt(r, "extId"));
            String type = (String) t[0];
            JsonObject row = (JsonObject) t[1];
            int extId = Json.num(row, idKey(type));
            int re = 0;
            try {
                re = Integer.parseInt(r.field("reCommentId").trim());
            } catch (RuntimeException e) {
                re = 0;
            }
            JsonObject answered = re == 0 ? null : st.find("comments", "commentId", re);
            if (re != 0 && answered == null) {
                throw Reply.fail(404, "no comment " + re);
            }
            JsonObject c = Json.obj("commentId", st.nextId(), "extType", type, "extId", extId, "createBy", r.userId(),
                    "message", text.trim(), "reCommentId", re, "checkStatus", "PASS", "likeCount", 0, "createTime", Json.now());
            st.table("comments").add(c);
            JsonObject view = Views.comment(st, c, r.userId(), true);
            JsonObject msg = Json.obj("comment", messageComment(view), "ext", Json.obj("worksId", extId,
                    "mainWorksUrl", Views.text(row, "PRODUCT".equals(type) ? "productImage" : "mainWorksUrl")));
            if (!"PRODUCT".equals(type)) {
                msg.add("creative", Views.messageCreative(st, row));
            }
            String who = Views.text(r.user, "nickname");
            Views.message(st, "PRODUCT".equals(type) ? 0 : Json.num(row, "createBy"), r.userId(), "comment", "WORKS_COMMENT",
                    who + " commented: " + text.trim(), msg);
            if (answered != null && Json.num(answered, "createBy") != Json.num(row, "createBy")) {
                Views.message(st, Json.num(answered, "createBy"), r.userId(), "comment", "WORKS_COMMENT",
                        who + " replied: " + text.trim(), msg.deepCopy());
            }
            return Reply.ok(view);
        });

        // HOMEMVP_DelComment, HOME_DelCreativeComment: DELETE /m/comment/{commentId} (its writer or the
        // content's author); the comment stays as DELETEED for the replies that quote it
        s.route("DELETE", "/m/comment/{id}", true, r -> {
            JsonObject c = st.find("comments", "commentId", Views.pathInt(r, "id"));
            if (c == null || "DELETEED".equals(Json.str(c, "checkStatus"))) {
                throw Reply.fail(404, "no such comment");
            }
            JsonObject w = "PRODUCT".equals(Json.str(c, "extType")) ? null : Views.works(st, Json.num(c, "extId"));
            if (Json.num(c, "createBy") != r.userId() && (w == null || Json.num(w, "createBy") != r.userId())) {
                throw Reply.fail(403, "not your comment");
            }
            c.addProperty("checkStatus", "DELETEED");
            return Reply.ok(Json.obj("commentId", Json.num(c, "commentId")));
        });

        // HOMEMVP_AddLike: POST /m/like {extId, extType} -> {likeCount, liked}; a user's like counts once
        s.route("POST", "/m/like", true, r -> {
            Object[] t = target(st, r.field("extType"), Views.requireInt(r, "extId"));
            String type = (String) t[0];
            JsonObject row = (JsonObject) t[1];
            int extId = Json.num(row, idKey(type));
            if (!Views.liked(st, r.userId(), type, extId)) {
                st.table("likes").add(Json.obj("likeId", st.nextId(), "userId", r.userId(), "extType", type, "extId", extId,
                        "createTime", Json.now()));
                row.addProperty("likeCount", Json.num(row, "likeCount") + 1);
                if (CREATIVE.contains(type)) {
                    JsonObject me = Views.user(st, r.userId(), 0);
                    Views.message(st, Json.num(row, "createBy"), r.userId(), "like", "WORKS",
                            Views.text(r.user, "nickname") + " liked your " + type.toLowerCase() + ".",
                            Json.obj("creative", Views.messageCreative(st, row), "likeUser", Json.obj("userId", r.userId(),
                                    "nickname", Json.str(me, "nickname"), "photo", Json.str(me, "photo"), "tagName", Json.str(me, "tagName"))));
                }
            }
            return Reply.ok(Json.obj("extId", extId, "extType", type, "likeCount", Json.num(row, "likeCount"), "liked", true));
        });

        // HOMEMVP_PostAccuse: POST /m/report {extType, extId, reason}: recorded once per user and thing
        s.route("POST", "/m/report", true, r -> {
            String type = r.field("extType") == null ? "" : r.field("extType").trim().toUpperCase();
            int extId = Views.requireInt(r, "extId");
            if (CREATIVE.contains(type) || "PRODUCT".equals(type) || "COMMENT".equals(type)) {
                type = (String) target(st, type, extId)[0];
            } else if ("ACCOUNT".equals(type) || "USER".equals(type)) {
                if (st.account(extId) == null) {
                    throw Reply.fail(404, "no user " + extId);
                }
            } else {
                throw Reply.fail(400, "unknown extType " + type);
            }
            JsonObject report = null;
            for (JsonObject x : st.where("reports", "userId", r.userId())) {
                if (type.equals(Json.str(x, "extType")) && Json.num(x, "extId") == extId) {
                    report = x;
                }
            }
            if (report == null) {
                report = Json.obj("reportId", st.nextId(), "userId", r.userId(), "extType", type, "extId", extId);
                st.table("reports").add(report);
            }
            report.addProperty("reason", Views.text(r.obj(), "reason"));
            report.addProperty("createTime", Json.now());
            return Reply.ok(Json.obj("reportId", Json.num(report, "reportId")));
        });

        // SHARE_NUM: POST /mobile/readandshare {extId, extType: WORKS or SHARE_WORKS...} (or {designerId, action}):
        // counts a share of a product, content or designer; other actions (READ_, CALL_) are logged only
        s.route("POST", "/mobile/readandshare", false, r -> {
            JsonObject b = r.obj();
            int extId = Json.num(b, "extId") != 0 ? Json.num(b, "extId") : Json.num(b, "designerId");
            String ext = Views.text(b, "extType").toUpperCase();
            String action = !Json.isEmpty(Json.str(b, "action")) ? Json.str(b, "action").toUpperCase()
                    : ext.matches("(SHARE|READ|CALL)_.+") ? ext : "SHARE_" + ext;
            String kind = action.substring(action.indexOf('_') + 1);
            if (extId == 0 || action.indexOf('_') < 0) {
                throw Reply.fail(400, "extId and extType required");
            }
            JsonObject row = "PRODUCT".equals(kind) ? Views.product(st, extId)
                    : "DESIGNER".equals(kind) || "DESIGNERCONTACT".equals(kind) || "DESIGNER_PHONE".equals(kind) ? st.find("designers", "userId", extId)
                    : Views.works(st, extId);
            if (row == null) {
                throw Reply.fail(404, "no " + kind.toLowerCase() + " " + extId);
            }
            if (action.startsWith("SHARE_")) {
                row.addProperty("shareCount", Json.num(row, "shareCount") + 1);
            }
            st.table("actionLogs").add(Json.obj("userId", r.userId(), "action", action, "extId", extId, "createTime", Json.now()));
            return Reply.ok(Json.obj("extId", extId, "extType", kind, "action", action, "shareCount", Json.num(row, "shareCount")));
        });

        // HOMEMVP_GetCareIdea: GET /mobile/idea/careIdea/{ideaId} -> [idea]: other people's ideas, those
        // sharing its tags first, in random order
        s.route("GET", "/mobile/idea/careIdea/{id}", false, r -> {
            List<JsonObject> rows = related(st, Views.pathInt(r, "id"), "IDEA", r.userId());
            JsonArray out = new JsonArray();
            for (JsonObject w : rows) {
                out.add(ideaView(st, r, w));
            }
            return Reply.ok(out);
        });

        // HOMEMVP_GetCareWorks: GET /mobile/designerworks/careWorks/{worksId} -> [works] of others
        s.route("GET", "/mobile/designerworks/careWorks/{id}", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : related(st, Views.pathInt(r, "id"), "WORKS", r.userId())) {
                JsonObject v = common(st, r, w);
                v.addProperty("worksId", Json.num(w, "worksId"));
                v.addProperty("worksName", Views.text(w, "worksName"));
                v.addProperty("worksDesc", Views.text(w, "worksDesc"));
                v.addProperty("mainWorksUrl", Views.text(w, "mainWorksUrl"));
                v.add("labelVo", Views.labelVo(st, w));
                v.add("designer", v.get("user"));
                v.add("imgDetail", pictures(w));
                out.add(v);
            }
            return Reply.ok(out);
        });

        // HOMEMVP_GetCareSpecial: GET /mobile/special/careSpecial/{specialId} -> [special] other specials
        s.route("GET", "/mobile/special/careSpecial/{id}", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : related(st, Views.pathInt(r, "id"), "SPECIAL", 0)) {
                JsonObject v = common(st, r, w);
                v.addProperty("specialId", Json.num(w, "worksId"));
                v.addProperty("specialTitle", Views.text(w, "worksName"));
                v.addProperty("description", Views.text(w, "worksDesc"));
                v.addProperty("pictureUrl", Views.text(w, "mainWorksUrl"));
                v.add("imgDetail", pictures(w));
                out.add(v);
            }
            return Reply.ok(out);
        });

        // HOMEMVP_GetRecommendFollow: GET /account/recommendFollow?limit&offset -> people the user does not
        // follow yet: talents first, then by fans
        s.route("GET", "/account/recommendFollow", false, r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            final Map<Integer, Integer> score = new HashMap<Integer, Integer>();
            for (JsonObject acc : st.table("accounts")) {
                int id = Json.num(acc, "userId");
                if (id != r.userId() && !Views.follows(st, r.userId(), id)) {
                    rows.add(acc);
                    score.put(id, (Json.bool(acc, "talent") ? 100000 : 0) + Views.fansCount(st, id));
                }
            }
            return Reply.ok(Json.page(people(st, rows, score, r.userId()), r, 10));
        });

        // HOMEMVP_GetPopUser: GET /account/popUser4Week?limit&offset -> users by the likes and follows their
        // contents got in the last 7 days, then by all the likes they got
        s.route("GET", "/account/popUser4Week", false, r -> {
            String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
            final Map<Integer, Integer> score = new HashMap<Integer, Integer>();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject acc : st.table("accounts")) {
                int id = Json.num(acc, "userId");
                int s2 = 0;
                for (JsonObject w : st.where("works", "createBy", id)) {
                    s2 += Views.visible(w) ? Json.num(w, "likeCount") : 0;
                }
                score.put(id, s2);
                rows.add(acc);
            }
            for (JsonObject l : st.table("likes")) {
                JsonObject w = Views.text(l, "createTime").compareTo(since) >= 0 && CREATIVE.contains(Json.str(l, "extType"))
                        ? Views.works(st, Json.num(l, "extId")) : null;
                if (w != null) {
                    score.put(Json.num(w, "createBy"), score.getOrDefault(Json.num(w, "createBy"), 0) + 10000);
                }
            }
            for (JsonObject f : st.where("favorites", "extType", "ACCOUNT")) {
                if (Views.text(f, "createTime").compareTo(since) >= 0 && score.containsKey(Json.num(f, "extId"))) {
                    score.put(Json.num(f, "extId"), score.get(Json.num(f, "extId")) + 10000);
                }
            }
            return Reply.ok(Json.page(people(st, rows, score, r.userId()), r, 10));
        });
    }

    /** Counts a read of a detail page. */
    private static JsonObject read(JsonObject w) {
        w.addProperty("readCount", Json.num(w, "readCount") + 1);
        return w;
    }

    private static String idKey(String type) {
        return "PRODUCT".equals(type) ? "productId" : "COMMENT".equals(type) ? "commentId" : "worksId";
    }

    /**
     * The thing a comment, like or report is about: {stored extType, row}. Works, ideas, specials and
     * topics share one id space, so any of their names (or CREATIVE) finds the content by id.
     */
    static Object[] target(Store st, String extType, int id) {
        String type = extType == null ? "" : extType.trim().toUpperCase();
        if ("PRODUCT".equals(type)) {
            return new Object[] {"PRODUCT", Views.productOr404(st, id)};
        } else if ("COMMENT".equals(type)) {
            JsonObject c = st.find("comments", "commentId", id);
            if (c == null || "DELETEED".equals(Json.str(c, "checkStatus"))) {
                throw Reply.fail(404, "no comment " + id);
            }
            return new Object[] {"COMMENT", c};
        } else if (CREATIVE.contains(type)) {
            JsonObject w = Views.worksOr404(st, id, null);
            return new Object[] {Views.text(w, "extType"), w};
        }
        throw Reply.fail(400, "unknown extType " + extType);
    }

    /** The parts every detail shares: counts, author, favourite, like, tags, like users, share link. */
    private static JsonObject common(Store st, Req r, JsonObject w) {
        int id = Json.num(w, "worksId");
        String type = Views.text(w, "extType");
        int by = Json.num(w, "createBy");
        JsonObject fav = Views.favorite(st, r.userId(), Views.favoriteType(w), id);
        return Json.obj("userId", by, "user", Views.user(st, by, r.userId()), "readCount", Json.num(w, "readCount"),
                "likeCount", Json.num(w, "likeCount"), "shareCount", Json.num(w, "shareCount"),
                "commentCount", Views.comments(st, type, id).size(), "favoriteCount", Json.num(w, "favoriteCount"),
                "favoriteId", fav == null ? 0 : Json.num(fav, "favoriteId"), "favorited", fav != null,
                "liked", Views.liked(st, r.userId(), type, id), "tags", Views.tags(st, w),
                "shareLink", Views.shareLink(r, Views.shareKind(w), id), "createTime", Views.text(w, "createTime"),
                "lastUpdate", Views.text(w, "lastUpdate"), "likeUsers", Views.likeUsers(st, type, id));
    }

    /** An idea as the idea lists and the publish reply read it. */
    static JsonObject ideaView(Store st, Req r, JsonObject w) {
        JsonObject v = common(st, r, w);
        v.addProperty("ideaId", Json.num(w, "worksId"));
        v.addProperty("ideaName", Views.text(w, "worksName"));
        v.addProperty("title", Views.text(w, "worksName"));
        v.addProperty("ideaDesc", Views.text(w, "worksDesc"));
        v.addProperty("releaseTime", Views.text(w, "createTime"));
        v.addProperty("productId", Json.num(w, "productId"));
        v.addProperty("status", Views.text(w, "status"));
        v.add("customer", v.get("user"));
        v.add("imgDetail", pictures(w));
        return v;
    }

    /** [{pictureUri, width, height, picDesc, extType: {text}}] of a content row. */
    private static JsonArray pictures(JsonObject w) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Views.imageUrls(w)) {
            JsonObject i = e.getAsJsonObject();
            out.add(Json.obj("pictureUri", Views.text(i, "imageUrl"), "width", Json.num(i, "width"), "height", Json.num(i, "height")));
        }
        JsonArray details = Views.arr(w, "imgDetail");
        for (int i = 0; i < details.size() && i < out.size(); i++) {
            String desc = Views.text(details.get(i).getAsJsonObject(), "picDesc");
            out.get(i).getAsJsonObject().addProperty("picDesc", desc);
            out.get(i).getAsJsonObject().add("extType", Json.obj("text", desc));
        }
        return out;
    }

    /** Up to 6 other contents of a type (not the user's own), those sharing tags first, shuffled within. */
    private static List<JsonObject> related(Store st, int id, String type, int viewer) {
        JsonObject self = Views.worksOr404(st, id, type);
        List<JsonObject> near = new ArrayList<JsonObject>();
        List<JsonObject> far = new ArrayList<JsonObject>();
        for (JsonObject w : st.where("works", "extType", type)) {
            if (w == self || !Views.visible(w) || !"PASSED".equals(Json.str(w, "status")) || viewer != 0 && Json.num(w, "createBy") == viewer) {
                continue;
            }
            List<Integer> common = Views.ints(w, "tagIds");
            common.retainAll(Views.ints(self, "tagIds"));
            (common.isEmpty() ? far : near).add(w);
        }
        Collections.shuffle(near, st.random);
        Collections.shuffle(far, st.random);
        near.addAll(far);
        return near.subList(0, Math.min(6, near.size()));
    }

    private static List<JsonElement> people(Store st, List<JsonObject> rows, final Map<Integer, Integer> score, int viewer) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = score.get(Json.num(b, "userId")) - score.get(Json.num(a, "userId"));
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

    private static JsonObject featureItem(Store st, JsonObject f) {
        JsonArray images = new JsonArray();
        for (int id : Views.ints(f, "worksIds")) {
            JsonObject w = Views.works(st, id);
            JsonArray img = w == null || !Views.visible(w) ? new JsonArray() : Views.imageUrls(w);
            if (img.size() > 0) {
                images.add(img.get(0));
            }
        }
        return Json.obj("id", Json.num(f, "featureId"), "featureId", Json.num(f, "featureId"), "extType", "FEATURE",
                "title", Views.text(f, "featureName"), "createTime", Views.text(f, "releaseTime"), "sortTime", Views.text(f, "releaseTime"),
                "imageUrls", images);
    }

    /** A comment as the message lists read it (both spellings of the time and author keys). */
    private static JsonObject messageComment(JsonObject view) {
        JsonObject c = view.deepCopy();
        c.addProperty("creatTime", Json.str(view, "createTime"));
        c.addProperty("creatBy", Json.num(view, "createBy"));
        return c;
    }
}
