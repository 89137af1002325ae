/*
 * Declares channel genre access: observable and future-based reads of the whole table, blocking
 * reads by profile or by id, a bulk insert returning row ids, and a full delete.
 */
package com.zalvilin.app.db.dao;

import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvilin.app.db.entity.ChannelGenreEntity;

import java.util.List;

public interface ChannelGenreDao extends TVPlayerDao {

    LiveData<List<ChannelGenreEntity>> getAllLiveData();

    ListenableFuture<List<ChannelGenreEntity>> getAll();

    List<ChannelGenreEntity> getChannelGenresForProfile(long profile_id);

    ChannelGenreEntity getChannelGenreById(Long id);

    List<Long> insertAll(List<ChannelGenreEntity> channels);

    int deleteAll();
}
