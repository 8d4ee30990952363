package api;

import org.json.JSONObject;

/**
 * One reply of the shop server, as ServiceClient hands it back and a handler fills it in.
 *
 * code, statusCode and status hold the same value (the body's "code", or the HTTP status when the
 * body has none, or ServiceClient's error code); json and body are the same parsed body; data and
 * result hold the same parsed model once ServiceClient returns.
 */
public class ApiResponse {

    public int code;
    public int statusCode;
    public int status;

    public JSONObject json;
    public JSONObject body;

    public Object data;
    public Object result;
}
