// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.brarevio.internal.vast.Ad;
import com.brarevio.v3.SpotXAdBuilder;
import com.brarevio.v3.view.InlinePresentationController;
import com.brarevio.v3.view.SpotXAdView;
import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;
import com.brarevio.v4.exceptions.SPXException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Plays ads inside the app's own view (the container), over its content. load(activity) asks the
 * observers for the request and loads the ads through the SDK (com.brarevio.v3: ad search, VAST
 * parsing, wrappers); start() plays the group in the container with the SDK's inline presentation,
 * whose events reach the observers. pause() pauses the ad, stop() stops it and release() releases
 * the player.
 */
public class SpotXInlineAdPlayer extends SpotXAdPlayer {

    private final com.brarevio.v3.SpotXAd.Friend friend = com.brarevio.v3.SpotXAd.friendAccess(this);
    private final FrameLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GroupBridge bridge = new GroupBridge();
    private com.brarevio.v3.SpotXAdGroup sdkGroup;
    private SpotXAdGroup group;
    private SpotXAd current;
    private boolean bridged;
    private boolean released;

    public SpotXInlineAdPlayer(FrameLayout container) {
        this.container = container;
    }

    /** Requests and loads the ads; the observers hear onLoadedAds on the main thread. */
    public void load(Activity activity) {
        com.brarevio.v3.SpotX.init(activity);
        SpotXAdRequest request = null;
        for (Observer observer : observers) {
            if (request == null) {
                request = observer.requestForPlayer(this);
            }
        }
        if (request == null || request.channelId == null || request.channelId.isEmpty()) {
            loaded(null, new SPXException("No ad request"));
            return;
        }
        SpotXAdBuilder builder = com.brarevio.v3.SpotX.newAdBuilder(request.channelId);
        builder.setTestMode(SpotX.testMode);
        for (Map.Entry<String, Object> parameter : request.getParameters().entrySet()) {
            if (parameter.getValue() instanceof List) {
                List<?> values = (List<?>) parameter.getValue();
                String[] array = new String[values.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = String.valueOf(values.get(i));
                }
                builder.setParameterArray(parameter.getKey(), array);
            } else {
                builder.setParameter(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
        }
        final Future<com.brarevio.v3.SpotXAdGroup> future = builder.load();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    loaded(future.get(), null);
                } catch (Exception e) {
                    loaded(null, new SPXException("Ad load failed", e));
                }
            }
        }, "SpotXInlineAdPlayer").start();
    }

    private void loaded(final com.brarevio.v3.SpotXAdGroup result, final SPXException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                sdkGroup = result;
                group = result == null ? null : wrap(result);
                for (Observer observer : observers) {
                    observer.onLoadedAds(SpotXInlineAdPlayer.this, group, error);
                }
            }
        });
    }

    private SpotXAdGroup wrap(com.brarevio.v3.SpotXAdGroup result) {
        List<SpotXAd> ads = new ArrayList<>();
        for (com.brarevio.v3.SpotXAd ad : result.ads) {
            Ad vastAd = friend.getVastAd(ad);
            ads.add(new SpotXAd(ad, vastAd == null ? "" : vastAd.title));
        }
        return new SpotXAdGroup(result, ads);
    }

    @Override
    public boolean start() {
        if (released || group == null || group.ads.isEmpty()) {
            return false;
        }
        if (!bridged) {
            sdkGroup.registerObserver(bridge);
            bridged = true;
        }
        new InlinePresentationController(sdkGroup, container).resumeAd();
        return true;
    }

    private SpotXAdView currentView() {
        View child = container.getChildCount() == 0 ? null : container.getChildAt(0);
        return child instanceof SpotXAdView ? (SpotXAdView) child : null;
    }

    /** Pauses the playing ad. */
    public void pause() {
        SpotXAdView view = currentView();
        if (view != null) {
            view.pause();
            if (current != null) {
                for (Observer observer : observers) {
                    observer.onPause(current);
                }
            }
        }
    }

    /** Stops the ad: playback halts and no further ad events reach the observers. */
    public void stop() {
        SpotXAdView view = currentView();
        if (view != null) {
            view.pause();
        }
        unbridge();
    }

    /** Releases the player: its observers and loaded group are dropped. */
    public void release() {
        released = true;
        unbridge();
        observers.clear();
        group = null;
        sdkGroup = null;
        current = null;
    }

    private void unbridge() {
        if (bridged && sdkGroup != null) {
            sdkGroup.unregisterObserver(bridge);
        }
        bridged = false;
    }

    /** Turns the SDK group's notifications (main thread) into the observers' events. */
    private class GroupBridge implements com.brarevio.v3.SpotXAdGroup.Observer {

        private SpotXAd find(com.brarevio.v3.SpotXAd ad) {
            return group == null ? null : group.find(ad);
        }

        @Override
        public void onGroupStart() {
            for (Observer observer : observers) {
                observer.onGroupStart(group);
            }
        }

        /** The SDK reports an ad "loaded" once its video is playing. */
        @Override
        public void onAdLoaded(com.brarevio.v3.SpotXAd ad) {
            current = find(ad);
            for (Observer observer : observers) {
                observer.onStart(current);
                observer.onPlay(current);
            }
        }

        @Override
        public void onAdPosition(com.brarevio.v3.SpotXAd ad, int pos) {
            for (Observer observer : observers) {
                observer.onTimeUpdate(find(ad), pos);
            }
        }

        /** The SDK moves to the next ad through onAdStart once an ad has played to its end. */
        @Override
        public void onAdStart(com.brarevio.v3.SpotXAd ad) {
            for (Observer observer : observers) {
                observer.onComplete(find(ad));
            }
        }

        @Override
        public void onAdComplete(com.brarevio.v3.SpotXAd ad) {
        }

        @Override
        public void onAdSkip(com.brarevio.v3.SpotXAd ad) {
            for (Observer observer : observers) {
                observer.onUserClose(find(ad));
            }
        }

        @Override
        public void onAdClick(com.brarevio.v3.SpotXAd ad) {
            for (Observer observer : observers) {
                observer.onClick(find(ad));
            }
        }

        @Override
        public void onAdError(com.brarevio.v3.SpotXAd ad, Error e) {
            SPXException error = new SPXException(e.getMessage(), e);
            for (Observer observer : observers) {
                observer.onError(find(ad), error);
            }
        }

        @Override
        public void onGroupEnd() {
            SpotXAdGroup ended = group;
            unbridge();
            current = null;
            for (Observer observer : observers) {
                observer.onGroupComplete(ended);
            }
        }
    }
}
