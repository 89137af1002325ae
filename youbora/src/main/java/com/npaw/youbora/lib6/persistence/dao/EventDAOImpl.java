/*
 * Reads and writes rows of the Event table through the helper held by AppDatabaseSingleton. Every
 * method fetches the database anew on each call. If the singleton is not set up, each one returns
 * a neutral value (0 or an empty list) instead of failing.
 */
package com.npaw.youbora.lib6.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.persistence.AppDatabaseSingleton;
import com.npaw.youbora.lib6.persistence.entity.Event;

import java.util.ArrayList;
import java.util.List;

public class EventDAOImpl {


    private static EventDAOImpl instance;

    public static EventDAOImpl getInstance() {
        if (instance == null) {
            instance = new EventDAOImpl();
        }
        return instance;
    }

    /**
     * Stamps the row with the current time in milliseconds and returns the row id that
     * SQLiteDatabase.insert gives back.
     */
    public long insert(Event event) {

        SQLiteDatabase db = getWritableDb();

        if(db == null) {
            // writable db is null, to operate on it we need to have a valid context
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("json_events", event.getJsonEvents());
        values.put("date_update", System.currentTimeMillis());
        values.put("offline_id", event.getOfflineId());

        return db.insert("Event", null, values);

    }

    /**
     * No selection or ordering is passed, so all rows are returned in whatever order SQLite yields
     * them; the cursor is closed once read.
     */
    public List<Event> queryAll() {
        List<Event> events = new ArrayList<>();

        SQLiteDatabase db = getReadableDb();

        if(db == null) {
            // readable db is null, to operate on it we need to have a valid context
            return events;
        }

        Cursor c = db.query(
                "Event",
                columns(),
                null,
                null,
                null,
                null,
                null
        );

        while (c.moveToNext()) {
            Event event = toEvent(c);
            events.add(event);
        }

        c.close();

        return events;
    }

    /**
     * Sorting offline_id descending with limit 1 returns the largest one, e.g. stored ids 3, 7 and
     * 5 give 7.
     */
    public int queryLastId () {
        SQLiteDatabase db = getReadableDb();

        if(db == null) {
            // readable db is null, to operate on it we need to have a valid context
            return 0;
        }

        Cursor c = db.query(
                "Event",
                new String[]{"offline_id"},
                null,
                null,
                null,
                null,
                "offline_id" + " DESC",
                "1"
        );

        int id = 0;

        if (c.moveToNext()) {
            id = c.getInt(c.getColumnIndex("offline_id"));
        }
        c.close();

        return id;
    }

    public SQLiteDatabase getReadableDb() {
        return AppDatabaseSingleton.getInstance() == null ? null : AppDatabaseSingleton.getInstance().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDb() {
        return AppDatabaseSingleton.getInstance() == null ? null : AppDatabaseSingleton.getInstance().getWritableDatabase();
    }

    /**
     * The order of the columns does not matter, because toEvent looks each column up by name.
     */
    private String[] columns() {

        String uid = "uid";
        String json = "json_events";
        String date = "date_update";
        String offline = "offline_id";

        return new String[]{
                uid,
                json,
                date,
                offline
        };
    }

    /**
     * If reading a column throws, the error is logged and an Event is still returned. Fields read
     * before the failure keep their values; the rest stay at "" or 0.
     */
    private Event toEvent(Cursor cursor) {
        String eventJson = "";
        long lastUpdate = 0;
        int uid = 0;
        int offline = 0;

        try {

            uid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
            eventJson = cursor.getString(cursor.getColumnIndex("json_events"));
            lastUpdate = cursor.getLong(cursor.getColumnIndex("date_update"));
            offline = cursor.getInt(cursor.getColumnIndex("offline_id"));
        } catch (Exception e) {

            YouboraLog.error(e);
        }

        return new Event(uid, eventJson, lastUpdate, offline);
    }

}
