// Stand-in for the Didomi consent SDK (not served here).
package io.didomi.sdk.events;

public interface EventListener {
    default void consentChanged(ConsentChangedEvent event) {
    }
}
