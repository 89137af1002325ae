/*
 * Looks up the main screen's views in the inflated layout, stores them in MainActivity's fields,
 * and clears them again on unbind. The constructor needs a layout that holds every listed id.
 * Unbind may run once per binding and leaves the activity's view fields null.
 */
package com.welmeren.presentation.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds MainActivity's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. Unbind sets it to null, which marks the binding as
   * used up.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, and the message
    // names the field. A layout that lacks any of these views fails here, not later on a null
    // field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.bottomNavView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavView'", BottomNavigationView.class);
    target.radioChannelName = Utils.findRequiredViewAsType(source, R.id.radio_channel_title, "field 'radioChannelName'", TextView.class);
    target.radioChannelSong = Utils.findRequiredViewAsType(source, R.id.radio_channel_song, "field 'radioChannelSong'", TextView.class);
    target.radioImage = Utils.findRequiredViewAsType(source, R.id.radio_image, "field 'radioImage'", ImageView.class);
    target.radioPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.play_stop_button, "field 'radioPlayPauseButton'", Button.class);
    target.radioProgressBar = Utils.findRequiredViewAsType(source, R.id.radio_progress_bar, "field 'radioProgressBar'", ProgressBar.class);
    target.radioCloseButton = Utils.findRequiredViewAsType(source, R.id.radio_X_button, "field 'radioCloseButton'", Button.class);
    target.radioErrorTv = Utils.findRequiredViewAsType(source, R.id.radio_error, "field 'radioErrorTv'", TextView.class);
    target.radioPlayerView = Utils.findRequiredViewAsType(source, R.id.radio_player, "field 'radioPlayerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so afterwards the binding holds no reference to the
    // activity.
    this.target = null;

    // From here on the activity's view fields are null, so any activity code that runs after
    // unbind must not touch them.
    target.coordinatorLayout = null;
    target.bottomNavView = null;
    target.radioChannelName = null;
    target.radioChannelSong = null;
    target.radioImage = null;
    target.radioPlayPauseButton = null;
    target.radioProgressBar = null;
    target.radioCloseButton = null;
    target.radioErrorTv = null;
    target.radioPlayerView = null;

  }
}
