// Stand-in for the Didomi consent SDK (not served here). It keeps the user's consent in this
// process: consent is required until the user answers the plain notice that setupUI and
// showPreferences open (agree enables every required purpose, disagree none); listeners then
// get consentChanged. The purposes and vendors are those given to setRequired (none by default).
package io.didomi.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Didomi {

    private static Didomi instance;

    private final List<EventListener> listeners = new ArrayList<>();
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private boolean ready;
    private Boolean agreed;
    private final String userId = UUID.randomUUID().toString();
    private Set<String> purposeIds = new LinkedHashSet<>();
    private Set<Vendor> vendors = new LinkedHashSet<>();

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /**
     * Ignores the parameters and becomes ready at once, running queued onReady callbacks on this
     * thread, while the real SDK becomes ready only after loading its configuration.
     */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        ready = true;
        List<DidomiCallable> pending = new ArrayList<>(readyCallbacks);
        readyCallbacks.clear();
        for (DidomiCallable c : pending) {
            run(c);
        }
    }

    public void setRequired(Set<String> purposeIds, Set<Vendor> vendors) {
        this.purposeIds = new LinkedHashSet<>(purposeIds);
        this.vendors = new LinkedHashSet<>(vendors);
    }

    public void onReady(DidomiCallable callable) {
        if (ready) {
            run(callable);
        } else {
            readyCallbacks.add(callable);
        }
    }

    private static void run(DidomiCallable c) {
        try {
            c.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * True here until the user answers, while in the real SDK it depends on the configuration and
     * the user's location, not on an answer.
     */
    public boolean isConsentRequired() {
        return agreed == null;
    }

    public Set<String> getRequiredPurposeIds() throws DidomiNotReadyException {
        checkReady();
        return Collections.unmodifiableSet(purposeIds);
    }

    public Set<Vendor> getRequiredVendors() throws DidomiNotReadyException {
        checkReady();
        return Collections.unmodifiableSet(vendors);
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        Set<String> enabled = Boolean.TRUE.equals(agreed) ? new LinkedHashSet<>(purposeIds) : new LinkedHashSet<>();
        Set<String> disabled = Boolean.TRUE.equals(agreed) ? new LinkedHashSet<>() : new LinkedHashSet<>(purposeIds);
        return new UserStatus(userId, enabled, disabled);
    }

    private void checkReady() throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
    }

    public void setupUI(Activity activity) {
        if (isConsentRequired()) {
            showNotice(activity);
        }
    }

    /**
     * Shows the same agree/disagree notice with no per-purpose or per-vendor choice, unlike the
     * real SDK's preferences screen.
     */
    public void showPreferences(Activity activity) {
        showNotice(activity);
    }

    /** Records the user's answer and tells the listeners, as the notice's buttons do. */
    public void setUserConsent(boolean agree) {
        agreed = agree;
        ConsentChangedEvent event = new ConsentChangedEvent();
        for (EventListener l : new ArrayList<>(listeners)) {
            l.consentChanged(event);
        }
    }

    private void showNotice(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(activity)
                .setMessage("Cookies and consent")
                .setPositiveButton("Agree", (d, w) -> setUserConsent(true))
                .setNegativeButton("Disagree", (d, w) -> setUserConsent(false))
                .show());
    }
}
