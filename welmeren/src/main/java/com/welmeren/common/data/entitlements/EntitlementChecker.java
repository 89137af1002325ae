package com.welmeren.common.data.entitlements;

import com.welmeren.common.data.AccountManager;
import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.data.repositories.ContentRepository;
import com.welmeren.common.utils.Utils;

import java.util.List;

/**
 * Whether the user may watch content with the given entitlements: free content is open to all;
 * other content needs an active subscription carrying one of its entitlements.
 */
public class EntitlementChecker {

    private final ContentRepository repository;
    private final AccountManager accountManager;

    public EntitlementChecker(ContentRepository repository, AccountManager accountManager) {
        this.repository = repository;
        this.accountManager = accountManager;
    }

    public boolean hasAccess(List<String> entitlements) {
        if (Utils.hasFreeEntitlement(entitlements)) {
            return true;
        }
        for (ApiSubscription subscription : repository.getSubscriptions()) {
            if (subscription.active && entitlements.contains(subscription.entitlement)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A signed-in user without the subscription the content needs.
     */
    public boolean requiresUpgrade(List<String> entitlements) {
        return accountManager.isLoggedIn() && !hasAccess(entitlements);
    }
}
