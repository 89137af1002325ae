/*
 * A dialog-based EditTextPreference that forces numeric input. Every constructor registers a bind
 * listener that sets the dialog's EditText to TYPE_CLASS_NUMBER. getExtras also writes the same
 * input type under "input_type" into the extras bundle.
 */
package com.zalvilin.app.settings.preferences;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

public class CustomNumberEditTextPreference extends EditTextPreference {

    public CustomNumberEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnBindEditTextListener();
    }

    public CustomNumberEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnBindEditTextListener();
    }

    public CustomNumberEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnBindEditTextListener();
    }

    public CustomNumberEditTextPreference(Context context) {
        super(context);
        setOnBindEditTextListener();
    }

    private void setOnBindEditTextListener() {
        // Runs each time the preference's dialog binds its EditText, so the numeric type is
        // applied anew every time the dialog opens.
        this.setOnBindEditTextListener(editText -> {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        });
    }

    @Override
    public Bundle getExtras() {
        // The key is written again into the bundle from super on every call, so it is present
        // whenever the extras are read.
        Bundle bundle = super.getExtras();
        bundle.putInt("input_type", InputType.TYPE_CLASS_NUMBER);
        return bundle;
    }
}
