package com.fentatix.channel.android.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.fentatix.channel.android.R;
import com.fentatix.commons.utils.HCNXLog;

/**
 * EditText that shows a clear cross at the end while focused and clears the text when the cross is
 * tapped.
 */
public class ClearableEditText extends AppCompatEditText {
	private final static String TAG = "ClearableEditText";
	private Drawable drawable;

	public ClearableEditText(Context context) {
		super(context);
		handleFocus();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		handleFocus();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		handleFocus();
	}


	private void handleFocus() {
		setOnFocusChangeListener((v, hasFocus) -> {
			if (v.hasFocus()) {
				setUpButton();
			} else {
				hideButton();
			}
		});
	}

	private void setUpButton() {

		// The icon is shown on focus even when the text is empty. The watcher below removes it
		// only after an edit leaves the text empty.
		drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.cross_small, null);

		//padding between drawable and text
		setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_small));

		//put icon at the end
		setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

		//text listener for showing and hiding the icon
		addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					//if text is not empty add the icon
					drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.cross_small, null);
					setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
				} else {
					//no text: remove the icon
					setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				String text = getText().toString();
				// An ACTION_UP inside the right compound area, where the icon sits, clears non-empty
				// text and consumes the event. All other touches fall through to normal handling.
				if (event.getX() >= (v.getWidth() - getCompoundPaddingRight())) {
					//text is not empty
					if (!TextUtils.isEmpty(text)) {
						HCNXLog.i(TAG, "clear!!!!");
						setText("");
						// handle event
						return true;
					}
				}
			}
			return false;
		});
	}

	//hide icon when text area does not have focus
	private void hideButton() {
		// Passing all nulls removes the icon while the field is unfocused.
		setCompoundDrawables(null, null, null, null);
	}



}
