/*
 * A settings row whose item is a RadioGroup, rebuilt from scratch on every bind with five VOD sort
 * options. setSelected picks which button starts checked, and setOnCheckedChangeListener stores
 * the callback that is attached to the group. Each button's id is its SortBy ordinal plus one, so
 * a listener can map a checked id back to a sort order. Left and right D-pad presses are consumed
 * to keep the selection within the row.
 */
package com.zalvilin.app.settings.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VOD;

/**
 * Custom multi selector control based on RadioButtons built into the list item.
 */
public class CustomMultiSelectPreference extends Preference implements View.OnKeyListener {

    /**
     * Null means no choice yet, and the bind then checks the ADDED option.
     */
    private VOD.SortBy sortBy;
    private RadioGroup radioGroup;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    public CustomMultiSelectPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.custom_multiselect_preference);
    }

    public CustomMultiSelectPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.custom_multiselect_preference);
    }

    public CustomMultiSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.custom_multiselect_preference);
    }

    public CustomMultiSelectPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.custom_multiselect_preference);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The layout's root view must be a RadioGroup.
        radioGroup = (RadioGroup) holder.itemView;
        // if none selected, then set the Date Added to selected
        final int selectedId = ((sortBy != null ? sortBy : VOD.SortBy.ADDED).ordinal() + 1);

        // Ids are ordinal + 1, which is the same formula used for selectedId. So only the button
        // for the chosen SortBy starts checked; a constant with ordinal 2, for example, gets id 3.
        // If sortBy is a constant without a button here, no button is checked.
        final RadioButton dateAdded = new RadioButton(this.getContext());
        dateAdded.setText(holder.itemView.getResources().getString(R.string.date_added));
        dateAdded.setId(VOD.SortBy.ADDED.ordinal() + 1);
        dateAdded.setChecked(dateAdded.getId() == selectedId);
        dateAdded.setOnKeyListener(this);

        final RadioButton name = new RadioButton(this.getContext());
        name.setText(holder.itemView.getResources().getString(R.string.name));
        name.setId(VOD.SortBy.NAME.ordinal() + 1);
        name.setChecked(name.getId() == selectedId);
        name.setOnKeyListener(this);

        final RadioButton rating = new RadioButton(this.getContext());
        rating.setText(holder.itemView.getResources().getString(R.string.rating));
        rating.setId(VOD.SortBy.RATING.ordinal() + 1);
        rating.setChecked(rating.getId() == selectedId);
        rating.setOnKeyListener(this);

        final RadioButton number = new RadioButton(this.getContext());
        number.setText(holder.itemView.getResources().getString(R.string.number));
        number.setId(VOD.SortBy.NUMBER.ordinal() + 1);
        number.setChecked(number.getId() == selectedId);
        number.setOnKeyListener(this);

        final RadioButton top = new RadioButton(this.getContext());
        top.setText(holder.itemView.getResources().getString(R.string.top));
        top.setId(VOD.SortBy.TOP.ordinal() + 1);
        top.setChecked(top.getId() == selectedId);
        top.setOnKeyListener(this);

        // The listener is detached before the old buttons are removed and the new ones added. A
        // checked button added to a group updates its checked id, and this keeps that restored
        // selection from being reported to the listener as a user change.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.removeAllViews();
        radioGroup.addView(dateAdded);
        radioGroup.addView(name);
        radioGroup.addView(rating);
        radioGroup.addView(number);
        radioGroup.addView(top);

        if (onCheckedChangeListener != null) {
            radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        // The group gets the same key filter as each button, so D-pad left and right are swallowed
        // whichever of them has focus.
        radioGroup.setOnKeyListener(this);
        // Focus always lands on the first option after a bind, whichever button is checked.
        dateAdded.requestFocus();
    }

    public void setSelected(VOD.SortBy sortBy) {
        this.sortBy = sortBy;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Consumes only key-down presses of D-pad left and right, so focus cannot move sideways out of
     * the group. Up, down, other keys and every key-up event pass through.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
