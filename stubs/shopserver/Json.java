// Stand-in for the app's shop server (which can't be had): small Gson helpers for building and
// reading the JSON the app's handlers parse.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class Json {
    private Json() {
    }

    /** An object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    public static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    public static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** An enum as the app reads it: {"code":..,"name":..,"text":..}. */
    public static JsonObject enumObj(int code, String name, String text) {
        return obj("code", code, "name", name, "text", text);
    }

    /** A string field, or null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An int field, 0 when absent or not a number. */
    public static int num(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A paged list: {"items":[...],"total":..,"offset":..,"limit":..}; offset/limit from the request. */
    public static JsonObject page(List<? extends JsonElement> all, Req r, int defaultLimit) {
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = r.intParam("limit", defaultLimit);
        if (limit <= 0) {
            limit = defaultLimit;
        }
        int end = Math.min(all.size(), offset + limit);
        JsonArray items = new JsonArray();
        for (int i = offset; i < end; i++) {
            items.add(all.get(i));
        }
        return obj("items", items, "total", all.size(), "offset", offset, "limit", limit);
    }

    /** The time as the server writes it, e.g. "2016-05-01 10:30:00". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
