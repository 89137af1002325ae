/*
 * Maps ProfileEntity objects to and from rows of the profile table. Insert, update and delete each
 * run in their own database transaction, and both read methods pass their query to one private
 * helper that turns cursor rows into entities. Insert and update share bindProfile, so the nine
 * column values bind in the same order for both; update then binds the id a second time as the
 * tenth parameter for its WHERE clause. The three statement objects are built once in the
 * constructor and reused by every call on this instance.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvilin.app.db.entity.ProfileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of ProfileDao over the profile table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  // The database that every statement, query and transaction in this class runs against; it is set
  // once in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ProfileDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL instead of 0. OR ABORT makes a conflicting row
        // fail the insert with an exception rather than replace the existing row.
        return "INSERT OR ABORT INTO `profile` (`id`,`name`,`mac_address`,`stalker_url`,`send_device_id_1`,`device_id_1`,`send_device_id_2`,`device_id_2`,`token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ProfileEntity entity) {
        bindProfile(statement, entity);
      }
    };
    this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET list includes id, so parameters 1 to 9 come from bindProfile and parameter 10 is
        // the id in WHERE. For example, an entity with id 7 binds 7 at both positions, so the row
        // keeps its key.
        return "UPDATE OR ABORT `profile` SET `id` = ?,`name` = ?,`mac_address` = ?,`stalker_url` = ?,`send_device_id_1` = ?,`device_id_1` = ?,`send_device_id_2` = ?,`device_id_2` = ?,`token` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ProfileEntity entity) {
        bindProfile(statement, entity);
        // This fills the tenth placeholder, which is the WHERE id. If it were left unbound it
        // would be NULL, and the UPDATE would match no row.
        statement.bindLong(10, entity.getId());
      }
    };
    // The delete statement is compiled once and handed out through acquire and release, which
    // delete() pairs around each call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM profile WHERE id = ?";
      }
    };
  }

  // Binds columns 1 to 9 in the order of both the INSERT column list and the UPDATE SET list.
  // Changing the order here shifts values into the wrong columns for both statements. The two
  // flags are stored as 1 or 0.
  private static void bindProfile(final SupportSQLiteStatement statement, final ProfileEntity entity) {
    statement.bindLong(1, entity.getId());
    bindString(statement, 2, entity.getName());
    bindString(statement, 3, entity.getMacAddress());
    bindString(statement, 4, entity.getStalkerUrl());
    statement.bindLong(5, entity.isSendDeviceId() ? 1 : 0);
    bindString(statement, 6, entity.getDeviceId1());
    statement.bindLong(7, entity.isSendDeviceId2() ? 1 : 0);
    bindString(statement, 8, entity.getDeviceId2());
    bindString(statement, 9, entity.getToken());
  }

  // Sends a null string to bindNull and sends any other value to bindString, so nullable text
  // fields are stored as SQL NULL.
  private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Long insert(final ProfileEntity profile) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row id. setTransactionSuccessful runs only if the insert
      // did not throw, so on failure endTransaction closes the transaction without marking it
      // successful.
      final Long _result = __insertionAdapterOfProfileEntity.insertAndReturnId(profile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer update(final ProfileEntity profile) {
    __db.assertNotSuspendingTransaction();
    // handle returns the number of rows the UPDATE changed, so 0 means no row had the entity's id.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfProfileEntity.handle(profile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer delete(final Long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding. The outer finally releases it even when executing
    // or committing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null id binds NULL, and id = NULL is never true, so the delete removes nothing and returns
    // 0.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns how many rows were removed.
        final Integer _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ProfileEntity> getAll() {
    // The query has no parameters; it returns every profile, or an empty list when the table is
    // empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile", 0);
    return query(_statement);
  }

  @Override
  public ProfileEntity getById(final Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    final List<ProfileEntity> _result = query(_statement);
    // Only the first row is used. The result is null when nothing matches, which includes a null
    // id, since it binds NULL.
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Runs the query and looks up each column index by name once. It then builds one entity per row.
  // The finally block closes the cursor and releases the statement even when a missing column
  // makes getColumnIndexOrThrow throw.
  private List<ProfileEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfStalkerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stalker_url");
      final int _cursorIndexOfSendDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_device_id_1");
      final int _cursorIndexOfDeviceId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id_1");
      final int _cursorIndexOfSendDeviceId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "send_device_id_2");
      final int _cursorIndexOfDeviceId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id_2");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // The list is sized from the cursor's row count up front.
      final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Text columns that are NULL become null. Each flag column reads as true for any non-zero
        // stored value.
        final ProfileEntity _item = new ProfileEntity(_cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress),
            _cursor.isNull(_cursorIndexOfStalkerUrl) ? null : _cursor.getString(_cursorIndexOfStalkerUrl),
            _cursor.getInt(_cursorIndexOfSendDeviceId) != 0,
            _cursor.isNull(_cursorIndexOfDeviceId1) ? null : _cursor.getString(_cursorIndexOfDeviceId1),
            _cursor.getInt(_cursorIndexOfSendDeviceId2) != 0,
            _cursor.isNull(_cursorIndexOfDeviceId2) ? null : _cursor.getString(_cursorIndexOfDeviceId2));
        // The token is not a constructor argument, so it is set after the entity is built.
        _item.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
