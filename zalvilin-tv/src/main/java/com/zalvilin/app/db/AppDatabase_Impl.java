/*
 * Builds and opens the SQLite schema at version 7 with seven tables: profile, channel,
 * channel_genres, channel_epg, vod, watched_history and radio_station. createOpenHelper hands Room
 * a delegate that creates, drops and opens the schema. On open it publishes the database and
 * starts the invalidation tracker, whose table list lets DAO LiveData queries re-run after writes.
 * Each DAO accessor builds its implementation on first use under a lock, so all callers share one
 * DAO per database instance. clearAllTables empties every table in one transaction and then
 * compacts the file.
 */
package com.zalvilin.app.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalvilin.app.db.dao.ChannelDao;
import com.zalvilin.app.db.dao.ChannelDao_Impl;
import com.zalvilin.app.db.dao.ChannelEPGDao;
import com.zalvilin.app.db.dao.ChannelEPGDao_Impl;
import com.zalvilin.app.db.dao.ChannelGenreDao;
import com.zalvilin.app.db.dao.ChannelGenreDao_Impl;
import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.db.dao.ProfileDao_Impl;
import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.db.dao.RadioStationDao_Impl;
import com.zalvilin.app.db.dao.VODDao;
import com.zalvilin.app.db.dao.VODDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (schema version 7): creates the tables and hands out one
 * instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table when the tables are created and passed twice to RoomOpenHelper,
  // which compares it with the stored value on open to detect a database whose schema does not
  // match this code.
  private static final String IDENTITY_HASH = "8b3e1f4d6a2c5e7f9a1b3d5c7e9f2a4b";

  // Set once by profileDao; volatile so a thread that reads it outside the lock sees a fully built
  // DAO. The other five DAO fields follow the same rule.
  private volatile ProfileDao _profileDao;

  private volatile ChannelDao _channelDao;

  private volatile ChannelGenreDao _channelGenreDao;

  private volatile VODDao _vODDao;

  private volatile ChannelEPGDao _channelEPGDao;

  private volatile RadioStationDao _radioStationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(7) sets the schema version; a database at a lower version makes Room apply
    // migrations, such as the 5 to 6 auto-migration listed below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each CREATE uses IF NOT EXISTS, so running it against a database that already has the
        // table leaves that table and its rows untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `mac_address` TEXT, `stalker_url` TEXT, `send_device_id_1` INTEGER NOT NULL, `device_id_1` TEXT, `send_device_id_2` INTEGER NOT NULL, `device_id_2` TEXT, `token` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` TEXT, `name` TEXT, `number` INTEGER, `url` TEXT, `tv_genre_id` TEXT, `genre_id` INTEGER, `hd` INTEGER, `logo` TEXT, `languages` TEXT, `archive_enabled` INTEGER NOT NULL, `is_censored` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_genres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `genre_id` TEXT, `title` TEXT, `number` INTEGER NOT NULL, `modified` INTEGER, `censored` INTEGER NOT NULL, `alias` TEXT, `profile_id` INTEGER NOT NULL)");
        // Unlike the other tables, channel_epg's id allows NULL; inserting NULL there makes SQLite
        // assign the next row id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_epg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `epg_id` TEXT, `channel_id` TEXT, `progressive_channel_id` INTEGER, `duration` INTEGER, `name` TEXT, `description` TEXT, `start_timestamp` INTEGER, `stop_timestamp` INTEGER, `archive_enabled` INTEGER NOT NULL)");
        // vod and radio_station use composite keys that include profile_id, so the same vod_id or
        // station id can exist once for each profile.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vod` (`vod_id` INTEGER NOT NULL, `name` TEXT, `time_mins` INTEGER NOT NULL, `description` TEXT, `director` TEXT, `actors` TEXT, `year` INTEGER NOT NULL, `rating` REAL NOT NULL, `rating_mpaa` TEXT, `age` TEXT, `country` TEXT, `screenshot_uri` TEXT, `screenshot_url` TEXT, `genres_string` TEXT, `url` TEXT, `genre1id` INTEGER, `genre2id` INTEGER, `genre3id` INTEGER, `genre4id` INTEGER, `is_favourite` INTEGER NOT NULL, `category_id` INTEGER, `progress` INTEGER, `last_watched_date` INTEGER, `is_series` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, PRIMARY KEY(`vod_id`, `profile_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `watched_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vod_id` INTEGER, `season_id` INTEGER, `episode_id` INTEGER, `progress` INTEGER, `last_watched_date` INTEGER, `profile_id` INTEGER DEFAULT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `radio_station` (`id` INTEGER NOT NULL, `name` TEXT, `number` INTEGER, `url` TEXT, `is_favourite` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, PRIMARY KEY(`id`, `profile_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps this a single row, and OR REPLACE overwrites it whenever the tables
        // are created again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a destructive migration; after all seven tables are dropped, each registered
        // callback gets onDestructiveMigration with the same database.
        db.execSQL("DROP TABLE IF EXISTS `profile`");
        db.execSQL("DROP TABLE IF EXISTS `channel`");
        db.execSQL("DROP TABLE IF EXISTS `channel_genres`");
        db.execSQL("DROP TABLE IF EXISTS `channel_epg`");
        db.execSQL("DROP TABLE IF EXISTS `vod`");
        db.execSQL("DROP TABLE IF EXISTS `watched_history`");
        db.execSQL("DROP TABLE IF EXISTS `radio_station`");
        // The null check covers a database built without a callback list; onCreate and onOpen
        // guard the same way.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker initialised before the user onOpen
        // callbacks run, so a callback that queries or observes tables already has a working
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper takes its context and file name from the configuration and uses the
    // RoomOpenHelper above as its callback; the configured factory then builds the actual SQLite
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so both maps start empty and only the seven named
    // tables are tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profile", "channel", "channel_genres", "channel_epg", "vod", "watched_history", "radio_station");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the deletes, the checkpoint and VACUUM below all run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so a failure part way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `channel_genres`");
      _db.execSQL("DELETE FROM `channel_epg`");
      _db.execSQL("DELETE FROM `vod`");
      _db.execSQL("DELETE FROM `watched_history`");
      _db.execSQL("DELETE FROM `radio_station`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves pending changes into the main
      // file. VACUUM then runs only outside an enclosing transaction, since SQLite refuses VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; Room checks this
    // map against the converters given to the database builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelGenreDao.class, ChannelGenreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VODDao.class, VODDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelEPGDao.class, ChannelEPGDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RadioStationDao.class, RadioStationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration here needs a spec object, so the set is empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // The only auto-migration listed here covers version 5 to 6.
    _autoMigrations.add(new AppDatabase_AutoMigration_5_6_Impl());
    return _autoMigrations;
  }

  @Override
  public ProfileDao profileDao() {
    // This first check skips the lock once the DAO exists. The second null check inside the lock
    // stops two threads that both saw null from building two instances. Every accessor below
    // repeats this pattern.
    if (_profileDao != null) {
      return _profileDao;
    }
    synchronized (this) {
      if (_profileDao == null) {
        _profileDao = new ProfileDao_Impl(this);
      }
      return _profileDao;
    }
  }

  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    }
    synchronized (this) {
      if (_channelDao == null) {
        _channelDao = new ChannelDao_Impl(this);
      }
      return _channelDao;
    }
  }

  @Override
  public ChannelGenreDao channelGenreDao() {
    if (_channelGenreDao != null) {
      return _channelGenreDao;
    }
    synchronized (this) {
      if (_channelGenreDao == null) {
        _channelGenreDao = new ChannelGenreDao_Impl(this);
      }
      return _channelGenreDao;
    }
  }

  @Override
  public VODDao vodDao() {
    if (_vODDao != null) {
      return _vODDao;
    }
    synchronized (this) {
      if (_vODDao == null) {
        _vODDao = new VODDao_Impl(this);
      }
      return _vODDao;
    }
  }

  @Override
  public ChannelEPGDao channelEPGDao() {
    if (_channelEPGDao != null) {
      return _channelEPGDao;
    }
    synchronized (this) {
      if (_channelEPGDao == null) {
        _channelEPGDao = new ChannelEPGDao_Impl(this);
      }
      return _channelEPGDao;
    }
  }

  @Override
  public RadioStationDao radioStationDao() {
    if (_radioStationDao != null) {
      return _radioStationDao;
    }
    synchronized (this) {
      if (_radioStationDao == null) {
        _radioStationDao = new RadioStationDao_Impl(this);
      }
      return _radioStationDao;
    }
  }
}
