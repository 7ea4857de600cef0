/*
 * Runs a cleanup pass over locally recorded game videos each time the service is started.
 * onStartCommand loads the records whose upload has not finished. It re-submits those with a
 * nonzero game result or an appeal flag, and deletes the file and record of the rest once they are
 * 48 hours old. Only after that loop does it call trimFailVideoRecords, which caps the remaining
 * failed records at 100 and then stops the service with the same startId. Both queries are Rx
 * observables consumed through ListSubscriber, and either error path also stops the service.
 */
package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;

import java.io.File;
import java.util.Collections;
import java.util.List;

import unnamed.GameRecordVideoManager;
import unnamed.ListSubscriber;
import unnamed.Logger;
import unnamed.RxTransformers;
import unnamed.VideoUploadManager;

public class UploadFailVideoService extends Service {

    /**
     * The service is only started, never bound, so onBind returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("onStartCommand");
        // The startId is captured by both subscribers, so the matching stopSelf call comes only
        // when the whole chain finishes or fails.
        GameRecordVideoManager.queryUnfinishedUploads()
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ListSubscriber() {
                    // Called from onNext with the emitted list; the sort uses GameRecordVideo's
                    // natural ordering, so uploads and deletions happen in that order.
                    public void retryUnfinishedUploads(List<GameRecordVideo> gameVideos) {

                        Collections.sort(gameVideos);

                        Logger.log("unFinishUploadTask size = " + gameVideos.size());
                        // 尝试上传视频
                        long currentTime = System.currentTimeMillis();
                        for (GameRecordVideo recordVideo : gameVideos) {
                            Logger.log("unFinishUploadTask videoPath = " + recordVideo.getVideoPath());
                            Logger.log("recordVideo time = " + recordVideo.getGameTime());
                            if (recordVideo.getGameResult() != 0 || recordVideo.isAppeal()) { // 抓取成功或申诉中，但未上传的视频，重新上传
                                Logger.log("抓取成功，但未上传成功的视频，重新上传");
                                // The game id is narrowed from long to int for the upload call.
                                VideoUploadManager.getInstance().uploadVideo((int) recordVideo.getGameId(), recordVideo.getRarId(), recordVideo.getRasId(), recordVideo.getVideoPath());
                                continue; // 重新上传的视频不删，跳过判断是否超过两天
                            }
                            // 48 * 60 * 60 * 1000 is 172,800,000 ms, which fits in an int. A
                            // record whose game time lies 172,800,000 ms or more in the past is
                            // deleted; one at 172,799,999 ms is kept and left to the trim step.
                            if (currentTime - recordVideo.getGameTime() >= 48 * 60 * 60 * 1000) { // 抓取失败，但超过了48小时，删除该视频
                                Logger.log("抓取失败，但超过了48小时，删除视频");
                                final File file = new File(recordVideo.getVideoPath());
                                // A missing file is skipped, and the database record is still
                                // removed.
                                if (file.exists()) {
                                    file.delete();
                                }
                                // A nonzero rarId identifies the record; otherwise it falls back
                                // to the game id, again narrowed to int.
                                if (recordVideo.getRarId() != 0) {
                                    GameRecordVideoManager.deleteByRarId(recordVideo.getRarId());
                                } else {
                                    GameRecordVideoManager.deleteByGameId((int) recordVideo.getGameId());
                                }
                            }
                        }

                        Logger.log("uploadVideo for end");

                        // Trimming is chained after this loop rather than run alongside it, so the
                        // 100-record cap is applied after the retries and 48-hour deletions have
                        // been issued.
                        trimFailVideoRecords(startId);
                    }

                    @Override
                    public void onNext(Object o) {
                        List<GameRecordVideo> gameVideos = (List<GameRecordVideo>) o;
                        retryUnfinishedUploads(gameVideos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a query error the trim step is skipped and the service stops for this
                        // start request.
                        stopSelf(startId);
                    }
                });


        // The superclass's default start mode is returned; the actual work finishes later, in the
        // subscriber.
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * 清理失败视频记录，只保留排序后的前100条
     */
    private void trimFailVideoRecords(final int startId) {
        GameRecordVideoManager.queryVideos(true)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ListSubscriber() {
                    public void deleteExtraRecords(List<GameRecordVideo> gameVideos) {
                        int size = gameVideos.size();
                        Logger.log("current item size = " + size);
                        // After sorting, entries at index 100 and beyond are removed. Example: 130
                        // records deletes indices 100 to 129, thirty in all; 100 or fewer deletes
                        // nothing and goes straight to stopSelf.
                        if (size > 100) {
                            Collections.sort(gameVideos);
                            for (int i = 100; i < size; i++) { // 超过100条记录的都删除
                                GameRecordVideo recordVideo = gameVideos.get(i);
                                Logger.log("抓取失败，未超过48小时，但超过100条记录，删除");
                                Logger.log("recordVideo time = " + recordVideo.getGameTime());
                                File file = new File(recordVideo.getVideoPath());
                                if (file.exists()) {
                                    file.delete();
                                }

                                if (recordVideo.getRarId() != 0) {
                                    GameRecordVideoManager.deleteByRarId(recordVideo.getRarId());
                                } else {
                                    GameRecordVideoManager.deleteByGameId((int) recordVideo.getGameId());
                                }
                            }
                        }
                        // stopSelf(startId) stops the service only if no later start request has
                        // arrived, so a newer pass keeps running.
                        stopSelf(startId);
                    }

                    @Override
                    public void onNext(Object o) {
                        List<GameRecordVideo> gameVideos = (List<GameRecordVideo>) o;
                        deleteExtraRecords(gameVideos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopSelf(startId);
                    }
                });
    }

}
