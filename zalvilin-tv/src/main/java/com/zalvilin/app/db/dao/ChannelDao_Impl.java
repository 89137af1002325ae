/*
 * Reads and writes the channel table. Writes go through a bulk insert adapter and two shared
 * statements, all built once in the constructor and each run inside a transaction. Reads all pass
 * through one private read helper that maps cursor rows to ChannelEntity. Its release flag
 * separates one-shot synchronous queries, which free their statement at once, from LiveData and
 * future queries, which keep the statement bound for re-runs or leave its release to the future.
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
import com.zalvilin.app.db.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of ChannelDao over the channel table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  // A shared statement is compiled once and handed out by acquire; each use must call release so
  // the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkChannelFavourite;

  public ChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity gets a fresh AUTOINCREMENT id,
        // while OR REPLACE with a nonzero id overwrites the existing row. For example, id 0
        // inserts a new row and id 12 replaces row 12.
        return "INSERT OR REPLACE INTO `channel` (`id`,`channel_id`,`name`,`number`,`url`,`tv_genre_id`,`genre_id`,`hd`,`logo`,`languages`,`archive_enabled`,`is_censored`,`is_favourite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChannelEntity entity) {
        statement.bindLong(1, entity.getId());
        bindString(statement, 2, entity.getChannelId());
        bindString(statement, 3, entity.getName());
        statement.bindLong(4, entity.getNumber());
        bindString(statement, 5, entity.getUrl());
        bindString(statement, 6, entity.getTvGenreId());
        statement.bindLong(7, entity.getGenreId());
        statement.bindLong(8, entity.getHd());
        bindString(statement, 9, entity.getLogo());
        bindString(statement, 10, entity.getLanguages());
        statement.bindLong(11, entity.getArchiveEnabled());
        // Booleans are stored as 1 or 0, matching the NOT NULL integer columns and the
        // is_favourite = 1 filter in getFavourites.
        statement.bindLong(12, entity.isCensored() ? 1 : 0);
        statement.bindLong(13, entity.isFavourite() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM channel";
      }
    };
    this.__preparedStmtOfMarkChannelFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE channel SET is_favourite = ? WHERE id = ?";
      }
    };
  }

  // Binds SQL NULL for a null Java string, because the statement's bindString takes only non-null
  // values.
  private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public List<Long> insertAll(final List<ChannelEntity> channels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfChannelEntity.insertAndReturnIdsList(channels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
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
      // Release sits in the outer finally, so the shared statement goes back even when the delete
      // or the transaction throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ListenableFuture<Integer> markChannelFavourite(final long id, final boolean favourite) {
    // The SELECT 1 query is never executed; it only gives the future a query object to release
    // once the callable finishes.
    final RoomSQLiteQuery _unused = RoomSQLiteQuery.acquire("SELECT 1", 0);
    // The true flag runs the callable on Room's transaction executor. The future's value is the
    // number of rows updated, which is 0 when no channel has that id.
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkChannelFavourite.acquire();
        // Parameter 1 is the new flag and parameter 2 is the row id, so marking id 5 as favourite
        // runs the UPDATE with 1 and 5.
        _stmt.bindLong(1, favourite ? 1 : 0);
        _stmt.bindLong(2, id);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkChannelFavourite.release(_stmt);
        }
      }
    }, _unused, true, null);
  }

  @Override
  public LiveData<List<ChannelEntity>> getFavourites() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE is_favourite = 1 ORDER BY number", 0);
    // The LiveData re-runs the query whenever the channel table changes. read gets release false
    // because the same bound statement is reused on every re-run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"channel"}, false, () -> read(_statement, false));
  }

  @Override
  public LiveData<List<ChannelEntity>> getAllLiveData() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel ORDER BY number", 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"channel"}, false, () -> read(_statement, false));
  }

  @Override
  public List<ChannelEntity> getAll() {
    __db.assertNotSuspendingTransaction();
    // The query goes straight to read with release true, since nothing else holds it once the
    // cursor closes.
    return read(RoomSQLiteQuery.acquire("SELECT * FROM channel ORDER BY number", 0), true);
  }

  @Override
  public ListenableFuture<List<ChannelEntity>> getAllFuture() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel ORDER BY number", 0);
    // read does not release the statement here; the future receives it with release set to true
    // and frees it after the callable returns.
    return GuavaRoom.createListenableFuture(__db, false, () -> read(_statement, false), _statement, true, null);
  }

  @Override
  public LiveData<List<ChannelEntity>> getByGenreIdLiveData(final long genreId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE genre_id = ? ORDER BY number", 1);
    // genreId is bound once at creation, so each call returns a LiveData fixed to that genre.
    _statement.bindLong(1, genreId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"channel"}, false, () -> read(_statement, false));
  }

  @Override
  public List<ChannelEntity> getByGenreId(final long genreId) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE genre_id = ? ORDER BY number", 1);
    _statement.bindLong(1, genreId);
    return read(_statement, true);
  }

  private List<ChannelEntity> read(final RoomSQLiteQuery _statement, final boolean release) {
    // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow fails if a
    // column is missing from the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTvGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_genre_id");
      final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
      final int _cursorIndexOfHd = CursorUtil.getColumnIndexOrThrow(_cursor, "hd");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
      final int _cursorIndexOfArchiveEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "archive_enabled");
      final int _cursorIndexOfIsCensored = CursorUtil.getColumnIndexOrThrow(_cursor, "is_censored");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      // The list is presized to the cursor's row count; a query with no rows returns an empty
      // list, never null.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns are checked with isNull first, so a NULL stays null instead of becoming
        // 0. archive_enabled and the two flags are NOT NULL and read directly, and any nonzero
        // flag counts as true.
        _result.add(new ChannelEntity(_cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getLong(_cursorIndexOfNumber),
            _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
            _cursor.isNull(_cursorIndexOfTvGenreId) ? null : _cursor.getString(_cursorIndexOfTvGenreId),
            _cursor.isNull(_cursorIndexOfGenreId) ? null : _cursor.getLong(_cursorIndexOfGenreId),
            _cursor.isNull(_cursorIndexOfHd) ? null : _cursor.getInt(_cursorIndexOfHd),
            _cursor.isNull(_cursorIndexOfLogo) ? null : _cursor.getString(_cursorIndexOfLogo),
            _cursor.isNull(_cursorIndexOfLanguages) ? null : _cursor.getString(_cursorIndexOfLanguages),
            _cursor.getInt(_cursorIndexOfArchiveEnabled),
            _cursor.getInt(_cursorIndexOfIsFavourite) != 0,
            _cursor.getInt(_cursorIndexOfIsCensored) != 0));
      }
      return _result;
    } finally {
      // The cursor always closes; the statement is released only when the caller asks, so LiveData
      // and future queries keep theirs.
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  // This DAO needs no type converters, so it adds an empty list to the database's converter map.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
