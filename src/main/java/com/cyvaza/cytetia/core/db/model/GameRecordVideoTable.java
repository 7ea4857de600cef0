/*
 * Maps between database rows and GameRecordVideo. fromCursor reads a row through CREATOR,
 * toGameRecordVideo converts that row and fills defaults for nullable columns, and insertArgs
 * flattens a GameRecordVideo into the bind values for INSERT_ROW.
 */
package com.cyvaza.cytetia.core.db.model;

import android.database.Cursor;

import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;

/**
 * One row of game_record_video. The value class is the hand-written AutoValue_GameRecordVideoTable.
 */
public abstract class GameRecordVideoTable implements GameRecordVideoTableModel {

    /**
     * The single factory used by fromCursor; it passes the values straight to the value-class
     * constructor, in the parameter order of Creator.
     */
    public static final Creator<GameRecordVideoTable> CREATOR = new Creator<GameRecordVideoTable>() {
        @Override
        public GameRecordVideoTable create(long _id, long game_id, long game_time, String video_path, String url,
                                           long game_result, Boolean is_appeal, Boolean is_pk, Integer ras_id,
                                           Integer rar_id) {
            return new AutoValue_GameRecordVideoTable(_id, game_id, game_time, video_path, url, game_result,
                    is_appeal, is_pk, ras_id, rar_id);
        }
    };

    public static GameRecordVideoTable fromCursor(Cursor cursor) {
        // Columns are found by name, so the select's column order does not matter, but a missing
        // column throws IllegalArgumentException. Nullable columns go through the helpers below,
        // so SQL NULL becomes Java null instead of 0.
        return CREATOR.create(
                cursor.getLong(cursor.getColumnIndexOrThrow(_ID)),
                cursor.getLong(cursor.getColumnIndexOrThrow(GAME_ID)),
                cursor.getLong(cursor.getColumnIndexOrThrow(GAME_TIME)),
                cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PATH)),
                nullableString(cursor, URL),
                cursor.getLong(cursor.getColumnIndexOrThrow(GAME_RESULT)),
                nullableBoolean(cursor, IS_APPEAL),
                nullableBoolean(cursor, IS_PK),
                nullableInteger(cursor, RAS_ID),
                nullableInteger(cursor, RAR_ID));
    }

    /**
     * Bind arguments for INSERT_ROW, in its column order.
     */
    public static Object[] insertArgs(GameRecordVideo video) {
        // Booleans are stored as 1 or 0, so rows written here never hold NULL in is_appeal or
        // is_pk.
        return new Object[]{
                video.getGameId(),
                video.getGameTime(),
                video.getVideoPath(),
                video.getUrl(),
                video.getGameResult(),
                video.isAppeal() ? 1 : 0,
                video.isPk() ? 1 : 0,
                video.getRasId(),
                video.getRarId()};
    }

    public GameRecordVideo toGameRecordVideo() {
        // game_result is narrowed from long to int. A null is_appeal or is_pk becomes false, and a
        // null ras_id or rar_id becomes 0.
        GameRecordVideo video = new GameRecordVideo(_id(), game_id(), game_time(), video_path(), (int) game_result(),
                Boolean.TRUE.equals(is_appeal()), Boolean.TRUE.equals(is_pk()),
                ras_id() == null ? 0 : ras_id(), rar_id() == null ? 0 : rar_id());
        // The url is set separately because it is not among the constructor arguments; it stays
        // null when the column is NULL.
        video.setUrl(url());
        return video;
    }

    private static String nullableString(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Boolean nullableBoolean(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // Only 1 counts as true; any other non-null value, such as 2, reads as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    private static Integer nullableInteger(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
