/*
 * Shows rule pages and routes every in-app link. show opens http(s) URLs in a dialog holding a
 * WebView and sends anything else to openUrl. openUrl sends http(s) to BrowserActivity. For links
 * whose scheme equals R.string.scheme, it maps the host to one screen in openPage. The rule URLs
 * and the web game address come from ConfigLoader.getConfig on each call and are never kept here.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.ui.activitys.common.ContactServiceActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameRecordListActivity;
import com.cyvaza.cytetia.ui.activitys.game.MyGameTickActivity;
import com.cyvaza.cytetia.ui.activitys.game.RankListActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.game.RecordHistoryActivity;
import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;
import com.cyvaza.cytetia.ui.activitys.h5.WebGameActivity;
import com.cyvaza.cytetia.ui.activitys.home.AboutActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.activitys.home.PkGameActivity;
import com.cyvaza.cytetia.ui.activitys.message.UserMessageActivity;
import com.cyvaza.cytetia.ui.user.EditUserInfoActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;
import com.cyvaza.cytetia.ui.user.UserFriendActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;

/**
 * Rule and help pages (URLs from the system config) shown in a dialog, and the URL router: http(s)
 * opens the in-app browser, "<scheme>://<page>" opens the app's own screens.
 */
public class PrincipleDialogHelper {

    /**
     * Reads the saved system config, so the rule URLs are there before the first load answers.
     */
    public static void init() {
        // The returned config is discarded; the call is made only so the config is read before the
        // first page is shown.
        ConfigLoader.getConfig();
    }

    /**
     * 常见问题 / 规则说明 (urlHelp).
     */
    public static void show(Activity activity) {
        // An empty URL in the config makes the two-argument show return without showing anything.
        show(activity, ConfigLoader.getConfig().getUrlHelp());
    }

    /**
     * 打卡奖励规则 (urlPunchCard).
     */
    public static void showRewardRules(Activity activity) {
        show(activity, ConfigLoader.getConfig().getUrlPunchCard());
    }

    /**
     * Web pages open in a dialog; an app-scheme url is routed like openUrl.
     */
    public static void show(Activity activity, String url) {
        // A finishing activity should not get a new dialog, so the call is dropped; an empty URL
        // likewise shows nothing.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        // Non-web links, such as app-scheme ones, go to the router instead of a WebView.
        if (!isWebUrl(url)) {
            openUrl(activity, url);
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_principle);
        WebView webView = (WebView) dialog.findViewById(R.id.principle_web_view);
        // JavaScript is on for the rule pages. Setting a plain WebViewClient keeps link clicks
        // loading inside this WebView rather than leaving for an outside browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // The dialog has no title bar, so this view in the layout is the visible way to close it.
        dialog.findViewById(R.id.principle_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 小游戏: the web game at the config's appHomeUrl.
     */
    public static void openWebGame(Activity activity) {
        SystemConfigEntity config = ConfigLoader.getConfig();
        // An empty appHomeUrl means the web game is off, and the user gets a toast instead of a
        // blank page.
        if (TextUtils.isEmpty(config.getAppHomeUrl())) {
            ToastUtils.show(activity, "小游戏暂未开放");
            return;
        }
        WebGameActivity.start(activity, config.getAppHomeUrl());
    }

    /**
     * Routes a link: web URLs go to BrowserActivity, links with the app's scheme go to openPage,
     * and anything else is only logged. Example: "<scheme>://rank" opens RankListActivity, and
     * "<scheme>://nosuch" opens home.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Logger.log("openUrl " + url);
        if (isWebUrl(url)) {
            BrowserActivity.start(activity, url);
            return;
        }
        Uri uri = Uri.parse(url);
        // The scheme comparison is exact and case-sensitive; a link without a scheme gives null,
        // which never matches.
        if (!TextUtils.equals(uri.getScheme(), activity.getString(R.string.scheme))) {
            Logger.log("openUrl: unknown scheme " + uri.getScheme());
            return;
        }
        // A link with no host becomes the empty page name, which falls to the default case and
        // opens home.
        openPage(activity, uri.getHost() == null ? "" : uri.getHost(), uri);
    }

    /**
     * Pages of "<scheme>://<page>". An unknown page opens home.
     */
    private static void openPage(Activity activity, String page, Uri uri) {
        switch (page) {
            case "pk":
                PkGameActivity.start(activity);
                break;
            case "webGame":
                openWebGame(activity);
                break;
            // "<scheme>://browser?url=..." reroutes the url parameter through openUrl, so it may
            // be a web or an app-scheme link; a missing parameter gives null, which openUrl
            // ignores.
            case "browser":
                openUrl(activity, uri.getQueryParameter("url"));
                break;
            // The three list pages share one screen; the page name itself is passed as the tab to
            // select.
            case "friendList":
            case "followList":
            case "fansList":
                UserFriendActivity.startWithTab(activity, page);
                break;
            case "userInfo":
                EditUserInfoActivity.start(activity);
                break;
            case "userWawa":
                UserWawaActivity.start(activity);
                break;
            case "gameRecord":
                GameRecordListActivity.start(activity);
                break;
            case "punchCard":
                RecordHistoryActivity.start(activity);
                break;
            case "ticket":
                MyGameTickActivity.start(activity);
                break;
            case "invite":
                InviteRewardActivity.start(activity);
                break;
            case "recharge":
                RechargeActivity.start(activity);
                break;
            case "message":
                UserMessageActivity.start(activity);
                break;
            case "rank":
                RankListActivity.start(activity);
                break;
            case "contact":
                ContactServiceActivity.start(activity);
                break;
            case "about":
                AboutActivity.start(activity);
                break;
            default:
                MainActivity.startSingleGameTab(activity);
                break;
        }
    }

    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
