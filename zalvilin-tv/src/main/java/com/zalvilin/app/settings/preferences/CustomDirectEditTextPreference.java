/*
 * A settings row whose list item view is itself an EditText, so the user types straight into the
 * list instead of opening a dialog. Callers store a TextWatcher and the starting text through the
 * setters, and each bind copies them onto whatever EditText the holder now carries. The field
 * editText always points at the view from the latest bind, and clearText and getEditText work on
 * that view. Values set after a bind reach the view only at the next bind.
 */
package com.zalvilin.app.settings.preferences;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalvilin.R;

/**
 * Custom Preference whose list item is an EditText for direct input.
 */
public class CustomDirectEditTextPreference extends Preference implements View.OnKeyListener {

    /**
     * Null until the first bind, then replaced on every bind.
     */
    private EditText editText;
    private TextWatcher textWatcher;
    private String searchCriteria;

    public CustomDirectEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.custom_edit_text_preference);
    }

    public CustomDirectEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.custom_edit_text_preference);
    }

    public CustomDirectEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.custom_edit_text_preference);
    }

    public CustomDirectEditTextPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.custom_edit_text_preference);
    }


    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The layout's root view must be an EditText, or this cast throws ClassCastException.
        editText = (EditText) holder.itemView;
        // Each bind adds a fresh listener. It restarts the input method once the view is in a
        // window so the keyboard attaches to it, then removes itself on detach so listeners don't
        // pile up across rebinds.
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.restartInput(editText);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                editText.removeOnAttachStateChangeListener(this);
            }
        });

        editText.setOnKeyListener(this);
        // Removing before adding keeps a rebound view that already holds this watcher from calling
        // it twice per edit.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        }
        // The text is set after the watcher is attached, so the watcher also sees the restored
        // text as a change.
        if (searchCriteria != null) {
            editText.setText(searchCriteria);
        }
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setSearchCriteria(String searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    /**
     * If the view was never bound, nothing happens and searchCriteria keeps its value. Otherwise
     * setText(null) empties the field and fires any attached watcher.
     */
    public void clearText() {
        if (this.editText != null) {
            this.editText.setText(null);
            this.searchCriteria = null;
        }
    }

    @Override
    protected void onClick() {
        getPreferenceManager().showDialog(this);
    }

    /**
     * Returns false for every key, so all key events go on to the EditText's normal handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns null before the first bind.
     */
    public EditText getEditText() {
        return editText;
    }
}
