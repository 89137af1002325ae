/*
 * Static helpers for item layout on phones and tablets, plus a custom-tab URL opener. The span
 * lookup and the slide animation share the position rules here, so wide items and slide direction
 * follow the same pattern. shouldUseEveryThird picks between the rules by device form and
 * orientation in the same way.
 */
package com.zalvilin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.common.utils.Utils;

import java.util.ArrayList;

public class HandsetsUtils {
    /**
     * Four fixed codes, added by an instance initializer of an anonymous ArrayList subclass when
     * the class loads.
     */
    public static final ArrayList<String> countryCodes = new ArrayList<String>() {
        {
            add("GB");
            add("IM");
            add("JE");
            add("GG");
        }
    };

    // True for the first and the last item of every group of four (0, 3, 4, 7, 8, ...)
    public static boolean isWideOnTablet(int position) {
        int c = 2;
        int p = 4;
        // Example: position 3 gives 4 % 4 = 0 and position 4 gives 5 % 4 = 1, both below 2;
        // position 5 gives 2, so it is not wide.
        return (position + 1) % p < c;
    }

    // True for every third item, starting with the first
    public static boolean isFullWidthOnPhone(int position) {
        return position % 3 == 0;
    }

    public static boolean shouldUseEveryThird(int position, boolean isTablet, boolean isLandscape) {
        return (isTablet || isLandscape) ? HandsetsUtils.isWideOnTablet(position) : HandsetsUtils.isFullWidthOnPhone(position);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // Slide-in animation chosen from the item's position on the screen
    public static Animation loadSlideAnimation(RecyclerView.ViewHolder holder) {
        boolean backward;
        final int position = holder.getLayoutPosition();
        final Context context = holder.itemView.getContext();
        if (!Utils.isTablet(context) && !isLandscape(context)) {
            // On a phone in portrait, the half-width item right after each full-width one slides
            // backward: position 1 checks 0 and is backward, while position 2 checks 1 and is
            // forward. Position 0 checks -1, and -1 % 3 is -1 in Java, so it slides forward.
            backward = HandsetsUtils.isFullWidthOnPhone(position - 1);
        } else {
            // Tablets and landscape alternate direction: even positions slide backward, odd ones
            // forward.
            backward = position % 2 == 0;
        }
        final boolean forward = !backward;
        return AnimationUtils.loadAnimation(context,
                forward ? com.zalvilin.R.anim.item_animation_forward : com.zalvilin.R.anim.item_animation_backward);
    }

    public static void openUrlInCustomTab(Context context, String url) {
        Uri uri = Uri.parse(url);
        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        // The toolbar colour comes from a colour resource id written as a number.
        customTabsIntent.setToolbarColor(ContextCompat.getColor(context, 2131099725));
        customTabsIntent.build().launchUrl(context, uri);
    }

}
