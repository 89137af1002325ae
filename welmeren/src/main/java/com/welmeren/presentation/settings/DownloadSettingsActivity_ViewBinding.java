/*
 * Connects DownloadSettingsActivity to its layout. The constructor finds two titles and two
 * switches in the given source view by id, checks each view's type and stores it in the activity's
 * field. unbind clears those four fields and this binding's own reference to the activity. A
 * binding can be unbound once, and it keeps the activity reachable until then.
 */
package com.welmeren.presentation.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds DownloadSettingsActivity's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class DownloadSettingsActivity_ViewBinding implements Unbinder {
  private DownloadSettingsActivity target;

  /**
   * The quoted field names only appear in the error thrown for a missing or mistyped view.
   */
  public DownloadSettingsActivity_ViewBinding(final DownloadSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.downloadsSettingTitle = Utils.findRequiredViewAsType(source, R.id.downloads_setting_title, "field 'downloadsSettingTitle'", TextView.class);
    target.downloadWifiSwitch = Utils.findRequiredViewAsType(source, R.id.wifi_only_switch, "field 'downloadWifiSwitch'", SwitchCompat.class);
    target.timeZoneSettingTitle = Utils.findRequiredViewAsType(source, R.id.time_zone_setting_title, "field 'timeZoneSettingTitle'", TextView.class);
    target.timeZoneSwitch = Utils.findRequiredViewAsType(source, R.id.time_zone_switch, "field 'timeZoneSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    DownloadSettingsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadsSettingTitle = null;
    target.downloadWifiSwitch = null;
    target.timeZoneSettingTitle = null;
    target.timeZoneSwitch = null;

  }
}
