// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.persistence.entity;

/**
 * One row of the offline Event table: the JSON of the stored events, when it was stored and the
 * offline view id it belongs to.
 */
public class Event {

    private final int uid;
    private final String jsonEvents;
    private final long dateUpdate;
    private final int offlineId;

    public Event(int uid, String jsonEvents, long dateUpdate, int offlineId) {
        this.uid = uid;
        this.jsonEvents = jsonEvents;
        this.dateUpdate = dateUpdate;
        this.offlineId = offlineId;
    }

    public Event(String jsonEvents, int offlineId) {
        this(0, jsonEvents, System.currentTimeMillis(), offlineId);
    }

    /** The stored events' JSON. */
    public String getJsonEvents() {
        return jsonEvents;
    }

    /** The offline view id. */
    public int getOfflineId() {
        return offlineId;
    }

    public int getUid() {
        return uid;
    }

    public long getDateUpdate() {
        return dateUpdate;
    }
}
