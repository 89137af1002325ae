package com.brarevio.internal;

import android.content.Context;

/**
 * The SDK context as the v4 utilities see it: the core services plus the application
 * context.
 */
public interface SPXContext extends com.brarevio.internal.core.SPXContext {

    /** The application context. */
    Context getApplicationContext();
}
