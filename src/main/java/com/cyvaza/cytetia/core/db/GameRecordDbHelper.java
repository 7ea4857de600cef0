/*
 * Process-wide SQLite helper for local game recordings. getInstance builds one helper on the
 * application context, and onCreate and onUpgrade manage the schema. insert, query and update run
 * bound statements taken from GameRecordVideoTableModel. Every data method is synchronized on the
 * single instance, so each statement and its follow-up SELECT of last_insert_rowid() or changes()
 * run back to back, without another call in between.
 */
package com.cyvaza.cytetia.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.db.model.GameRecordVideoTable;
import com.cyvaza.cytetia.core.db.model.GameRecordVideoTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: one table of local game recordings. Every statement binds its values.
 */
public class GameRecordDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "game_record.db";
    /**
     * Raising this version makes onUpgrade drop and recreate the table, which deletes every stored
     * recording.
     */
    private static final int DB_VERSION = 1;

    private static GameRecordDbHelper instance;

    public static synchronized GameRecordDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the single instance does not keep an
            // Activity alive; the given context is used only when getApplicationContext returns
            // null.
            instance = new GameRecordDbHelper(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private GameRecordDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(GameRecordVideoTableModel.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + GameRecordVideoTableModel.TABLE_NAME);
        onCreate(db);
    }

    public synchronized long insert(GameRecordVideo video) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(GameRecordVideoTableModel.INSERT_ROW, GameRecordVideoTable.insertArgs(video));
        // execSQL returns nothing, so the new _id is read this way and also written back into
        // video; it is -1 if the cursor has no row.
        Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
        try {
            long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
            video.set_id(id);
            return id;
        } finally {
            cursor.close();
        }
    }

    /**
     * sql must select every column of game_record_video, as SELECT_ALL or SELECT_BY_GAME_ID do,
     * because fromCursor looks up each column by name and throws if one is missing. The result is
     * an empty list when no row matches.
     */
    public synchronized List<GameRecordVideo> query(String sql, String... args) {
        List<GameRecordVideo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(GameRecordVideoTable.fromCursor(cursor).toGameRecordVideo());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Runs an UPDATE or DELETE and returns the number of rows it changed.
     */
    public synchronized int update(String sql, Object... args) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql, args);
        // changes() counts the rows changed by the last statement; for example, it returns 2 when
        // DELETE_BY_GAME_ID matches two rows with the same game_id.
        Cursor cursor = db.rawQuery("SELECT changes()", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
