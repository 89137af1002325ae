package com.zalvilin.common.utils.dravoza;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

import io.dravoza.dna.core.BandwidthListener;

/**
 * Bandwidth meter for adaptive track selection whose estimate comes from the peer-assisted (DNA)
 * client, which sees every transfer, peer or CDN. Until the client reports, the estimate is
 * NO_ESTIMATE.
 */
public class ExoplayerBandwidthMeter implements BandwidthMeter, BandwidthListener {

    public static final long NO_ESTIMATE = -1;

    private final EventListener.EventDispatcher eventDispatcher = new EventListener.EventDispatcher();
    private long bitrateEstimate = NO_ESTIMATE;

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public TransferListener getTransferListener() {
        return null;
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        eventDispatcher.addListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        eventDispatcher.removeListener(eventListener);
    }

    @Override
    public void onBandwidthChange(final long estimatedBandwidth) {
        synchronized (this) {
            bitrateEstimate = estimatedBandwidth;
        }
        eventDispatcher.bandwidthSample(0, 0, estimatedBandwidth);
    }
}
