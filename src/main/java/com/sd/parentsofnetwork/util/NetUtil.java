/*
 * Builds an OkHttp request from the method, the path and the parameters, sends it on one shared
 * client, and hands the outcome to the callback through a Handler on the main looper. Each call
 * ends in exactly one callback, including a bad address, which never reaches the network. When
 * callBack is null the outcome is dropped silently. Callers may start a request from any thread.
 */
package com.sd.parentsofnetwork.util;

import android.os.Handler;
import android.os.Looper;

import com.sd.parentsofnetwork.common.MainApplication;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the app's server. The path is joined after {@link MainApplication#getURL()}; the
 * parameters go as form fields (POST) or as the query string (GET). The call runs in the
 * background and its outcome is delivered on the main thread: an HTTP 200 reply to
 * {@link RequestCallBack#onSuccess(int, String)} with the body, any other reply to
 * {@link RequestCallBack#onFailure(int, String)} with the status code, and a request that could
 * not be made or answered to {@link RequestCallBack#onFailure(Exception, String)}.
 */
public class NetUtil {

    public enum RequestMethod {
        POST, GET
    }

    public interface RequestCallBack {
        void onSuccess(int statusCode, String json);

        void onFailure(int statusCode, String errorMsg);

        void onFailure(Exception e, String errorMsg);
    }

    /**
     * One client serves all requests, so connections and threads are reused. A connect over 15 s,
     * or a read or write stall over 30 s, ends in onFailure(Call, IOException).
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void Request(RequestMethod method, String url, Map<String, Object> params,
                               final RequestCallBack callBack) {
        // Made on every call and bound to the main looper, so Runnables posted from OkHttp's
        // worker threads run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // Base and path are joined as plain text with no slash added, so exactly one of them
            // must supply the slash where they meet; a null path means the base alone.
            request = buildRequest(method, MainApplication.getURL() + (url == null ? "" : url), params);
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFailure(e, "请求地址有误");
                    }
                }
            });
            // Stops here, so no call is enqueued without a request.
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailure(e, "网络连接失败，请检查网络");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read first because the response is closed in the finally below,
                // before the posted Runnable runs.
                final int code = response.code();
                String text;
                try {
                    ResponseBody body = response.body();
                    // The whole body is read into memory here, on the background thread. It cannot
                    // be read later in the Runnable, because the response is closed just after.
                    text = body == null ? "" : body.string();
                } catch (final IOException e) {
                    // A body that fails mid-read is reported like a network failure, with the
                    // network message, and no status-code callback follows.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closing in finally releases the connection on every path, the failed read
                    // included.
                    response.close();
                }
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        // Only exactly 200 counts as success: 204 or 500 give onFailure with
                        // "服务器错误(204)" or "服务器错误(500)", and the body of such a reply is dropped.
                        if (code == 200) {
                            callBack.onSuccess(code, result);
                        } else {
                            callBack.onFailure(code, "服务器错误(" + code + ")");
                        }
                    }
                });
            }
        });
    }

    /**
     * Any method other than GET, null included, falls through to a form POST.
     */
    private static Request buildRequest(RequestMethod method, String url, Map<String, Object> params) {
        if (method == RequestMethod.GET) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new IllegalArgumentException("bad url: " + url);
            }
            HttpUrl.Builder builder = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Entries with a null key or value are skipped; other values are sent as
                    // String.valueOf, so Integer 5 becomes "5" and Boolean true becomes "true".
                    if (entry.getKey() != null && entry.getValue() != null) {
                        // The builder percent-encodes names and values and adds them after any
                        // query already in the url.
                        builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // Request.Builder.url throws IllegalArgumentException for an address it cannot parse;
        // Request catches it.
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
