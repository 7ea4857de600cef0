/*
 * Renders PK game records in a RecyclerView list. The constructor loads the stored game videos,
 * maps them into videoMap keyed by rar id, and calls notifyDataSetChanged on the adapter once the
 * map arrives, so rows re-bind with it. bindItem fills the image, title, time, result text, code
 * and price, shows the play icon when resolveVideoUrl finds a video, and shows a winner section
 * with avatar and nickname. resolveVideoUrl prefers the record's own URL and otherwise looks for a
 * non-empty local file from videoMap.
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
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ItemViewBinder;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.RxTransformers;
import unnamed.VideoMapper;
import unnamed.VideoRepository;
import unnamed.VideoSubscriber;

public class PkRecordItemViewBinder extends ItemViewBinder {

    /**
     * Shared by every row; record times are Unix seconds converted to milliseconds before
     * formatting.
     */
    private static final SimpleDateFormat dateFormat;
    /**
     * Indexed directly by the record's result code from 0 to 4; resolveResultText turns any other
     * index into empty text.
     */
    private static final String[] statusNames;


    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        statusNames = new String[]{"未开始", "进行中", "没获奖", "已获奖", "超时终止"};
    }

    /**
     * Null until the video load delivers. Rows bound before then can use only the record's own
     * URL.
     */
    private HashMap<Integer, GameRecordVideo> videoMap;
    private RecyclerView.Adapter adapter;

    /**
     * The adapter is kept so the load callback can refresh the rows once videoMap is set.
     */
    public PkRecordItemViewBinder(final RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        VideoRepository.loadGameRecordVideos()
                .map(new VideoMapper() {
                    public HashMap<Integer, GameRecordVideo> toVideoMap(List<GameRecordVideo> gameRecordVideos) {
                        // An empty list yields an empty map, which resolveVideoUrl treats like no
                        // map.
                        if (ListUtils.isEmpty(gameRecordVideos)) {
                            return new HashMap<>();
                        } else {
                            HashMap<Integer, GameRecordVideo> returnMap = new HashMap<>();
                            for (GameRecordVideo item : gameRecordVideos) {
                                // Only positive rar ids are kept. A later video with the same id
                                // replaces the earlier one.
                                if (item.getRarId() > 0) {
                                    Logger.log("rarid=%d; filepath=%s", item.getRarId(), item.getVideoPath());
                                    returnMap.put(item.getRarId(), item);
                                }
                            }
                            return returnMap;
                        }
                    }

                    @Override
                    public Object call(Object o) {
                        return toVideoMap((List) o);
                    }
                })
                .compose(RxTransformers.<HashMap<Integer, GameRecordVideo>>ioToMain())
                .subscribe(new VideoSubscriber() {

                    public void onVideoMapReady(HashMap<Integer, GameRecordVideo> map) {
                        // The map is stored before notifyDataSetChanged, so the rows re-bound by
                        // that call already see it.
                        videoMap = map;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Object o) {
                        onVideoMapReady((HashMap) o);
                    }

                });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        CustomImageView image;
        @BindView(R.id.doll_name)
        TextView dollname;
        @BindView(R.id.game_time)
        TextView gameTime;

        @BindView(R.id.game_result)
        TextView gameResult;

        @BindView(R.id.video_play_icon_layout)
        View videoPlayIconLayout;

        @BindView(R.id.game_code)
        TextView gameCode;
        @BindView(R.id.game_baby_price)
        TextView priceView;

        @BindView(R.id.winner_layout)
        View winnerLayout;
        @BindView(R.id.winner_avatar)
        CustomImageView winnerAvatar;

        @BindView(R.id.winner_nickname)
        TextView winnerNickname;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private String resolveTitle(PkRecordEntity entity) {
        return entity.getRacInfo().getTitle();
    }

    private String resolveResultText(PkRecordEntity entity) {
        // Signed-up records (isSignUp 1) show no result text.
        if (entity.getIsSignUp() == 1) {
            return "";
        }
        try {
            // The result indexes statusNames, so 3 gives "已获奖". A negative value or 5 and above
            // throws an out-of-bounds exception, which is caught and gives "".
            return statusNames[entity.getResult()];
        } catch (Exception ex) {
            return "";
        }
    }

    private boolean hasPlayableVideo(PkRecordEntity entity) {
        String url = resolveVideoUrl(entity);
        return !TextUtils.isEmpty(url);
    }

    private String resolveVideoUrl(PkRecordEntity entity) {
        String videoUrl;

        if (!TextUtils.isEmpty(entity.getVideoUrl())) {
            videoUrl = entity.getVideoUrl();
        } else if (videoMap == null || videoMap.size() == 0) {
            videoUrl = "";
        } else {
            videoUrl = "";
            GameRecordVideo gameRecordVideo = videoMap.get(entity.getRarId());
            if (gameRecordVideo != null) {
                String path = gameRecordVideo.getVideoPath();
                // A null path makes new File throw; the catch leaves videoUrl as "".
                try {
                    File file = new File(path);
                    if (file.exists() && file.length() > 0) {
                        videoUrl = "file://" + file.getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return videoUrl;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_pk_record_item, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((ViewHolder) holder, (PkRecordEntity) item);
    }

    /**
     * Views are set on every bind, including visibility and listeners, because recycled holders
     * keep the previous record's state.
     */
    protected void bindItem(@NonNull ViewHolder holder, @NonNull final PkRecordEntity entity) {
        PkInfoEntity gameInfo = entity.getRacInfo();

        holder.image.setDollCaughtImageUrl(gameInfo.getImageItem());
        holder.dollname.setText(resolveTitle(entity));

        // firstTime is in seconds, and multiplying by 1000L widens to long before converting to
        // milliseconds.
        String time = dateFormat.format(new Date(entity.getFirstTime()*1000L));
        holder.gameTime.setText(time);
        holder.gameResult.setText(resolveResultText(entity));

        holder.gameCode.setText(entity.getRasCode());
        holder.priceView.setText(entity.getMoneyText());

        // The URL is resolved at click time, so a video found in videoMap after binding still
        // plays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = resolveVideoUrl(entity);
                if(!TextUtils.isEmpty(url)){
                    VideoPlayerActivity.start(v.getContext(), url);
                }
            }
        });

        // This check repeats the URL lookup at bind time. When videoMap arrives later,
        // notifyDataSetChanged re-binds the row and shows the icon.
        if (hasPlayableVideo(entity)) {
            holder.videoPlayIconLayout.setVisibility(View.VISIBLE);
        } else {
            holder.videoPlayIconLayout.setVisibility(View.GONE);
        }

        UserInfoEntity userInfo = entity.getWinUserInfo();
        // With no winner the section is hidden; otherwise the listener and contents are replaced
        // for this record.
        if (userInfo == null) {
            holder.winnerLayout.setVisibility(View.GONE);
        } else {
            holder.winnerLayout.setVisibility(View.VISIBLE);
            holder.winnerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The winner is read again from the entity at click time rather than taken
                    // from userInfo.
                    OtherUserInfoActivity.start(v.getContext(), entity.getWinUserInfo().getUId());
                }
            });
            holder.winnerAvatar.setAvatarUrl(userInfo.getAvatar());
            // When the winner is the logged-in account, the row shows "我 获胜" instead of the
            // nickname.
            if (userInfo.getUId() == AccountManager.getInstance().getUserId()) {
                holder.winnerNickname.setText("我 获胜");
            } else {
                holder.winnerNickname.setText(userInfo.getNickName() + " 获胜");
            }
        }
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
