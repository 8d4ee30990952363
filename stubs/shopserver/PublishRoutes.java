// Stand-in for the app's shop server (which can't be had): publishing an idea (PUBLISH_PostIdea:
// POST /mobile/idea with the pictures uploaded before through /image). The idea is stored with its
// pictures and tags (new tag names become tags) and shows at once in the author's works
// (/mobile/creative/{userId}) and in the home feed. PUBLISH_PostImage and PUBLISH_GetTagList are
// answered by AccountRoutes (/image) and GeneralRoutes (/mobile/labels/tags).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class PublishRoutes {
    private PublishRoutes() {
    }

    static void register(final ShopServer s) {
        final Store st = s.store;

        // PUBLISH_PostIdea: POST /mobile/idea {title, ideaDesc, imgDetail: [{pictureUri}], tags: [{name, extType}],
        // productId} -> the idea {ideaId, ideaDesc, tags, userId, releaseTime, imgDetail, customer, counts}
        s.route("POST", "/mobile/idea", true, r -> {
            JsonObject b = r.obj();
            String title = Views.text(b, "title").trim();
            String desc = Views.text(b, "ideaDesc").trim();
            if (title.isEmpty() && desc.isEmpty()) {
                throw Reply.fail(400, "title or ideaDesc required");
            }
            JsonArray pictures = new JsonArray();
            for (JsonElement e : Views.arr(b, "imgDetail")) {
                String uri = Views.text(e.getAsJsonObject(), "pictureUri").trim();
                if (!uri.isEmpty()) {
                    int[] size = size(st, uri);
                    pictures.add(Json.obj("picUrl", uri, "width", size[0], "height", size[1], "picDesc", ""));
                }
            }
            if (pictures.size() == 0) {
                throw Reply.fail(400, "at least one picture required");
            }
            int productId = Json.num(b, "productId");
            if (productId != 0) {
                Views.productOr404(st, productId);
            }
            JsonArray tagIds = new JsonArray();
            for (JsonElement e : Views.arr(b, "tags")) {
                String name = Views.text(e.getAsJsonObject(), "name").trim();
                if (name.isEmpty()) {
                    continue;
                }
                JsonObject tag = st.find("tags", "name", name);
                if (tag == null) {
                    int id = st.nextId();
                    tag = Json.obj("tagId", id, "levelId", id, "name", name, "levelName", name, "parentExtType", "IDEA",
                            "extType", Json.isEmpty(Json.str(e.getAsJsonObject(), "extType")) ? "IDEA" : Json.str(e.getAsJsonObject(), "extType"));
                    st.table("tags").add(tag);
                }
                if (!tagIds.contains(tag.get("tagId"))) {
                    tagIds.add(tag.get("tagId"));
                }
            }
            JsonArray products = new JsonArray();
            if (productId != 0) {
                products.add(productId);
            }
            String now = Json.now();
            JsonObject idea = Json.obj("worksId", st.nextId(), "extType", "IDEA",
                    "worksName", title.isEmpty() ? desc.substring(0, Math.min(20, desc.length())) : title, "worksDesc", desc,
                    "createBy", r.userId(), "mainWorksUrl", Views.text(pictures.get(0).getAsJsonObject(), "picUrl"),
                    "readCount", 0, "likeCount", 0, "shareCount", 0, "favoriteCount", 0, "tagIds", tagIds, "productIds", products,
                    "productId", productId, "createTime", now, "lastUpdate", now, "status", "PASSED", "imgDetail", pictures);
            st.table("works").add(idea);
            return Reply.ok(HomeRoutes.ideaView(st, r, idea));
        });
    }

    /** An uploaded picture's size read from its bytes; 800 x 800 for pictures the server did not receive. */
    private static int[] size(Store st, String uri) {
        byte[] bytes = st.uploads.get(uri.substring(uri.lastIndexOf('/') + 1));
        if (bytes != null) {
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
                if (img != null) {
                    return new int[] {img.getWidth(), img.getHeight()};
                }
            } catch (IOException e) {
                // not a picture ImageIO reads: fall through to the default size
            }
        }
        return new int[] {800, 800};
    }
}
