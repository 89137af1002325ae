/*
 * Stores and queries programme guide rows in channel_epg. Each programme links to a channel row
 * through progressive_channel_id. The three genre queries join on that link and filter by
 * channel.genre_id, so their LiveData watches both tables. Inserts and the dated delete return
 * ListenableFutures that run inside a transaction, while getProgramSync and deleteAll block the
 * calling thread. All reads pass through one private read helper with a release flag.
 */
package com.zalvilin.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of ChannelEPGDao over the channel_epg table; a programme belongs to the
 * channel row given by progressive_channel_id, and genre filters go through that channel.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelEPGDao_Impl implements ChannelEPGDao {
  // Every genre query starts with this join and binds the genre as parameter 1; callers append
  // further conditions and an ORDER BY, numbered from parameter 2.
  private static final String SELECT_BY_GENRE = "SELECT e.* FROM channel_epg e INNER JOIN channel c ON c.id = e.progressive_channel_id WHERE c.genre_id = ?";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelEPG> __insertionAdapterOfChannelEPG;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBeforeDate;

  public ChannelEPGDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEPG = new EntityInsertionAdapter<ChannelEPG>(__db) {
      @Override
      protected String createQuery() {
        // There is no nullif on id here. A null id makes SQLite assign a new one, and a non-null
        // id replaces any row with that id, including an id of 0.
        return "INSERT OR REPLACE INTO `channel_epg` (`id`,`epg_id`,`channel_id`,`progressive_channel_id`,`duration`,`name`,`description`,`start_timestamp`,`stop_timestamp`,`archive_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChannelEPG entity) {
        // bindLong here is the nullable helper below, so a null boxed Long binds as SQL NULL; only
        // the archive flag uses the statement's own bindLong.
        bindLong(statement, 1, entity.getId());
        bindString(statement, 2, entity.getEpgId());
        bindString(statement, 3, entity.getChannelId());
        bindLong(statement, 4, entity.getChannelEntityId());
        bindLong(statement, 5, entity.getDurationInSeconds());
        bindString(statement, 6, entity.getName());
        bindString(statement, 7, entity.getDescription());
        bindLong(statement, 8, entity.getStartingTimestamp());
        bindLong(statement, 9, entity.getFinishTimestamp());
        statement.bindLong(10, entity.isArchiveEnabled() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM channel_epg";
      }
    };
    this.__preparedStmtOfDeleteAllBeforeDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM channel_epg WHERE stop_timestamp < ?";
      }
    };
  }

  private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static void bindLong(final SupportSQLiteStatement statement, final int index, final Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  @Override
  public ListenableFuture<List<Long>> insertAll(final List<ChannelEPG> epg) {
    // The SELECT 1 query is never executed; it only gives the future a query to release. The batch
    // goes in one transaction, so a failing row leaves none of the rows saved.
    final RoomSQLiteQuery _unused = RoomSQLiteQuery.acquire("SELECT 1", 0);
    return GuavaRoom.createListenableFuture(__db, true, () -> {
      __db.beginTransaction();
      try {
        final List<Long> _result = __insertionAdapterOfChannelEPG.insertAndReturnIdsList(epg);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, _unused, true, null);
  }

  @Override
  public LiveData<List<ChannelEPG>> getNextEPGs(final Long genreId, final long sdate) {
    // Returns the genre's programmes that start at or after sdate, earliest first; a programme
    // that began before sdate and is still running is left out.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_BY_GENRE + " AND e.start_timestamp >= ? ORDER BY e.start_timestamp", 2);
    bindGenre(_statement, genreId);
    _statement.bindLong(2, sdate);
    return live(_statement);
  }

  @Override
  public LiveData<List<ChannelEPG>> getPreviousEPGs(final Long genreId, final long profileId, final long sdate, final long edate) {
    // Only archived programmes that lie fully inside the window qualify. With sdate 1000 and edate
    // 5000, a programme from 4000 to 5000 is included and one from 4000 to 5001 is not.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_BY_GENRE + " AND e.start_timestamp >= ? AND e.stop_timestamp <= ? AND e.archive_enabled = 1 ORDER BY e.start_timestamp", 3);
    bindGenre(_statement, genreId);
    _statement.bindLong(2, sdate);
    _statement.bindLong(3, edate);
    return live(_statement);
  }

  @Override
  public ChannelEPG getProgramSync(final String channelId, final long sdate) {
    __db.assertNotSuspendingTransaction();
    // sdate is bound twice, so the match is the programme airing at that moment. A programme from
    // 1000 to 2000 matches sdate 1000 and 1999 but not 2000, where the next one begins.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_epg WHERE channel_id = ? AND start_timestamp <= ? AND stop_timestamp > ? LIMIT 1", 3);
    // A null channelId binds NULL; since channel_id = NULL is never true in SQL, no row matches
    // and the method returns null.
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    _statement.bindLong(2, sdate);
    _statement.bindLong(3, sdate);
    final List<ChannelEPG> _result = read(_statement, true);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public LiveData<List<ChannelEPG>> getEPGsForDate(final Long genreId, final long sdate, final long edate) {
    // The window is half-open: start at or after sdate and before edate, so a programme starting
    // exactly at edate belongs to the next window.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_BY_GENRE + " AND e.start_timestamp >= ? AND e.start_timestamp < ? ORDER BY e.start_timestamp", 3);
    bindGenre(_statement, genreId);
    _statement.bindLong(2, sdate);
    _statement.bindLong(3, edate);
    return live(_statement);
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ListenableFuture<Integer> deleteAllBeforeDate(final long sdate) {
    final RoomSQLiteQuery _unused = RoomSQLiteQuery.acquire("SELECT 1", 0);
    // Deletes programmes that stop before sdate. One stopping exactly at sdate is kept, and rows
    // with a NULL stop_timestamp never match. The future yields the number of rows removed.
    return GuavaRoom.createListenableFuture(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBeforeDate.acquire();
      _stmt.bindLong(1, sdate);
      __db.beginTransaction();
      try {
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteAllBeforeDate.release(_stmt);
      }
    }, _unused, true, null);
  }

  // A null genreId binds NULL; because c.genre_id = NULL is never true, the genre queries then
  // return an empty list.
  private static void bindGenre(final RoomSQLiteQuery _statement, final Long genreId) {
    if (genreId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, genreId);
    }
  }

  private LiveData<List<ChannelEPG>> live(final RoomSQLiteQuery _statement) {
    // Both tables are observed because the join reads channel.genre_id, so changing a channel's
    // genre re-runs the query even when channel_epg is unchanged.
    return __db.getInvalidationTracker().createLiveData(new String[] {"channel_epg", "channel"}, false, () -> read(_statement, false));
  }

  private List<ChannelEPG> read(final RoomSQLiteQuery _statement, final boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfChannelEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "progressive_channel_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_timestamp");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_timestamp");
      final int _cursorIndexOfArchiveEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_enabled");
      final List<ChannelEPG> _result = new ArrayList<ChannelEPG>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Every column except archive_enabled is nullable here, id included, so each is checked
        // with isNull and stays null rather than becoming 0.
        _result.add(new ChannelEPG(
            _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfEpgId) ? null : _cursor.getString(_cursorIndexOfEpgId),
            _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId),
            _cursor.isNull(_cursorIndexOfChannelEntityId) ? null : _cursor.getLong(_cursorIndexOfChannelEntityId),
            _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getLong(_cursorIndexOfDuration),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription),
            _cursor.isNull(_cursorIndexOfStart) ? null : _cursor.getLong(_cursorIndexOfStart),
            _cursor.isNull(_cursorIndexOfStop) ? null : _cursor.getLong(_cursorIndexOfStop),
            _cursor.getInt(_cursorIndexOfArchiveEnabled) != 0));
      }
      return _result;
    } finally {
      // The cursor always closes; only getProgramSync asks read to release its statement.
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
