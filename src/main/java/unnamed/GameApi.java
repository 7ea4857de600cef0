/*
 * Thin request layer: each method puts its arguments into an HttpParam and hands the path, params,
 * answer type and the caller's callback to ApiClient, which delivers the result. The paths are
 * public constants, so other code can use them too. Paged requests take the previous page's next
 * token, with null or "" meaning the first page. Generic answer types are passed as TypeToken
 * Types and the others as classes. Recordings are sent with uploadFile, and releaseVideo then
 * links the returned keys to a game.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.bo.UploadStateEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.game.GameVideoReleaseEntity;
import com.cyvaza.cytetia.core.bo.game.MultiPKGameVideoReleaseEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoList;
import com.cyvaza.cytetia.core.bo.pk.PkRarInfoList;
import com.cyvaza.cytetia.core.bo.pk.PkRecentCatchList;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.google.gson.reflect.TypeToken;

import java.io.File;

/**
 * Game-room and PK-detail requests: machine and video room, a doll's catches and rank, the PK
 * list, the games being played and the recent winners, and the upload of game recordings.
 */
public class GameApi {

    public static final String GAME_MACHINE = "game/machine";
    public static final String GAME_ROOM = "game/room";
    public static final String GAME_RECENT_CATCHES = "game/recent_catches";
    public static final String GAME_CATCH_RANK = "game/catch_rank";
    public static final String GAME_VIDEO_UPLOAD = "game/video/upload";
    public static final String GAME_VIDEO_RELEASE = "game/video/release";
    public static final String PK_LIST = "pk/list";
    public static final String PK_PLAYING = "pk/playing";
    public static final String PK_RECENT_CATCHES = "pk/recent_catches";

    /**
     * The machine dmId with its doll, cameras and socket address.
     */
    public static void getMachine(int dmId, HttpCallback<WawaEntity> callback) {
        ApiClient.post(GAME_MACHINE, new HttpParam.Builder().addInt("dmId", dmId).build(), WawaEntity.class, callback);
    }

    /**
     * Enters machine dmId: the live-video room to join.
     */
    public static void enterRoom(int dmId, HttpCallback<GameRoomEntity> callback) {
        // Same one-parameter shape as getMachine, with GameRoomEntity as the answer.
        ApiClient.post(GAME_ROOM, new HttpParam.Builder().addInt("dmId", dmId).build(), GameRoomEntity.class, callback);
    }

    /**
     * The latest catches on machine dmId (dollId narrows to one doll when dmId is 0); next "" is the
     * first page.
     */
    public static void getRecentCatches(int dmId, int dollId, String next,
                                        HttpCallback<ListEntity<RecentCaughtDollEntity>> callback) {
        // A null next is sent as "", so the server always gets the key; dmId and dollId are both
        // sent even when one of them is 0.
        HttpParam params = new HttpParam.Builder().addInt("dmId", dmId).addInt("dollId", dollId)
                .addString("next", next == null ? "" : next).build();
        // The anonymous TypeToken subclass keeps ListEntity's element type, which a class literal
        // would lose to erasure, so ApiClient can parse the list items.
        ApiClient.post(GAME_RECENT_CATCHES, params, new TypeToken<ListEntity<RecentCaughtDollEntity>>() {
        }.getType(), callback);
    }

    /**
     * Who caught doll dollId most often.
     */
    public static void getCatchRank(int dollId, HttpCallback<ListEntity<DollRankEntity>> callback) {
        // Uses a TypeToken for the same reason as the recent-catches list.
        ApiClient.post(GAME_CATCH_RANK, new HttpParam.Builder().addInt("dollId", dollId).build(),
                new TypeToken<ListEntity<DollRankEntity>>() {
                }.getType(), callback);
    }

    public static void getPkList(String next, HttpCallback<PkInfoList> callback) {
        // PkInfoList is a plain class, so no TypeToken is needed; a null next again means the
        // first page.
        ApiClient.post(PK_LIST, new HttpParam.Builder().addString("next", next == null ? "" : next).build(),
                PkInfoList.class, callback);
    }

    /**
     * The games of contest racId being played now.
     */
    public static void getPlayingGames(int racId, HttpCallback<PkRarInfoList> callback) {
        ApiClient.post(PK_PLAYING, new HttpParam.Builder().addInt("racId", racId).build(), PkRarInfoList.class, callback);
    }

    /**
     * The latest winners of contest racId.
     */
    public static void getPkRecentCatches(int racId, HttpCallback<PkRecentCatchList> callback) {
        ApiClient.post(PK_RECENT_CATCHES, new HttpParam.Builder().addInt("racId", racId).build(),
                PkRecentCatchList.class, callback);
    }

    /**
     * Uploads a recording's file (video or its thumbnail, multipart field "file"); the answer's url
     * is the stored file's key.
     */
    public static void uploadFile(String type, File file, HttpCallback<UploadStateEntity> callback) {
        // type tells the server which kind of file this is. The same path serves both videos and
        // thumbnails, so callers call this once per file and keep each returned key for
        // releaseVideo.
        ApiClient.upload(GAME_VIDEO_UPLOAD, new HttpParam.Builder().addString("type", type).build(), "file", file,
                UploadStateEntity.class, callback);
    }

    /**
     * Attaches the uploaded video to its game (a MultiPKGameVideoReleaseEntity for a PK round);
     * the answer is the video's URL.
     */
    public static void releaseVideo(GameVideoReleaseEntity entity, HttpCallback<String> callback) {
        // dcrId is sent as a long together with the keys, MD5, size and duration from the entity;
        // the builder stays open so PK fields can be added.
        HttpParam.Builder params = new HttpParam.Builder()
                .addLong("dcrId", entity.getDcrId())
                .addString("imageKey", entity.getImageKey())
                .addString("videoKey", entity.getVideoKey())
                .addString("videoMd5", entity.getVideoMd5())
                .addLong("videoSize", entity.getVideoSize())
                .addLong("videoTime", entity.getVideoTime());
        // Only a PK round adds rarId and rasId; a plain game sends the six common fields alone.
        if (entity instanceof MultiPKGameVideoReleaseEntity) {
            params.addInt("rarId", ((MultiPKGameVideoReleaseEntity) entity).getRarId())
                    .addInt("rasId", ((MultiPKGameVideoReleaseEntity) entity).getRasId());
        }
        ApiClient.post(GAME_VIDEO_RELEASE, params.build(), String.class, callback);
    }
}
