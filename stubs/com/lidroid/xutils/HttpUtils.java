// Stands in for xUtils 2's com.lidroid.xutils.HttpUtils (written from the callers).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends HTTP requests with HttpURLConnection: send(...) on a background thread with the outcome
 * delivered to a RequestCallBack on the main thread, sendSync(...) on the calling thread.
 * The URL is url + params path part + "?" + query string. The body is the params entity if set
 * (the body parameters then go into the query string), else a multipart body if files were added,
 * else the form-encoded body parameters. A GET has no body: its body parameters go into the query
 * string.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final int timeout;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    /**
     * This stub's send returns nothing and accepts only String callbacks, whereas xUtils 2's send
     * is generic in the result type and returns an HttpHandler that the caller can use to cancel
     * the request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseStream response = sendSync(method, url, params);
                    final String body = response.readString();
                    final int status = response.getStatusCode();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // onLoading fires once, only after the whole body has been read, with
                            // the total and current counts both equal to the body's length and the
                            // uploading flag false. xUtils 2 instead reports progress repeatedly
                            // while the request and response are still streaming.
                            callBack.onLoading(body.length(), body.length(), false);
                            if (status < 300) {
                                callBack.onSuccess(new ResponseInfo<String>(status, body));
                            } else {
                                callBack.onFailure(new HttpException(status, "HTTP " + status), body);
                            }
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the request on the calling thread. Returns the answer whatever its status; throws
     * HttpException only when no answer came (connection or I/O failure).
     */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        if (params == null) {
            params = new RequestParams();
        }
        HttpEntity entity = params.getEntity();
        boolean hasBody = method != HttpRequest.HttpMethod.GET
                && (entity != null || !params.getBodyParams().isEmpty() || !params.getFileParams().isEmpty());

        List<RequestParams.Param> query = new ArrayList<RequestParams.Param>(params.getQueryStringParams());
        if (!hasBody || entity != null) {
            query.addAll(params.getBodyParams());
        }
        String fullUrl = url + params.getPath();
        String queryString = encode(query);
        if (queryString.length() > 0) {
            fullUrl += (fullUrl.indexOf('?') >= 0 ? "&" : "?") + queryString;
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            for (RequestParams.Param header : params.getHeaders()) {
                conn.addRequestProperty(header.name, header.value);
            }
            if (hasBody) {
                conn.setDoOutput(true);
                if (entity != null) {
                    Header type = entity.getContentType();
                    if (type != null) {
                        conn.setRequestProperty("Content-Type", type.getValue());
                    }
                    OutputStream out = conn.getOutputStream();
                    entity.writeTo(out);
                    out.close();
                } else if (!params.getFileParams().isEmpty()) {
                    writeMultipart(conn, params);
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(encode(params.getBodyParams()).getBytes("UTF-8"));
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new ResponseStream(status, readAll(in));
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(List<RequestParams.Param> params) throws HttpException {
        StringBuilder sb = new StringBuilder();
        try {
            for (RequestParams.Param param : params) {
                if (param.value == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
        return sb.toString();
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
        String boundary = "----xutils" + Long.toHexString(System.nanoTime());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (RequestParams.Param param : params.getBodyParams()) {
            if (param.value == null) {
                continue;
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.name
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write(param.value.getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (RequestParams.Param param : params.getFileParams()) {
            String mimeType = param.mimeType != null ? param.mimeType : "application/octet-stream";
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.name
                    + "\"; filename=\"" + param.file.getName() + "\"\r\nContent-Type: " + mimeType
                    + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(param.file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
