/*
 * Declares channel table access: observable and blocking reads of all channels, favourites or one
 * genre, a bulk insert returning row ids, a full delete, and an asynchronous favourite update
 * whose future yields an integer count.
 */
package com.zalvilin.app.db.dao;

import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvilin.app.db.entity.ChannelEntity;

import java.util.List;

public interface ChannelDao extends TVPlayerDao
{
    LiveData<List<ChannelEntity>> getFavourites();

    LiveData<List<ChannelEntity>> getAllLiveData();

    List<ChannelEntity> getAll();

    ListenableFuture<List<ChannelEntity>> getAllFuture();

    LiveData<List<ChannelEntity>> getByGenreIdLiveData(long genreId);

    List<ChannelEntity> getByGenreId(long genreId);

    List<Long> insertAll(List<ChannelEntity> channels);

    int deleteAll();

    ListenableFuture<Integer> markChannelFavourite(long id, boolean favourite);
}
