/*
 * Static access to the game recording table through the GameRecordDbHelper singleton, fetched on
 * each call with the application context. Reads come in two forms. Observables built on
 * fromCallable run nothing until subscribed and rerun the query on each subscription, on the
 * subscribing thread unless a scheduler is added. Plain methods block the caller. The SQL text
 * lives in GameRecordVideoTableModel; this class only picks the statement and its arguments.
 */
package unnamed;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.db.GameRecordDbHelper;
import com.cyvaza.cytetia.core.db.model.GameRecordVideoTableModel;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Reads and writes the local game recordings (table game_record_video). The observables run the
 * query when subscribed; the delete and insert calls are synchronous.
 */
public class GameRecordVideoManager {

    private static GameRecordDbHelper db() {
        return GameRecordDbHelper.getInstance(App.getContext());
    }

    /**
     * args fill the statement's parameters; getVideos and the other fixed queries pass none.
     */
    private static Observable<List<GameRecordVideo>> query(final String sql, final String... args) {
        return Observable.fromCallable(new Callable<List<GameRecordVideo>>() {
            @Override
            public List<GameRecordVideo> call() {
                return db().query(sql, args);
            }
        });
    }

    /**
     * Every recording, newest first.
     */
    public static Observable<List<GameRecordVideo>> getVideos() {
        return query(GameRecordVideoTableModel.SELECT_ALL);
    }

    /**
     * Every recording, or only those of games that were not caught (game_result 0).
     */
    public static Observable<List<GameRecordVideo>> queryVideos(boolean failedOnly) {
        // Uses the same statement as getVideos when failedOnly is false.
        return query(failedOnly ? GameRecordVideoTableModel.SELECT_FAILED : GameRecordVideoTableModel.SELECT_ALL);
    }

    /**
     * Recordings not uploaded yet (no url).
     */
    public static Observable<List<GameRecordVideo>> queryUnfinishedUploads() {
        return query(GameRecordVideoTableModel.SELECT_UNFINISHED);
    }

    /**
     * The recording of a game, or null when there is none.
     */
    public static RxObservable<GameRecordVideo> queryVideo(final int gameId) {
        return RxObservable.wrap(Observable.fromCallable(new Callable<GameRecordVideo>() {
            @Override
            public GameRecordVideo call() {
                // Shares findByGameId, so a game without a recording emits null rather than an
                // error.
                return findByGameId(gameId);
            }
        }));
    }

    /**
     * Marks a game's recording as appealed (or not); emits the number of rows changed.
     */
    public static RxObservable<Integer> updateRecord(final int gameId, final boolean appeal) {
        return RxObservable.wrap(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                // The flag is stored as 1 or 0, with gameId as the second argument.
                return db().update(GameRecordVideoTableModel.UPDATE_APPEAL, appeal ? 1 : 0, gameId);
            }
        }));
    }

    public static GameRecordVideo findByGameId(int gameId) {
        List<GameRecordVideo> list = db().query(GameRecordVideoTableModel.SELECT_BY_GAME_ID, String.valueOf(gameId));
        // Only the first row counts if a game has several.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Stores a new recording and returns its row id.
     */
    public static long insert(GameRecordVideo video) {
        return db().insert(video);
    }

    /**
     * Sets the uploaded url: by rarId for a PK round (rarId > 0), else by game id.
     */
    public static int updateUrl(int gameId, int rarId, String url) {
        // A rarId of 0 or less means a normal game: updateUrl(12, 0, url) matches game id 12,
        // while updateUrl(12, 5, url) matches rarId 5 and ignores the game id.
        if (rarId > 0) {
            return db().update(GameRecordVideoTableModel.UPDATE_URL_BY_RAR_ID, url, rarId);
        }
        return db().update(GameRecordVideoTableModel.UPDATE_URL_BY_GAME_ID, url, gameId);
    }

    public static int deleteByGameId(int gameId) {
        // Deletes go through the same update() call as the writes above and return its int.
        return db().update(GameRecordVideoTableModel.DELETE_BY_GAME_ID, gameId);
    }

    public static int deleteByRarId(int rarId) {
        return db().update(GameRecordVideoTableModel.DELETE_BY_RAR_ID, rarId);
    }
}
