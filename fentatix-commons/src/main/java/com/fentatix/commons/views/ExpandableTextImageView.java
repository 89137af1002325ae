/*
 * The full text and both labels are kept in fields, and the shown text is rebuilt from them on
 * every setText call and every tap, so the expanded flag alone decides which form appears.
 */
package com.fentatix.commons.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows a long text cut to its first characters followed by a "read more" word; a tap shows
 * the whole text followed by "read less", and another tap cuts it again.
 */
public class ExpandableTextImageView extends AppCompatTextView {

    /**
     * Cut-off length in chars: a 200-char text is shown whole with no label, while a 201-char text
     * shows its first 200 chars, an ellipsis and readMore.
     */
    private static final int COLLAPSED_CHARS = 200;

    private CharSequence fullText = "";
    private CharSequence readMore = "";
    private CharSequence readLess = "";
    private boolean expanded;

    public ExpandableTextImageView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            expanded = !expanded;
            render();
        });
    }

    public void setText(CharSequence text, String readMore, String readLess) {
        this.fullText = text != null ? text : "";
        this.readMore = readMore != null ? readMore : "";
        this.readLess = readLess != null ? readLess : "";
        // A new text always starts collapsed, whatever the state before.
        this.expanded = false;
        render();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void render() {
        SpannableStringBuilder b = new SpannableStringBuilder();
        // Short texts get neither label, although taps still flip expanded with no visible change.
        if (fullText.length() <= COLLAPSED_CHARS) {
            b.append(fullText);
        } else if (expanded) {
            b.append(fullText).append(" ").append(readLess);
        } else {
            b.append(fullText.subSequence(0, COLLAPSED_CHARS)).append("… ").append(readMore);
        }
        super.setText(b, BufferType.SPANNABLE);
    }
}
