/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves: only the members the app calls.
 * Real HTTP over java.net.HttpURLConnection on a background thread; callbacks arrive on the main thread.
 * A network failure goes to onFailure with code 0, a non-2xx status to onFailure with that status.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long cacheExpiry;

    /** xUtils caches GET answers for this long; nothing here is cached, the value is only kept. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
        return this;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing, unlike xUtils 2, whose send returns an HttpHandler the caller can keep to
     * cancel the request; here a request, once sent, cannot be stopped.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        main.post(callBack::onStart);
        POOL.execute(() -> {
            try {
                String query = params == null ? "" : params.queryString();
                HttpURLConnection conn = open(url + (query.isEmpty() ? "" : (url.contains("?") ? "&" : "?") + query));
                conn.setRequestMethod(method.name());
                if (method == HttpRequest.HttpMethod.POST) {
                    byte[] body = (params == null ? "" : params.bodyString()).getBytes("UTF-8");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = conn.getResponseCode();
                if (status < 200 || status >= 300) {
                    fail(callBack, new HttpException(status, conn.getResponseMessage()));
                    return;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    copy(in, bytes, -1, null, callBack);
                }
                ResponseInfo<String> info = new ResponseInfo<>(status, bytes.toString("UTF-8"));
                main.post(() -> callBack.onSuccess(info));
            } catch (IOException e) {
                fail(callBack, new HttpException(0, e.getMessage(), e));
            }
        });
    }

    /**
     * Returns nothing, unlike xUtils 2's download, which returns an HttpHandler for cancelling it;
     * here a download, once started, cannot be stopped.
     */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        main.post(callBack::onStart);
        POOL.execute(() -> {
            try {
                File file = new File(target);
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = open(url);
                if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
                int status = conn.getResponseCode();
                if (status < 200 || status >= 300) {
                    fail(callBack, new HttpException(status, conn.getResponseMessage()));
                    return;
                }
                boolean append = status == HttpURLConnection.HTTP_PARTIAL;
                long total = conn.getContentLengthLong() + (append ? have : 0);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    copy(in, out, total, append ? have : 0, callBack);
                }
                String disposition = conn.getHeaderField("Content-Disposition");
                if (autoRename && disposition != null && disposition.contains("filename=")) {
                    String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
                    File renamed = new File(file.getParentFile(), name);
                    if (file.renameTo(renamed)) file = renamed;
                }
                ResponseInfo<File> info = new ResponseInfo<>(status, file);
                main.post(() -> callBack.onSuccess(info));
            } catch (IOException e) {
                fail(callBack, new HttpException(0, e.getMessage(), e));
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private void copy(InputStream in, OutputStream out, long total, Long start, RequestCallBack<?> callBack)
            throws IOException {
        byte[] buffer = new byte[8192];
        long current = start == null ? 0 : start;
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            current += n;
            if (start != null) {
                final long done = current;
                main.post(() -> callBack.onLoading(total, done, false));
            }
        }
    }

    private void fail(RequestCallBack<?> callBack, HttpException e) {
        main.post(() -> callBack.onFailure(e, e.getMessage()));
    }
}
