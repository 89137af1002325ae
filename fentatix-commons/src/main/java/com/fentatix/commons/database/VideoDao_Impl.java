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
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl implements VideoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo_1;

  private final EntityDeletionOrUpdateAdapter<Video> __deletionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExcept;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVideoDownloadUri;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFromTimeline;

  public VideoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `videos` (`sku`,`name`,`description`,`cover`,`cover_vertical`,`playlist`,`channel`,`streaming_url`,`order_id`,`download_url`,`download_time`,`download_state`,`length`,`live`,`favorite`,`timeline`,`updated`,`drm_licence_url`,`drm_token`,`banner_label`,`banner_class`,`captions`,`subtitles`,`is_already_seen`,`keywords`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Video entity) {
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
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getCover() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCover());
        }
        if (entity.getCoverVertical() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCoverVertical());
        }
        if (entity.getPlaylistId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPlaylistId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChannelId());
        }
        if (entity.getStreamingUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStreamingUrl());
        }
        if (entity.getOrderId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOrderId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDownloadUrl());
        }
        if (entity.getDownloadTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDownloadTime());
        }
        statement.bindLong(12, entity.getDownloadState());
        statement.bindLong(13, entity.getLength());
        final int _tmp = entity.getLive() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        statement.bindDouble(16, entity.getTimeline());
        if (entity.getUpdated() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getUpdated());
        }
        if (entity.getDrmLicenceUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDrmLicenceUrl());
        }
        if (entity.getDrmToken() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDrmToken());
        }
        if (entity.getBannerLabel() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getBannerLabel());
        }
        if (entity.getBannerClass() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getBannerClass());
        }
        if (entity.getCaptions() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCaptions());
        }
        if (entity.getSubtitles() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSubtitles());
        }
        final int _tmp_2 = entity.isAlreadySeen() ? 1 : 0;
        statement.bindLong(24, _tmp_2);
        if (entity.getKeywords() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getKeywords());
        }
      }
    };
    this.__insertionAdapterOfVideo_1 = new EntityInsertionAdapter<Video>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `videos` (`sku`,`name`,`description`,`cover`,`cover_vertical`,`playlist`,`channel`,`streaming_url`,`order_id`,`download_url`,`download_time`,`download_state`,`length`,`live`,`favorite`,`timeline`,`updated`,`drm_licence_url`,`drm_token`,`banner_label`,`banner_class`,`captions`,`subtitles`,`is_already_seen`,`keywords`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Video entity) {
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
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getCover() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCover());
        }
        if (entity.getCoverVertical() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCoverVertical());
        }
        if (entity.getPlaylistId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPlaylistId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChannelId());
        }
        if (entity.getStreamingUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStreamingUrl());
        }
        if (entity.getOrderId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOrderId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDownloadUrl());
        }
        if (entity.getDownloadTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDownloadTime());
        }
        statement.bindLong(12, entity.getDownloadState());
        statement.bindLong(13, entity.getLength());
        final int _tmp = entity.getLive() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        statement.bindDouble(16, entity.getTimeline());
        if (entity.getUpdated() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getUpdated());
        }
        if (entity.getDrmLicenceUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDrmLicenceUrl());
        }
        if (entity.getDrmToken() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDrmToken());
        }
        if (entity.getBannerLabel() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getBannerLabel());
        }
        if (entity.getBannerClass() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getBannerClass());
        }
        if (entity.getCaptions() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCaptions());
        }
        if (entity.getSubtitles() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSubtitles());
        }
        final int _tmp_2 = entity.isAlreadySeen() ? 1 : 0;
        statement.bindLong(24, _tmp_2);
        if (entity.getKeywords() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getKeywords());
        }
      }
    };
    this.__deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `videos` WHERE `sku` = ? AND `playlist` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Video entity) {
        if (entity.getSku() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSku());
        }
        if (entity.getPlaylistId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlaylistId());
        }
      }
    };
    this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `videos` SET `sku` = ?,`name` = ?,`description` = ?,`cover` = ?,`cover_vertical` = ?,`playlist` = ?,`channel` = ?,`streaming_url` = ?,`order_id` = ?,`download_url` = ?,`download_time` = ?,`download_state` = ?,`length` = ?,`live` = ?,`favorite` = ?,`timeline` = ?,`updated` = ?,`drm_licence_url` = ?,`drm_token` = ?,`banner_label` = ?,`banner_class` = ?,`captions` = ?,`subtitles` = ?,`is_already_seen` = ?,`keywords` = ? WHERE `sku` = ? AND `playlist` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Video entity) {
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
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getCover() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCover());
        }
        if (entity.getCoverVertical() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCoverVertical());
        }
        if (entity.getPlaylistId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPlaylistId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChannelId());
        }
        if (entity.getStreamingUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStreamingUrl());
        }
        if (entity.getOrderId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOrderId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDownloadUrl());
        }
        if (entity.getDownloadTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDownloadTime());
        }
        statement.bindLong(12, entity.getDownloadState());
        statement.bindLong(13, entity.getLength());
        final int _tmp = entity.getLive() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        statement.bindDouble(16, entity.getTimeline());
        if (entity.getUpdated() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getUpdated());
        }
        if (entity.getDrmLicenceUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDrmLicenceUrl());
        }
        if (entity.getDrmToken() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDrmToken());
        }
        if (entity.getBannerLabel() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getBannerLabel());
        }
        if (entity.getBannerClass() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getBannerClass());
        }
        if (entity.getCaptions() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCaptions());
        }
        if (entity.getSubtitles() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSubtitles());
        }
        final int _tmp_2 = entity.isAlreadySeen() ? 1 : 0;
        statement.bindLong(24, _tmp_2);
        if (entity.getKeywords() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getKeywords());
        }
        if (entity.getSku() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSku());
        }
        if (entity.getPlaylistId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPlaylistId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Delete from videos";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExcept = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM videos WHERE download_state!=5";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVideoDownloadUri = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE videos SET download_state = ?, download_url=? WHERE sku=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromTimeline = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM videos WHERE sku = ? and playlist=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Video vid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideo.insert(vid);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<Video> vids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideo_1.insert(vids);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Video vid, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __deletionAdapterOfVideo.handle(vid);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Video vid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfVideo.handle(vid);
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
  public Object deleteAllExcept(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExcept.acquire();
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
          __preparedStmtOfDeleteAllExcept.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateVideoDownloadUri(final String name, final int state, final String uri) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoDownloadUri.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    _argIndex = 3;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateVideoDownloadUri.release(_stmt);
    }
  }

  @Override
  public Object deleteFromTimeline(final String sku, final String playlistId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromTimeline.acquire();
        int _argIndex = 1;
        if (sku == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sku);
        }
        _argIndex = 2;
        if (playlistId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, playlistId);
        }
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
          __preparedStmtOfDeleteFromTimeline.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<Video> get(final String sk) {
    final String _sql = "SELECT * FROM videos WHERE sku = ? ORDER BY playlist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sk);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<Video>() {
      @Override
      @Nullable
      public Video call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final Video _result;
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
            _result = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public LiveData<Video> named(final String nm) {
    final String _sql = "SELECT * FROM videos WHERE name = ? ORDER BY sku";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nm);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<Video>() {
      @Override
      @Nullable
      public Video call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final Video _result;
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
            _result = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public LiveData<List<Video>> getAll() {
    final String _sql = "SELECT * FROM videos ORDER BY playlist,name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<List<Video>>() {
      @Override
      @Nullable
      public List<Video> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Video _item;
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
            _item = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public LiveData<List<Video>> search(final String p) {
    final String _sql = "SELECT * FROM videos where sku like ? OR name like ? OR keywords like ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (p == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, p);
    }
    _argIndex = 2;
    if (p == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, p);
    }
    _argIndex = 3;
    if (p == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, p);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<List<Video>>() {
      @Override
      @Nullable
      public List<Video> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Video _item;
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
            _item = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public LiveData<List<Video>> getByPlaylist(final String p) {
    final String _sql = "SELECT * FROM videos WHERE playlist = ? ORDER BY updated DESC,name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (p == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, p);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<List<Video>>() {
      @Override
      @Nullable
      public List<Video> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Video _item;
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
            _item = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public LiveData<List<Video>> getVideosViews() {
    final String _sql = "SELECT * FROM videos WHERE playlist = 'DPI' and download_state = 0 ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<List<Video>>() {
      @Override
      @Nullable
      public List<Video> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Video _item;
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
            _item = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public Flow<List<Video>> all() {
    final String _sql = "SELECT * FROM videos ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"videos"}, new Callable<List<Video>>() {
      @Override
      @NonNull
      public List<Video> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Video _item;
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
            _item = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public LiveData<Video> getVideoByPlaylist(final String sk, final String playlist) {
    final String _sql = "SELECT * FROM videos WHERE sku = ? and playlist = ? and download_state <> 0 and keywords<>'live' limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sk);
    }
    _argIndex = 2;
    if (playlist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlist);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<Video>() {
      @Override
      @Nullable
      public Video call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final Video _result;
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
            _result = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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
  public LiveData<List<Video>> getResumeVideos(final String playlistId) {
    final String _sql = "SELECT * FROM videos WHERE playlist = ? and timeline<>0 ORDER BY timeline DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"videos"}, false, new Callable<List<Video>>() {
      @Override
      @Nullable
      public List<Video> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverVertical = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_vertical");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfStreamingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_url");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDrmLicenceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_licence_url");
          final int _cursorIndexOfDrmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_token");
          final int _cursorIndexOfBannerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_label");
          final int _cursorIndexOfBannerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_class");
          final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
          final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles");
          final int _cursorIndexOfIsAlreadySeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_already_seen");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Video _item;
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
            _item = new Video(_tmpSku,_tmpName,_tmpDescription,_tmpCover,_tmpCoverVertical,_tmpPlaylistId,_tmpChannelId,_tmpStreamingUrl,_tmpOrderId,_tmpDownloadUrl,_tmpDownloadTime,_tmpDownloadState,_tmpLength,_tmpLive,_tmpFavorite,_tmpTimeline,_tmpUpdated,_tmpDrmLicenceUrl,_tmpDrmToken,_tmpBannerLabel,_tmpBannerClass,_tmpCaptions,_tmpSubtitles,_tmpIsAlreadySeen,_tmpKeywords);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
