/*
 * Declares programme guide storage: the bulk insert and date-based pruning run as futures,
 * per-genre range reads are observable, and one blocking lookup finds a channel's programme by
 * channel id and time.
 */
package com.zalvilin.app.db.dao;

import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.util.List;

public interface ChannelEPGDao extends TVPlayerDao {

    ListenableFuture<List<Long>> insertAll(List<ChannelEPG> epg);

    LiveData<List<ChannelEPG>> getNextEPGs(Long genreId, long sdate);

    LiveData<List<ChannelEPG>> getPreviousEPGs(Long genreId, long profileId, long sdate, long edate);

    ChannelEPG getProgramSync(String channelId, long sdate);

    LiveData<List<ChannelEPG>> getEPGsForDate(Long genreId, long sdate, long edate);

    int deleteAll();

    ListenableFuture<Integer> deleteAllBeforeDate(long sdate);
}
