/*
 * Stores and reads RadioStation rows in radio_station, where each row carries a profile id. Insert
 * and delete each run in their own transaction through adapters built once in the constructor.
 * Both reads bind their arguments into a RoomSQLiteQuery and hand it to a shared helper that maps
 * rows to RadioStation objects and then closes the cursor and releases the query. Deletion matches
 * on both id and profile id, so the same station id stored under another profile is left in place.
 */
package com.zalvilin.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Room's implementation of RadioStationDao over the radio_station table (favourites per profile).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RadioStationDao_Impl implements RadioStationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RadioStation> __insertionAdapterOfRadioStation;

  private final EntityDeletionOrUpdateAdapter<RadioStation> __deletionAdapterOfRadioStation;

  public RadioStationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRadioStation = new EntityInsertionAdapter<RadioStation>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE removes any existing row whose key conflicts and writes this one in its
        // place; all six columns are always bound.
        return "INSERT OR REPLACE INTO `radio_station` (`id`,`name`,`number`,`url`,`is_favourite`,`profile_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RadioStation entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // The number is nullable on the entity, and a null number is stored as SQL NULL.
        if (entity.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getNumber());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUrl());
        }
        // The favourite flag is stored as 1 or 0.
        statement.bindLong(5, entity.isFavourite() ? 1 : 0);
        statement.bindLong(6, entity.getProfileId());
      }
    };
    this.__deletionAdapterOfRadioStation = new EntityDeletionOrUpdateAdapter<RadioStation>(__db) {
      @Override
      protected String createQuery() {
        // A row is removed only when both its id and its profile id match the entity.
        return "DELETE FROM `radio_station` WHERE `id` = ? AND `profile_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RadioStation entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProfileId());
      }
    };
  }

  @Override
  public void insert(final RadioStation radioStation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRadioStation.insert(radioStation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RadioStation radioStation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded, so deleting a station that is not stored completes
      // without any error.
      __deletionAdapterOfRadioStation.handle(radioStation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RadioStation> getFavouriteRadioStationsByIds(final long profileId, final Set<Long> ids) {
    // The IN list is built at run time with one placeholder per id, because its length depends on
    // the set.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM radio_station WHERE profile_id = ? AND id IN (");
    // A null set still gets one placeholder, which is bound to NULL, so the SQL has a value inside
    // the parentheses and that NULL matches no row.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The total parameter count is the profile id plus one per id. For ids {3, 9}, the SQL ends in
    // IN (?,?) with 3 parameters: the profile id at 1, then the two ids at 2 and 3 in the set's
    // iteration order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
    _statement.bindLong(1, profileId);
    int _argIndex = 2;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (Long _item : ids) {
        // A null element binds NULL, which matches no row, but it still takes up its placeholder
        // so the later indexes stay aligned.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    return query(_statement);
  }

  @Override
  public List<RadioStation> getFavourites(final long profileId, final int limit, final int offset) {
    // The profile id, limit and offset fill the three placeholders in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM radio_station WHERE profile_id = ? ORDER BY number LIMIT ? OFFSET ?", 3);
    _statement.bindLong(1, profileId);
    _statement.bindLong(2, limit);
    _statement.bindLong(3, offset);
    return query(_statement);
  }

  // Maps every cursor row to a RadioStation, looking up column indexes by name once. The cursor is
  // closed and the query released in finally, even when getColumnIndexOrThrow throws.
  private List<RadioStation> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final List<RadioStation> _result = new ArrayList<RadioStation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL number comes back as 0 rather than null, so a station stored without a number
        // reads back with 0.
        final RadioStation _item = new RadioStation(_cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfNumber) ? 0L : _cursor.getLong(_cursorIndexOfNumber),
            _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        // The favourite flag and profile id are not constructor arguments, so they are set after
        // construction; any non-zero flag reads as true.
        _item.setFavourite(_cursor.getInt(_cursorIndexOfFavourite) != 0);
        _item.setProfileId(_cursor.getLong(_cursorIndexOfProfileId));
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
