// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.persistence.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the offline events database, which holds the single table Event read and written by
 * EventDAOImpl.
 */
public class EventDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "youbora_infinity.db";
    private static final int DATABASE_VERSION = 1;

    public EventDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Event (uid INTEGER PRIMARY KEY AUTOINCREMENT, json_events TEXT,"
                + " date_update INTEGER, offline_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Event");
        onCreate(db);
    }
}
