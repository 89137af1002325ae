/*
 * Shows the Cast expanded controller with the receiver's media queue as a scrollable list under
 * the standard controls. onCreate builds a RemoteMediaClient callback, lets the parent set up and
 * binds the views. Then check() reads the current session's queue into items and registers the
 * callback. The RecyclerView adapter renders items, and each status or queue update rebinds every
 * row. Tapping a row makes the receiver jump to that queue item, the mute button toggles stream
 * mute, and onDestroy unregisters the callback.
 */
package com.fentatix.channel.android.cast;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.R;
import com.fentatix.channel.android.config.GlideApp;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.Utils;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

import javax.inject.Inject;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
    private static final String TAG = "Cast" + ExpandedControlsActivity.class.getSimpleName();
    @BindView(R.id.background_image_view)
    ImageView background;

    @BindView(R.id.cast_recycler)
    RecyclerView recycler;

    /**
     * Queue snapshot assigned only in check(). It stays null when there is no session or no media
     * status, and the adapter reads its rows from it.
     */
    private List<MediaQueueItem> items;
    private RemoteMediaClient.Callback             expandCallback;
    private CastContext castContext;
    private MediaAdapter                            adapter;
    private RecyclerView.LayoutManager              lManager;
    /**
     * Index of the row whose item is playing on the receiver. It is written by
     * checkQueueForCurrent, fireMediaItem and onBindViewHolder.
     */
    private int                                     focusedPosition;

    /**
     * Filled by the component's inject call at the start of onCreate, before any view holder reads
     * colours from it.
     */
    @Inject
    ProjectPreferences preferences;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HCNXLog.i(TAG, "onOptionsItemSelected.. ");
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first because the row holders and the background colour below read
        // preferences.
        HumanityApplication.get().getFentatixComponent().inject(this);
        // The callback must exist before check() runs, since check() registers it on the remote
        // client.
        expandCallback =
        new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                HCNXLog.i(TAG, "onStatusUpdated...");
                // A full refresh rebinds every row, so each row checks again whether it holds the
                // receiver's current item and updates its selected state.
                if (adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onMetadataUpdated() {
                super.onMetadataUpdated();
            }

            @Override
            public void onQueueStatusUpdated() {
                super.onQueueStatusUpdated();
                HCNXLog.i(TAG, "onQueueStatusUpdated...");
                if (adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onPreloadStatusUpdated() {
                super.onPreloadStatusUpdated();
            }

            @Override
            public void onSendingRemoteMediaRequest() {
                super.onSendingRemoteMediaRequest();
            }

            @Override
            public void onAdBreakStatusUpdated() {
                super.onAdBreakStatusUpdated();
            }
        };

        super.onCreate(savedInstanceState);
        // ButterKnife binds against the window's views, so it runs only after the parent's
        // onCreate has built them.
        ButterKnife.bind(this);

        // check() runs while adapter is still null, so its notify call is skipped. The adapter
        // created below reads items directly.
        check();

        // Chooses the list layout from the orientation at creation time. onConfigurationChanged
        // makes this choice again when the device rotates without recreating the activity.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            lManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
        else {
            lManager = new LinearLayoutManager(this);
        }
        recycler.setLayoutManager(lManager);

        adapter = new MediaAdapter();
        recycler.setAdapter(adapter);

        if(preferences.getColors() != null) {
            // Color.parseColor throws IllegalArgumentException when the colour string is in a
            // format it does not recognise.
            recycler.setBackgroundColor(Color.parseColor(preferences.getBodyBgColor()));
        }

        // Hides the first control-bar slot of the parent layout.
        findViewById(R.id.button_0).setVisibility(View.GONE);

        // The fourth slot becomes the mute toggle. Its activated state mirrors the receiver's mute
        // flag when a media status is available, and stays unset otherwise.
        findViewById(R.id.button_3).setBackgroundResource(R.drawable.cast_ic_expanded_controller_mute);
        if(castContext != null && castContext.getSessionManager() != null &&
                castContext.getSessionManager().getCurrentCastSession() != null &&
                castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null &&
                castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaStatus() != null) {
            findViewById(R.id.button_3).setActivated(castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaStatus().isMute());
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            toolbar.setTitle("File d'attente");
        }
    }

    /**
     * Inverts the receiver's current mute flag. For example, a muted stream sends
     * setStreamMute(false) and deactivates the button. Nothing happens when there is no session or
     * no remote client.
     */
    @OnClick(R.id.button_3)
    public void onSoundClick(View view) {
        if(castContext != null && castContext.getSessionManager() != null &&
                castContext.getSessionManager().getCurrentCastSession() != null &&
                castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null) {
            boolean mute = !castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaStatus().isMute();
            HCNXLog.i(TAG, "onSoundClick... mute: " + mute);
            castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().setStreamMute(mute);

            view.setActivated(mute);

        }

    }
    /**
     * Resolves the shared CastContext. When a session has a remote client, it registers
     * expandCallback and copies that client's queue. With a non-empty queue, the parent's
     * background images are hidden so the list shows.
     */
    private void check() {

        castContext = CastContext.getSharedInstance(this);
        RemoteMediaClient client = null;
        if(castContext != null && castContext.getSessionManager() != null &&
                castContext.getSessionManager().getCurrentCastSession() != null) {
            client = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        }

        if (client != null) {
            client.registerCallback(expandCallback);
            if (client.getMediaStatus() != null) {
                items = client.getMediaStatus().getQueueItems();
            }
        }

        if (items == null || items.isEmpty()) {
            HCNXLog.e(TAG, "no item in queue :(");
        }
        else {
            HCNXLog.i(TAG, "Have " + items.size() + " in the queue!");
            findViewById(R.id.background_image_view).setVisibility(View.GONE);
            findViewById(R.id.blurred_background_image_view).setVisibility(View.GONE);
            findViewById(R.id.background_place_holder_image_view).setVisibility(View.GONE);
            if (adapter != null) adapter.notifyDataSetChanged();
            // Only queues longer than four rows get the scroll to the playing item, which is
            // posted 500 ms later on the main handler.
            if(items.size() > 4) {
                new Handler().postDelayed(() -> checkQueueForCurrent(), 500);
            }
        }
    }

    /**
     * Searches items one by one for the receiver's current item id. For example, with ids 10, 11,
     * 12, 13 and 14 and a current id of 12, the loop stops at i = 2, stores it as focusedPosition
     * and scrolls there. If no id matches, nothing scrolls.
     */
    private void checkQueueForCurrent() {
        if(castContext != null && castContext.getSessionManager() != null &&
                castContext.getSessionManager().getCurrentCastSession() != null) {
            RemoteMediaClient client = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
            if (client != null && client.getCurrentItem() != null) {
                MediaQueueItem item = client.getCurrentItem();
                int i = 0;
                for (MediaQueueItem rItem : items) {
                    if (rItem.getItemId() == item.getItemId()) {
                        this.focusedPosition = i;
                        recycler.scrollToPosition(i);
                        HCNXLog.i(TAG, "scrollTo " + i);
                        break;
                    }
                    i += 1;
                }
            }
        }
        else {
            HCNXLog.e(TAG, "checkQueueForCurrent no found");
        }


    }

    /**
     * Rebuilds the layout manager on rotation: horizontal in landscape, the default vertical
     * layout otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        }
        else {
            lManager = new LinearLayoutManager(this);
        }
        recycler.setLayoutManager(lManager);
    }

    @Override
    protected void onDestroy() {
        if (castContext != null && castContext.getSessionManager() != null &&
                castContext.getSessionManager().getCurrentCastSession() != null &&
                castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null) {
            castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().unregisterCallback(expandCallback);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu,
                R.id.media_route_menu_item);
        return true;
    }

    /**
     * Row holder for one queue item. Its view fields are filled through ButterKnife.bind, and the
     * row's click jumps the receiver to the item.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_background)
        ImageView cover;

        @BindView(R.id.timeline)
        ProgressBar timeline;

        @BindView(R.id.tv_title)
        TextView titleTv;

        @BindView(R.id.tv_duration)
        TextView durationTv;

        @BindView(R.id.iv_locked)
        ImageView locked;


        public VideoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The lock icon is hidden for every queue row.
            locked.setVisibility(View.GONE);

            // The row background follows the body colour from preferences when one is set.
            if(preferences.getBodyBgColor() != null) {
                v.setBackgroundColor(Color.parseColor(preferences.getBodyBgColor()));
            }

            // The click reads the MediaQueueItem that onBindViewHolder stored as the row's tag.
            v.setOnClickListener(view -> {
                HCNXLog.i(TAG, "OnClick on " + view.getTag());
               fireMediaItem((MediaQueueItem) view.getTag());
            });

        }


    }

    /**
     * Asks the receiver to jump to the item by its queue id, passing the item's JSON as custom
     * data. It then removes and adds expandCallback again, and rebinds all rows so the selection
     * follows the new item.
     */
    private void fireMediaItem(MediaQueueItem item) {
        HCNXLog.i(TAG, "fire.. " + item.getItemId());

        RemoteMediaClient client = castContext.getSessionManager().getCurrentCastSession().
                getRemoteMediaClient();
        if (client == null) {
           return;
        }
        client.queueJumpToItem(item.getItemId(), item.toJson());
        client.unregisterCallback(expandCallback);
        client.registerCallback(expandCallback);
        // indexOf uses MediaQueueItem equality and returns -1 when the item is not in items.
        focusedPosition = items.indexOf(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over items. getItemCount gives 0 while items is null, so no row is bound before a
     * queue exists.
     */
    private class MediaAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflated =
                    LayoutInflater.from(ExpandedControlsActivity.this)
                            .inflate(R.layout.cell_video_player_list_item, parent, false);
            return new VideoViewHolder(inflated);
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, int position) {
            // Selection is decided on each bind by comparing queue item ids with the receiver's
            // current item, so a notifyDataSetChanged moves the highlight.
            final MediaQueueItem item = items.get(position);
            if(castContext != null && castContext.getSessionManager() != null &&
                    castContext.getSessionManager().getCurrentCastSession() != null) {
                MediaQueueItem currentItem = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getCurrentItem();
                if (currentItem != null && currentItem.getItemId() == item.getItemId()) {
                    focusedPosition = position;
                    holder.itemView.setSelected(true);
                }
                else {
                    holder.itemView.setSelected(false);
                }
            }

            HCNXLog.i(TAG, "onBindViewHolder " + focusedPosition + " " + item.toJson());

            // Rows whose item has no media info get no tag, title, duration or cover.
            if (item.getMedia() != null) {
                holder.itemView.setTag(item);
                holder.titleTv.setText(
                        item.getMedia().getMetadata().getString(MediaMetadata.KEY_TITLE));
                // Stream duration is in milliseconds. For example, 125000 becomes 125 seconds
                // before formatting. A non-positive duration leaves the duration text unchanged.
                if (item.getMedia().getStreamDuration() > 0) {
                    HCNXLog.i(TAG, "onBindViewHolder- getStreamDuration " +
                            item.getMedia().getMetadata().getString(MediaMetadata.KEY_TITLE) +
                            " : " + item.getMedia().getStreamDuration() + " " + item.getPlaybackDuration());
                    holder.durationTv.setText(Utils.formatTimeNatural(
                            item.getMedia()
                                    .getStreamDuration()
                                    / 1000));
                }
                // Only the first image in the metadata is loaded, through Glide, into the cover
                // view.
                if (item.getMedia().getMetadata().hasImages()) {

                    List<WebImage> images = item.getMedia().getMetadata().getImages();
                    if (images != null && images.get(0).getUrl() != null) {
                        GlideApp.with(ExpandedControlsActivity.this)
                                .load(images.get(0).getUrl())
                                .into(holder.cover);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The queue stays null when no cast session is available
            return items == null ? 0 : items.size();
        }
    }
}
