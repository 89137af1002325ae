/*
 * Shows a list of leanback Actions in a RecyclerView, with one inflated row per action holding its
 * icon and first label. updateActions swaps in a copy of the given list and redraws all rows. A
 * click on a row passes that row's Action to the consumer given at construction, and labels are
 * visible only on the focused row.
 */
package com.zalvilin.app.vod;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.Action;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CustomActionsAdapter extends RecyclerView.Adapter<CustomActionsAdapter.ViewHolder> {
    /**
     * Replaced as a whole by updateActions rather than edited in place; it starts empty, so the
     * item count is zero before the first update.
     */
    private List<Action> actions = new ArrayList<>();
    private final Consumer<Action> actionConsumer;

    public CustomActionsAdapter(final Consumer<Action> actionConsumer) {
        this.actionConsumer = actionConsumer;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Action action = actions.get(position);
        holder.bind(action);
        // Set on every bind so that a recycled row reports the action now at its position, not the
        // one it showed before.
        holder.itemView.setOnClickListener(v -> actionConsumer.accept(action));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public void updateActions(final List<Action> actions) {
        // Copies the list, so later changes to the caller's list do not alter what is shown until
        // the next update.
        this.actions = new ArrayList<>(actions);
        // Every row is rebound, since no per-item change is computed.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView actionName;
        private final ImageView actionIcon;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            actionName = itemView.findViewById(R.id.action_name);
            actionIcon = itemView.findViewById(R.id.action_icon);

            // Set once per holder because it depends only on the view. The label's selected state
            // follows focus, and the label is shown only while the row has focus and is removed
            // from layout (GONE) otherwise.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    actionName.setSelected( true);
                    actionName.setVisibility(View.VISIBLE);
                } else {
                    actionName.setSelected( false);
                    actionName.setVisibility(View.GONE);
                }
            });
        }

        public void bind(final Action action) {
            actionName.setText(action.getLabel1());
            actionIcon.setImageDrawable(action.getIcon());
        }
    }
}
