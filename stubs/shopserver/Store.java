// Stand-in for the app's shop server (which can't be had): the data it holds in memory, seeded from
// its one data file (data.json beside this class). Each top-level array of the file is a table of
// JSON objects; other top-level values are settings. Sessions, SMS codes and uploads live here too.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Tables by name, e.g. "accounts", "tags", "products". */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    /** Top-level values of the data file that are not tables. */
    public final JsonObject settings = new JsonObject();
    /** Session token -> userId. */
    public final Map<String, Integer> tokens = new HashMap<String, Integer>();
    /** Phone -> last SMS code sent to it (not yet used). */
    public final Map<String, String> codes = new HashMap<String, String>();
    /** Phone -> text of the last SMS "sent" to it. */
    public final Map<String, String> sms = new HashMap<String, String>();
    /** Uploaded files by name, with their content types. */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    public final Map<String, String> uploadTypes = new HashMap<String, String>();
    final SecureRandom random = new SecureRandom();
    private int seq = 5000;

    Store(JsonObject root) {
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
                tables.put(e.getKey(), rows);
                for (JsonObject row : rows) {
                    for (Map.Entry<String, JsonElement> f : row.entrySet()) {
                        if (f.getKey().endsWith("Id") && f.getValue().isJsonPrimitive() && f.getValue().getAsJsonPrimitive().isNumber()) {
                            seq = Math.max(seq, f.getValue().getAsInt());
                        }
                    }
                }
            } else {
                settings.add(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Reads the data file: the file named by system property shopserver.data, else the class-path
     * resource /shopserver/data.json, else stubs/shopserver/data.json under the working directory or
     * under a folder above the classes.
     */
    static Store load() throws IOException {
        String prop = System.getProperty("shopserver.data");
        InputStream in = null;
        if (prop != null) {
            in = new FileInputStream(prop);
        } else {
            in = Store.class.getResourceAsStream("/shopserver/data.json");
            if (in == null) {
                File f = new File("stubs/shopserver/data.json");
                try {
                    // else beside the project the classes were built in (target/classes -> project)
                    File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                    for (; !f.exists() && dir != null; dir = dir.getParentFile()) {
                        File candidate = new File(dir, "stubs/shopserver/data.json");
                        if (candidate.exists()) {
                            f = candidate;
                        }
                    }
                } catch (Exception e) {
                    // no code source: keep the working-directory path
                }
                if (!f.exists()) {
                    throw new IOException("shop server data file not found: " + f.getAbsolutePath());
                }
                in = new FileInputStream(f);
            }
        }
        try {
            String text = new String(Req.readAll(in), StandardCharsets.UTF_8);
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } finally {
            in.close();
        }
    }

    /** The rows of a table (created empty when the data file has none). */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            String v = Json.str(row, field);
            if (v != null && sameValue(v, value.toString())) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals value (compared as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            String v = Json.str(row, field);
            if (v != null && value != null && sameValue(v, value.toString())) {
                out.add(row);
            }
        }
        return out;
    }

    private static boolean sameValue(String a, String b) {
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A new id, above every id of the data file. */
    public int nextId() {
        return ++seq;
    }

    public JsonObject account(int userId) {
        return find("accounts", "userId", userId);
    }

    public JsonObject accountByPhone(String phone) {
        return Json.isEmpty(phone) ? null : find("accounts", "phone", phone.trim());
    }

    /** Starts a session for the account and returns its token. */
    public String newToken(int userId) {
        String token = hex(16);
        tokens.put(token, userId);
        return token;
    }

    public JsonObject accountForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : account(id);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** "Sends" an SMS: records and logs it instead. */
    public void sendSms(String phone, String text) {
        sms.put(phone, text);
        System.out.println("[shopserver] SMS to " + phone + ": " + text);
    }

    /** Stores an upload and returns its relative URL, e.g. "/images/up-5001.jpeg". */
    public String storeUpload(byte[] bytes, String contentType, String fileName) {
        String ext = "jpeg";
        if (fileName != null && fileName.lastIndexOf('.') >= 0 && fileName.lastIndexOf('.') < fileName.length() - 1) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        } else if (contentType != null && contentType.startsWith("image/") && !contentType.equals("image/*")) {
            ext = contentType.substring(6).replaceAll("[^a-z0-9]", "");
        }
        String name = "up-" + nextId() + "." + (ext.isEmpty() ? "jpeg" : ext);
        uploads.put(name, bytes);
        uploadTypes.put(name, contentType == null || contentType.equals("image/*") ? guessType(name) : contentType);
        return "/images/" + name;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /** A copy of a JSON array setting, or an empty array. */
    public JsonArray settingArray(String name) {
        JsonElement e = settings.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
