package com.zalvilin.presentation.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;
import com.zalvilin.presentation.activities.auth.AuthActivity;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.main.MainActivity;
import com.zalvilin.presentation.fragments.auth.login.LoginFragment;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragment;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragment;
import com.zalvilin.presentation.widgets.epg.EPGView;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StubBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways in from the launcher on a 360x740 dp phone, each by a touch on the control as a finger
 * makes it: the menu's log-in with its form and its sign-up with the pack table, the genre tabs, a
 * channel of the list, the access gate of a paid one, the bottom sections and the recordings'
 * upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    // Native graphics run in a sandbox of their own, whose StubBackend starts a second stand-in and
    // points the app's host settings at it: the settings are put back for the tests that follow.
    static final String API_HOST = System.getProperty("zalvilin.api.host");
    static final String ASSETS_HOST = System.getProperty("zalvilin.assets.host");

    static {
        assertNotNull(StubBackend.SERVER);
    }

    @AfterClass
    public static void restoreHosts() {
        restore("zalvilin.api.host", API_HOST);
        restore("zalvilin.assets.host", ASSETS_HOST);
    }

    static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    /** Screens the walk opened: destroyed after it, so their late work doesn't reach the next test. */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).close();
    }

    <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @Test
    public void waysInFromTheLauncherAreReachedByTouch() throws Exception {
        StartupActivity startup = open(StartupActivity.class, null);
        assertOnScreen(startup.findViewById(R.id.iv_logo));
        Screens.awaitWithTime(() -> shadowOf(startup).peekNextStartedActivity() != null);
        MainActivity main = open(MainActivity.class, shadowOf(startup).getNextStartedActivity());
        Screens.awaitWithTime(() -> shownList(main) != null);

        // The menu's log-in opens the form, whose button refuses empty fields.
        tap(overflowButton(main.findViewById(R.id.toolbar)));
        tap(menuItem(main.getString(R.string.login)));
        AuthActivity auth = open(AuthActivity.class, startedBy(main));
        Screens.awaitWithTime(() -> shown(auth) instanceof LoginFragment && shown(auth).getView() != null);
        assertOnScreen(auth.findViewById(R.id.email));
        assertOnScreen(auth.findViewById(R.id.password));
        tap(auth.findViewById(R.id.buttonLogin));
        assertOnScreen(auth.findViewById(R.id.emailError));

        // The menu's sign-up opens the pack table, whose columns are picked by touch.
        tap(overflowButton(main.findViewById(R.id.toolbar)));
        tap(menuItem(main.getString(R.string.signup)));
        AuthActivity signUp = open(AuthActivity.class, startedBy(main));
        Screens.awaitWithTime(() -> shown(signUp) instanceof SelectPackFragment
                && ((ViewGroup) signUp.findViewById(R.id.attributeContainer)).getChildCount() > 0);
        View header = ((ViewGroup) signUp.findViewById(R.id.attributeContainer)).getChildAt(0);
        View free = header.findViewById(R.id.freeContainer);
        assertTrue(header.findViewById(R.id.premiumContainer).isSelected());
        tap(free);
        assertTrue(free.isSelected());
        assertFalse(header.findViewById(R.id.premiumContainer).isSelected());
        assertOnScreen(signUp.findViewById(R.id.buttonContinue));

        // Live TV: a genre tab, then a channel of its list.
        TabLayout genres = main.findViewById(R.id.tabs);
        tap(genres.getTabAt(1).view);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        Screens.awaitWithTime(() -> shownList(main) != null);
        tap(shownList(main).getChildAt(0));
        assertEquals(DetailActivity.class.getName(), startedBy(main).getComponent().getClassName());

        // A channel of a paid pack opens its detail behind the access gate, whose log-in opens the form.
        tap(genres.getTabAt(0).view);
        Screens.awaitWithTime(() -> shownList(main) != null && shownList(main).getChildCount() > 1);
        tap(shownList(main).getChildAt(1));
        DetailActivity detail = open(DetailActivity.class, startedBy(main));
        Screens.awaitWithTime(() -> detail.findViewById(R.id.buttonLogin) != null && detail.findViewById(R.id.buttonLogin).isShown());
        assertOnScreen(detail.findViewById(R.id.buttonSignup));
        tap(detail.findViewById(R.id.buttonLogin));
        assertEquals(AuthActivity.class.getName(), startedBy(detail).getComponent().getClassName());

        // The TV guide's day tabs and grid.
        tap(main.findViewById(R.id.action_tvguide));
        Screens.awaitWithTime(() -> main.getSupportFragmentManager().findFragmentByTag(TVGuideFragment.class.getSimpleName()) != null
                && ((EPGView) main.findViewById(R.id.epg)).getEPGData() != null);
        assertOnScreen(main.findViewById(R.id.epg));
        TabLayout days = main.findViewById(R.id.tabs);
        tap(days.getTabAt(1).view);
        assertEquals(1, days.getSelectedTabPosition());

        // Recordings offer the upgrade to a viewer without them.
        tap(main.findViewById(R.id.action_recordings));
        Screens.awaitWithTime(() -> main.findViewById(R.id.btn_free_trial) != null && main.findViewById(R.id.btn_free_trial).isShown());
        tap(main.findViewById(R.id.btn_free_trial));
        assertEquals(AuthActivity.class.getName(), startedBy(main).getComponent().getClassName());
    }

    static RecyclerView shownList(MainActivity main) {
        for (RecyclerView list : Screens.find(main.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.isShown() && list.getAdapter() != null && list.getChildCount() > 0 && list.getGlobalVisibleRect(new Rect())) return list;
        }
        return null;
    }

    static Intent startedBy(android.app.Activity activity) {
        Screens.awaitWithTime(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Fragment shown(AuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static View overflowButton(ViewGroup toolbar) {
        for (View v : Screens.find(toolbar, View.class)) {
            if (v.getClass().getSimpleName().equals("OverflowMenuButton")) return v;
        }
        throw new AssertionError("no overflow button");
    }

    /** The item of the open popup menu that reads the text. */
    static View menuItem(String text) {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (TextView label : Screens.find(menu, TextView.class)) {
            if (text.contentEquals(label.getText()) && label.isShown()) {
                View item = label;
                while (item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView)) item = (View) item.getParent();
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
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
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(name + " is off the screen",
                view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
    }
}
