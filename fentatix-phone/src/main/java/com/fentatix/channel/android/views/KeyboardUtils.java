/*
 * Reports the soft keyboard opening and closing for a view by watching layout passes on its root
 * view and comparing the window's visible frame with the root's height. addKeyboardToggleListener
 * installs one layout listener, which calls back only when the shown state changes. It also ties
 * that listener to the view's attach state, so the listener is removed on detach and added again
 * on reattach.
 */
package com.fentatix.channel.android.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a view: the view's visible height drops by
 * more than a quarter of the screen while the keyboard shows.
 */
public final class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private KeyboardUtils() {
    }

    public static void addKeyboardToggleListener(View view, SoftKeyboardToggleListener listener) {
        if (view == null || listener == null) {
            return;
        }
        final View root = view.getRootView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Null until the first layout pass, so the first pass always reports, whatever the
            // state.
            private Boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getHeight();
                // Example: a root height of 2000 and a visible bottom of 1400 give 600 > 500, so
                // the keyboard counts as shown; a zero height before layout always counts as
                // hidden.
                boolean isShown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
                if (shown == null || shown != isShown) {
                    shown = isShown;
                    listener.onToggleSoftKeyboard(isShown);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Starts true because the layout listener is registered just above, so the first
            // attach does not add it a second time.
            private boolean added = true;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!added) {
                    root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    added = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                added = false;
            }
        });
    }
}
