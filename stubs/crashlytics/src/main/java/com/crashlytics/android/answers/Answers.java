// Stand-in for Answers analytics: keeps the logged events in memory (readable by tests).
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers instance = new Answers();
    public final List<AnswersEvent<?>> events = new ArrayList<>();

    /**
     * Gives one fixed instance even without Fabric.with, while the real Answers.getInstance looks
     * the kit up in Fabric.
     */
    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        instance.events.add(event);
    }

    public void logContentView(ContentViewEvent event) {
        instance.events.add(event);
    }

    public void logPurchase(PurchaseEvent event) {
        instance.events.add(event);
    }
}
