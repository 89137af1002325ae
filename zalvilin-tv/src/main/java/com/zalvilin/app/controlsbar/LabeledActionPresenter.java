/*
 * Draws a MultiAction as an icon with a caption underneath, using the drawable and label at the
 * action's current index.
 */
package com.zalvilin.app.controlsbar;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.Presenter;

import com.zalvilin.R;

public class LabeledActionPresenter extends Presenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.lb_action_with_label, parent, false);
        TextView label = view.findViewById(R.id.action_label);
        // Marks the label selected while the action has focus, and clears it when focus leaves.
        view.setOnFocusChangeListener((v, hasFocus) -> label.setSelected(hasFocus));
        return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        PlaybackControlsRow.MultiAction action = (PlaybackControlsRow.MultiAction) item;
        ImageView iconView = vh.view.findViewById(R.id.action_icon);
        TextView labelView = vh.view.findViewById(R.id.action_label);
        Drawable icon = action.getDrawable(action.getIndex());
        if (icon != null) {
            // Mutating first stops the tint change from reaching other drawables that share this
            // one's state. Clearing the tint list then removes the theme tint that the action
            // constructor applied.
            icon = icon.mutate();
            icon.setTintList(null);
        }
        iconView.setImageDrawable(icon);
        CharSequence label = action.getLabel(action.getIndex());
        labelView.setText(label);
        labelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
        ImageView iconView = vh.view.findViewById(R.id.action_icon);
        // Drops the icon on unbind so the recycled view no longer holds the action's drawable.
        iconView.setImageDrawable(null);
    }
}
