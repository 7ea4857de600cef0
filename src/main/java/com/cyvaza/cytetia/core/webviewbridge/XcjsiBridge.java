/*
 * Bridges a WebView game page and the app. The page calls postMessage with a JSON object that
 * names a function. The bridge then answers through a JavaScript callback, posts an EventBus
 * event, or stores a callback name to invoke later. Stored names sit in volatile fields because
 * postMessage runs on the WebView's JavaScript thread while the on... methods are called by the
 * app. Every call back into the page is posted to the main looper, where WebView must be used.
 */
package com.cyvaza.cytetia.core.webviewbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyvaza.cytetia.core.events.WebGameMoreEvent;
import com.cyvaza.cytetia.core.events.WebGameRechargeEvent;
import com.cyvaza.cytetia.core.events.WebGameShareEvent;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventBusHelper;
import unnamed.Logger;

public class XcjsiBridge {

    public static final String KEY_FUNCTION = "function";
    public static final String KEY_DATA = "data";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_CALLBACK = "callback";
    /**
     * Appended to the signed data before hashing in getSignMessage.
     */
    private static final String SIGN_PRIVATE_KEY = "YOUR_SIGN_PRIVATE_KEY";

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private WebView mWebView;
    /**
     * Set by getShare and read by onShareSuccess, which the app calls after a share completes.
     */
    private volatile String mShareCallbackMethod;

    private volatile String mEnterBackgroundCb;
    private volatile String mBackgroundRecoverCb;
    private volatile String mNetDeadCb;
    private volatile String mNetRecoverCb;

    public XcjsiBridge(WebView webView) {
        this.mWebView = webView;
    }

    public void onShareSuccess() {
        Logger.log("onShareSuccess: " + mShareCallbackMethod);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The page's share callback receives true as its only argument.
                mWebView.loadUrl("javascript:" + mShareCallbackMethod + "(true)");
            }
        });
    }

    public void onEnterBackgroundCb() {
        callJsMethod(mEnterBackgroundCb);
    }

    public void onBackgroundRecoverCb() {
        callJsMethod(mBackgroundRecoverCb);
    }

    public void onNetDeadCb() {
        callJsMethod(mNetDeadCb);
    }

    public void onNetRecoverCb() {
        callJsMethod(mNetRecoverCb);
    }

    /**
     * Callbacks that were never registered are null or empty and are skipped, so events that
     * arrive before the page registers are dropped.
     */
    private void callJsMethod(final String method) {
        Logger.log("callJsMethod " + method);
        if (!TextUtils.isEmpty(method)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:" + method + "()");
                }
            });
        }
    }

    @JavascriptInterface
    public void postMessage(String message) {
        Logger.log("body: " + message);
        try {
            JSONObject body = new JSONObject(message);
            String function = body.getString(KEY_FUNCTION);

            Logger.log("function " + function);

            if (TextUtils.equals("getSign", function)) {
                getSignMessage(body);
            } else if (TextUtils.equals("getShare", function)) {
                getShareMessage(body);
            } else if (TextUtils.equals("getMore", function)) {
                EventBusHelper.post(new WebGameMoreEvent());
            } else if (TextUtils.equals("getRecharge", function)) {
                EventBusHelper.post(new WebGameRechargeEvent());
            } else if (TextUtils.equals("enterBackground", function)) {
                // Registering again replaces the earlier name; only the latest callback is called.
                mEnterBackgroundCb = body.getString(KEY_CALLBACK);
            } else if (TextUtils.equals("backgroundRecover", function)) {
                mBackgroundRecoverCb = body.getString(KEY_CALLBACK);
            } else if (TextUtils.equals("netDead", function)) {
                mNetDeadCb = body.getString(KEY_CALLBACK);
            } else if (TextUtils.equals("netRecover", function)) {
                mNetRecoverCb = body.getString(KEY_CALLBACK);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getShareMessage(JSONObject body) throws JSONException {
        mShareCallbackMethod = body.getString(KEY_CALLBACK);
        EventBusHelper.post(new WebGameShareEvent());
    }

    /**
     * Example: params {"data":"abc"} leads to callback({"data":"abc","sign":<40 hex chars>}) being
     * evaluated in the page, because the sign is added to the same params object that is later
     * serialized.
     */
    private void getSignMessage(JSONObject body) throws JSONException {
        final String callback = body.getString(KEY_CALLBACK);
        final JSONObject params = body.getJSONObject(KEY_PARAMS);
        String data = params.getString(KEY_DATA);

        Logger.log("data: " + data);

        String sign = encrypt(data, SIGN_PRIVATE_KEY);

        Logger.log("sign: " + sign);

        params.put("sign", sign);

        // Serializing and loadUrl both run on the main thread; the result JSON is inlined directly
        // as the call argument.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String result = params.toString();

                Logger.log("result: " + result);

                mWebView.loadUrl("javascript:" + callback + "(" + result + ")");
            }
        });
    }


    /**
     * SHA1 of strSrc followed by key, as a lowercase hex string; null on failure.
     */
    public static final String encrypt(String strSrc, String key) {

        strSrc += key;

        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String strDes;
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] bt = strSrc.getBytes();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(bt);
            byte[] digest = md.digest();
            // A SHA-1 digest is 20 bytes, giving a 40-character string.
            char[] hex = new char[digest.length * 2];
            int k = 0;
            for (int i = 0; i < digest.length; i++) {
                byte b = digest[i];
                // The byte is sign-extended to int first, so the mask after the shift is what
                // keeps only the high nibble. For b = (byte) 0xA7, 0xFFFFFFA7 >>> 4 & 0xf = 0xA,
                // written 'a', and b & 0xf = 7, written '7'.
                hex[k++] = hexDigits[b >>> 4 & 0xf];
                hex[k++] = hexDigits[b & 0xf];
            }
            strDes = new String(hex);
        } catch (Exception e) {
            e.printStackTrace();
            strDes = null;
        }
        return strDes;
    }
}
