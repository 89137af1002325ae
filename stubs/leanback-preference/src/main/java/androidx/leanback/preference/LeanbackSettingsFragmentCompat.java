// Stand-in for androidx.leanback:leanback-preference (not served here). Hosts one preference
// screen at a time in a side pane; a new screen goes on the back stack of the child fragments.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
        PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    private static final int CONTAINER_ID = View.generateViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(CONTAINER_ID);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            onPreferenceStartInitialScreen();
        }
    }

    public abstract void onPreferenceStartInitialScreen();

    public void startPreferenceFragment(@NonNull Fragment fragment) {
        boolean first = getChildFragmentManager().findFragmentById(CONTAINER_ID) == null;
        var transaction = getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment);
        if (first) {
            transaction.commitNow();
        } else {
            transaction.addToBackStack(null).commit();
        }
    }

    public void startImmersiveFragment(@NonNull Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).addToBackStack(null).commit();
    }

    /**
     * Always false in this stub, even for a ListPreference, for which the Leanback class starts
     * its own list dialog fragment and returns true.
     */
    @Override
    public boolean onPreferenceDisplayDialog(@NonNull PreferenceFragmentCompat caller, Preference pref) {
        // false: the caller shows its own default dialog for the preference
        return false;
    }
}
