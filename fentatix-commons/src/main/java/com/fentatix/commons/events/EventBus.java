package com.fentatix.commons.events;

import com.squareup.otto.Bus;

/**
 * The app-wide Otto bus: the player, its fragments and the cast controller post and receive
 * PlayerEvents and cast sessions through it.
 */
public final class EventBus {

    private static final Bus BUS = new Bus();

    private EventBus() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
