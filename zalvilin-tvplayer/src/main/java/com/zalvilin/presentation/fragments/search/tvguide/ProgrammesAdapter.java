/*
 * Shows a list of Programme items as rows in a RecyclerView, each with a time range, a title, a
 * thumbnail and a channel logo. The list is replaced wholesale through setProgrammes, which
 * triggers a full refresh. onBindViewHolder reads the item at the row's position and loads both
 * images through the supplied GlideRequests. getProgramme gives click handlers the same item the
 * row shows.
 */
package com.zalvilin.presentation.fragments.search.tvguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.presentation.widgets.ForegroundImageView;
import com.zalvilin.common.utils.glide.GlideRequests;

import java.util.ArrayList;
import java.util.List;

public class ProgrammesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final GlideRequests glideRequests;
    /**
     * Owned by the adapter. setProgrammes copies into this list rather than keeping the caller's
     * list, so later changes to that list do not reach the rows until setProgrammes is called
     * again.
     */
    private List<Programme> programmes = new ArrayList<>();

    public ProgrammesAdapter(Context context, GlideRequests glideRequests) {
        this.context = context;
        this.glideRequests = glideRequests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself. This
        // layout id comes from com.zalvilin.common.R, while the holder's view ids come from
        // com.zalvilin.R.
        return new ProgrammeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_tv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgrammeViewHolder programmeHolder = (ProgrammeViewHolder) holder;

        Programme programme = getProgramme(position);
        // The two formatted times are joined with " - ", so formatted values "20:00" and "21:00"
        // would show as "20:00 - 21:00".
        programmeHolder.tv_show_time.setText(programme.start_HHmmFormatted() + " - " + programme.end_HHmmFormatted());
        programmeHolder.tv_show_title.setText(programme.title());

        // Reads the logo that the presenter copied from the programme's channel. The placeholder
        // shows until the image loads.
        glideRequests.load(programme.getLogo().getComposite())
                .fitCenter()
                .placeholder(R.drawable.ic_channel_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into(programmeHolder.iv_channel_icon);

        // The same blank drawable serves as placeholder and error image, so a thumbnail that fails
        // to load leaves a blank frame in the row.
        glideRequests.load(programme.thumbnail())
                .placeholder(R.drawable.bg_blank_16_9)
                .error(R.drawable.bg_blank_16_9)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(programmeHolder.iv_thumbnail);
    }

    @Override
    public int getItemCount() {
        return programmes.size();
    }

    /**
     * Clears before adding, so the list holds only the new items. A null argument makes addAll
     * throw.
     */
    public void setProgrammes(List<Programme> programmeList) {
        this.programmes.clear();
        this.programmes.addAll(programmeList);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Programme getProgramme(int position) {
        return programmes.get(position);
    }

    static class ProgrammeViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.zalvilin.R.id.tv_show_title)
        TextView tv_show_title;

        @BindView(com.zalvilin.R.id.tv_show_time)
        TextView tv_show_time;

        @BindView(com.zalvilin.R.id.iv_thumbnail)
        ForegroundImageView iv_thumbnail;

        @BindView(com.zalvilin.R.id.iv_channel_icon)
        ImageView iv_channel_icon;

        ProgrammeViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. Rows are built only here, so
            // onBindViewHolder can use the fields directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
