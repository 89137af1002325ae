/*
 * Shows a paged list of channels as focusable rows with logo, number, name, and archive and
 * favourite markers, and reports focus and selection to the live TV view model. Rows are diffed by
 * channel id. The playing channel's name is drawn in the accent colour, and changing the playing
 * id redraws every row. When a row gains focus it takes a shared view id and, after a 250 ms delay
 * that later focus changes cancel, asks the view model to focus that channel and leave fullscreen.
 */
package com.zalvilin.app.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.utils.Utils;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ChannelsPagingAdapter extends PagingDataAdapter<Channel, ChannelsPagingAdapter.ViewHolder> {

	/**
	 * Items match when their channel ids are equal and are redrawn only when Channel.equals
	 * reports a change. The old item's id is dereferenced, so channels need a non-null id here.
	 */
	private static final DiffUtil.ItemCallback<Channel> CHANNEL_DIFF_CALLBACK =
		new DiffUtil.ItemCallback<Channel>() {

			@Override
			public boolean areItemsTheSame(@NonNull Channel oldChannel,
										   @NonNull Channel newChannel) {
				return oldChannel.getChannelId().equals(newChannel.getChannelId());
			}

			@Override
			public boolean areContentsTheSame(@NonNull Channel oldChannel,
											  @NonNull Channel newChannel) {
				return oldChannel.equals(newChannel);
			}
		};

	private String playingChannelId;

	public void setViewModel(LiveTVViewModel viewModel) {
		this.viewModel = viewModel;
	}

	private LiveTVViewModel viewModel;
	/**
	 * This one main-looper handler is shared by all rows, so one row clearing it also cancels a
	 * focus report that another row has pending.
	 */
	private final Handler selectionHandler;

	private final Function<String, String> channelLogoSupplier;

	public void setPlayingChannelId(String playingChannelId) {
		// Objects.equals treats two nulls as equal, so clearing an id that is already cleared does
		// nothing. Otherwise every row is rebound, because the rows holding the old and new
		// playing channels are not tracked.
		if (Objects.equals(this.playingChannelId, playingChannelId)) return;

		this.playingChannelId = playingChannelId;
		notifyDataSetChanged();
	}

	public ChannelsPagingAdapter(LiveTVViewModel viewModel, Function<String, String> channelLogoSupplier) {
		super(CHANNEL_DIFF_CALLBACK);
		this.viewModel = viewModel;
		this.selectionHandler = new Handler(Looper.getMainLooper());
		this.channelLogoSupplier = channelLogoSupplier;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.channel_header_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ChannelsPagingAdapter.ViewHolder holder, int position) {
		Channel channel = getItem(position);

		// Placeholder items are null. Their row is left unbound and keeps whatever it showed last.
		if (channel != null) {
			holder.bind(position, channel);
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private final String TAG = ViewHolder.class.getName();

		private final View rootView;

		private final Context context;
		private final ImageView logoView;
		private final ImageView archiveEnabledView;
		private final ImageView favouriteLogoView;

		public ViewHolder(View rootView) {
			super(rootView);
			this.rootView = rootView;
			context = itemView.getContext();
			logoView = itemView.findViewById(R.id.header_logo);
			archiveEnabledView = rootView.findViewById(R.id.archive_enabled_logo);
			favouriteLogoView = rootView.findViewById(R.id.favourite_logo);
		}

		public void bind(int position, Channel channel) {
			final boolean playing;

			archiveEnabledView.setVisibility(channel.isArchiveEnabled() ? View.VISIBLE : View.GONE);
			favouriteLogoView.setVisibility(channel.isFavourite() ? View.VISIBLE : View.GONE);

			// A logo value is mapped through channelLogoSupplier. A channel with no logo passes
			// null, together with a default drawable resource.
			Utils.setImageViewResource(context, logoView, Optional.ofNullable(channel.getLogo()).map(channelLogoSupplier).orElse(null),
				R.drawable.tvportal_white_160);
			final String channelName = channel.getName();
			// Listeners are set again on every bind and replace those left from the channel this
			// recycled view showed before.
			rootView.setOnKeyListener((v, keyCode, event) -> {
				// Only key-down events are handled. Left calls onBackPressed and consumes the key
				// when the context is an Activity; otherwise the key is not consumed and normal
				// focus movement applies.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_LEFT: {
							if (context instanceof Activity) {
								((Activity) context).onBackPressed();
								return true;
							}
							break;
						}

						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER: {
							viewModel.selectChannel(channel);
							// Returning false after selecting lets the key still get its default
							// handling.
							return false;
						}

						default:
							break;
					}
				}
				return false;
			});
			TextView nameLabel = rootView.findViewById(R.id.header_name_label);
			TextView numberLabel = rootView.findViewById(R.id.header_number_label);
			nameLabel.setText(channelName);
			// Numbers come from the adapter position, so position 0 is shown as 1.
			numberLabel.setText(String.valueOf(position + 1));
			rootView.setClickable(true);
			// playing is fixed at bind time and reused by the focus listener, so a change of
			// playing channel shows only through the rebind that setPlayingChannelId triggers.
			playing = channel.getChannelId() != null && channel.getChannelId().equals(playingChannelId);
			applyNameColor(nameLabel, playing);
			rootView.setOnFocusChangeListener(
				(view, focused) -> internalFocusChannel(focused, nameLabel, numberLabel, channel, playing, rootView)
			);
			rootView.setLongClickable(true);
			// Consuming the long press stops any further long-click handling on the row.
			rootView.setOnLongClickListener(v -> true);
		}

		private void applyNameColor(TextView nameLabel, boolean playing) {
			if (playing) {
				// The accent colour is set after any text appearance, so it overrides the style's
				// colour. Names that are not playing take their style from their selected state.
				nameLabel.setTextColor(ContextCompat.getColor(context, R.color.accent));
			} else {
				nameLabel.setTextAppearance(nameLabel.isSelected()
					? R.style.FocusedListHeaderItemsTextStyle : R.style.ListHeaderItemsTextStyle);
			}
		}

		private void internalFocusChannel(boolean focused, TextView nameLabel, TextView numberLabel,
										   Channel channel, boolean playing, View rootView) {
			if (focused) {
				Log.d(TAG, String.format("Channel %s has focus!", channel.getName()));
				// The focused row gets R.id.focused_channel_id so it can be found by that id; the
				// id is set back to NO_ID when focus leaves.
				rootView.setId(R.id.focused_channel_id);
				nameLabel.setSelected(true);
				nameLabel.setTextAppearance(R.style.FocusedListHeaderItemsTextStyle);
				numberLabel.setTextAppearance(R.style.FocusedListHeaderItemsTextStyle);
				applyNameColor(nameLabel, playing);
				// Dropping pending callbacks first means fast D-pad scrolling reports only the row
				// where focus stays for 250 ms. For example, passing five rows at under 250 ms
				// each gives a single focusChannel call.
				selectionHandler.removeCallbacksAndMessages(null);
				selectionHandler.postDelayed(() -> {
					viewModel.focusChannel(channel);
					viewModel.switchFullscreen(false);
				}, 250);
			} else {
				rootView.setId(View.NO_ID);
				nameLabel.setSelected(false);
				nameLabel.setTextAppearance(R.style.ListHeaderItemsTextStyle);
				numberLabel.setTextAppearance(R.style.ListHeaderItemsTextStyle);
				applyNameColor(nameLabel, playing);
			}
		}
	}
}
