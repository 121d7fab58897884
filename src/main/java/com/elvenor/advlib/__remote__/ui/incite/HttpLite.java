package com.elvenor.advlib.__remote__.ui.incite;

import com.elvenor.advlib.__remote__.framework.network.utils.DownloadUtil;
import com.elvenor.advlib.__remote__.utils.LogMan;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GET requests on the calling thread; the callback gets the body before the call returns.
 */
public class HttpLite {
    private static final HttpLite sInstance = new HttpLite();

    public static HttpLite get() {
        return sInstance;
    }

    public interface HttpCallback<T> {
        void onSuccess(T t);
    }

    public void doGet(String url, Map<?, ?> params, HttpCallback<String> callback) {
        doGetRequest(url, params, callback);
    }

    /**
     * @param params sent as a URL-encoded query
     * @param callback may be null; not called when the request fails
     */
    public void doGetRequest(String url, Map<?, ?> params, HttpCallback<String> callback) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(String.valueOf(entry.getKey()), StandardCharsets.UTF_8))
                    .append("=")
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        String body;
        try {
            body = DownloadUtil.get(url + query).body().string();
        } catch (IOException e) {
            LogMan.i("HttpLite", "doGetRequest#" + url + " failed: " + e.getMessage());
            return;
        }
        if (callback != null) {
            callback.onSuccess(body);
        }
    }
}
