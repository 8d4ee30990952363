// Stand-in for the app's shop server (which can't be had): one reply. JSON replies have the shape
// the app's handlers read, {"code":N,"data":...}; errors add "error", "error_code" and "request".
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] bytes;

    public Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** A JSON body sent as is with the given HTTP status. */
    public static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8",
                ShopServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** {"code":200,"data":data}. */
    public static Reply ok(JsonElement data) {
        return code(200, data);
    }

    /** {"code":200} with no data. */
    public static Reply ok() {
        return json(200, Json.obj("code", 200));
    }

    /**
     * {"code":code,"data":data}. The HTTP status is the code where it is a client/server error status;
     * app-only codes (202, 1200, 3002...) go out with HTTP 200 and only the body tells them.
     */
    public static Reply code(int code, JsonElement data) {
        JsonObject body = Json.obj("code", code);
        if (data != null) {
            body.add("data", data);
        }
        return json(code >= 400 && code < 600 ? code : 200, body);
    }

    /** Thrown by a handler to answer with an error. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    static Reply error(int code, String message, String path) {
        JsonObject body = Json.obj("code", code, "error", message, "error_code", String.valueOf(code), "request", path);
        return json(code >= 400 && code < 600 ? code : 200, body);
    }
}
