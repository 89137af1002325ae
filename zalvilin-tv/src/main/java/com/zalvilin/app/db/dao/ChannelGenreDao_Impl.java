/*
 * Implements the channel genre DAO over the channel_genres table using Room's statement and cursor
 * helpers. Writes go through a reusable insert adapter and a shared delete statement, and each is
 * wrapped in a transaction that commits only after the statement succeeds. The four reads run a
 * SELECT of the same shape and map each cursor row to a ChannelGenreEntity with identical code.
 * getAll runs on a background executor behind a cancellable future, getAllLiveData re-queries
 * whenever the table changes, and the per-profile and by-id reads run on the calling thread. Every
 * method works against the one RoomDatabase passed to the constructor.
 */
package com.zalvilin.app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import com.zalvilin.app.db.entity.ChannelGenreEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelGenreDao_Impl implements ChannelGenreDao {
  // Supplies transactions, the invalidation tracker and query execution for every method, so all
  // reads and writes see the same connection pool.
  private final RoomDatabase __db;

  // Holds one compiled insert statement that is re-bound for each entity in a batch.
  private final EntityInsertionAdapter<ChannelGenreEntity> __insertionAdapterOfChannelGenreEntity;

  // Reused across deleteAll calls. Each use must pair acquire with release so the next caller can
  // take the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelGenreDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelGenreEntity = new EntityInsertionAdapter<ChannelGenreEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. An entity with id 0
        // is inserted as a new row, while id 5 replaces any existing row 5 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `channel_genres` (`id`,`genre_id`,`title`,`number`,`modified`,`censored`,`alias`,`profile_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ChannelGenreEntity entity) {
        // Bind indexes 1 to 8 follow the column order in createQuery, so adding or reordering a
        // column means changing both together.
        statement.bindLong(1, entity.getId());
        // Nullable object fields are bound as SQL NULL, because binding a null string directly
        // would throw.
        if (entity.getGenreId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGenreId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        statement.bindLong(4, entity.getNumber());
        if (entity.getModified() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getModified());
        }
        statement.bindLong(6, entity.getCensored());
        if (entity.getAlias() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAlias());
        }
        // The profile id is a primitive and is always bound, so every inserted genre carries some
        // profile value.
        statement.bindLong(8, entity.getProfileId());
      }
    };
    // Deletes every genre row of every profile, not only the current one.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel_genres";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<ChannelGenreEntity> channels) {
    // Room throws here when it is called from inside a suspending transaction, where a blocking
    // call could deadlock.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row fails, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      // Returns the rowids in the same order as the input list. An empty list yields an empty
      // result and a commit of nothing.
      final List<Long> _result = __insertionAdapterOfChannelGenreEntity.insertAndReturnIdsList(channels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in the outer finally, so it goes
    // back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Yields the number of rows removed, which is 0 on an empty table.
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
  public ListenableFuture<List<ChannelGenreEntity>> getAll() {
    final String _sql = "SELECT * FROM channel_genres";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the returned future fires this signal, which aborts a query still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query runs on Room's executor rather than the caller's thread. The trailing true
    // releases _statement once the callable finishes, so it is not released inside call.
    return GuavaRoom.createListenableFuture(__db, false,
        new Callable<List<ChannelGenreEntity>>() {
          @Override
          public List<ChannelGenreEntity> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
            try {
              // Columns are looked up by name because SELECT * follows the table's column order,
              // and a missing column fails at once rather than misreading another one.
              final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
              final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
              final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
              final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
              final int _cursorIndexOfCensored = CursorUtil.getColumnIndexOrThrow(_cursor, "censored");
              final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
              final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
              // The row count only sizes the list. An empty table returns an empty list, never
              // null.
              final List<ChannelGenreEntity> _result = new ArrayList<ChannelGenreEntity>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final ChannelGenreEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpGenreId;
                // Each nullable column is tested with isNull before it is read, so SQL NULL
                // becomes a Java null instead of a default value.
                if (_cursor.isNull(_cursorIndexOfGenreId)) {
                  _tmpGenreId = null;
                } else {
                  _tmpGenreId = _cursor.getString(_cursorIndexOfGenreId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpNumber;
                _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
                final Long _tmpModified;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                  _tmpModified = null;
                } else {
                  _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                }
                final int _tmpCensored;
                _tmpCensored = _cursor.getInt(_cursorIndexOfCensored);
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                  _tmpAlias = null;
                } else {
                  _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                // Constructor arguments follow the entity's field order. If they are mismatched,
                // values of the same type, such as the two longs number and profile id, would swap
                // silently.
                _item = new ChannelGenreEntity(_tmpId,_tmpGenreId,_tmpTitle,_tmpNumber,_tmpModified,_tmpCensored,_tmpAlias,_tmpProfileId);
                _result.add(_item);
              }
              return _result;
            } finally {
              // The cursor is closed even when mapping throws, which frees its window memory.
              _cursor.close();
            }
          }
        }, _statement, true, _cancellationSignal);
  }

  @Override
  public LiveData<List<ChannelGenreEntity>> getAllLiveData() {
    final String _sql = "SELECT * FROM channel_genres";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker re-runs this callable whenever channel_genres is written while the LiveData has
    // observers, and pushes each new list to them.
    return __db.getInvalidationTracker().createLiveData(new String[] {"channel_genres"}, false, new Callable<List<ChannelGenreEntity>>() {
      @Override
      public List<ChannelGenreEntity> call() throws Exception {
        // No cancellation signal is passed, because a LiveData refresh cannot be cancelled by the
        // observer.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfCensored = CursorUtil.getColumnIndexOrThrow(_cursor, "censored");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final List<ChannelGenreEntity> _result = new ArrayList<ChannelGenreEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelGenreEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpGenreId;
            if (_cursor.isNull(_cursorIndexOfGenreId)) {
              _tmpGenreId = null;
            } else {
              _tmpGenreId = _cursor.getString(_cursorIndexOfGenreId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpNumber;
            _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final int _tmpCensored;
            _tmpCensored = _cursor.getInt(_cursorIndexOfCensored);
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            _item = new ChannelGenreEntity(_tmpId,_tmpGenreId,_tmpTitle,_tmpNumber,_tmpModified,_tmpCensored,_tmpAlias,_tmpProfileId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused for every refresh, so it is released only when the callable itself
      // is collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ChannelGenreEntity> getChannelGenresForProfile(final long profile_id) {
    // Returns only the genres of the given profile. A profile with no genres gives an empty list.
    final String _sql = "SELECT * FROM channel_genres where profile_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile_id);
    // The query runs on the calling thread, which Room rejects when that thread is the main thread
    // unless the builder allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfCensored = CursorUtil.getColumnIndexOrThrow(_cursor, "censored");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final List<ChannelGenreEntity> _result = new ArrayList<ChannelGenreEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelGenreEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpGenreId;
        if (_cursor.isNull(_cursorIndexOfGenreId)) {
          _tmpGenreId = null;
        } else {
          _tmpGenreId = _cursor.getString(_cursorIndexOfGenreId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpNumber;
        _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        final int _tmpCensored;
        _tmpCensored = _cursor.getInt(_cursorIndexOfCensored);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final long _tmpProfileId;
        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        _item = new ChannelGenreEntity(_tmpId,_tmpGenreId,_tmpTitle,_tmpNumber,_tmpModified,_tmpCensored,_tmpAlias,_tmpProfileId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query object
      // even after a mapping failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelGenreEntity getChannelGenreById(final Long id) {
    final String _sql = "SELECT * FROM channel_genres where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id=NULL is never true in SQL, so the method returns null rather
    // than throwing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfCensored = CursorUtil.getColumnIndexOrThrow(_cursor, "censored");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final ChannelGenreEntity _result;
      // Only the first matching row is mapped, and any further rows are ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpGenreId;
        if (_cursor.isNull(_cursorIndexOfGenreId)) {
          _tmpGenreId = null;
        } else {
          _tmpGenreId = _cursor.getString(_cursorIndexOfGenreId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpNumber;
        _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        final int _tmpCensored;
        _tmpCensored = _cursor.getInt(_cursorIndexOfCensored);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final long _tmpProfileId;
        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        _result = new ChannelGenreEntity(_tmpId,_tmpGenreId,_tmpTitle,_tmpNumber,_tmpModified,_tmpCensored,_tmpAlias,_tmpProfileId);
      } else {
        // Null signals that no genre has this id, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column maps to a string or a number, so this DAO needs no type
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
