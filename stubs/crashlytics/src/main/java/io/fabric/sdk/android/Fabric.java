// Stand-in for Fabric: keeps the kits and app identifier it is started with; sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;
    private final boolean debuggable;
    private final String appIdentifier;

    Fabric(Builder builder) {
        this.context = builder.context;
        this.kits = builder.kits;
        this.debuggable = builder.debuggable;
        this.appIdentifier = builder.appIdentifier;
    }

    /**
     * Each call replaces the instance and starts no kit, while the real Fabric.with keeps the
     * first instance and returns it from later calls.
     */
    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        return fabric;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public static Fabric getInstance() {
        return singleton;
    }

    public List<Kit> getKits() {
        return kits;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public static class Builder {
        private final Context context;
        private List<Kit> kits = Collections.emptyList();
        private boolean debuggable;
        private String appIdentifier;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder kits(Kit... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Fabric build() {
            return new Fabric(this);
        }
    }
}
