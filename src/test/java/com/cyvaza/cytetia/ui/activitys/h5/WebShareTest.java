/*
 * Exercises the in-app web screens against the backend stub that each test reaches after signing
 * up. It covers the web game's JavaScript bridge, its recharge dialog and button bar, the browser
 * opened from an ad, and sharing from the rank list and through social platforms. Most tests build
 * an activity with Robolectric and feed bridge messages as raw JSON strings. They then read back
 * what the activity did through the shadow WebView's last loaded URL, the next started activity
 * intent, the latest dialog, or the request paths recorded by the stub. A page callback shows up
 * as a javascript: URL that names the callback given in the message.
 */
package com.cyvaza.cytetia.ui.activitys.h5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.ui.activitys.game.RankListActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.dialogs.AdInfoDialog;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInitializer;
import unnamed.ConfigLoader;
import unnamed.HttpCallback;
import unnamed.SharePlatform;
import unnamed.ShareHelper;
import unnamed.ShareManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on BackendTest for signUp, waitUntil and the server stub, whose calls() list holds the
 * request paths it received.
 */
public class WebShareTest extends BackendTest {

    /**
     * Lets a test drive the game activity's lifecycle (pause, resume) after game() built it; only
     * the controller from the latest game() call is kept.
     */
    private ActivityController<WebGameActivity> gameController;

    /**
     * Signs up with the given number first so a session exists, then builds and fully sets up the
     * game activity, pointing it at the stub's web/game page through the url extra.
     */
    private WebGameActivity game(String mobile) {
        signUp(mobile);
        gameController = Robolectric.buildActivity(WebGameActivity.class,
                new Intent().putExtra("url", server.baseUrl() + "web/game")).setup();
        return gameController.get();
    }

    /**
     * Posts one raw bridge message and returns the URL the WebView loaded last, which is how
     * javascript: callbacks are observed; if the message loads nothing, the previous URL comes
     * back unchanged.
     */
    private String js(WebGameActivity game, String message) {
        game.mJsBridge.postMessage(message);
        waitUntil(() -> true);
        return shadowOf(game.getWebView()).getLastLoadedUrl();
    }

    /**
     * Takes the next intent from the shadow's started-activity queue, so each call consumes one
     * intent and returns null once none is left.
     */
    private Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void webGameFromHomeTabSharesCardAndTellsPage() {
        signUp("13800001301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab reads the web game URL from the loaded config, so the click works only
        // after the config from the stub has arrived.
        waitUntil(() -> (server.baseUrl() + "web/game").equals(ConfigLoader.getConfig().getAppHomeUrl()));
        main.findViewById(R.id.home_web_game).performClick();
        Intent next = started(main);
        assertEquals(WebGameActivity.class.getName(), next.getComponent().getClassName());
        WebGameActivity game = Robolectric.buildActivity(WebGameActivity.class, next).setup().get();
        ShadowWebView web = shadowOf(game.getWebView());
        assertEquals(server.baseUrl() + "web/game", web.getLastLoadedUrl());
        // Calls the bridge directly instead of through js() so the test can wait for the callback
        // URL rather than read it at once.
        game.mJsBridge.postMessage("{\"function\":\"getShare\",\"callback\":\"shared\"}");
        waitUntil(() -> "javascript:shared(true)".equals(web.getLastLoadedUrl()));
        Intent send = started(game);
        assertEquals("image/*", send.getType());
        // The share goes out as an image whose stream URI ends with the invite-card file name.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("share_invite_code.jpg"));
    }

    @Test
    public void bridgeSignsAndCallsPageBackOnPauseResumeAndNetwork() {
        WebGameActivity game = game("13800001302");
        // The expected signature is compared as a literal, so any change to what or how the bridge
        // signs breaks this check; the callback receives the data and its sign as one JSON object.
        assertEquals("javascript:signed({\"data\":\"abc\",\"sign\":\"8e948a93c4ee1cace01a576f05d4cd4dd1c83cf7\"})",
                js(game, "{\"function\":\"getSign\",\"params\":{\"data\":\"abc\"},\"callback\":\"signed\"}"));
        // These three messages only register callbacks, which is why nothing is checked here; the
        // pause, resume and connectivity steps below are what make the page get called.
        js(game, "{\"function\":\"enterBackground\",\"callback\":\"bg\"}");
        js(game, "{\"function\":\"backgroundRecover\",\"callback\":\"fg\"}");
        js(game, "{\"function\":\"netDead\",\"callback\":\"dead\"}");
        // A message that is not JSON must be dropped without throwing, or the test ends here.
        js(game, "not json");
        ShadowWebView web = shadowOf(game.getWebView());
        gameController.pause();
        waitUntil(() -> "javascript:bg()".equals(web.getLastLoadedUrl()));
        gameController.resume();
        waitUntil(() -> "javascript:fg()".equals(web.getLastLoadedUrl()));
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing every network before the connectivity broadcast makes the activity see no
        // connection, which fires the netDead callback registered earlier.
        shadowOf(cm).clearAllNetworks();
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> "javascript:dead()".equals(web.getLastLoadedUrl()));
    }

    @Test
    public void rechargeEventShowsOneDialogLeadingToRechargeOrInvite() {
        WebGameActivity game = game("13800001303");
        // A recharge request with no callback shows a dialog holding the money_not_enough text.
        js(game, "{\"function\":\"getRecharge\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.money_not_enough), ((TextView) dialog.findViewById(R.id.content)).getText());
        js(game, "{\"function\":\"getRecharge\"}");
        // A second request while that dialog is still up reuses it instead of stacking another
        // one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(RechargeActivity.class.getName(), started(game).getComponent().getClassName());
        // After OK the old dialog is gone, so this request builds a new, showing dialog whose
        // cancel button leads to invite rewards.
        js(game, "{\"function\":\"getRecharge\"}");
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != dialog && second.isShowing());
        second.findViewById(R.id.cancel).performClick();
        assertEquals(InviteRewardActivity.class.getName(), started(game).getComponent().getClassName());
    }

    @Test
    public void buttonBarSharesCachedCardAndBackAsksBeforeLeaving() {
        WebGameActivity game = game("13800001304");
        ShadowWebView web = shadowOf(game.getWebView());
        // The shadow WebView never finishes loading on its own, so the test fires onPageFinished
        // by hand; that is what makes the button bar visible.
        web.getWebViewClient().onPageFinished(game.getWebView(), web.getLastLoadedUrl());
        assertEquals(android.view.View.VISIBLE, game.findViewById(R.id.btn_layout).getVisibility());
        // getMore starts some activity; its intent is popped unchecked so that the share intent
        // becomes the next one in the queue.
        js(game, "{\"function\":\"getMore\"}");
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        started(game);
        game.findViewById(R.id.btn_share).performClick();
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, started(game).getAction());
        // Exactly one share/user request across getMore and the share button means the card data
        // was fetched once and then reused.
        assertEquals(1, server.calls().stream().filter("share/user"::equals).count());
        game.findViewById(R.id.btn_back).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定离开游戏？", ask.getContentView().getText().toString());
        // Confirming the prompt finishes the activity, which may happen after the click returns,
        // hence the wait.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(game::isFinishing);
    }

    @Test
    public void adOpensBrowserWhichRoutesAppLinks() {
        // With the ad turned on, the home screen shows an AdInfoDialog once the stub answers.
        server.setAdShown(true);
        signUp("13800001305");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdInfoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_image_container).performClick();
        Intent next = started(main);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        ShadowWebView web = shadowOf(browser.getWebView());
        assertEquals(server.baseUrl() + "web/activity", web.getLastLoadedUrl());
        // The bridge object must be registered under BrowserActivity.JS_BRIDGE_NAME so that pages
        // can reach it.
        assertSame(browser.mJsBridge, web.getJavascriptInterface(BrowserActivity.JS_BRIDGE_NAME));
        web.getWebChromeClient().onReceivedTitle(browser.getWebView(), "活动");
        assertEquals("活动", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
        // A page on the stub's own host loads in place (false), while a cytetia: link is taken
        // over (true) and routed to the matching screen, here recharge.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(browser.getWebView(), server.baseUrl() + "web/help"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(browser.getWebView(), "cytetia://recharge"));
        assertEquals(RechargeActivity.class.getName(), started(browser).getComponent().getClassName());
    }

    @Test
    public void rankShareSendsInviteTextToShareSheet() {
        // The uid feeds the expected invite code: uid 6 gives code 10000006.
        int uid = signUp("13800001306").getUId();
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
        // The rank screen fetches share data on start; a click before it arrives would have
        // nothing to share.
        waitUntil(() -> server.calls().contains("share/user"));
        ((android.view.View) rank.findViewById(R.id.icon).getParent()).performClick();
        waitUntil(() -> shadowOf(rank).peekNextStartedActivity() != null);
        // The started activity is a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent send = started(rank).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("web/invite?code=" + (10000000 + uid)));
    }

    @Test
    public void socialPlatformsReportFailureWhenAppMissingElseSendToIt() {
        signUp("13800001307");
        Activity a = Robolectric.setupActivity(Activity.class);
        // One-element arrays let the anonymous callbacks store results that the test thread then
        // polls.
        ShareUserEntity[] user = new ShareUserEntity[1];
        AppInitializer.getShareUser(new HttpCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareUserEntity data) {
                user[0] = data;
            }
        });
        waitUntil(() -> user[0] != null);
        List<String> results = new ArrayList<>();
        ShareManager.ShareListener listener = new ShareManager.ShareListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(String msg) {
                results.add(msg);
            }
        };
        // No WeChat package is installed in the test package manager, so the listener gets an
        // error instead of a send.
        ShareHelper.shareInfo(a, SharePlatform.WECHAT, user[0], listener);
        waitUntil(() -> results.size() == 1);
        assertEquals("未安装微信", results.get(0));
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Installing a package with the Weibo package name is enough for the helper to send to it.
        shadowOf(a.getPackageManager()).installPackage(weibo);
        ShareHelper.shareInfo(a, SharePlatform.WEIBO, user[0], listener);
        waitUntil(() -> results.size() == 2);
        assertEquals("ok", results.get(1));
        Intent send = started(a);
        assertEquals("com.sina.weibo", send.getPackage());
        // The shared text is the Weibo text with its URL appended directly, with no separator.
        assertEquals(user[0].getWeiBo().getText() + user[0].getWeiBo().getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
