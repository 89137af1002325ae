/*
 * Holds one enabled flag, which starts false and goes back to false on reset().
 */
package com.npaw.youbora.lib6.infinity;

public class InfinityFlags {

    private boolean enabled;

    public InfinityFlags() {
        reset();
    }

    public void reset() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
