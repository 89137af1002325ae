// Stand-in for Crashlytics' core kit: only carries the "disabled" switch.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/**
 * Only holds the switch; unlike Crashlytics, it reports no crashes.
 */
public class CrashlyticsCore extends Kit {
    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
