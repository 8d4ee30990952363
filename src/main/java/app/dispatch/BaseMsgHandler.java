package app.dispatch;

import api.ApiResponse;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.framework.service.MsgInterface;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

/**
 * Base of the per-group command handlers. A handler turns a command and its data into the request
 * parameters (query, body, path suffix) and parses the server's replies into model objects.
 *
 * Subclasses override one method of each kind under one of several names; the defaults chain
 * through the names, so calling buildRequest / parseResponse reaches whichever one a subclass
 * overrides.
 */
public abstract class BaseMsgHandler {

    public RequestParams buildRequest(MsgInterface.CmdInterface cmd, String url, Object data)
            throws JSONException, UnsupportedEncodingException {
        return buildParams(cmd, url, data);
    }

    public RequestParams buildParams(MsgInterface.CmdInterface cmd, String url, Object data)
            throws JSONException, UnsupportedEncodingException {
        return createRequest(cmd, url, data);
    }

    public RequestParams createRequest(MsgInterface.CmdInterface cmd, String url, Object data)
            throws JSONException, UnsupportedEncodingException {
        return buildRequestParams(cmd, url, data);
    }

    /** The end of the chain: a command without parameters. */
    public RequestParams buildRequestParams(MsgInterface.CmdInterface cmd, String url, Object data)
            throws JSONException, UnsupportedEncodingException {
        return new RequestParams();
    }

    public ApiResponse parseResponse(MsgInterface.CmdInterface cmd, List<ApiResponse> responses)
            throws JSONException {
        return parseResult(cmd, responses);
    }

    /** The end of the chain: the first reply, unparsed. */
    public ApiResponse parseResult(MsgInterface.CmdInterface cmd, List<ApiResponse> responses)
            throws JSONException {
        return responses.get(0);
    }
}
