/*
 * Phone home screen that wires its menu tiles to the fragments they open. Live TV and radio build
 * a new fragment on each tap and open it only while the activity-wide MainViewModel has an active
 * profile; otherwise a toast is shown. Settings opens the one instance held in a field, without
 * that check. When the 3D icons preference is on, the tile images are swapped for their 3D
 * versions.
 */
package com.zalvilin.app.mobile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.settings.SettingsFragment;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;
import com.zalvilin.app.vod.VODCategoryListHeadersFragment;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Phone home screen with tiles for the main sections. Each tile opens its
 * fragment via {@link Utils#replaceFragment}. The Video On Demand tile is
 * hidden.
 */
@AndroidEntryPoint
public class MobileMainMenuFragment extends Hilt_MobileMainMenuFragment {

    private MainViewModel viewModel;

    private final Fragment vodFragment = new VODCategoryListHeadersFragment();
    private final Fragment settingsFragment = new SettingsFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this is the same MainViewModel the activity and its other
        // fragments see. It must be set before any tile listener runs, and assigning it before the
        // listeners are attached ensures that.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        view.findViewById(R.id.menu_live_tv).setOnClickListener(v -> openProfileGated(new MobileLiveTVFragment()));
        // Video On Demand entry is hidden.
        view.findViewById(R.id.menu_vod).setVisibility(View.GONE);
        view.findViewById(R.id.menu_radio).setOnClickListener(v -> openProfileGated(new MobileRadioFragment()));
        view.findViewById(R.id.menu_settings).setOnClickListener(v -> open(settingsFragment));

        // Read once each time the view is created, so a changed preference shows only the next
        // time this screen's view is built.
        if (SharedPreferencesUtils.get3DIconsEnabled(requireContext())) {
            ((ImageView) view.findViewById(R.id.live_tv_icon)).setImageResource(R.drawable._3d_live_tv_icon);
            ((ImageView) view.findViewById(R.id.vod_icon)).setImageResource(R.drawable._3d_vod_icon);
            ((ImageView) view.findViewById(R.id.radio_icon)).setImageResource(R.drawable._3d_radio_icon);
            ((ImageView) view.findViewById(R.id.settings_icon)).setImageResource(R.drawable._3d_settings_icon);
        }
    }

    /** Opens the fragment only when a profile is active; otherwise shows a toast. */
    private void openProfileGated(Fragment fragment) {
        // The active profile is checked when the tile is tapped, not when the menu is built, so a
        // profile chosen later is picked up.
        if (viewModel.getActiveProfile().isPresent()) {
            open(fragment);
        } else {
            Toast.makeText(getContext(), R.string.no_active_profile_msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call starts a fresh transaction from the activity's fragment manager and hands it, with
     * the target fragment, to Utils.replaceFragment.
     */
    private void open(Fragment fragment) {
        Utils.replaceFragment(getFragmentTransaction(), fragment);
    }

    private FragmentTransaction getFragmentTransaction() {
        return requireActivity().getSupportFragmentManager().beginTransaction();
    }
}
