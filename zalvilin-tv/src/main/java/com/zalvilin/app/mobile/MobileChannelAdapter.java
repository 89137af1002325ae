/*
 * Binds paged Channel items into phone list rows that show the number, name, logo and the archive
 * and favourite icons. The row whose channel id equals selectedChannelId gets accent-coloured bold
 * text, and setSelectedChannelId changes that id and rebinds every row. A tap hands the channel to
 * the caller's callback. A long press flips the favourite flag on the Channel itself, passes the
 * new value to the view model and rebinds that row. Diffing between pages goes through DIFF, which
 * is keyed on the channel id.
 */
package com.zalvilin.app.mobile;

import android.graphics.Typeface;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;

import java.util.function.Consumer;

/**
 * RecyclerView adapter for the phone channel list. Uses a touch-friendly item
 * layout (name/number/logo), highlights the selected channel and toggles the
 * favourite flag on long press.
 */
public class MobileChannelAdapter extends PagingDataAdapter<Channel, MobileChannelAdapter.VH> {

    private final LiveTVViewModel viewModel;
    private final Consumer<Channel> onChannelClicked;

    /**
     * Id of the highlighted channel. Null highlights nothing, because the bind only compares a
     * non-null channel id against it.
     */
    private String selectedChannelId;

    public MobileChannelAdapter(LiveTVViewModel viewModel, Consumer<Channel> onChannelClicked) {
        super(DIFF);
        this.viewModel = viewModel;
        this.onChannelClicked = onChannelClicked;
    }

    /**
     * Item identity is the channel id. A channel with a null id never matches anything, so each
     * diff treats it as removed and added again.
     */
    private static final DiffUtil.ItemCallback<Channel> DIFF = new DiffUtil.ItemCallback<Channel>() {
        @Override
        public boolean areItemsTheSame(@NonNull Channel oldItem, @NonNull Channel newItem) {
            return oldItem.getChannelId() != null && oldItem.getChannelId().equals(newItem.getChannelId());
        }

        // Only the id and number are compared. A change to the name, logo or favourite flag alone
        // does not count as changed content, so diffing does not rebind the row for it.
        @Override
        public boolean areContentsTheSame(@NonNull Channel oldItem, @NonNull Channel newItem) {
            return oldItem.getChannelId() != null
                    && oldItem.getChannelId().equals(newItem.getChannelId())
                    && oldItem.getNumber() == newItem.getNumber();
        }
    };

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobile_channel, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Channel ch = getItem(position);

        // Paging yields null for a position whose page is not loaded yet. The row is blanked and
        // its click listener removed, so a recycled row shows no stale channel and cannot open
        // one.
        if (ch == null) {
            holder.name.setText("");
            holder.name.setSelected(true);
            holder.number.setText("");
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    android.R.color.white));
            holder.name.setTypeface(null, Typeface.NORMAL);
            holder.logo.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.number.setText(String.valueOf(ch.getNumber()));
        holder.name.setText(ch.getName());
        // Selected state lets the marquee scroll long names.
        holder.name.setSelected(true);

        // Indicators
        boolean showArchive = ch.isArchiveEnabled();
        holder.archiveEnabledIcon.setVisibility(showArchive ? View.VISIBLE : View.GONE);

        boolean showFav = ch.isFavourite();
        holder.favoriteIcon.setVisibility(showFav ? View.VISIBLE : View.GONE);

        // Logo
        String logoUrl = ch.getLogo();
        // A null or empty logo path skips the network load and shows the bundled image directly.
        // Otherwise the view model turns the path into a URL, and Glide shows the same bundled
        // image as a placeholder until the logo loads.
        if (logoUrl != null && !logoUrl.isEmpty()) {
            String url = viewModel.buildLiveTVLogoUrl(logoUrl, false);
            Glide.with(holder.logo.getContext())
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.tvportal_white_160))
                    .into(holder.logo);
        } else {
            holder.logo.setImageResource(R.drawable.tvportal_white_160);
        }

        // Both colour and typeface are set for either outcome because holders are recycled.
        // Without this, a row that once showed the selected channel would keep the highlight.
        boolean isSelected = ch.getChannelId() != null
                && ch.getChannelId().equals(selectedChannelId);
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isSelected ? R.color.accent : android.R.color.white));
        holder.name.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);

        holder.itemView.setOnClickListener(v -> onChannelClicked.accept(ch));

        // The flag is toggled on the Channel object held by the list and then reported with its
        // new value. The row is rebound so the favourite icon follows, and returning true consumes
        // the press so no click fires after it.
        holder.itemView.setOnLongClickListener(v -> {
            ch.setFavourite(!ch.isFavourite());
            viewModel.markChannelFavourite(ch, ch.isFavourite());
            notifyItemChanged(position);
            return true;
        });
    }

    /**
     * Rebinds every row rather than just two, since the adapter does not keep the position of the
     * previously selected channel.
     */
    public void setSelectedChannelId(String channelId) {
        this.selectedChannelId = channelId;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's child views once per inflated layout, so every later bind reuses them.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView name;
        final ImageView logo;
        final ImageView archiveEnabledIcon;
        final ImageView favoriteIcon;

        VH(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.channel_number);
            name = itemView.findViewById(R.id.channel_name);
            logo = itemView.findViewById(R.id.channel_logo);
            archiveEnabledIcon = itemView.findViewById(R.id.archive_enabled_icon);
            favoriteIcon = itemView.findViewById(R.id.favourite_icon);
        }
    }
}
