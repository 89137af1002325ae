// Stand-in for androidx.leanback:leanback-preference (not served here). A preference screen shown
// inside a LeanbackSettingsFragmentCompat: screen, fragment and dialog requests go to that parent.
package androidx.leanback.preference;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
