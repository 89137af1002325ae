/*
 * The same direct-input row, with the EditText switched to a numeric keyboard on each bind.
 */
package com.zalvilin.app.settings.preferences;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceViewHolder;

public class CustomDirectNumberEditTextPreference extends CustomDirectEditTextPreference {

    public CustomDirectNumberEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomDirectNumberEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomDirectNumberEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDirectNumberEditTextPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        // The base bind runs first, so the watcher, key listener and restored text are in place.
        // Only then is the input type changed on the same itemView the base class cast.
        super.onBindViewHolder(holder);
        EditText editText = (EditText) holder.itemView;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
