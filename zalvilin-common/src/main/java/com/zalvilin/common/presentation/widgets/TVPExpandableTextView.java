package com.zalvilin.common.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Description text that shows a few lines and expands to the whole text on a tap (tap again to
 * collapse).
 */
public class TVPExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public TVPExpandableTextView(Context context) {
        this(context, null);
    }

    public TVPExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setMaxLines(COLLAPSED_LINES);
    }

    /** Sets the text; collapse=true shows it collapsed again. */
    public void setText(CharSequence text, boolean collapse) {
        setText(text);
        if (collapse) {
            expanded = false;
            setMaxLines(COLLAPSED_LINES);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
