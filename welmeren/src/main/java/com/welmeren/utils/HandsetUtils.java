/*
 * Static helpers, with a private constructor so none are instantiated. Each takes a view or
 * activity and acts at once: underlining text, loading a logo through Glide, or firing view, mail
 * and share intents.
 */
package com.welmeren.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.glide.GlideApp;
import com.zalvilin.R;

/**
 * Helpers of the handset screens: links, sharing, support mail and logos.
 */
public final class HandsetUtils {

    private HandsetUtils() {
    }

    public static void underline(TextView textView) {
        // OR-ing in the underline flag keeps the text's other paint flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Loads the logo, or the fallback logo when there is no logo URL.
     */
    public static void loadLogo(ImageView imageView, String url, String fallbackUrl) {
        // A null or empty url both select fallbackUrl, and Glide loads whichever is chosen into
        // the view.
        GlideApp.with(imageView).load(TextUtils.isEmpty(url) ? fallbackUrl : url).into(imageView);
    }

    /**
     * Opens the URL in the browser.
     */
    public static void openUrl(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The title extra is added only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no browser on the device
        }
    }

    public static void sendSupportEmail(Activity activity, ResourceProvider resourceProvider, String email) {
        // ACTION_SENDTO with a mailto URI targets mail apps. The subject is the app name, a space
        // and the support string, and the chooser is titled with the support string.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, resourceProvider.getString(R.string.app_name) + " " + resourceProvider.getString(R.string.support));
        activity.startActivity(Intent.createChooser(intent, resourceProvider.getString(R.string.support)));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a colon and a store details link built from this app's
        // package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
