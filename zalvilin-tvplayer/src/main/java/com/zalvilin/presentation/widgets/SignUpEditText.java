/*
 * Text field that drops its bottom padding while focused or holding text, shows the soft keyboard
 * on focus, and then passes each focus change to an optional listener. Long presses that throw
 * NullPointerException are caught and reported as handled.
 */
package com.zalvilin.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalvilin.R;

public class SignUpEditText extends AppCompatEditText {

    private OnFocusChangeListener focusListener;

    public SignUpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindFocusListener();
    }

    private void bindFocusListener() {
        setOnFocusChangeListener((view, hasFocus) -> applyFocusState(view, hasFocus));
    }

    private void applyFocusState(View view, boolean hasFocus) {
        // Padding is removed while the field is focused or not empty, and restored from
        // sign_up_edit_text_padding when focus leaves an empty field.
        int paddingBottom = hasFocus || getText().length() > 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.sign_up_edit_text_padding);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                paddingBottom);

        if (hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }

        // The extra listener runs after the padding and keyboard handling.
        if (focusListener != null) focusListener.onFocusChange(this, hasFocus);
    }

    /**
     * Callers add focus handling here, because setOnFocusChangeListener would replace the listener
     * bound in the constructor and lose the padding and keyboard handling.
     */
    public void setJITValidator(OnFocusChangeListener changeListener) {
        focusListener = changeListener;
    }

    @Override public boolean performLongClick(float x, float y) {
        // A NullPointerException from the platform's long-click handling is treated as a consumed
        // long click; the no-argument form below does the same.
        try {
            return super.performLongClick(x, y);
        } catch (NullPointerException e) {
            return true;
        }
    }

    @Override public boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (NullPointerException e) {
            return true;
        }
    }
}
