/*
 * Defines storage for the context id and the last-active timestamp.
 */
package com.npaw.youbora.lib6.persistence.sharedpreferences;

public interface InfinityStorageContract {

    void setContextId (String contextId);
    void updateLastActive ();

    Long getLastActiveId();

}
