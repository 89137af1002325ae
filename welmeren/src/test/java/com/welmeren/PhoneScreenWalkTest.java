/*
 * Every move goes through tap, which first checks with assertOnScreen that the target is shown,
 * non-zero and wholly inside its window. It then sends a down/up pair to the root view at the
 * target's centre, so any view lying over the target takes the touch instead. row and shows find
 * list rows and keypad keys by their displayed text, searching each child's descendants. name only
 * labels failure messages. One MainActivity and its bottom navigation serve the whole walk, and
 * the Home tile list fetched once is reused for three separate entries.
 */
package com.welmeren;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.welmeren.presentation.details.RadioFragment;
import com.welmeren.presentation.details.competition.CompetitionActivity;
import com.welmeren.presentation.details.show.NewShowActivity;
import com.welmeren.presentation.live.LiveFragment;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.main.tvguide.TVGuideFragment;
import com.welmeren.presentation.myvideos.MyVideosFragment;
import com.welmeren.presentation.search.SearchActivity;
import com.welmeren.presentation.sections.NewSeriesActivity;
import com.welmeren.presentation.sections.OverflowFragment;
import com.welmeren.presentation.sections.SectionsFragment;
import com.welmeren.presentation.settings.ChildLockActivity;
import com.welmeren.presentation.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks a 360 x 740 dp phone from the launcher by touch: the tabs, a row of each list, the show
 * page's login, the season picker and the radio player, each within three touches of the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest extends AppTestBase {

    @Test
    public void everyWayInWithinThreeTouchesIsOnScreenAndAnswersATouch() throws Exception {
        // Registers a 100 000 ms duration and a 0 ms preparation delay for the station's stream
        // with ShadowMediaPlayer. This lets the radio player prepare it without a network. An
        // unregistered source is unknown to the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/radio-1.mp3"), new ShadowMediaPlayer.MediaInfo(100000, 0));
        // A service message stays on screen until dismissed: it must leave the tabs to the touch.
        server.setServiceMessage("Maintenance tonight");
        MainActivity main = launch().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        assertTrue(current(main) instanceof SectionsFragment);
        // tap delivers touches through the window, so if this snackbar covered the navigation bar
        // it would take the next taps and the tab asserts below would fail.
        assertOnScreen(main.findViewById(R.id.snackbar_text));

        // Menu positions 0 to 4 are Home, TV Guide, Live, My Videos and More, as the asserts after
        // each tap pin down.
        tap(tab(nav, 1));
        assertTrue("the TV Guide tab did not open", current(main) instanceof TVGuideFragment);
        tap(tab(nav, 2));
        assertTrue("the Live tab did not open", current(main) instanceof LiveFragment);
        tap(tab(nav, 3));
        assertTrue("the My Videos tab did not open", current(main) instanceof MyVideosFragment);
        TabLayout pages = current(main).requireView().findViewById(R.id.tabLayout);
        // A TabLayout's first child is its strip of tab views, so child 1 of that strip is the
        // second tab, and the pager must move to item 1.
        tap(((ViewGroup) pages.getChildAt(0)).getChildAt(1));
        assertEquals(1, ((ViewPager) current(main).requireView().findViewById(R.id.viewPagerMyVideos)).getCurrentItem());

        // More → Radio → a station plays in the mini player, whose close button stops it.
        tap(tab(nav, 4));
        Fragment more = current(main);
        assertTrue("the More tab did not open", more instanceof OverflowFragment);
        // The More tab hosts its sections in its own child fragment manager, so the radio fragment
        // is looked up there, not in the activity's.
        tap(row(more.requireView().findViewById(R.id.overflowSectionRecycler), "Radio"));
        Fragment radio = more.getChildFragmentManager().findFragmentById(R.id.sectionFragmentContainer);
        assertTrue(String.valueOf(radio), radio instanceof RadioFragment);
        tap(row(radio.requireView().findViewById(R.id.tile_list), "Radio One"));
        // Runs one second of main-looper time, not just what is due now, so work the player
        // schedules after the tap has run before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Radio One", ((TextView) main.findViewById(R.id.radio_channel_title)).getText().toString());
        assertOnScreen(main.findViewById(R.id.play_stop_button));
        tap(main.findViewById(R.id.radio_X_button));
        // Closing must hide the whole mini player, not only stop the sound.
        assertEquals(View.GONE, main.findViewById(R.id.radio_player).getVisibility());

        // Home → a show for subscribers → its login button opens the login screen.
        tap(tab(nav, 0));
        assertTrue("the Home tab did not open", current(main) instanceof SectionsFragment);
        // This list is kept and tapped again for the series and the competition; tap still checks
        // each row is wholly on screen first.
        ViewGroup home = current(main).requireView().findViewById(R.id.tile_list);
        tap(row(home, "Cup Classics"));
        NewShowActivity show = startNext(main, NewShowActivity.class);
        // The title is read only once the app bar has turned visible.
        waitFor("the show", () -> show.findViewById(R.id.app_bar).getVisibility() == View.VISIBLE);
        assertEquals("Cup Classics", ((TextView) show.findViewById(R.id.series_title_tv)).getText().toString());
        assertOnScreen(show.findViewById(R.id.btn_subscribe));
        tap(show.findViewById(R.id.btn_login));
        LoginActivity login = startNext(show, LoginActivity.class);
        assertOnScreen(login.findViewById(R.id.emailEditText));
        assertOnScreen(login.findViewById(R.id.passwordEditText));
        assertOnScreen(login.findViewById(R.id.btnLogin));
        assertOnScreen(login.findViewById(R.id.registerButton));

        // Home → a series → its season picker dialog → another season.
        tap(row(home, "Mountain Rescue"));
        NewSeriesActivity series = startNext(main, NewSeriesActivity.class);
        waitFor("the series", () -> series.findViewById(R.id.content_panel).getVisibility() == View.VISIBLE);
        TextView seasons = series.findViewById(R.id.season_picker_button);
        tap(seasons);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // select_dialog_listview is the list id inside an AppCompat alert dialog that shows items.
        tap(row(picker.findViewById(androidx.appcompat.R.id.select_dialog_listview), "Season 2"));
        // A list view clicks its item once the pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("Season 2", seasons.getText().toString());

        // Home → a competition → its drawing page.
        tap(row(home, "Draw a Dragon"));
        CompetitionActivity competition = startNext(main, CompetitionActivity.class);
        assertOnScreen(competition.findViewById(R.id.upload));
        tap(competition.findViewById(R.id.artpad));
        assertEquals(WebViewActivity.class.getName(), shadowOf(competition).getNextStartedActivity().getComponent().getClassName());

        // The toolbar's search, and its overflow → Settings, which asks the child lock first.
        tap(main.findViewById(R.id.action_search));
        // Search is started for a result, so it is read from the for-result queue, not the plain
        // started-activity one.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ViewGroup actions = (ViewGroup) main.findViewById(R.id.action_search).getParent();
        // The last child of the toolbar's action row is taken as the overflow button.
        tap(actions.getChildAt(actions.getChildCount() - 1));
        ViewGroup menu = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the list itself or a wrapper whose first child holds the
        // rows; both shapes are handled.
        tap(row(menu instanceof ListView ? menu : (ViewGroup) menu.getChildAt(0), "Settings"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ShadowActivity.IntentForResult lock = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChildLockActivity.class.getName(), lock.intent.getComponent().getClassName());
        // The child lock screen is built from the captured intent, since Robolectric does not
        // start it.
        ChildLockActivity childLock = Robolectric.buildActivity(ChildLockActivity.class, lock.intent).setup().get();
        // The enter key's parent holds the digit keys, so row finds the key labelled "0" among its
        // siblings.
        tap(row((ViewGroup) childLock.findViewById(R.id.child_lock_enter).getParent(), "0"));
        assertEquals("0", ((TextView) childLock.findViewById(R.id.child_lock_answer)).getText().toString());
        assertOnScreen(childLock.findViewById(R.id.child_lock_enter));
    }

    /**
     * The item view in the navigation bar carries its menu item's id, so looking that id up yields
     * the touchable tab, not the menu item.
     */
    private static View tab(BottomNavigationView nav, int index) {
        return nav.findViewById(nav.getMenu().getItem(index).getItemId());
    }

    /** The row of a list (or the key of a row) that shows the given text. */
    private static View row(ViewGroup list, String text) {
        // Only direct children are candidates, and the first one that shows the text anywhere
        // inside it wins. A recycled list holds only rows currently laid out, so a row outside
        // that set fails with "no row".
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (shows(child, text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares against any CharSequence, spanned text included, so styled
            // labels still match.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view's id name, or for a view without one from the resources (a row, a tab) its class and text. */
    private static String name(View view) {
        try {
            // getResourceEntryName throws NotFoundException for NO_ID or an id not in the
            // resources, which covers generated rows and tabs.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException noName) {
            return view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        }
    }

    /** Taps the centre of the view through its window, as a finger does: a view lying over it takes the touch instead. */
    private static void tap(View view) {
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre: a 100 x 48 px view at (20, 600) is tapped at (70,
        // 624).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // Both events share one down time, and the up is stamped 50 ms later, making a short press
        // rather than a long one.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work the view posts to the main looper, so effects are visible once tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view is shown, not 0 px, and whole inside its window, once scrolled to as a user would. */
    private static void assertOnScreen(View view) {
        // immediate = true makes scrolling parents jump without animation, so the checks below
        // already see the scrolled position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when nothing shows; requiring the visible size to equal
        // the view's own size also fails a view that is only partly clipped.
        assertTrue(name + " is off the screen",
                view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
    }
}
