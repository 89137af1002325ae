// Stand-in for the Didomi consent SDK (not served here).
package io.didomi.sdk;

import java.util.ArrayList;
import java.util.List;

public class Vendor {
    private final String id;
    private final List<String> purposeIds;
    private final List<String> essentialPurposeIds;

    public Vendor(String id, List<String> purposeIds, List<String> essentialPurposeIds) {
        this.id = id;
        this.purposeIds = new ArrayList<>(purposeIds);
        this.essentialPurposeIds = new ArrayList<>(essentialPurposeIds);
    }

    public String getId() {
        return id;
    }

    public List<String> getPurposeIds() {
        return purposeIds;
    }

    public List<String> getEssentialPurposeIds() {
        return essentialPurposeIds;
    }
}
