/*
 * Runs HTTP GETs on a shared thread pool and hands the status and body bytes, or the IOException,
 * to a callback. The public methods differ in the user agent they send and in where the callback
 * runs: either posted to the main looper or run on the worker thread. Error reports append a code
 * and a message as query parameters and only log the outcome.
 */
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtil {

    /**
     * A cached pool reuses idle threads or starts new ones, so requests do not queue behind one
     * another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    // The callback runs on the main thread.
    public static void asyncGetFile(String url, HttpGetBytesCallback callback) {
        get(url, null, callback, new Handler(Looper.getMainLooper()));
    }

    // The callback runs on the worker thread.
    public static void asyncGetWithWebViewUA(Context context, String url, HttpGetBytesCallback callback) {
        get(url, WebSettings.getDefaultUserAgent(context), callback, null);
    }

    /**
     * For example, url /error with code 1001 and message "the ad" becomes
     * /error?code=1001&message=the%20ad, because appendQueryParameter encodes each value.
     */
    public static void asyncGetErrorReport(String url, Integer code, String message) {
        String report = Uri.parse(url).buildUpon()
                .appendQueryParameter("code", String.valueOf(code))
                .appendQueryParameter("message", message)
                .build().toString();
        get(report, null, new DefaultHttpGetWithNoHandlerCallback(), null);
    }

    private static void get(String url, String userAgent, HttpGetBytesCallback callback, Handler handler) {
        EXECUTOR.execute(() -> {
            Runnable result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                // getResponseCode sends the request; codes of 400 and above carry their body on
                // the error stream, which may be null.
                int code = connection.getResponseCode();
                HttpResponse<byte[]> response = new HttpResponse<>(code,
                        read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
                // The outcome is wrapped in a Runnable so it can run inline or be posted; an
                // IOException from onResponse goes to onFailure.
                result = () -> {
                    try {
                        callback.onResponse(response);
                    } catch (IOException e) {
                        callback.onFailure(e);
                    }
                };
            } catch (IOException e) {
                result = () -> callback.onFailure(e);
            }
            if (handler == null) {
                result.run();
            } else {
                handler.post(result);
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null error stream yields an empty body.
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
