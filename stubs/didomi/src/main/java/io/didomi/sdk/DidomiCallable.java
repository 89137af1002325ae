// Stand-in for the Didomi consent SDK (not served here).
package io.didomi.sdk;

public interface DidomiCallable {
    void call() throws Exception;
}
