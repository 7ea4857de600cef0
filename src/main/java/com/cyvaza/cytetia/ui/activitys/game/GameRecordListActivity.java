/*
 * Two-tab screen of single-game and PK records that also runs the appeal flow. An appeal event
 * carries a record. Its handler stores that record, clears the other one, loads the list of appeal
 * reasons (cached after the first success) and opens a dialog. Picking a reason submits the appeal
 * for whichever record is set. On success the record is marked appealed (1) and a success event is
 * posted. For a single-game record, its video is then updated and queued for upload.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.game.AppealEntity;
import com.cyvaza.cytetia.core.bo.game.AppealList;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;
import com.cyvaza.cytetia.core.events.AppealGameRecordEvent;
import com.cyvaza.cytetia.core.events.AppealGameRecordSuccessEvent;
import com.cyvaza.cytetia.core.events.AppealPkRecordEvent;
import com.cyvaza.cytetia.core.events.AppealPkRecordSuccessEvent;
import com.cyvaza.cytetia.ui.activitys.game.fragments.GameRecordListFragment;
import com.cyvaza.cytetia.ui.activitys.game.fragments.PkRecordListFragment;
import com.cyvaza.cytetia.ui.dialogs.AppealDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HttpCallback;
import unnamed.PkApi;
import unnamed.AppInitializer;
import unnamed.LoadingDialog;
import unnamed.EventBusHelper;
import unnamed.GameRecordVideoManager;
import unnamed.RxTransformers;
import unnamed.ListSubscriber;
import unnamed.TabPagerHelper;
import unnamed.VideoUploadManager;
import unnamed.RxObservable;
import unnamed.RxSubscription;
import unnamed.RxFunction;

public class GameRecordListActivity extends BaseLayoutActivity implements AppealDialog.OnAppealSelectedListener {
    /**
     * Parallel to tabFragments: title i labels fragment i. onCreate sizes the tab argument array
     * from this, so both arrays must have the same length.
     */
    private static final String[] tabTitles = {"单人记录", "PK记录"};
    private static final Class<BaseFragment>[] tabFragments =
            new Class[]{GameRecordListFragment.class, PkRecordListFragment.class};
    @BindView(R.id.tabs)
    SmartTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Holds the in-flight appeal-list request. A new load can then cancel the previous one, and
     * onDestroy can cancel it too.
     */
    RxSubscription subscription;
    /**
     * Set only by a successful fetch. Later appeals reuse it without another request.
     */
    AppealList appealList;
    AppealDialog appealDialog;

    /**
     * The event handlers keep at most one of these two non-null at a time. That one decides which
     * appeal onAppealSelected submits.
     */
    GameRecordEntity gameRecord;
    PkRecordEntity pkRecord;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GameRecordListActivity.class));
    }

    /**
     * Sends pkRecord's ras id and the chosen reason's uat id. The loading dialog is dismissed on
     * both success and error.
     */
    private void submitPkAppeal(AppealEntity appealEntity, String appealShowReason) {
        LoadingDialog.show(this);
        PkApi.appealPkRecord(pkRecord.getRasId(), appealEntity.getUatId(), appealShowReason,
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LoadingDialog.dismiss();
                        showToast("申诉成功");
                        // The local record is marked appealed before the event is posted, so
                        // subscribers receive the updated state.
                        pkRecord.setIsAppeal(1);
                        EventBusHelper.post(new AppealPkRecordSuccessEvent(pkRecord));
                        refreshPkRecord(pkRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
    }

    private void refreshPkRecord(PkRecordEntity pkRecord) {
    }

    /**
     * Adds the "appeal" extra, which onCreate reads.
     */
    public static void startWithAppeal(Context context) {
        Intent intent = new Intent(context, GameRecordListActivity.class);
        intent.putExtra("appeal", true);
        context.startActivity(intent);
    }

    /**
     * Sends the record's dcr id and doll id together with the reason's uat id.
     */
    private void submitGameAppeal(AppealEntity appealEntity, final String appealShowReason) {
        LoadingDialog.show(this);
        AppInitializer.appealGameRecord(gameRecord.getDcrId(), gameRecord.getDollId(), appealEntity.getUatId(),
                appealShowReason, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LoadingDialog.dismiss();
                        showToast("申诉成功");
                        gameRecord.setIsAppeal(1);
                        // The id is captured locally, because a later appeal event can replace the
                        // gameRecord field.
                        int recordId = gameRecord.getDcrId();
                        EventBusHelper.post(new AppealGameRecordSuccessEvent(gameRecord));
                        loadGameVideo(recordId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        showToast(e.getMessage());
                    }
                });

    }

    /**
     * Calls updateRecord(dcrId, true) and, once it emits, queries the video for the same id; the
     * emitted Integer is ignored. A found video is handed to the upload manager with its game id
     * and file path.
     */
    private void loadGameVideo(final int dcrId) {
        GameRecordVideoManager.updateRecord(dcrId, true)
                .flatMap(new RxFunction<Integer, RxObservable<GameRecordVideo>>() {
                    @Override
                    public RxObservable<GameRecordVideo> call(Integer integer) {
                        return GameRecordVideoManager.queryVideo(dcrId);
                    }
                }).compose(RxTransformers.<GameRecordVideo>defaultTransformer())
                .subscribe(new ListSubscriber<GameRecordVideo>() {
                    @Override
                    public void onNext(GameRecordVideo gameRecordVideo) {
                        // A null result means no stored video, so nothing is uploaded.
                        if (gameRecordVideo != null) {
                            VideoUploadManager.getInstance().upload(((int) gameRecordVideo.getGameId()), 0, 0, gameRecordVideo.getVideoPath());
                        }
                    }
                });
    }

    /**
     * With a cached list it opens the dialog at once. Otherwise it cancels any earlier request
     * before starting a new one, so only the latest response opens a dialog. On error it shows a
     * toast and the list stays null, so the next appeal fetches again.
     */
    private void loadAppealList() {
        if (appealList != null) {
            showAppealDialog();
        } else {
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
            subscription = AppInitializer.getAppealList(new HttpCallback<AppealList>() {
                @Override
                public void onSuccess(int code, String msg, AppealList data) {
                    appealList = data;
                    showAppealDialog();
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Any open dialog is dismissed first so only one is shown. A fresh dialog is built each time,
     * with this activity as its selection listener.
     */
    private void showAppealDialog() {
        if (appealDialog != null) {
            appealDialog.dismiss();
        }
        appealDialog = new AppealDialog(this, appealList.getList(), this);
        appealDialog.show();
    }

    /**
     * Uses the reason's name as the text. A uat id of 0 gets a fixed label in front, so the name
     * "X" becomes "其他原因 X". If neither record is set, nothing is submitted.
     */
    @Override
    public void onAppealSelected(AppealEntity appeal) {
        String reason = appeal.getName();
        if (appeal.getUatId() == 0) {
            reason = "其他原因 " + reason;
        }
        if (gameRecord != null) {
            submitGameAppeal(appeal, reason);
        } else if (pkRecord != null) {
            submitPkAppeal(appeal, reason);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.toolbar_with_tabs_container;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_game_record_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One empty Bundle per tab; the tab fragments get no arguments.
        Bundle[] tabArguments = new Bundle[tabTitles.length];
        for (int i = 0; i < tabArguments.length; i++) {
            tabArguments[i] = new Bundle();
        }
        TabPagerHelper.setupTabs(this, getSupportFragmentManager(), mTabLayout, mViewPager, tabTitles,
                tabFragments, tabArguments);
        // An appeal launch selects tab 0, the single-game records.
        if (getIntent().getBooleanExtra("appeal", false)) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        // A running appeal list request is cancelled, so no dialog opens on the closed screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the dialog can be opened from here. Clearing pkRecord makes the
     * selection route to the game appeal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppealGameRecordEvent event) {
        gameRecord = event.gameRecord;
        pkRecord = null;
        loadAppealList();
    }

    /**
     * Same as the game handler, but it clears gameRecord so the selection routes to the PK appeal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppealPkRecordEvent event) {
        pkRecord = event.pkRecord;
        gameRecord = null;
        loadAppealList();
    }

}
