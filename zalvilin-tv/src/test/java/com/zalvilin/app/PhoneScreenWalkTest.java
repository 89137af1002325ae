package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.dialog.InstallPermissionsFragment;
import com.zalvilin.app.dialog.PinCodeSettingsFragment;
import com.zalvilin.app.dialog.TosMessageDialogFragment;
import com.zalvilin.app.mobile.MobileLiveTVFragment;
import com.zalvilin.app.mobile.MobileRadioFragment;
import com.zalvilin.app.settings.SettingsFragment;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.testing.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The phone layout walked by touch from the launcher: terms, install prompt, PIN registration, the home menu,
 * live TV (genre, channel, fullscreen, programme details), radio and settings. Every control is tapped where it
 * lies on a 360x740 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest extends AppTestBase {

    @Test
    public void everyWayInOpensByTouch() {
        launch();

        // First start: the terms, then the install prompt, each answered on its action.
        waitUntil("terms", () -> shownFragment() instanceof TosMessageDialogFragment && withText(R.string.ok) != null);
        tap(withText(R.string.ok));
        waitUntil("install prompt", () -> shownFragment() instanceof InstallPermissionsFragment && withText(R.string.close_do_not_show) != null);
        tap(withText(R.string.close_do_not_show));
        waitUntil("PIN screen", () -> shownFragment() instanceof PinCodeSettingsFragment && row(R.string.ok) != null);

        // Registration: the PIN row opens its field, OK registers and opens home.
        tap(row(R.string.pinCodePrompt));
        DialogFragment pinField = (DialogFragment) shownFragment().getChildFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        AlertDialog pinDialog = (AlertDialog) pinField.getDialog();
        assertTrue(pinDialog.isShowing());
        ((EditText) pinDialog.findViewById(android.R.id.edit)).setText(PIN);
        tap(pinDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(pinDialog.isShowing());
        tap(row(R.string.ok));
        waitUntil("home", () -> shownFragment() instanceof MainFragment && shownFragment().getView() != null);
        waitUntil("portal session", () -> portal.requests().stream().anyMatch(r -> r.startsWith("stb/get_profile")));

        // Live TV: a genre opens its channels, a channel plays, the player goes fullscreen and back.
        tap(shownFragment().getView().findViewById(R.id.menu_live_tv));
        waitUntil("live TV", () -> shownFragment() instanceof MobileLiveTVFragment && shownFragment().getView() != null);
        View live = shownFragment().getView();
        tap(rowAt(live.findViewById(R.id.genre_list), 1));
        assertTrue(live.findViewById(R.id.channel_list).isShown());
        assertEquals("News", ((TextView) live.findViewById(R.id.genre_name_view)).getText().toString());
        tap(rowAt(live.findViewById(R.id.channel_list), 0));
        assertOnScreen(live.findViewById(R.id.archive_date_list));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        tap(live.findViewById(R.id.player_view));
        assertOnScreen(live.findViewById(R.id.fullscreen_player_view));
        tap(live.findViewById(R.id.fs_exit_fullscreen));
        assertFalse(live.findViewById(R.id.fullscreen_container).isShown());

        // A programme row opens its details; Close shuts them.
        tap(rowAt(live.findViewById(R.id.short_epg_list), 0));
        DialogFragment details = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("EpgDetailsDialog");
        Dialog detailsDialog = details.getDialog();
        assertOnScreen(detailsDialog.findViewById(R.id.detailed_epg_title));
        tap(detailsDialog.findViewById(R.id.close_button));
        assertFalse(detailsDialog.isShowing());

        // Radio: a station row starts it.
        back();
        back();
        waitUntil("home again", () -> shownFragment() instanceof MainFragment && shownFragment().getView() != null);
        tap(shownFragment().getView().findViewById(R.id.menu_radio));
        waitUntil("radio", () -> shownFragment() instanceof MobileRadioFragment && shownFragment().getView() != null);
        View radio = shownFragment().getView();
        assertOnScreen(rowAt(radio.findViewById(R.id.category_list), 1));
        tap(rowAt(radio.findViewById(R.id.radio_station_list), 0));
        waitUntil("station playing", () -> Flows.radioPlayer(shownFragment()).getCurrentMediaItem() != null
                && Flows.radioPlayer(shownFragment()).getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/stream/radio-1.wav"));

        // Settings: its list is on screen.
        back();
        waitUntil("home once more", () -> shownFragment() instanceof MainFragment && shownFragment().getView() != null);
        tap(shownFragment().getView().findViewById(R.id.menu_settings));
        waitUntil("settings", () -> shownFragment() instanceof SettingsFragment && row(R.string.profile_edit) != null);
        assertOnScreen(row(R.string.profile_edit));
    }

    /** The clickable row of the shown screen's preference list with the title. */
    private View row(int titleId) {
        if (Flows.prefFragment(shownFragment()) == null || Flows.prefFragment(shownFragment()).getListView() == null) {
            return null;
        }
        return clickableWithText(Flows.prefFragment(shownFragment()).getListView(), titleId);
    }

    /** The clickable view of the shown screen holding the text. */
    private View withText(int textId) {
        return shownFragment().getView() == null ? null : clickableWithText(shownFragment().getView(), textId);
    }

    private View clickableWithText(View in, int textId) {
        ArrayList<View> found = new ArrayList<>();
        in.findViewsWithText(found, context().getString(textId), View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            return null;
        }
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list's row at the position once it is loaded and laid out. */
    private static View rowAt(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    private void back() {
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the centre of the view through its window, as a finger does: a view lying over it takes the touch instead. */
    private static void tap(View view) {
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view is shown, not 0 px, and whole inside its window, once scrolled to as a user would. */
    private static void assertOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(name + " is off the screen",
                view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
    }
}
