package com.fentatix.commons.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDAO_Impl implements PlaylistDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

  private final EntityDeletionOrUpdateAdapter<Playlist> __deletionAdapterOfPlaylist;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlaylistDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `playlist_table` (`sku`,`name`,`channelSku`,`type`,`order`,`cover`,`description`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Playlist entity) {
        if (entity.getSku() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSku());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getChannelSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChannelSku());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        statement.bindLong(5, entity.getOrder());
        if (entity.getCover() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCover());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
      }
    };
    this.__deletionAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `playlist_table` WHERE `sku` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Playlist entity) {
        if (entity.getSku() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSku());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playlist_table";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Playlist p, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlaylist.insert(p);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<Playlist> p, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlaylist.insert(p);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Playlist p, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPlaylist.handle(p);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<Playlist>> getAll() {
    final String _sql = "SELECT * FROM playlist_table ORDER BY sku ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"playlist_table"}, false, new Callable<List<Playlist>>() {
      @Override
      @Nullable
      public List<Playlist> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChannelSku = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSku");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Playlist _item;
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpChannelSku;
            if (_cursor.isNull(_cursorIndexOfChannelSku)) {
              _tmpChannelSku = null;
            } else {
              _tmpChannelSku = _cursor.getString(_cursorIndexOfChannelSku);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new Playlist(_tmpSku,_tmpName,_tmpChannelSku,_tmpType,_tmpOrder,_tmpCover,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Playlist> get(final String sk) {
    final String _sql = "SELECT * FROM playlist_table WHERE sku = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sk);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"playlist_table"}, false, new Callable<Playlist>() {
      @Override
      @Nullable
      public Playlist call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChannelSku = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSku");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final Playlist _result;
          if (_cursor.moveToFirst()) {
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpChannelSku;
            if (_cursor.isNull(_cursorIndexOfChannelSku)) {
              _tmpChannelSku = null;
            } else {
              _tmpChannelSku = _cursor.getString(_cursorIndexOfChannelSku);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result = new Playlist(_tmpSku,_tmpName,_tmpChannelSku,_tmpType,_tmpOrder,_tmpCover,_tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PlaylistAndVideos> getVideosWithPlaylist(final String sku) {
    final String _sql = "SELECT * FROM playlist_table WHERE sku LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfChannelSku = CursorUtil.getColumnIndexOrThrow(_cursor, "channelSku");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final HashMap<String, ArrayList<Video>> _collectionVideos = new HashMap<String, ArrayList<Video>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfSku)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfSku);
          }
          if (_tmpKey != null) {
            if (!_collectionVideos.containsKey(_tmpKey)) {
              _collectionVideos.put(_tmpKey, new ArrayList<Video>());
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipvideosAscomFentatixCommonsDatabaseVideo(_collectionVideos);
        final List<PlaylistAndVideos> _result = new ArrayList<PlaylistAndVideos>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PlaylistAndVideos _item;
          final Playlist _tmpPlaylist;
          final String _tmpSku;
          if (_cursor.isNull(_cursorIndexOfSku)) {
            _tmpSku = null;
          } else {
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpChannelSku;
          if (_cursor.isNull(_cursorIndexOfChannelSku)) {
            _tmpChannelSku = null;
          } else {
            _tmpChannelSku = _cursor.getString(_cursorIndexOfChannelSku);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final String _tmpCover;
          if (_cursor.isNull(_cursorIndexOfCover)) {
            _tmpCover = null;
          } else {
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _tmpPlaylist = new Playlist(_tmpSku,_tmpName,_tmpChannelSku,_tmpType,_tmpOrder,_tmpCover,_tmpDescription);
          final ArrayList<Video> _tmpVideosCollection;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfSku)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfSku);
          }
          if (_tmpKey_1 != null) {
            _tmpVideosCollection = _collectionVideos.get(_tmpKey_1);
          } else {
            _tmpVideosCollection = new ArrayList<Video>();
          }
          _item = new PlaylistAndVideos(_tmpPlaylist,_tmpVideosCollection);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipvideosAscomFentatixCommonsDatabaseVideo(
      @NonNull final HashMap<String, ArrayList<Video>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipvideosAscomFentatixCommonsDatabaseVideo(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sku`,`name`,`description`,`cover`,`cover_vertical`,`playlist`,`channel`,`streaming_url`,`order_id`,`download_url`,`download_time`,`download_state`,`length`,`live`,`favorite`,`timeline`,`updated`,`drm_licence_url`,`drm_token`,`banner_label`,`banner_class`,`captions`,`subtitles`,`is_already_seen`,`keywords` FROM `videos` WHERE `playlist` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "playlist");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSku = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfCover = 3;
      final int _cursorIndexOfCoverVertical = 4;
      final int _cursorIndexOfPlaylistId = 5;
      final int _cursorIndexOfChannelId = 6;
      final int _cursorIndexOfStreamingUrl = 7;
      final int _cursorIndexOfOrderId = 8;
      final int _cursorIndexOfDownloadUrl = 9;
      final int _cursorIndexOfDownloadTime = 10;
      final int _cursorIndexOfDownloadState = 11;
      final int _cursorIndexOfLength = 12;
      final int _cursorIndexOfLive = 13;
      final int _cursorIndexOfFavorite = 14;
      final int _cursorIndexOfTimeline = 15;
      final int _cursorIndexOfUpdated = 16;
      final int _cursorIndexOfDrmLicenceUrl = 17;
      final int _cursorIndexOfDrmToken = 18;
      final int _cursorIndexOfBannerLabel = 19;
      final int _cursorIndexOfBannerClass = 20;
      final int _cursorIndexOfCaptions = 21;
      final int _cursorIndexOfSubtitles = 22;
      final int _cursorIndexOfIsAlreadySeen = 23;
      final int _cursorIndexOfKeywords = 24;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Video> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Video _item_1;
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpCoverVertical;
            if (_cursor.isNull(_cursorIndexOfCoverVertical)) {
              _tmpCoverVertical = null;
            } else {
              _tmpCoverVertical = _cursor.getString(_cursorIndexOfCoverVertical);
            }
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpStreamingUrl;
            if (_cursor.isNull(_cursorIndexOfStreamingUrl)) {
              _tmpStreamingUrl = null;
            } else {
              _tmpStreamingUrl = _cursor.getString(_cursorIndexOfStreamingUrl);
            }
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final Integer _tmpDownloadTime;
            if (_cursor.isNull(_cursorIndexOfDownloadTime)) {
              _tmpDownloadTime = null;
            } else {
              _tmpDownloadTime = _cursor.getInt(_cursorIndexOfDownloadTime);
            }
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final boolean _tmpLive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLive);
            _tmpLive = _tmp != 0;
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final float _tmpTimeline;
            _tmpTimeline = _cursor.getFloat(_cursorIndexOfTimeline);
            final Integer _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getInt(_cursorIndexOfUpdated);
            }
            final String _tmpDrmLicenceUrl;
            if (_cursor.isNull(_cursorIndexOfDrmLicenceUrl)) {
              _tmpDrmLicenceUrl = null;
            } else {
              _tmpDrmLicenceUrl = _cursor.getString(_cursorIndexOfDrmLicenceUrl);
            }
            final String _tmpDrmToken;
            if (_cursor.isNull(_cursorIndexOfDrmToken)) {
              _tmpDrmToken = null;
            } else {
              _tmpDrmToken = _cursor.getString(_cursorIndexOfDrmToken);
            }
            final String _tmpBannerLabel;
            if (_cursor.isNull(_cursorIndexOfBannerLabel)) {
              _tmpBannerLabel = null;
            } else {
              _tmpBannerLabel = _cursor.getString(_cursorIndexOfBannerLabel);
            }
            final String _tmpBannerClass;
            if (_cursor.isNull(_cursorIndexOfBannerClass)) {
              _tmpBannerClass = null;
            } else {
              _tmpBannerClass = _cursor.getString(_cursorIndexOfBannerClass);
            }
            final String _tmpCaptions;
            if (_cursor.isNull(_cursorIndexOfCaptions)) {
              _tmpCaptions = null;
            } else {
              _tmpCaptions = _cursor.getString(_cursorIndexOfCaptions);
            }
            final String _tmpSubtitles;
            if (_cursor.isNull(_cursorIndexOfSubtitles)) {
              _tmpSubtitles = null;
            } else {
              _tmpSubtitles = _cursor.getString(_cursorIndexOfSubtitles);
            }
            final boolean _tmpIsAlreadySeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAlreadySeen);
            _tmpIsAlreadySeen = _tmp_2 != 0;
            final String _tmpKeywords;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmpKeywords = null;
            } else {
              _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
            }
            _item_1 = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
