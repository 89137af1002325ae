/*
 * Holds download and time-zone settings whose switches write straight to SharedPrefDataSource.
 * setupComponent builds the component and injects prefDataSource; onCreate then uses both, so it
 * relies on that having run first. The wifi-only switch is shown only when the downloads feature
 * flag is on. The time-zone controls are set up only when the show_time_zone_setting resource is
 * true. Toggling the time zone also changes the Joda-Time default zone for the whole process.
 */
package com.welmeren.presentation.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeren.R;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.presentation.base.BaseActivity;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import javax.inject.Inject;

public class DownloadSettingsActivity extends BaseActivity {
    @BindView(R.id.downloads_setting_title)
    TextView downloadsSettingTitle;
    @BindView(R.id.wifi_only_switch)
    SwitchCompat downloadWifiSwitch;
    @BindView(R.id.time_zone_setting_title)
    TextView timeZoneSettingTitle;
    @BindView(R.id.time_zone_switch)
    SwitchCompat timeZoneSwitch;

    @Inject
    SharedPrefDataSource prefDataSource;

    private DownloadSettingsActivityComponent component;

    @Override
    public void setupComponent() {
        component = DaggerDownloadSettingsActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();

        // This fills prefDataSource, which onCreate reads; without it those reads would hit a null
        // field.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvilin.R.layout.activity_download_settings);

        // The component built in setupComponent is handed to the view model lookup here.
        DownloadSettingsViewModel viewModel = SSViewModelUtils.getViewModel(DownloadSettingsViewModel.class, component, this);

        ResourceProvider resourceProvider = viewModel.getResourceProvider();

        ButterKnife.bind(this);

        setToolbarTitle(resourceProvider.getString(com.zalvilin.R.string.action_bar_menu_item_title_settings));

        // The flag only controls visibility; the text, checked state and listener below are set
        // either way.
        if(viewModel.featureFlags.areDownloadsEnabled()) {
            downloadsSettingTitle.setVisibility(View.VISIBLE);
            downloadWifiSwitch.setVisibility(View.VISIBLE);
        } else {
            downloadsSettingTitle.setVisibility(View.GONE);
            downloadWifiSwitch.setVisibility(View.GONE);
        }

        downloadsSettingTitle.setText(resourceProvider.getString(com.zalvilin.R.string.downloads));

        downloadWifiSwitch.setText(resourceProvider.getString(com.zalvilin.R.string.settings_download_wifi_only));
        // The stored value is applied before the listener is attached, so this setChecked does not
        // write back to preferences.
        downloadWifiSwitch.setChecked(prefDataSource.isWifiOnly());
        downloadWifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                prefDataSource.setWifiOnly(isChecked);
            }
        });

        // When the flag is false these views keep whatever the layout declares and get no
        // listener.
        if(getResources().getBoolean(com.zalvilin.R.bool.show_time_zone_setting)) {
            timeZoneSettingTitle.setVisibility(View.VISIBLE);
            timeZoneSettingTitle.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.time_zone_setting_title));
            timeZoneSwitch.setVisibility(View.VISIBLE);
            String timeZone = prefDataSource.getTimeZone();
            timeZoneSwitch.setText(resourceProvider.getString(com.zalvilin.R.string.time_zone_selected, timeZone));
            // The switch is on only when the stored id is exactly "Europe/London"; any other id,
            // including the device zone, shows it off.
            timeZoneSwitch.setChecked(timeZone.equals("Europe/London"));
            timeZoneSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updateTimeZone(resourceProvider, compoundButton, isChecked);
            });
        }
    }

    /**
     * Maps the switch to a zone id: on gives "Europe/London", off gives the device's
     * java.util.TimeZone id. It saves the id, makes it the Joda default and updates the switch
     * label.
     */
    private void updateTimeZone(ResourceProvider resourceProvider, CompoundButton compoundButton, boolean isChecked) {
        String timeZone;

        // Inside the listener this equals isChecked.
        if(compoundButton.isChecked()) {
            timeZone = "Europe/London";
        } else {
            timeZone = TimeZone.getDefault().getID();
        }

        prefDataSource.setTimeZone(timeZone);

        // DateTimeZone.forID throws IllegalArgumentException for an id Joda does not recognise.
        DateTimeZone dateTimeZone = DateTimeZone.forID(timeZone);

        // From here on, Joda dates made without an explicit zone anywhere in the process use this
        // zone.
        DateTimeZone.setDefault(dateTimeZone);

        timeZoneSwitch.setText(resourceProvider.getString(com.zalvilin.R.string.time_zone_selected, timeZone));
    }

    /**
     * Plain start with no result expected, unlike the other settings screens.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DownloadSettingsActivity.class));
    }
}
