/*
 * Runs the logged-in home screen, which shows a single-game tab and a mine tab by hiding and
 * showing fragments in one container. Creation first checks the session; without a login it opens
 * the login screen and finishes, and with one it routes the launch intent and starts background
 * work: sync, push, punch-card check, tips, the unread badge and the last-game check. Later
 * intents from the static start helpers arrive through onNewIntent and go through the same
 * handleIntent routing, which can log out, open a game screen or open a URL. Subscriber methods
 * react to app events by resyncing, finishing, switching tabs or saving a result id whose share
 * dialog appears on the next resume.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.core.events.AppToFrontEvent;
import com.cyvaza.cytetia.core.events.GetLastGameInfoEvent;
import com.cyvaza.cytetia.core.events.LogoutEvent;
import com.cyvaza.cytetia.core.events.SharePKGameResultEvent;
import com.cyvaza.cytetia.core.events.SwitchHomeTabClickEvent;
import com.cyvaza.cytetia.core.events.SwitchHomeTabEvent;
import com.cyvaza.cytetia.core.events.SwitchToSingleGameFragmentEvent;
import com.cyvaza.cytetia.core.service.AppService;
import com.cyvaza.cytetia.core.service.UploadFailVideoService;
import com.cyvaza.cytetia.ui.activitys.account.LoginActivity;
import com.cyvaza.cytetia.ui.activitys.game.MultiPKGameActivity;
import com.cyvaza.cytetia.ui.activitys.game.SingleGameActivity;
import com.cyvaza.cytetia.ui.activitys.home.fragments.HomeMineFragment;
import com.cyvaza.cytetia.ui.activitys.home.fragments.HomeMultiGameFragment;
import com.cyvaza.cytetia.ui.activitys.home.fragments.HomeSingleGameFragment;
import com.cyvaza.cytetia.ui.activitys.pk.MerchandiseDetailActivity;
import com.cyvaza.cytetia.ui.dialogs.ShareWawaCaughtDialog;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ResumeTracker;
import unnamed.TipsRequest;
import unnamed.HttpCallback;
import unnamed.PunchCardCallback;
import unnamed.PkGameLauncher;
import unnamed.LogoutHelper;
import unnamed.PkApi;
import unnamed.PunchCardApi;
import unnamed.PrincipleDialogHelper;
import unnamed.AppInitializer;
import unnamed.SharePlatform;
import unnamed.EventBusHelper;
import unnamed.KeyHandler;
import unnamed.UserSession;
import unnamed.AccountManager;
import unnamed.ConfigLoader;
import unnamed.TipsNotifier;
import unnamed.ShareHelper;
import unnamed.ChatManager;
import unnamed.PushManager;
import unnamed.PunchCardDialog;
import unnamed.ClickListener;
import unnamed.Logger;

public class MainActivity extends BaseLayoutActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreate before the login check, and used only by restartWithLogout as the Context
     * for its intent.
     */
    private static MainActivity instance;
    /**
     * True between onResume and onPause; it is static, so code outside the activity can read it.
     */
    public static boolean resumed = false;
    @BindView(R.id.home_single_game)
    View mTabSingleGameView;
    @BindView(R.id.home_mine)
    View mTabMineView;
    @BindView(R.id.mine_unread_num_text)
    TextView mMineUnreadNumText;
    private HomeMultiGameFragment multiGameFragment;
    /**
     * Each tab fragment is cached here on first use; showSingleGameTab and showMineTab look it up
     * by tag before creating one, so a fragment the manager already holds after recreation is
     * reused rather than added twice.
     */
    private HomeSingleGameFragment singleGameFragment;
    private HomeMineFragment mineFragment;
    /**
     * Gets the first chance at every key-down event in onKeyDown.
     */
    private KeyHandler keyHandler;
    private boolean stopped = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * A tap on the tab that is already selected does not switch; it posts a
     * SwitchHomeTabClickEvent with SINGLE_GAME for listeners instead, and the selected state comes
     * from selectTab.
     */
    @OnClick(R.id.home_single_game)
    public synchronized void onClickSingleGame(View view) {
        if (view.isSelected()) {
            EventBusHelper.post(new SwitchHomeTabClickEvent(SwitchHomeTabClickEvent.SINGLE_GAME));
        } else {
            showSingleGameTab();
        }
    }

    /**
     * Same rule as onClickSingleGame: a re-tap on the selected mine tab posts a MINE click event,
     * and any other tap switches to the tab.
     */
    @OnClick(R.id.home_mine)
    public synchronized void onClickMine(View view) {
        if (view.isSelected()) {
            EventBusHelper.post(new SwitchHomeTabClickEvent(SwitchHomeTabClickEvent.MINE));
        } else {
            showMineTab();
        }
    }

    /**
     * The web game button switches no tab and only opens through PrincipleDialogHelper.
     */
    @OnClick(R.id.home_web_game)
    public void onClickTabGame() {
        PrincipleDialogHelper.openWebGame(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        keyHandler = new KeyHandler(this);
        // If no user is logged in, checkLogin has already started the login screen and finished,
        // so none of the steps below run.
        if (checkLogin()) {
            // Shows the default tab before handleIntent, which may then open a game or URL on top
            // of it.
            showSingleGameTab();
            handleIntent(getIntent());
            // A logout intent has already finished this activity, so no startup work runs.
            if (isFinishing()) {
                return;
            }
            // Startup work runs only for a logged-in, non-finishing activity, in this order, after
            // routing the launch intent.
            App.getApp().initWorkerThread();
            PrincipleDialogHelper.init();
            ConfigLoader.load();
            AppInitializer.initBase();
            AppInitializer.initExtra();
            checkPunchCard();
            startService(AppService.createSyncIntent(this));
            startUploadFailService();
            loadTips();
            PushManager.getInstance().start();
            // Lets onSharedPreferenceChanged keep the badge current; onDestroy removes this
            // registration.
            AccountManager.getInstance().registerPreferenceListener(this);
            // Sets the badge from the stored count at once, because the listener only fires on
            // later changes.
            refreshUnreadBadge();
            checkLastGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushManager.getInstance().stop();
        ChatManager.getInstance().release();
        AccountManager.getInstance().unregisterPreferenceListener(this);
    }

    /**
     * Coming back to the foreground repeats the sync, push start and punch-card check done in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppToFrontEvent event) {
        startService(AppService.createSyncIntent(this));
        PushManager.getInstance().start();
        checkPunchCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetLastGameInfoEvent event) {
        Logger.log("GetLastGameInfoEvent callback");
        // The Handler is made on the main thread, which this subscriber runs on, so checkLastGame
        // runs there 500 ms after the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLastGame();
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SharePKGameResultEvent event) {
        Logger.log("SharePKGameResultEvent callback");
        // Resign results are ignored; any other result id waits in pendingShareRasId until the
        // next onResume shows the share dialog.
        if (event.getType() != SharePKGameResultEvent.TYPE_RESIGN) {
            pendingShareRasId = event.getRasId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchToSingleGameFragmentEvent event) {
        showSingleGameTab();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyHandler.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Showing the pending share dialog here means a result that arrived while another screen
        // was on top appears once this screen returns.
        resumed = true;
        showPendingShareDialog();
        ResumeTracker.track();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the unread-count key refreshes the badge; changes to any other preference key are
        // ignored.
        if (TextUtils.equals(key, "msg_unread_num")) {
            refreshUnreadBadge();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // Drops any unshown share result, so only one saved after the last stop can reach the next
        // onResume.
        pendingShareRasId = 0;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    /**
     * Returns false after starting the login screen and finishing; onCreate then skips all setup.
     */
    private boolean checkLogin() {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            finish();
            return false;
        }
        return true;
    }

    private void startUploadFailService() {
        Handler handler = new Handler();
        // The service starts 2000 ms after creation, and not at all if the activity is finishing
        // by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startService(new Intent(MainActivity.this, UploadFailVideoService.class));
                }
            }
        }, 2000);
    }


    /**
     * Handles flags in a fixed order: the tab flag first, then logout, then at most one game
     * launch, and only when no game flag is set, the intent's data URI. For example, a
     * startFromUri intent sets no boolean extras, so it reaches the last branch and opens its URL.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("single_game_tab", false)) {
            showSingleGameTab();
        }
        boolean logout = intent.getBooleanExtra("logout", false);
        boolean enterSingleGame = intent.getBooleanExtra("enter_single_game", false);
        boolean enterPkGame = intent.getBooleanExtra("enter_multi_game", false);
        boolean participatePkGame = intent.getBooleanExtra("participate_multi_game", false);
        Logger.log("onNewIntent " + logout);
        // A lost session is treated like an explicit logout; onCreate checks isFinishing right
        // after this call for that reason.
        if (logout || !UserSession.getInstance().isLoggedIn()) {
            LogoutHelper.logout(this);
            LoginActivity.start(this);
            finish();
            return;
        }
        if (enterSingleGame) {
            // The "game_info" extra holds a WawaEntity for the two game flags but a PkInfoEntity
            // for participate_multi_game, so each cast depends on the flag that the matching start
            // helper set.
            SingleGameActivity.start(this, ((WawaEntity) intent.getSerializableExtra("game_info")),
                    ((GameRoomEntity) intent.getSerializableExtra("game_video_room")));
            // Only the single-game launch also switches the home screen to its tab.
            showSingleGameTab();
        } else if (enterPkGame) {
            MultiPKGameActivity.start(this, ((WawaEntity) intent.getSerializableExtra("game_info")),
                    ((GameRoomEntity) intent.getSerializableExtra("game_video_room")),
                    ((PkParticipateEntity) intent.getSerializableExtra("sign_info")));
        } else if (participatePkGame) {
            MerchandiseDetailActivity.start(this, ((PkInfoEntity) intent.getSerializableExtra("game_info")));
        } else {
            Uri data = intent.getData();
            if (data != null) {
                PrincipleDialogHelper.openUrl(this, data.toString());
            }
        }
    }

    private void checkLastGame() {
        PkApi.getLastParticipate(new HttpCallback<PkParticipateEntity>() {
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onSuccess(int code, String msg, PkParticipateEntity data) {
                // A game is launched only when the server returns an entity with a positive rasId
                // and non-null last info; an empty result and any failure do nothing.
                if (data != null && data.getRasId() > 0 && data.getLastInfo() != null) {
                    PkGameLauncher.launch(MainActivity.this, data, 0);
                }
            }

        });
    }


    private void loadTips() {
        TipsRequest.getTips(new HttpCallback<ListEntity<TipsEntity>>() {
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onSuccess(int code, String msg, ListEntity<TipsEntity> data) {
                // Tips are shown only on success; failures are silently dropped.
                TipsNotifier.show(MainActivity.this, data);
            }
        });
    }

    private void refreshUnreadBadge() {
        int unreadNum = AccountManager.getInstance().getUnreadMsgNum();
        // A count of 3 shows the badge with text "3"; 0 or any negative count hides it and clears
        // its text.
        if (unreadNum > 0) {
            mMineUnreadNumText.setVisibility(View.VISIBLE);
            mMineUnreadNumText.setText(unreadNum + "");
        } else {
            mMineUnreadNumText.setVisibility(View.GONE);
            mMineUnreadNumText.setText("");
        }
    }

    private void checkPunchCard() {
        // When AccountManager already records today's punch card, no request is made; otherwise
        // one request goes out, with a dialog on success and a toast on failure.
        if (AccountManager.getInstance().isPunchedCardToday()) {
            // 已打卡
            Logger.log("今天已打卡");
        } else {
            // 没有打卡
            PunchCardApi.addPunchCard(true, new PunchCardCallback<PunchCardAddEntity>() {
                @Override
                public void onSuccess(int resultCode, String resultMsg, PunchCardAddEntity data) {
                    showPunchCardDialog(data);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showToast("打卡失败");
                }
            });
        }
    }

    private void showPunchCardDialog(PunchCardAddEntity data) {
        new PunchCardDialog(this, data).show();
    }

    /**
     * The fragment comes from the field, then the fragment manager by tag, and only then is
     * created and added; the add transaction is queued before showFragment's, so it runs first.
     */
    private void showSingleGameTab() {
        if (singleGameFragment == null) {
            singleGameFragment = (HomeSingleGameFragment) getSupportFragmentManager().findFragmentByTag("single_game");
            if (singleGameFragment == null) {
                singleGameFragment = new HomeSingleGameFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, singleGameFragment,
                        "single_game").commit();
            }
        }
        showFragment(singleGameFragment);
        selectTab(mTabSingleGameView);
        // Posted on every call, including the one from onCreate, and also when the tab was already
        // showing.
        EventBusHelper.post(new SwitchHomeTabEvent(SwitchHomeTabEvent.SINGLE_GAME));
    }

    private void showMineTab() {
        if (mineFragment == null) {
            mineFragment = (HomeMineFragment) getSupportFragmentManager().findFragmentByTag("mine");
            if (mineFragment == null) {
                mineFragment = new HomeMineFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mineFragment, "mine")
                        .commit();
            }
        }
        showFragment(mineFragment);
        selectTab(mTabMineView);
        EventBusHelper.post(new SwitchHomeTabEvent(SwitchHomeTabEvent.MINE));
    }

    /**
     * Hides every existing tab fragment in one transaction and shows the target in a second one;
     * commitAllowingStateLoss lets these run after state has been saved, for example from an event
     * or onNewIntent, without throwing.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        if (multiGameFragment != null)
            fts.hide(multiGameFragment);
        if (singleGameFragment != null)
            fts.hide(singleGameFragment);
        if (mineFragment != null)
            fts.hide(mineFragment);
        fts.commitAllowingStateLoss();
        fts = getSupportFragmentManager().beginTransaction();
        fts.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Exactly one tab view ends up selected, and the click handlers read that state to tell a
     * re-tap from a switch.
     */
    private void selectTab(View tabView) {
        mTabSingleGameView.setSelected(false);
        mTabMineView.setSelected(false);
        tabView.setSelected(true);
    }

    /**
     * CLEAR_TOP removes screens above an existing instance, and SINGLE_TOP sends the intent to its
     * onNewIntent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK is added so a non-Activity Context can start the screen; the URL becomes the intent
     * data that handleIntent opens.
     */
    public static void startFromUri(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * The logout extra makes handleIntent log out, open the login screen and finish this activity.
     */
    public static void startWithLogout(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("logout", true);
        activity.startActivity(intent);
    }

    public static void startSingleGameTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("single_game_tab", true);
        context.startActivity(intent);
    }

    /**
     * Any existing instance opens SingleGameActivity with these extras through handleIntent and
     * also switches to the single-game tab.
     */
    public static void startSingleGame(Context context, WawaEntity wawaInfo, GameRoomEntity videoInfo) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("enter_single_game", true);
        intent.putExtra("game_info", wawaInfo);
        intent.putExtra("game_video_room", videoInfo);
        context.startActivity(intent);
    }

    public static void startMultiGame(Context context, WawaEntity wawaInfo, GameRoomEntity videoInfo, PkParticipateEntity signInfo) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("enter_multi_game", true);
        intent.putExtra("game_info", wawaInfo);
        intent.putExtra("game_video_room", videoInfo);
        intent.putExtra("sign_info", signInfo);
        context.startActivity(intent);
    }

    /**
     * This helper stores a PkInfoEntity under the same "game_info" key the game helpers use for
     * WawaEntity.
     */
    public static void startParticipateMultiGame(Context context, PkInfoEntity pkInfoEntity) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("participate_multi_game", true);
        intent.putExtra("game_info", pkInfoEntity);
        context.startActivity(intent);
    }

    /**
     * Zero means no share result is waiting; it is set by SharePKGameResultEvent and reset by
     * onStop, by showPendingShareDialog and by a successful share.
     */
    private int pendingShareRasId = 0;

    /**
     * The share button fetches share data for rasId, and the detail button opens UserWawaActivity.
     */
    private void showShareDialog(final int rasId) {
        new ShareWawaCaughtDialog(this)
                .shareListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        fetchShareUser(rasId);
                        return true;
                    }
                })
                .viewDetailListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        UserWawaActivity.start(MainActivity.this);
                        return true;
                    }
                }).show();
    }

    private void showPendingShareDialog() {
        // ShareHelper is enabled before the dialog shows, so while it stays enabled later resumes
        // skip the dialog even if a new id is pending.
        if (pendingShareRasId != 0 && !ShareHelper.getEnabled()) {
            ShareHelper.setEnabled(true);
            showShareDialog(pendingShareRasId);
            pendingShareRasId = 0;
        }
    }

    /**
     * Builds the same logout intent as startWithLogout, using the stored activity as the Context.
     */
    public static void restartWithLogout() {
        Activity activity = instance;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("logout", true);
        activity.startActivity(intent);
    }

    private void fetchShareUser(int rasId) {
        // A zero id means nothing to share, so no request is sent.
        if (rasId == 0)
            return;
        PkApi.getShareUser(rasId, new HttpCallback<ShareUserEntity>() {
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onSuccess(int code, String msg, ShareUserEntity data) {
                // Shares only on success; a failed request leaves pendingShareRasId unchanged.
                ShareHelper.share(MainActivity.this, SharePlatform.SHARE_PK_GAME_RESULT, data);
                pendingShareRasId = 0;
            }
        });
    }
}
