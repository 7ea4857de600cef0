/*
 * Turns an API path and its parameters into an OkHttp POST, runs it asynchronously on the shared
 * client, and brings every outcome back to the main thread through a RequestHandle. execute builds
 * the request and attaches the token; parse reads the body into the HttpResult envelope and throws
 * for anything but code 0; toException maps server codes to typed causes. The handle is both what
 * callers hold to cancel and the single place that delivers success or failure, so each callback
 * fires at most once. The shared Gson and OkHttpClient are exposed so other code gets the same
 * configuration.
 */
package com.cyvaza.cytetia.core.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvaza.cytetia.core.bo.HttpEvent;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.exceptions.HttpCommonException;
import com.cyvaza.cytetia.core.exceptions.HttpParamException;
import com.cyvaza.cytetia.core.exceptions.HttpTokenException;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.AppInitializer;
import unnamed.DebugConfig;
import unnamed.HttpCallback;
import unnamed.Logger;
import unnamed.RxSubscription;
import unnamed.UserSession;

/**
 * The one HTTP client of the app. Every API call is a POST of form fields (multipart for uploads)
 * to DebugConfig's host + path, with the session token in the "token" header. The answer is the
 * JSON envelope HttpResult ({code, errmsg, data, event}); code 0 is success and data is read with
 * Gson into the type the caller asks for. Callbacks run on the main thread; every failure is an
 * HttpRequestException. A token error ends the session (MainActivity.restartWithLogout()).
 */
public final class ApiClient {

    public static final int CODE_OK = 0;
    /** Token missing, wrong or expired. */
    public static final int CODE_TOKEN_INVALID = 100101;
    /** Logged in on another device. */
    public static final int CODE_TOKEN_KICKED = 100102;
    /** A parameter is missing or malformed. */
    public static final int CODE_PARAM = 100201;

    public static final String HEADER_TOKEN = "token";

    /**
     * Shared by every request and returned by okHttp(), so all callers get the same timeouts and
     * the same connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();
    /**
     * Created lazily in runOnMain under the class lock, since the first call may come from an
     * OkHttp worker thread.
     */
    private static Handler mainHandler;

    private ApiClient() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static OkHttpClient okHttp() {
        return CLIENT;
    }

    /** Full URL of an API path, on the host chosen in DebugConfig. */
    public static String url(String path) {
        String host = DebugConfig.getInstance().getHostUrl();
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        HttpUrl base = HttpUrl.parse(host);
        // If the host is not a valid http(s) URL, plain concatenation is returned;
        // Request.Builder.url() then rejects it and execute reports a CODE_LOCAL failure.
        return base == null ? host + path : base.resolve(path).toString();
    }

    /**
     * POSTs the form params to path; data is read as dataType (a Class or a TypeToken type).
     */
    public static <T> RxSubscription post(String path, HttpParam params, Type dataType, HttpCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are skipped rather than sent as the text null; every other value
                // goes through String.valueOf, so numbers and booleans travel as their decimal or
                // true/false text.
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return execute(path, form.build(), dataType, callback);
    }

    /**
     * POSTs a multipart form: the params as text parts and file under fileField.
     */
    public static <T> RxSubscription upload(String path, HttpParam params, String fileField, File file,
                                            Type dataType, HttpCallback<T> callback) {
        // A missing file or a directory fails without touching the network; the handle has no
        // Call, and the failure still arrives later on the main thread like any other.
        if (file == null || !file.isFile()) {
            RequestHandle<T> handle = new RequestHandle<>(path, null, callback);
            handle.fail(new HttpRequestException(HttpRequestException.CODE_LOCAL, "文件不存在"));
            return handle;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // The file part is added last, after the text fields; its content type comes from the file
        // name alone.
        body.addFormDataPart(fileField, file.getName(),
                RequestBody.create(MediaType.parse(guessMime(file.getName())), file));
        return execute(path, body.build(), dataType, callback);
    }

    private static String guessMime(String name) {
        // Matching is case-insensitive on the extension: photo.JPG gives image/jpeg, while
        // clip.mov falls through to application/octet-stream.
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static <T> RxSubscription execute(final String path, RequestBody body, final Type dataType,
                                              HttpCallback<T> callback) {
        Request.Builder request;
        // url() or the builder can throw IllegalArgumentException for an unusable host; that
        // becomes a CODE_LOCAL failure instead of an exception in the caller.
        try {
            request = new Request.Builder().url(url(path)).post(body);
        } catch (IllegalArgumentException e) {
            RequestHandle<T> handle = new RequestHandle<>(path, null, callback);
            handle.fail(new HttpRequestException(HttpRequestException.CODE_LOCAL, "请求地址错误", e));
            return handle;
        }
        String token = UserSession.getInstance().getToken();
        // An empty or null token sends no header at all, not an empty one.
        if (!TextUtils.isEmpty(token)) {
            request.header(HEADER_TOKEN, token);
        }
        Call call = CLIENT.newCall(request.build());
        // The handle wraps the Call so unsubscribe() can cancel it; it is returned before any
        // answer arrives.
        final RequestHandle<T> handle = new RequestHandle<>(path, call, callback);
        Logger.debug("http -> %s", path);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("http <- %s failed: %s", path, e);
                // Connection errors, timeouts and cancellations all land here as CODE_NETWORK;
                // after unsubscribe() the callback is already null, so a cancelled call delivers
                // nothing.
                handle.fail(new HttpRequestException(HttpRequestException.CODE_NETWORK, "网络连接失败，请稍后重试", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // parse throws for every non-success case; wrap keeps an HttpRequestException
                    // as it is and turns any other RuntimeException into CODE_LOCAL.
                    handle.deliver(parse(path, response, dataType));
                } catch (RuntimeException e) {
                    handle.fail(HttpRequestException.wrap(e));
                } finally {
                    // The response is closed on every path, failures included, which releases its
                    // connection.
                    response.close();
                }
            }
        });
        return handle;
    }

    private static <T> HttpResult<T> parse(String path, Response response, Type dataType) {
        String text;
        try {
            ResponseBody body = response.body();
            // A missing body reads as empty text, which Gson turns into null and so into a parse
            // failure below.
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            throw new HttpRequestException(HttpRequestException.CODE_NETWORK, "网络连接失败，请稍后重试", e);
        }
        Logger.debug("http <- %s %d %s", path, response.code(), text);
        HttpResult<T> result;
        try {
            // The envelope type is built at run time from dataType, e.g.
            // HttpResult<UserInfoEntity>, so data is read into the caller's type in one pass.
            Type type = TypeToken.getParameterized(HttpResult.class, dataType).getType();
            result = GSON.fromJson(text, type);
        } catch (JsonParseException | IllegalStateException e) {
            result = null;
        }
        // The HTTP status is consulted only when the body is not an envelope: a 502 with an HTML
        // page gives 服务器错误(502), while a 200 with bad JSON gives 数据解析失败. A non-2xx status with a
        // valid envelope is judged by its code alone.
        if (result == null) {
            String message = response.isSuccessful() ? "数据解析失败" : "服务器错误(" + response.code() + ")";
            throw new HttpRequestException(HttpRequestException.CODE_PARSE, message);
        }
        if (result.getCode() != CODE_OK) {
            throw toException(result);
        }
        return result;
    }

    private static HttpRequestException toException(HttpResult<?> result) {
        RuntimeException cause;
        // Token codes are checked first, so 100101 and 100102 become HttpTokenException; 100201
        // becomes HttpParamException; every other non-zero code becomes HttpCommonException.
        if (isTokenError(result.getCode())) {
            cause = new HttpTokenException(result);
        } else if (result.getCode() == CODE_PARAM) {
            cause = new HttpParamException(result);
        } else {
            cause = new HttpCommonException(result);
        }
        // The server's errmsg is preferred; an empty one gives a message built from the code, e.g.
        // code 12 gives 请求失败(12).
        String message = TextUtils.isEmpty(result.getErrmsg()) ? "请求失败(" + result.getCode() + ")" : result.getErrmsg();
        return new HttpRequestException(result.getCode(), message, cause);
    }

    /**
     * RequestHandle.fail uses this to decide on logout; only the two token codes count.
     */
    public static boolean isTokenError(int code) {
        return code == CODE_TOKEN_INVALID || code == CODE_TOKEN_KICKED;
    }

    /** Callbacks always come later on the main thread, never inside the call that made the request. */
    static void runOnMain(Runnable runnable) {
        synchronized (ApiClient.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    private static void onTokenError() {
        // Only the first token error of a session logs out; later ones find no session.
        if (UserSession.getInstance().isLoggedIn()) {
            try {
                MainActivity.restartWithLogout();
            } catch (RuntimeException e) {
                // MainActivity never ran in this process: nothing to restart.
                Logger.log("restartWithLogout: " + e);
            }
        }
    }

    /**
     * One running request; cancelling it drops the callback.
     */
    private static final class RequestHandle<T> implements RxSubscription {
        private final String path;
        private final Call call;
        /**
         * Volatile because unsubscribe() may run on any thread while deliver and fail read the
         * field on the main thread; clearing it is what marks the handle unsubscribed.
         */
        private volatile HttpCallback<T> callback;

        RequestHandle(String path, Call call, HttpCallback<T> callback) {
            this.path = path;
            this.call = call;
            this.callback = callback;
        }

        void deliver(final HttpResult<T> result) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The account or stat flag refreshes the cached user info before the caller's
                    // callback runs, even if the caller already unsubscribed; an answer from
                    // USER_INFO itself is excluded.
                    HttpEvent event = result.getEvent();
                    if (event != null && (event.getAccountChange() == 1 || event.getStatChange() == 1)
                            && !ApiPaths.USER_INFO.equals(path)) {
                        AppInitializer.refreshUserInfo();
                    }
                    // Reading and clearing the field hands the callback out once, so a late
                    // unsubscribe() or a second delivery cannot call it again, and
                    // isUnsubscribed() reports true afterwards.
                    HttpCallback<T> cb = callback;
                    callback = null;
                    if (cb != null) {
                        cb.onResult(result.getCode(), result.getErrmsg(), result.getData());
                    }
                }
            });
        }

        void fail(final HttpRequestException error) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    HttpCallback<T> cb = callback;
                    callback = null;
                    // The logout check runs before the callback and whether or not there is one,
                    // so a token error ends the session even when the caller has unsubscribed.
                    if (isTokenError(error.getCode())) {
                        onTokenError();
                    }
                    if (cb != null) {
                        cb.onFailure(error);
                    }
                }
            });
        }

        @Override
        public void unsubscribe() {
            // Clearing the callback first means a response already queued for the main thread is
            // dropped; a handle from a local failure has no Call to cancel.
            callback = null;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isUnsubscribed() {
            // Also true once a result or failure has been delivered.
            return callback == null;
        }
    }
}
