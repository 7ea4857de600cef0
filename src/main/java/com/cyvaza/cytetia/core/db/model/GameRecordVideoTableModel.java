/*
 * Single definition of the game_record_video schema. fromCursor looks up columns by these name
 * constants, and GameRecordDbHelper.onCreate runs CREATE_TABLE. The statements are passed to the
 * helper's query and update methods, with values bound to the ? placeholders in order.
 */
package com.cyvaza.cytetia.core.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The game_record_video table: columns, accessors and statements (written by hand in the shape the
 * SQLDelight plugin generates). Statements take their values as parameters.
 */
public interface GameRecordVideoTableModel {
    String TABLE_NAME = "game_record_video";

    String _ID = "_id";
    String GAME_ID = "game_id";
    String GAME_TIME = "game_time";
    String VIDEO_PATH = "video_path";
    String URL = "url";
    String GAME_RESULT = "game_result";
    String IS_APPEAL = "is_appeal";
    String IS_PK = "is_pk";
    String RAS_ID = "ras_id";
    String RAR_ID = "rar_id";

    /**
     * _id is AUTOINCREMENT, so SQLite does not hand out a deleted id again. The boolean columns
     * are INTEGER and hold 1 or 0.
     */
    String CREATE_TABLE = ""
            + "CREATE TABLE game_record_video (\n"
            + "  _id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "  game_id INTEGER NOT NULL,\n"
            + "  game_time INTEGER NOT NULL,\n"
            + "  video_path TEXT NOT NULL,\n"
            + "  url TEXT,\n"
            + "  game_result INTEGER NOT NULL,\n"
            + "  is_appeal INTEGER,\n"
            + "  is_pk INTEGER,\n"
            + "  ras_id INTEGER,\n"
            + "  rar_id INTEGER\n"
            + ")";

    /**
     * _id is left out so SQLite assigns it; the nine placeholders bind in the order in which
     * insertArgs builds its array.
     */
    String INSERT_ROW = ""
            + "INSERT INTO game_record_video (game_id, game_time, video_path, url, game_result, is_appeal, is_pk, ras_id, rar_id)\n"
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Every select uses SELECT * so that fromCursor finds all columns, and orders by _id
     * descending, newest first.
     */
    String SELECT_ALL = ""
            + "SELECT * FROM game_record_video ORDER BY _id DESC";

    String SELECT_UNFINISHED = ""
            + "SELECT * FROM game_record_video WHERE url IS NULL ORDER BY _id DESC";

    String SELECT_FAILED = ""
            + "SELECT * FROM game_record_video WHERE game_result = 0 ORDER BY _id DESC";

    /**
     * LIMIT 1 keeps only the newest row when several rows share a game_id, so the result list has
     * zero or one element.
     */
    String SELECT_BY_GAME_ID = ""
            + "SELECT * FROM game_record_video WHERE game_id = ? ORDER BY _id DESC LIMIT 1";

    /**
     * Changes every row with that game_id. Bind the new value first, as 1 or 0 to match the stored
     * form, and game_id second.
     */
    String UPDATE_APPEAL = ""
            + "UPDATE game_record_video SET is_appeal = ? WHERE game_id = ?";

    String UPDATE_URL_BY_GAME_ID = ""
            + "UPDATE game_record_video SET url = ? WHERE game_id = ?";

    String UPDATE_URL_BY_RAR_ID = ""
            + "UPDATE game_record_video SET url = ? WHERE rar_id = ?";

    /**
     * Removes every row that shares the game_id, not only the newest one.
     */
    String DELETE_BY_GAME_ID = ""
            + "DELETE FROM game_record_video WHERE game_id = ?";

    String DELETE_BY_RAR_ID = ""
            + "DELETE FROM game_record_video WHERE rar_id = ?";

    long _id();

    long game_id();

    long game_time();

    @NonNull
    String video_path();

    @Nullable
    String url();

    long game_result();

    @Nullable
    Boolean is_appeal();

    @Nullable
    Boolean is_pk();

    @Nullable
    Integer ras_id();

    @Nullable
    Integer rar_id();

    /**
     * Parameters follow the column order of CREATE_TABLE.
     */
    interface Creator<T extends GameRecordVideoTableModel> {
        T create(long _id, long game_id, long game_time, @NonNull String video_path, @Nullable String url,
                 long game_result, @Nullable Boolean is_appeal, @Nullable Boolean is_pk,
                 @Nullable Integer ras_id, @Nullable Integer rar_id);
    }
}
