/*
 * Builds the main menu as one leanback row of four cards and sends clicks to the section screens.
 * The set of cards comes from preferences: when 3D icons are enabled, the 3D variants replace the
 * plain ones. Live TV, VOD and radio open only when the shared view-model has an active profile;
 * otherwise a toast explains why. Settings always opens. Each section fragment is created once per
 * menu fragment and reused on every click.
 */
package com.zalvilin.app;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.models.MenuItem;
import com.zalvilin.app.presenters.MainMenuItemPresenter;
import com.zalvilin.app.radio.RadioCategoryListHeadersFragment;
import com.zalvilin.app.settings.SettingsFragment;
import com.zalvilin.app.tv.LiveTVCategoryListHeadersFragment;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;
import com.zalvilin.app.vod.VODCategoryListHeadersFragment;

import java.util.EnumSet;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MainMenuRowFragment  extends Hilt_MainMenuRowFragment implements OnItemViewClickedListener {
    /**
     * Created together with this fragment, so repeated clicks show the same instance rather than a
     * new one.
     */
    private final Fragment liveTVFragment = new LiveTVCategoryListHeadersFragment();
    private final Fragment vodFragment = new VODCategoryListHeadersFragment();
    private final Fragment radioFragment = new RadioCategoryListHeadersFragment();
    private final Fragment settingsFragment = new SettingsFragment();
    private MainViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the active profile checked on click is the same one the other
        // screens see.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        // The 3 is passed as the focus zoom factor; shadows are turned off for the cards.
        ListRowPresenter lrp = new ListRowPresenter(3);
        lrp.setShadowEnabled(false);
        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(lrp);
        setAdapter(rowAdapter);
        rowAdapter.add(createMainMenuItems());
        setOnItemViewClickedListener(this);
    }

    private ListRow createMainMenuItems() {
        // EnumSet iterates in MenuItem declaration order, not in the order given to of(), so the
        // card order follows the enum.
        EnumSet<MenuItem> menuItems = EnumSet.of(MenuItem.LIVE_TV, MenuItem.VOD, MenuItem.RADIO, MenuItem.SETTINGS);
        if (SharedPreferencesUtils.get3DIconsEnabled(getContext())) {
            menuItems = EnumSet.of(MenuItem.LIVE_TV_3D, MenuItem.VOD_3D, MenuItem.RADIO_3D, MenuItem.SETTINGS_3D);
        }

        MainMenuItemPresenter cardPresenter = new MainMenuItemPresenter(getContext());
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
        menuItems.forEach((menuItem) -> {
            listRowAdapter.add(menuItem);
        });
        return new ListRow(listRowAdapter);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        MenuItem card = (MenuItem) item;
        // Plain and 3D constants lead to the same screen. The default branch handles SETTINGS,
        // SETTINGS_3D and any other constant.
        switch (card) {
            case LIVE_TV:
            case LIVE_TV_3D:
                if (viewModel.getActiveProfile().isPresent()) {
                    Utils.replaceFragment(getFragmentTransaction(), liveTVFragment);
                } else {
                    showNoActiveProfileMsg();
                }
                break;
            case VOD:
            case VOD_3D:
                if (viewModel.getActiveProfile().isPresent()) {
                    Utils.replaceFragment(getFragmentTransaction(), vodFragment);
                } else {
                    showNoActiveProfileMsg();
                }
                break;
            case RADIO:
            case RADIO_3D:
                if (viewModel.getActiveProfile().isPresent()) {
                    Utils.replaceFragment(getFragmentTransaction(), radioFragment);
                } else {
                    showNoActiveProfileMsg();
                }
                break;
            default:
                Utils.replaceFragment(getFragmentTransaction(), settingsFragment);
        }
    }

    private void showNoActiveProfileMsg() {
        Toast.makeText(getContext(), R.string.no_active_profile_msg, Toast.LENGTH_LONG).show();
    }

    private FragmentTransaction getFragmentTransaction() {
        // Uses the activity's fragment manager, so the section screen replaces content at the
        // activity level rather than inside this fragment.
        return getActivity().getSupportFragmentManager().beginTransaction();
    }
}
