/* Stand-in for the Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry.android;

import android.content.Context;

import io.sentry.SentryClientFactory;

public class AndroidSentryClientFactory extends SentryClientFactory {
    private final Context context;

    public AndroidSentryClientFactory(Context context) {
        this.context = context;
    }
}
