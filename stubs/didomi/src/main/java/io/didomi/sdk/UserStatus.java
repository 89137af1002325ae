// Stand-in for the Didomi consent SDK (not served here): the user's choice, purposes enabled.
package io.didomi.sdk;

import java.util.Set;

/**
 * Holds only the user id and global purposes; Didomi's UserStatus also reports vendors.
 */
public class UserStatus {
    private final String userId;
    private final Purposes purposes;

    UserStatus(String userId, Set<String> enabled, Set<String> disabled) {
        this.userId = userId;
        this.purposes = new Purposes(new Global(enabled, disabled));
    }

    public String getUserId() {
        return userId;
    }

    public Purposes getPurposes() {
        return purposes;
    }

    public static class Purposes {
        private final Global global;

        Purposes(Global global) {
            this.global = global;
        }

        public Global getGlobal() {
            return global;
        }
    }

    public static class Global {
        private final Set<String> enabled;
        private final Set<String> disabled;

        Global(Set<String> enabled, Set<String> disabled) {
            this.enabled = enabled;
            this.disabled = disabled;
        }

        public Set<String> getEnabled() {
            return enabled;
        }

        public Set<String> getDisabled() {
            return disabled;
        }
    }
}
