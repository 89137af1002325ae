package com.brarevio.internal;

/**
 * The SDK context as the v4 utilities see it: the core services.
 */
public interface SPXContext extends com.brarevio.internal.core.SPXContext {
}
