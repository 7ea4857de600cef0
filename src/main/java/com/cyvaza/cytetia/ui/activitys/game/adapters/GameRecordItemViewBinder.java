/*
 * Fills game-record list rows: doll image and name, start time, result, price, record code, an
 * appeal button, and a play icon when a video can be played. The constructor loads the locally
 * saved game videos, indexes them by game id into videoMap, and then notifies the adapter so rows
 * that were already bound are rebound with the local videos taken into account. Tapping a row
 * opens the video player with the remote url or the local file. Tapping the appeal button posts an
 * AppealGameRecordEvent.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.events.AppealGameRecordEvent;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseItemBinder;
import unnamed.EventBusHelper;
import unnamed.GameRecordVideoManager;
import unnamed.ListSubscriber;
import unnamed.ListUtils;
import unnamed.MapFunction;
import unnamed.RxTransformers;

public class GameRecordItemViewBinder extends BaseItemBinder<GameRecordEntity, GameRecordItemViewBinder.ViewHolder> {
    /**
     * Indexed by getResult(); any value other than 1 shows the first text.
     */
    private static final String[] resultTexts = new String[]{
            "没抓中", "已抓中",
    };
    /**
     * Shared by all instances and given no time zone, so times are shown in the device's default
     * zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stays null until the video query delivers; getVideoUrl treats null and empty in the same
     * way.
     */
    private HashMap<Integer, GameRecordVideo> videoMap;
    /**
     * Kept only so the rows can be refreshed once videoMap arrives.
     */
    private RecyclerView.Adapter adapter;

    public GameRecordItemViewBinder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;

        // Index locally recorded videos by game id
        GameRecordVideoManager.getVideos()
                .map(new MapFunction<List<GameRecordVideo>, HashMap<Integer, GameRecordVideo>>() {
                    @Override
                    public HashMap<Integer, GameRecordVideo> call(List<GameRecordVideo> gameRecordVideos) {
                        HashMap<Integer, GameRecordVideo> videoHashMap;
                        if (ListUtils.isEmpty(gameRecordVideos)) {
                            videoHashMap = new HashMap<>();
                        } else {
                            videoHashMap = new HashMap<Integer, GameRecordVideo>();
                            for (GameRecordVideo video : gameRecordVideos) {
                                // Keyed by getGameId cast to int, and a later video with the same
                                // id replaces an earlier one; lookups use record.getDcrId(), so a
                                // local video is found only when the two values are equal.
                                videoHashMap.put((int) video.getGameId(), video);
                            }
                        }
                        return videoHashMap;
                    }
                })
                .compose(RxTransformers.<HashMap<Integer, GameRecordVideo>, HashMap<Integer, GameRecordVideo>>applySchedulers())
                .subscribe(new ListSubscriber<HashMap<Integer, GameRecordVideo>>() {
                    @Override
                    public void onNext(HashMap<Integer, GameRecordVideo> videos) {
                        videoMap = videos;
                        // Refreshing the rows makes the visible ones recompute hasVideo with the
                        // new map.
                        GameRecordItemViewBinder.this.adapter.notifyDataSetChanged();
                    }
                });
    }

    private boolean hasVideo(GameRecordEntity record) {
        return !TextUtils.isEmpty(getVideoUrl(record));
    }

    // Prefers the remote video url, falls back to a non-empty local file
    private String getVideoUrl(GameRecordEntity record) {
        String url;
        if (!TextUtils.isEmpty(record.getVideoUrl())) {
            url = record.getVideoUrl();
        } else if (videoMap == null || videoMap.size() == 0) {
            url = "";
        } else if (videoMap.get(record.getDcrId()) != null) {
            GameRecordVideo recordVideo = videoMap.get(record.getDcrId());
            String videoPath = recordVideo.getVideoPath();
            // A null videoPath makes the File constructor throw NullPointerException, which is
            // caught and treated as no video.
            try {
                File videoFile = new File(videoPath);
                if (videoFile.exists() && videoFile.length() > 0)
                    return "file://" + videoFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = "";
        } else {
            url = "";
        }
        return url;
    }

    @NonNull
    @Override
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_game_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindItem(@NonNull ViewHolder holder, @NonNull final GameRecordEntity item) {
        holder.image.setDollCaughtImageUrl(item.getDollInfo().getImage());
        holder.dollname.setText(item.getDollInfo().getName());
        // getFirstTime is in seconds; multiplying by 1000L does the math in long, so 1,500,000,000
        // s becomes milliseconds without int overflow.
        holder.gameTime.setText(dateFormat.format(new Date(item.getFirstTime() * 1000L)));
        // Example: a result of 2 is not 1, so the first text is shown.
        holder.gameResult.setText(resultTexts[item.getResult() == 1 ? 1 : 0]);
        holder.dollPrice.setText(item.getMoneyText());
        holder.gameCode.setText(item.getDcrCode());
        // Holders are recycled, so both branches set the listener, the enabled state and the text;
        // otherwise an appealed row could keep the previous item's listener.
        if (item.getIsAppeal() == 1) {
            holder.appealState.setOnClickListener(null);
            holder.appealState.setEnabled(false);
            holder.appealState.setText("已申诉");
        } else {
            holder.appealState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new AppealGameRecordEvent(item));
                }
            });
            holder.appealState.setEnabled(true);
            holder.appealState.setText("申诉");
        }
        // The url is recomputed at click time, so a videoMap that arrives after binding is still
        // used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getVideoUrl(item);
                if (!TextUtils.isEmpty(url)) {
                    VideoPlayerActivity.start(v.getContext(), url);
                }
            }
        });
        // Visibility is set in both branches because a recycled holder keeps the previous item's
        // state.
        if (hasVideo(item)) {
            holder.videoPlayIconLayout.setVisibility(View.VISIBLE);
        } else {
            holder.videoPlayIconLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The constructor binds the annotated fields to the row view through ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        CustomImageView image;
        @BindView(R.id.doll_name)
        TextView dollname;
        @BindView(R.id.game_time)
        TextView gameTime;
        @BindView(R.id.game_result)
        TextView gameResult;
        @BindView(R.id.game_baby_price)
        TextView dollPrice;
        @BindView(R.id.appeal_state)
        TextView appealState;
        @BindView(R.id.video_play_icon_layout)
        View videoPlayIconLayout;
        @BindView(R.id.game_code)
        TextView gameCode;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
