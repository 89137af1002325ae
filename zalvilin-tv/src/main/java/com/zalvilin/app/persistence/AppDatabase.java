/*
 * Room database type that exposes the channel DAO through an abstract accessor; getInstance
 * returns the single statically held instance.
 */
package com.zalvilin.app.persistence;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.zalvilin.app.db.dao.ChannelDao;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context applicationContext) {
        return INSTANCE;
    }

    public abstract ChannelDao channelDao();
}
