/*
 * Runs event database operations off the caller's thread, each on its own short-lived thread. The
 * result goes to the callback on that worker thread. connectDatabase must succeed first: while
 * dbHelper is null, every operation silently does nothing and its callback never runs. The work is
 * done through the EventDAOImpl singleton.
 */
package com.npaw.youbora.lib6.persistence;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.persistence.dao.EventDAOImpl;
import com.npaw.youbora.lib6.persistence.entity.Event;
import com.npaw.youbora.lib6.persistence.helper.EventDbHelper;

import java.util.ArrayList;
import java.util.List;

public class EventDataSource {

    private Context context;
    private EventDbHelper dbHelper;
    private List<QuerySuccessListener> listeners = new ArrayList<>(1);
    private List<Object> pending = new ArrayList<>(1);



    public interface QuerySuccessListener {
        void onSuccess(Object result);
    }

    // Runs a single task on its own looper thread, which then quits
    private class QueryThread extends HandlerThread {
        private Runnable task;
        private Handler handler;

        public QueryThread(String name, Runnable task) {
            super(name);
            this.task = task;
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            handler = new Handler(getLooper());
            handler.post(task);
            quitSafely();
        }
    }

    /**
     * Prefers an existing helper; otherwise it starts the singleton from the held context, and
     * logs only when there is neither a context nor a helper.
     */
    public void connectDatabase() {

        if (AppDatabaseSingleton.getInstance() != null) {
            dbHelper = AppDatabaseSingleton.getInstance();
        } else if (context != null && dbHelper == null) {
            AppDatabaseSingleton.init(context);
            dbHelper = AppDatabaseSingleton.getInstance();
        } else {
            if (context == null && dbHelper == null) {
                YouboraLog.error("Null context or AppDatabaseSingleton not initiated");
            }
        }
    }


    public void insertEvent(final Event event, final QuerySuccessListener callback) {
        if (dbHelper != null) {
            new QueryThread("insertNewElement", new Runnable() {
                @Override
                public void run() {
                    // The callback gets a Long: the row id, or 0 when no writable database is
                    // available.
                    long result = EventDAOImpl.getInstance().insert(event);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }).start();
        }
    }

    public void loadAllEvents(final QuerySuccessListener callback) {
        if (dbHelper != null) {
            new QueryThread("getAllEvents", new Runnable() {
                @Override
                public void run() {
                    // Gets the full list of stored events, or an empty list when no database is
                    // available.
                    List<Event> result = EventDAOImpl.getInstance().queryAll();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }).start();
        }
    }

    public void loadLastId(final QuerySuccessListener callback) {
        if (dbHelper != null) {
            new QueryThread("getLastId", new Runnable() {
                @Override
                public void run() {
                    // The callback gets an Integer, 0 when the table is empty or no database is
                    // available.
                    int eventId = EventDAOImpl.getInstance().queryLastId();
                    if (callback != null) {
                        callback.onSuccess(eventId);
                    }
                }
            }).start();
        }
    }


}
