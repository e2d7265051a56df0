/*
 * Sends form-encoded POST requests off the main thread and turns each JSON answer into a
 * BaseDataBean. loadData reads the saved token on the calling thread and runs request() on a
 * shared cached thread pool. It then posts the result through one main-looper Handler, where a
 * null check and a code check choose the callback. resolve() lets a system property move every
 * request to another scheme, host and port. Requests run side by side, and their callbacks come in
 * the order the answers finish.
 */
package com.dalnoren.daishu.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a request's params to the server and answers on the main thread: onSuccess when the
 * answer's code is SUCCESS, onFailure with any other code, onError when no answer could be read.
 * The saved login goes with every request as the "token" header.
 */
public class BaseDataPresenter {
    /**
     * The setting (a system property) that, when given, points every URL's scheme and host at
     * one server, e.g. -Ddaishu.backend=http://127.0.0.1:8080 for the backend stand-in.
     */
    public static final String BACKEND_PROPERTY = "daishu.backend";
    public static final int SUCCESS = 1;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context mContext;

    public BaseDataPresenter(Context context) {
        mContext = context;
    }

    public void loadData(final String url, final Map<String, String> params, Object third, final IBaseDataListener listener) {
        // The token is read at call time, so a login saved after this call does not go with this
        // request.
        final String token = SpUtils.getString(mContext, Global.TOKEN, "");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BaseDataBean data = request(url, params, token);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            listener.onError();
                        } else if (data.code == SUCCESS) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * The property's trailing slashes are dropped and the URL's raw path and query are appended,
     * so a property ending in "//" plus the path "/v1/a" gives a single slash. A malformed url
     * makes URI.create throw, which request turns into onError. The raw path and query keep their
     * percent-encoding, and any fragment is dropped.
     */
    static String resolve(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        return backend.replaceAll("/+$", "") + rest;
    }

    private static BaseDataBean request(String url, Map<String, String> params, String token) {
        try {
            StringBuilder body = new StringBuilder();
            // Null params send an empty body, and a null value is sent as an empty string. For
            // example, {carId=7} becomes carId=7. Pairs follow the map's iteration order.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            // Ten seconds each for connecting and for reading; a timeout throws and ends in
            // onError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("token", token);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP statuses of 400 and up, so such an answer ends in
            // onError, not onFailure.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // The whole body is decoded as UTF-8. A body that is not an object, or one with no
            // code, throws here and so becomes null.
            JsonObject root = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            BaseDataBean data = new BaseDataBean();
            data.code = root.get("code").getAsInt();
            data.msg = root.has("msg") && !root.get("msg").isJsonNull() ? root.get("msg").getAsString() : "";
            JsonElement response = root.get("response");
            // Gson reads the response as plain Java objects: objects become Maps, arrays become
            // Lists and numbers become Doubles, so 3 becomes 3.0.
            data.response = response == null ? null : new Gson().fromJson(response, Object.class);
            // Kept as gson's JsonElement, or null when the answer has no other key.
            data.other = root.get("other");
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
