/*
 * Maps VOD and WatchedHistory objects to rows of the vod and watched_history tables and back, one
 * profile at a time. The constructor builds one adapter or shared statement per kind of write.
 * Each holds fixed SQL and a bind method that fills numbered slots from an entity's getters. The
 * public write methods wrap a single adapter call in a transaction. Read methods bind arguments to
 * a pooled RoomSQLiteQuery, look up each column index once, build objects row by row and then set
 * profile_id (and a history row's id) through setters. Cursors and statements are released in
 * finally blocks, so a failed read still gives them back.
 */
package com.zalvilin.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvilin.app.services.stalker.models.WatchedHistory;
import com.zalvilin.app.services.stalker.models.vod.VOD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This is Room's implementation of `VODDao` over the `vod` and `watched_history` tables. Every
 * write runs in its own transaction. Every read filters by `profile_id`, and update and delete
 * match on the key columns: `vod_id` with `profile_id` for a VOD, `id` for a history row.
 */
public final class VODDao_Impl implements VODDao {
  /**
   * The database that every adapter, shared statement and query runs against. Writes use its
   * beginTransaction, setTransactionSuccessful and endTransaction calls; reads go through
   * DBUtil.query on it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts a VOD with all 25 columns, primary key included. A key conflict aborts the statement
   * instead of replacing the existing row.
   */
  private final EntityInsertionAdapter<VOD> __insertionAdapterOfVOD;

  /**
   * Inserts a WatchedHistory with its 7 columns, id included, under the same abort-on-conflict
   * rule.
   */
  private final EntityInsertionAdapter<WatchedHistory> __insertionAdapterOfWatchedHistory;

  /**
   * Deletes one VOD row matched on vod_id and profile_id. No other field of the entity is read for
   * the delete.
   */
  private final EntityDeletionOrUpdateAdapter<VOD> __deletionAdapterOfVOD;

  /**
   * Rewrites a whole VOD row in place. Its statement binds 27 slots, the key pair being repeated
   * for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<VOD> __updateAdapterOfVOD;

  /**
   * Rewrites a whole watched_history row matched on id alone, so the entity's profile_id plays no
   * part in choosing which row changes.
   */
  private final EntityDeletionOrUpdateAdapter<WatchedHistory> __updateAdapterOfWatchedHistory;

  /**
   * A reusable compiled statement that removes every history row of one vod_id for one profile.
   * Only deleteWatchHistory acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWatchHistory;

  /**
   * Only creates the adapter objects; no SQL runs against the database until one of the DAO
   * methods below is called.
   */
  public VODDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Each adapter subclass supplies createQuery and bind. The adapter compiles the SQL from
    // createQuery and calls bind once per entity, so the order of columns in the SQL and the slot
    // numbers used in bind must stay in step.
    this.__insertionAdapterOfVOD = new EntityInsertionAdapter<VOD>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the slot numbers used in bind: slot 1 is vod_id and slot 25
        // is profile_id. Adding a column means adding a ? and a bind call at the matching
        // position. Otherwise every later value shifts into the wrong column.
        return "INSERT OR ABORT INTO `vod` (`vod_id`,`name`,`time_mins`,`description`,`director`,`actors`,`year`,`rating`,`rating_mpaa`,`age`,`country`,`screenshot_uri`,`screenshot_url`,`genres_string`,`url`,`genre1id`,`genre2id`,`genre3id`,`genre4id`,`is_favourite`,`category_id`,`progress`,`last_watched_date`,`is_series`,`profile_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VOD entity) {
        if (entity.getVodId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getVodId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // time_mins is a primitive int, so whatever the getter returns is stored. There is no way
        // to write NULL into this column through this adapter.
        statement.bindLong(3, entity.getTimeMins());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getDirector() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDirector());
        }
        if (entity.getActors() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getActors());
        }
        statement.bindLong(7, entity.getYear());
        // rating is bound as a REAL through bindDouble. The read methods use getDouble on the same
        // column, so the value round-trips as a double.
        statement.bindDouble(8, entity.getRating());
        if (entity.getRatingMPAA() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRatingMPAA());
        }
        if (entity.getAge() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAge());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCountry());
        }
        if (entity.getScreenshotURI() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getScreenshotURI());
        }
        if (entity.getScreenshotURL() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getScreenshotURL());
        }
        if (entity.getGenresString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getGenresString());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUrl());
        }
        // The four genre id slots are independent nullable longs. A VOD with fewer genres leaves
        // the unused slots NULL, and reads turn them back into null.
        if (entity.getGenre1id() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getGenre1id());
        }
        if (entity.getGenre2id() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getGenre2id());
        }
        if (entity.getGenre3id() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getGenre3id());
        }
        if (entity.getGenre4id() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getGenre4id());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. getFavourites
        // filters on is_favourite = 1, so only rows written this way count as favourites.
        final int _tmp = entity.isFavourite() ? 1 : 0;
        statement.bindLong(20, _tmp);
        if (entity.getCategoryId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getCategoryId());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getProgress());
        }
        // last_watched_date is stored as the raw long the getter returns, with no conversion. The
        // reads hand back the same number unchanged.
        if (entity.getLastWatchedDateTimestamp() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getLastWatchedDateTimestamp());
        }
        final int _tmp_1 = entity.isSeries() ? 1 : 0;
        statement.bindLong(24, _tmp_1);
        // profile_id is the last slot. A null profile id is stored as NULL, and such a row then
        // matches none of the reads here, because each one compares profile_id with = and NULL
        // never compares equal.
        if (entity.getProfileId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getProfileId());
        }
      }
    };
    this.__insertionAdapterOfWatchedHistory = new EntityInsertionAdapter<WatchedHistory>(__db) {
      @Override
      protected String createQuery() {
        // id is written explicitly from the entity, so a caller that sets id inserts under that
        // value. A null id is bound as NULL.
        return "INSERT OR ABORT INTO `watched_history` (`id`,`vod_id`,`season_id`,`episode_id`,`progress`,`last_watched_date`,`profile_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WatchedHistory entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getVodId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getVodId());
        }
        if (entity.getSeasonId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSeasonId());
        }
        if (entity.getEpisodeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getEpisodeId());
        }
        // progress and last_watched_date share their names with columns of vod, but the two tables
        // are written by separate methods. No method in this class writes both tables at once.
        if (entity.getProgress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getProgress());
        }
        if (entity.getLastWatchedTimestamp() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastWatchedTimestamp());
        }
        if (entity.getProfileId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getProfileId());
        }
      }
    };
    this.__deletionAdapterOfVOD = new EntityDeletionOrUpdateAdapter<VOD>(__db) {
      @Override
      protected String createQuery() {
        // Room keys deletes on the entity's primary key, so `vod_id` and `profile_id` together
        // identify a row. This delete and the update below leave other profiles' rows alone.
        return "DELETE FROM `vod` WHERE `vod_id` = ? AND `profile_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VOD entity) {
        // Only the two key slots are bound. If either is null, the WHERE clause compares with
        // NULL, no row matches and nothing is deleted.
        if (entity.getVodId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getVodId());
        }
        if (entity.getProfileId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getProfileId());
        }
      }
    };
    this.__updateAdapterOfVOD = new EntityDeletionOrUpdateAdapter<VOD>(__db) {
      @Override
      protected String createQuery() {
        // The statement takes 27 arguments: the 25 column values, then `vod_id` and `profile_id`
        // again for the WHERE clause. Both slots get the entity's current key, so this update can
        // never change a row's key; it rewrites every other column of the row whose key matches.
        return "UPDATE OR ABORT `vod` SET `vod_id` = ?,`name` = ?,`time_mins` = ?,`description` = ?,`director` = ?,`actors` = ?,`year` = ?,`rating` = ?,`rating_mpaa` = ?,`age` = ?,`country` = ?,`screenshot_uri` = ?,`screenshot_url` = ?,`genres_string` = ?,`url` = ?,`genre1id` = ?,`genre2id` = ?,`genre3id` = ?,`genre4id` = ?,`is_favourite` = ?,`category_id` = ?,`progress` = ?,`last_watched_date` = ?,`is_series` = ?,`profile_id` = ? WHERE `vod_id` = ? AND `profile_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VOD entity) {
        // Slots 1 to 25 follow the SET list in the same order as the insert's column list, so this
        // block mirrors the insert binder line for line. A column change has to be made in both
        // places.
        if (entity.getVodId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getVodId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getTimeMins());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getDirector() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDirector());
        }
        if (entity.getActors() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getActors());
        }
        statement.bindLong(7, entity.getYear());
        statement.bindDouble(8, entity.getRating());
        if (entity.getRatingMPAA() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRatingMPAA());
        }
        if (entity.getAge() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAge());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCountry());
        }
        if (entity.getScreenshotURI() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getScreenshotURI());
        }
        if (entity.getScreenshotURL() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getScreenshotURL());
        }
        if (entity.getGenresString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getGenresString());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUrl());
        }
        if (entity.getGenre1id() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getGenre1id());
        }
        if (entity.getGenre2id() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getGenre2id());
        }
        if (entity.getGenre3id() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getGenre3id());
        }
        if (entity.getGenre4id() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getGenre4id());
        }
        final int _tmp = entity.isFavourite() ? 1 : 0;
        statement.bindLong(20, _tmp);
        if (entity.getCategoryId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getCategoryId());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getProgress());
        }
        if (entity.getLastWatchedDateTimestamp() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getLastWatchedDateTimestamp());
        }
        final int _tmp_1 = entity.isSeries() ? 1 : 0;
        statement.bindLong(24, _tmp_1);
        if (entity.getProfileId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getProfileId());
        }
        // Slots 26 and 27 are the WHERE key and must repeat slots 1 and 25. If either is null,
        // `= NULL` matches no row and the update returns 0.
        if (entity.getVodId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getVodId());
        }
        if (entity.getProfileId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getProfileId());
        }
      }
    };
    this.__updateAdapterOfWatchedHistory = new EntityDeletionOrUpdateAdapter<WatchedHistory>(__db) {
      @Override
      protected String createQuery() {
        // The statement has eight slots: the seven SET values, then id again for the WHERE clause.
        // Both id slots take the same value, so a row's id never changes. A null id matches no
        // row, and the update returns 0.
        return "UPDATE OR ABORT `watched_history` SET `id` = ?,`vod_id` = ?,`season_id` = ?,`episode_id` = ?,`progress` = ?,`last_watched_date` = ?,`profile_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WatchedHistory entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getVodId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getVodId());
        }
        if (entity.getSeasonId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSeasonId());
        }
        if (entity.getEpisodeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getEpisodeId());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getProgress());
        }
        if (entity.getLastWatchedTimestamp() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastWatchedTimestamp());
        }
        if (entity.getProfileId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getProfileId());
        }
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteWatchHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table name is in upper case, but SQLite treats table names case-insensitively, so
        // this statement works on watched_history. Rows are picked by vod_id alone, so every
        // season and episode entry for that VOD in the profile is removed.
        final String _query = "DELETE FROM WATCHED_HISTORY WHERE vod_id=? AND profile_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertVOD(final VOD vod) {
    // Room rejects this blocking call when it is made inside a suspending transaction. If INSERT
    // OR ABORT hits a constraint, insert throws before setTransactionSuccessful runs.
    // endTransaction then rolls back, and the exception reaches the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVOD.insert(vod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWatchedHistory(final WatchedHistory watchedHistory) {
    // Uses the same transaction pattern as insertVOD. The adapter's insert returns nothing, so a
    // caller that needs the stored row, its id included, must read it back, for example through
    // getWatchedHistory.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedHistory.insert(watchedHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VOD vod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but that count is dropped here. A caller cannot
      // tell whether a matching row existed.
      __deletionAdapterOfVOD.handle(vod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VOD vod) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows changed. That number is 0 when no row has this
      // `vod_id` for this `profile_id`; the update never inserts a missing row.
      _total +=__updateAdapterOfVOD.handle(vod);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final WatchedHistory watchedHistory) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with this id exists and 0 otherwise. The WHERE clause ignores
      // profile_id, so the row is found even when the entity's profile_id differs from the stored
      // one, and that column is then overwritten with the entity's value.
      _total +=__updateAdapterOfWatchedHistory.handle(watchedHistory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWatchHistory(final Long vodId, final Long profileId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The arguments are bound before the
    // transaction opens. The outer finally releases the statement even when the delete throws, so
    // the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWatchHistory.acquire();
    int _argIndex = 1;
    // A null vodId or profileId binds NULL, which matches no row, so the call then deletes
    // nothing.
    if (vodId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, vodId);
    }
    _argIndex = 2;
    if (profileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, profileId);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded and the method returns nothing, so deleting
        // history that does not exist passes silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWatchHistory.release(_stmt);
    }
  }

  @Override
  public List<VOD> getFavourites(final String name, final long profileId) {
    // The name argument is used as the LIKE pattern exactly as given; no % is added here. A caller
    // that wants a substring match must wrap the text itself, for example "%star%". Only the
    // column side is lowered by LOWER(name); the pattern is bound unchanged. Matches are sorted by
    // name in ascending order.
    final String _sql = "SELECT * FROM vod WHERE is_favourite = 1 AND LOWER(name) LIKE ? AND profile_id = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null pattern binds NULL. LIKE NULL is never true, so the result is an empty list, not
    // every favourite of the profile.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, profileId);
    __db.assertNotSuspendingTransaction();
    // Passing false asks DBUtil not to copy the cursor first, and null means no cancellation
    // signal. The cursor reads rows from the database as it moves.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, so a table missing any of these 25 columns fails here instead of
      // part-way through a row. SELECT * returns every column the table has.
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeMins = CursorUtil.getColumnIndexOrThrow(_cursor, "time_mins");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingMPAA = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_mpaa");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfScreenshotURI = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_uri");
      final int _cursorIndexOfScreenshotURL = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
      final int _cursorIndexOfGenresString = CursorUtil.getColumnIndexOrThrow(_cursor, "genres_string");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfGenre1id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre1id");
      final int _cursorIndexOfGenre2id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2id");
      final int _cursorIndexOfGenre3id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3id");
      final int _cursorIndexOfGenre4id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4id");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastWatchedDateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_date");
      final int _cursorIndexOfIsSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "is_series");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      // The list is sized to the row count up front. With no matches it stays empty and is
      // returned as an empty list, never as null.
      final List<VOD> _result = new ArrayList<VOD>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpVodId;
        if (_cursor.isNull(_cursorIndexOfVodId)) {
          _tmpVodId = null;
        } else {
          _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTimeMins;
        // time_mins and year are read with getInt and have no null branch, matching the primitive
        // ints the insert binds.
        _tmpTimeMins = _cursor.getInt(_cursorIndexOfTimeMins);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDirector;
        if (_cursor.isNull(_cursorIndexOfDirector)) {
          _tmpDirector = null;
        } else {
          _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final double _tmpRating;
        _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        final String _tmpRatingMPAA;
        if (_cursor.isNull(_cursorIndexOfRatingMPAA)) {
          _tmpRatingMPAA = null;
        } else {
          _tmpRatingMPAA = _cursor.getString(_cursorIndexOfRatingMPAA);
        }
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpScreenshotURI;
        if (_cursor.isNull(_cursorIndexOfScreenshotURI)) {
          _tmpScreenshotURI = null;
        } else {
          _tmpScreenshotURI = _cursor.getString(_cursorIndexOfScreenshotURI);
        }
        final String _tmpScreenshotURL;
        if (_cursor.isNull(_cursorIndexOfScreenshotURL)) {
          _tmpScreenshotURL = null;
        } else {
          _tmpScreenshotURL = _cursor.getString(_cursorIndexOfScreenshotURL);
        }
        final String _tmpGenresString;
        if (_cursor.isNull(_cursorIndexOfGenresString)) {
          _tmpGenresString = null;
        } else {
          _tmpGenresString = _cursor.getString(_cursorIndexOfGenresString);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Long _tmpGenre1id;
        if (_cursor.isNull(_cursorIndexOfGenre1id)) {
          _tmpGenre1id = null;
        } else {
          _tmpGenre1id = _cursor.getLong(_cursorIndexOfGenre1id);
        }
        final Long _tmpGenre2id;
        if (_cursor.isNull(_cursorIndexOfGenre2id)) {
          _tmpGenre2id = null;
        } else {
          _tmpGenre2id = _cursor.getLong(_cursorIndexOfGenre2id);
        }
        final Long _tmpGenre3id;
        if (_cursor.isNull(_cursorIndexOfGenre3id)) {
          _tmpGenre3id = null;
        } else {
          _tmpGenre3id = _cursor.getLong(_cursorIndexOfGenre3id);
        }
        final Long _tmpGenre4id;
        if (_cursor.isNull(_cursorIndexOfGenre4id)) {
          _tmpGenre4id = null;
        } else {
          _tmpGenre4id = _cursor.getLong(_cursorIndexOfGenre4id);
        }
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        // Any non-zero stored value reads as true, although the WHERE clause of this query already
        // selects only rows equal to 1.
        _tmpIsFavourite = _tmp != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Long _tmpLastWatchedDateTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastWatchedDateTimestamp)) {
          _tmpLastWatchedDateTimestamp = null;
        } else {
          _tmpLastWatchedDateTimestamp = _cursor.getLong(_cursorIndexOfLastWatchedDateTimestamp);
        }
        final boolean _tmpIsSeries;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeries);
        _tmpIsSeries = _tmp_1 != 0;
        final VOD _item;
        // The constructor takes 24 values and leaves profile_id out. It is filled in by
        // setProfileId just below, so the returned object also carries the row's profile.
        _item = new VOD(_tmpVodId,_tmpName,_tmpTimeMins,_tmpDescription,_tmpDirector,_tmpActors,_tmpYear,_tmpRating,_tmpRatingMPAA,_tmpAge,_tmpCountry,_tmpScreenshotURI,_tmpScreenshotURL,_tmpGenresString,_tmpUrl,_tmpGenre1id,_tmpGenre2id,_tmpGenre3id,_tmpGenre4id,_tmpIsFavourite,_tmpCategoryId,_tmpProgress,_tmpLastWatchedDateTimestamp,_tmpIsSeries);
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        _item.setProfileId(_tmpProfileId);
        _result.add(_item);
      }
      // Rows arrive in ascending name order from ORDER BY name. In SQLite, rows with a NULL name
      // sort before all named rows.
      return _result;
    } finally {
      // The cursor is closed before the pooled RoomSQLiteQuery is released for reuse. Both steps
      // run even when building an object throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VOD> getFavourites(final long profileId) {
    // Works like the pattern version without the name filter: it returns every favourite of one
    // profile, ordered by name. profileId is a primitive long here, so no NULL can be bound for
    // it.
    final String _sql = "SELECT * FROM vod WHERE is_favourite = 1 AND profile_id = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeMins = CursorUtil.getColumnIndexOrThrow(_cursor, "time_mins");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingMPAA = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_mpaa");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfScreenshotURI = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_uri");
      final int _cursorIndexOfScreenshotURL = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
      final int _cursorIndexOfGenresString = CursorUtil.getColumnIndexOrThrow(_cursor, "genres_string");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfGenre1id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre1id");
      final int _cursorIndexOfGenre2id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2id");
      final int _cursorIndexOfGenre3id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3id");
      final int _cursorIndexOfGenre4id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4id");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastWatchedDateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_date");
      final int _cursorIndexOfIsSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "is_series");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final List<VOD> _result = new ArrayList<VOD>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpVodId;
        if (_cursor.isNull(_cursorIndexOfVodId)) {
          _tmpVodId = null;
        } else {
          _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTimeMins;
        _tmpTimeMins = _cursor.getInt(_cursorIndexOfTimeMins);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDirector;
        if (_cursor.isNull(_cursorIndexOfDirector)) {
          _tmpDirector = null;
        } else {
          _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final double _tmpRating;
        _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        final String _tmpRatingMPAA;
        if (_cursor.isNull(_cursorIndexOfRatingMPAA)) {
          _tmpRatingMPAA = null;
        } else {
          _tmpRatingMPAA = _cursor.getString(_cursorIndexOfRatingMPAA);
        }
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpScreenshotURI;
        if (_cursor.isNull(_cursorIndexOfScreenshotURI)) {
          _tmpScreenshotURI = null;
        } else {
          _tmpScreenshotURI = _cursor.getString(_cursorIndexOfScreenshotURI);
        }
        final String _tmpScreenshotURL;
        if (_cursor.isNull(_cursorIndexOfScreenshotURL)) {
          _tmpScreenshotURL = null;
        } else {
          _tmpScreenshotURL = _cursor.getString(_cursorIndexOfScreenshotURL);
        }
        final String _tmpGenresString;
        if (_cursor.isNull(_cursorIndexOfGenresString)) {
          _tmpGenresString = null;
        } else {
          _tmpGenresString = _cursor.getString(_cursorIndexOfGenresString);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Long _tmpGenre1id;
        if (_cursor.isNull(_cursorIndexOfGenre1id)) {
          _tmpGenre1id = null;
        } else {
          _tmpGenre1id = _cursor.getLong(_cursorIndexOfGenre1id);
        }
        final Long _tmpGenre2id;
        if (_cursor.isNull(_cursorIndexOfGenre2id)) {
          _tmpGenre2id = null;
        } else {
          _tmpGenre2id = _cursor.getLong(_cursorIndexOfGenre2id);
        }
        final Long _tmpGenre3id;
        if (_cursor.isNull(_cursorIndexOfGenre3id)) {
          _tmpGenre3id = null;
        } else {
          _tmpGenre3id = _cursor.getLong(_cursorIndexOfGenre3id);
        }
        final Long _tmpGenre4id;
        if (_cursor.isNull(_cursorIndexOfGenre4id)) {
          _tmpGenre4id = null;
        } else {
          _tmpGenre4id = _cursor.getLong(_cursorIndexOfGenre4id);
        }
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Long _tmpLastWatchedDateTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastWatchedDateTimestamp)) {
          _tmpLastWatchedDateTimestamp = null;
        } else {
          _tmpLastWatchedDateTimestamp = _cursor.getLong(_cursorIndexOfLastWatchedDateTimestamp);
        }
        final boolean _tmpIsSeries;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeries);
        _tmpIsSeries = _tmp_1 != 0;
        final VOD _item;
        // Each row is assembled exactly as in the filtered variant. The same mapping appears in
        // getFavourites twice, in getVODByIDs and in get, so a column change must be repeated in
        // all four places.
        _item = new VOD(_tmpVodId,_tmpName,_tmpTimeMins,_tmpDescription,_tmpDirector,_tmpActors,_tmpYear,_tmpRating,_tmpRatingMPAA,_tmpAge,_tmpCountry,_tmpScreenshotURI,_tmpScreenshotURL,_tmpGenresString,_tmpUrl,_tmpGenre1id,_tmpGenre2id,_tmpGenre3id,_tmpGenre4id,_tmpIsFavourite,_tmpCategoryId,_tmpProgress,_tmpLastWatchedDateTimestamp,_tmpIsSeries);
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        _item.setProfileId(_tmpProfileId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VOD> getVODByIDs(final Set<Long> ids, final Long profileId) {
    // The IN list gets one ? per id, because a single bind slot cannot hold a set. For ids {5, 9}
    // and profileId 2, the SQL becomes SELECT * FROM vod WHERE vod_id IN (?,?) AND profile_id = ?,
    // with 3 arguments bound as 5, 9 and 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM vod WHERE vod_id IN (");
    // A null set still gets one placeholder, bound to NULL below. vod_id IN (NULL) matches no row,
    // so the result is an empty list. An empty set gives a size of 0, no placeholders, and a
    // single argument for profile_id.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profile_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Ids are bound in the set's iteration order, which only numbers the slots. The query has no
      // ORDER BY, so the order of the result does not follow the set.
      for (Long _item : ids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // The index is reset to the slot after the last id, so profile_id lands in the final slot even
    // when the null-set branch bound only one value.
    _argIndex = 1 + _inputSize;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeMins = CursorUtil.getColumnIndexOrThrow(_cursor, "time_mins");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingMPAA = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_mpaa");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfScreenshotURI = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_uri");
      final int _cursorIndexOfScreenshotURL = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
      final int _cursorIndexOfGenresString = CursorUtil.getColumnIndexOrThrow(_cursor, "genres_string");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfGenre1id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre1id");
      final int _cursorIndexOfGenre2id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2id");
      final int _cursorIndexOfGenre3id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3id");
      final int _cursorIndexOfGenre4id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4id");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastWatchedDateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_date");
      final int _cursorIndexOfIsSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "is_series");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      // IN tests membership, so each stored row appears at most once in the result.
      final List<VOD> _result = new ArrayList<VOD>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpVodId;
        if (_cursor.isNull(_cursorIndexOfVodId)) {
          _tmpVodId = null;
        } else {
          _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTimeMins;
        _tmpTimeMins = _cursor.getInt(_cursorIndexOfTimeMins);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDirector;
        if (_cursor.isNull(_cursorIndexOfDirector)) {
          _tmpDirector = null;
        } else {
          _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final double _tmpRating;
        _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        final String _tmpRatingMPAA;
        if (_cursor.isNull(_cursorIndexOfRatingMPAA)) {
          _tmpRatingMPAA = null;
        } else {
          _tmpRatingMPAA = _cursor.getString(_cursorIndexOfRatingMPAA);
        }
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpScreenshotURI;
        if (_cursor.isNull(_cursorIndexOfScreenshotURI)) {
          _tmpScreenshotURI = null;
        } else {
          _tmpScreenshotURI = _cursor.getString(_cursorIndexOfScreenshotURI);
        }
        final String _tmpScreenshotURL;
        if (_cursor.isNull(_cursorIndexOfScreenshotURL)) {
          _tmpScreenshotURL = null;
        } else {
          _tmpScreenshotURL = _cursor.getString(_cursorIndexOfScreenshotURL);
        }
        final String _tmpGenresString;
        if (_cursor.isNull(_cursorIndexOfGenresString)) {
          _tmpGenresString = null;
        } else {
          _tmpGenresString = _cursor.getString(_cursorIndexOfGenresString);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Long _tmpGenre1id;
        if (_cursor.isNull(_cursorIndexOfGenre1id)) {
          _tmpGenre1id = null;
        } else {
          _tmpGenre1id = _cursor.getLong(_cursorIndexOfGenre1id);
        }
        final Long _tmpGenre2id;
        if (_cursor.isNull(_cursorIndexOfGenre2id)) {
          _tmpGenre2id = null;
        } else {
          _tmpGenre2id = _cursor.getLong(_cursorIndexOfGenre2id);
        }
        final Long _tmpGenre3id;
        if (_cursor.isNull(_cursorIndexOfGenre3id)) {
          _tmpGenre3id = null;
        } else {
          _tmpGenre3id = _cursor.getLong(_cursorIndexOfGenre3id);
        }
        final Long _tmpGenre4id;
        if (_cursor.isNull(_cursorIndexOfGenre4id)) {
          _tmpGenre4id = null;
        } else {
          _tmpGenre4id = _cursor.getLong(_cursorIndexOfGenre4id);
        }
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Long _tmpLastWatchedDateTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastWatchedDateTimestamp)) {
          _tmpLastWatchedDateTimestamp = null;
        } else {
          _tmpLastWatchedDateTimestamp = _cursor.getLong(_cursorIndexOfLastWatchedDateTimestamp);
        }
        final boolean _tmpIsSeries;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeries);
        _tmpIsSeries = _tmp_1 != 0;
        final VOD _item;
        _item = new VOD(_tmpVodId,_tmpName,_tmpTimeMins,_tmpDescription,_tmpDirector,_tmpActors,_tmpYear,_tmpRating,_tmpRatingMPAA,_tmpAge,_tmpCountry,_tmpScreenshotURI,_tmpScreenshotURL,_tmpGenresString,_tmpUrl,_tmpGenre1id,_tmpGenre2id,_tmpGenre3id,_tmpGenre4id,_tmpIsFavourite,_tmpCategoryId,_tmpProgress,_tmpLastWatchedDateTimestamp,_tmpIsSeries);
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        _item.setProfileId(_tmpProfileId);
        _result.add(_item);
      }
      // Ids that have no row for this profile are simply left out, so the list can be shorter than
      // the set, and nothing marks which ids were missing.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VOD get(final Long vodId, final Long profileId) {
    // vod_id and profile_id together form the key that the delete and update adapters match on, so
    // this query expects at most one row. Only the first row is read.
    final String _sql = "SELECT * FROM vod where vod_id=? AND profile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null vodId or profileId binds NULL, the comparison fails, and the method returns null, the
    // same result as a missing row.
    if (vodId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, vodId);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeMins = CursorUtil.getColumnIndexOrThrow(_cursor, "time_mins");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingMPAA = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_mpaa");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfScreenshotURI = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_uri");
      final int _cursorIndexOfScreenshotURL = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
      final int _cursorIndexOfGenresString = CursorUtil.getColumnIndexOrThrow(_cursor, "genres_string");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfGenre1id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre1id");
      final int _cursorIndexOfGenre2id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2id");
      final int _cursorIndexOfGenre3id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3id");
      final int _cursorIndexOfGenre4id = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4id");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastWatchedDateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_date");
      final int _cursorIndexOfIsSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "is_series");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final VOD _result;
      // moveToFirst returns false on an empty result, which takes the else branch and returns
      // null. Callers must handle null for a VOD that is not stored for this profile.
      if (_cursor.moveToFirst()) {
        final Long _tmpVodId;
        if (_cursor.isNull(_cursorIndexOfVodId)) {
          _tmpVodId = null;
        } else {
          _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTimeMins;
        _tmpTimeMins = _cursor.getInt(_cursorIndexOfTimeMins);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDirector;
        if (_cursor.isNull(_cursorIndexOfDirector)) {
          _tmpDirector = null;
        } else {
          _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final double _tmpRating;
        _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        final String _tmpRatingMPAA;
        if (_cursor.isNull(_cursorIndexOfRatingMPAA)) {
          _tmpRatingMPAA = null;
        } else {
          _tmpRatingMPAA = _cursor.getString(_cursorIndexOfRatingMPAA);
        }
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpScreenshotURI;
        if (_cursor.isNull(_cursorIndexOfScreenshotURI)) {
          _tmpScreenshotURI = null;
        } else {
          _tmpScreenshotURI = _cursor.getString(_cursorIndexOfScreenshotURI);
        }
        final String _tmpScreenshotURL;
        if (_cursor.isNull(_cursorIndexOfScreenshotURL)) {
          _tmpScreenshotURL = null;
        } else {
          _tmpScreenshotURL = _cursor.getString(_cursorIndexOfScreenshotURL);
        }
        final String _tmpGenresString;
        if (_cursor.isNull(_cursorIndexOfGenresString)) {
          _tmpGenresString = null;
        } else {
          _tmpGenresString = _cursor.getString(_cursorIndexOfGenresString);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Long _tmpGenre1id;
        if (_cursor.isNull(_cursorIndexOfGenre1id)) {
          _tmpGenre1id = null;
        } else {
          _tmpGenre1id = _cursor.getLong(_cursorIndexOfGenre1id);
        }
        final Long _tmpGenre2id;
        if (_cursor.isNull(_cursorIndexOfGenre2id)) {
          _tmpGenre2id = null;
        } else {
          _tmpGenre2id = _cursor.getLong(_cursorIndexOfGenre2id);
        }
        final Long _tmpGenre3id;
        if (_cursor.isNull(_cursorIndexOfGenre3id)) {
          _tmpGenre3id = null;
        } else {
          _tmpGenre3id = _cursor.getLong(_cursorIndexOfGenre3id);
        }
        final Long _tmpGenre4id;
        if (_cursor.isNull(_cursorIndexOfGenre4id)) {
          _tmpGenre4id = null;
        } else {
          _tmpGenre4id = _cursor.getLong(_cursorIndexOfGenre4id);
        }
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Long _tmpLastWatchedDateTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastWatchedDateTimestamp)) {
          _tmpLastWatchedDateTimestamp = null;
        } else {
          _tmpLastWatchedDateTimestamp = _cursor.getLong(_cursorIndexOfLastWatchedDateTimestamp);
        }
        final boolean _tmpIsSeries;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeries);
        _tmpIsSeries = _tmp_1 != 0;
        // The object is built directly into _result instead of being added to a list. profile_id
        // is set afterwards, as in the list queries.
        _result = new VOD(_tmpVodId,_tmpName,_tmpTimeMins,_tmpDescription,_tmpDirector,_tmpActors,_tmpYear,_tmpRating,_tmpRatingMPAA,_tmpAge,_tmpCountry,_tmpScreenshotURI,_tmpScreenshotURL,_tmpGenresString,_tmpUrl,_tmpGenre1id,_tmpGenre2id,_tmpGenre3id,_tmpGenre4id,_tmpIsFavourite,_tmpCategoryId,_tmpProgress,_tmpLastWatchedDateTimestamp,_tmpIsSeries);
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        _result.setProfileId(_tmpProfileId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchedHistory getWatchedHistory(final Long vodId, final Long profileId) {
    // Matches on vod_id and profile_id only, so rows that differ in season_id or episode_id can
    // all match. Only the first row returned is used. With no ORDER BY, that row is not chosen by
    // recency.
    final String _sql = "SELECT * FROM watched_history WHERE vod_id=? AND profile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vodId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, vodId);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The id index is looked up even though the constructor does not take an id; the id is
      // applied afterwards through setId.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastWatchedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_date");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final WatchedHistory _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpVodId;
        if (_cursor.isNull(_cursorIndexOfVodId)) {
          _tmpVodId = null;
        } else {
          _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
        }
        final Long _tmpSeasonId;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeasonId = null;
        } else {
          _tmpSeasonId = _cursor.getLong(_cursorIndexOfSeasonId);
        }
        final Long _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Long _tmpLastWatchedTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastWatchedTimestamp)) {
          _tmpLastWatchedTimestamp = null;
        } else {
          _tmpLastWatchedTimestamp = _cursor.getLong(_cursorIndexOfLastWatchedTimestamp);
        }
        // The constructor takes vod, season, episode, progress and timestamp, in that order. id
        // and profile_id are not part of it and are applied by the setters below.
        _result = new WatchedHistory(_tmpVodId,_tmpSeasonId,_tmpEpisodeId,_tmpProgress,_tmpLastWatchedTimestamp);
        final long _tmpId;
        // id is read as a primitive long with no null check, unlike every other column of this
        // row.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        _result.setProfileId(_tmpProfileId);
      } else {
        // No match returns null rather than an empty WatchedHistory.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchedHistory getWatchedHistory(final Long vodId, final Long seasonId,
      final Long episodeId, final Long profileId) {
    // All four values must match. ORDER BY last_watched_date DESC puts the most recently watched
    // row first, and moveToFirst takes that one. Rows with a NULL date sort after dated rows in
    // descending order.
    final String _sql = "SELECT * FROM watched_history WHERE vod_id=? AND season_id=? AND episode_id=? AND profile_id = ? ORDER BY last_watched_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (vodId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, vodId);
    }
    _argIndex = 2;
    // A null seasonId or episodeId binds NULL, and season_id = NULL never holds. History stored
    // with a null season or episode therefore cannot be found by this overload; the two-argument
    // overload can find it.
    if (seasonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, seasonId);
    }
    _argIndex = 3;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, episodeId);
    }
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastWatchedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_date");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final WatchedHistory _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpVodId;
        if (_cursor.isNull(_cursorIndexOfVodId)) {
          _tmpVodId = null;
        } else {
          _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
        }
        final Long _tmpSeasonId;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeasonId = null;
        } else {
          _tmpSeasonId = _cursor.getLong(_cursorIndexOfSeasonId);
        }
        final Long _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Long _tmpLastWatchedTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastWatchedTimestamp)) {
          _tmpLastWatchedTimestamp = null;
        } else {
          _tmpLastWatchedTimestamp = _cursor.getLong(_cursorIndexOfLastWatchedTimestamp);
        }
        _result = new WatchedHistory(_tmpVodId,_tmpSeasonId,_tmpEpisodeId,_tmpProgress,_tmpLastWatchedTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        _result.setProfileId(_tmpProfileId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WatchedHistory> getWatchedHistoryByIDs(final Set<Long> ids, final Long profileId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM watched_history WHERE vod_id IN (");
    // Builds the IN list the same way as getVODByIDs, but on watched_history. For ids {7} and
    // profileId 1, the SQL ends in vod_id IN (?) AND profile_id = ? with 2 arguments.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profile_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (Long _item : ids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    _argIndex = 1 + _inputSize;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfLastWatchedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_date");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      // Every history row of each listed VOD is returned, so one VOD can contribute several
      // entries. The list is neither grouped nor ordered.
      final List<WatchedHistory> _result = new ArrayList<WatchedHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpVodId;
        if (_cursor.isNull(_cursorIndexOfVodId)) {
          _tmpVodId = null;
        } else {
          _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
        }
        final Long _tmpSeasonId;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeasonId = null;
        } else {
          _tmpSeasonId = _cursor.getLong(_cursorIndexOfSeasonId);
        }
        final Long _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Long _tmpLastWatchedTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastWatchedTimestamp)) {
          _tmpLastWatchedTimestamp = null;
        } else {
          _tmpLastWatchedTimestamp = _cursor.getLong(_cursorIndexOfLastWatchedTimestamp);
        }
        final WatchedHistory _item;
        _item = new WatchedHistory(_tmpVodId,_tmpSeasonId,_tmpEpisodeId,_tmpProgress,_tmpLastWatchedTimestamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        _item.setProfileId(_tmpProfileId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks for the type converters this DAO needs. The list is empty because every column is
   * bound and read directly as a long, double or string, with booleans handled as 0 and 1 inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
