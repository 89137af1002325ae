/*
 * Shared base for the app's screens. onCreate injects the preferences and string helper, sets
 * window flags before the super call, loads a configured icon into the application and gets
 * Firebase Analytics only when Google Play services reports success. Subclasses then call the
 * protected helpers to build the toolbar, push it below the status bar or a display cutout, show a
 * blocking spinner, inflate the cast mini controller and open the consent notice. The quality
 * panel is tracked by isQualityVisible, which the two panel methods flip from their animation
 * start callbacks and onBackPressed reads.
 */
package com.fentatix.channel.android.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.R;
import com.fentatix.channel.android.cast.CastController;
import com.fentatix.channel.android.config.GlideApp;
import com.fentatix.channel.android.extensions.ActivityExt;
import com.fentatix.channel.android.ui.player.TrackSelectorFragment;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.Constants;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.StringHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.events.EventListener;

import javax.inject.Inject;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Static, so one value is shared by every subclass instance: onCreate of any of them sets it
     * and onStop of any of them clears it, and the last write wins.
     */
    public static boolean running = false;
    /**
     * A non-null value blocks further showProgress calls until hideProgress clears it; it is
     * assigned inside the UI-thread runnable, so it stays null until that runnable has run.
     */
    protected ProgressDialog pd;

    /**
     * Filled by BaseActivity_MembersInjector at the top of onCreate and null before that call.
     */
    @Inject
    public ProjectPreferences preferences;
    @Inject
    protected StringHelper stringHelper;
    /**
     * Stays null when checkPlayServices fails, so any code reading it has to null-check.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned only by setToolbar. checkNotch and checkStatusBar do nothing while it is null, and
     * setToolbarBackColor dereferences it, so setToolbar must run first.
     */
    protected Toolbar toolbar;

    /**
     * Built lazily by displayDidomi, reused on later calls and unregistered in onDestroy.
     */
    private EventListener didomiListener;
    /**
     * True from the start of the slide-up animation until the start of the slide-down animation.
     */
    private boolean isQualityVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come first because every later step in onCreate reads preferences.
        HumanityApplication.get().getFentatixComponent().inject(this);

        // Runs before super.onCreate, so an overriding setNavigationMode in a subclass also runs
        // before the AppCompat setup.
        setNavigationMode();
        super.onCreate(savedInstanceState);

        running = true;

        // Fetched only when an icon URL is configured and the application holds no icon yet. After
        // one success, later activities skip the load; after a failure the icon stays null and the
        // next onCreate tries again.
        if (!TextUtils.isEmpty(preferences.getConfIcon()) && HumanityApplication.get().getAppIcon() == null) {
            loadDrawable(preferences.getConfIcon());
        }

        // On a user-resolvable error this call also shows the Play services dialog.
        if (checkPlayServices()) {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        // Empty here. It is called after the analytics lookup, so an override sees the final value
        // of mFirebaseAnalytics, which may be null.
        sendTracking();
        HCNXLog.i(TAG, "onCreate isCasting " + CastController.getInstance(this).isCasting() + " " + getLocalClassName());
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Every orientation request is logged at warning level before being applied.
        HCNXLog.w(TAG, "setRequestedOrientation " + requestedOrientation);
    }

    protected void setNavigationMode() {
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw behind the status bar, which is
        // why checkStatusBar and checkNotch give the toolbar a top margin.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on every start. A missing or empty navBg falls back to black. A malformed navBg makes
        // Color.parseColor throw IllegalArgumentException.
        changeStatusBarColor();
    }

    private void changeStatusBarColor() {
        @ColorInt int color = ContextCompat.getColor(this, android.R.color.black);
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color like
        // "red".
        ActivityExt.changeStatusBarColor(this, preferences.getColors() != null && !TextUtils.isEmpty(preferences.getColors().navBg) ? Color.parseColor(preferences.getColors().navBg) : color);
    }

    @Override
    protected void onStop() {
        running = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // A listener exists only if displayDidomi ran. Removing it stops the Didomi singleton from
        // keeping a reference to this destroyed activity.
        if (didomiListener != null) {
            Didomi.getInstance().removeEventListener(didomiListener);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the quality panel is open, back only slides it down and the activity stays.
        if (isQualityVisible) {
            hideQualityFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Looks up the ids title and logo across the whole content view, so the layout must
        // contain both. An empty title such as "" hides the text and shows the logo instead, and a
        // null title throws on length().
        TextView toolbarTitle = findViewById(R.id.title);
        ImageView toolbarLogo = findViewById(R.id.logo);

        if (title.length() > 0) {
            toolbarTitle.setText(title);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarLogo.setVisibility(View.GONE);
        } else {
            toolbarTitle.setVisibility(View.GONE);
            toolbarLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook with no behaviour here.
     */
    protected void sendTracking() {
    }

    /**
     * Returns null here.
     */
    protected String getScreenName() {
        return null;
    }

    /**
     * Refused while a dialog is pending or the activity is finishing. Creation is posted with
     * runOnUiThread, so callers may be on any thread. A bare ProgressBar on a transparent window
     * gives a lone centered spinner, and because it is not cancelable only hideProgress closes it.
     */
    protected void showProgress() {
        HCNXLog.w(TAG, "showProgress");
        if (pd == null && !isFinishing()) {
            this.runOnUiThread(() -> {
                pd = ProgressDialog.show(BaseActivity.this, null, null);
                pd.setContentView(new ProgressBar(BaseActivity.this));
                pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pd.getWindow().setGravity(Gravity.CENTER);
                pd.setIndeterminate(true);
                pd.setCancelable(false);
                pd.show();
            });

        } else {
            HCNXLog.e(TAG, "showProgress nok...");
        }
    }

    /**
     * Does nothing while pd is null, which includes the time before showProgress's posted runnable
     * has run. Any exception from dismiss is printed and ignored, and pd is cleared in every case
     * so a later showProgress can create a new dialog.
     */
    protected void hideProgress() {
        HCNXLog.w(TAG, "hideProgress");
        if (pd != null) {
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                pd = null;
            }
            pd = null;
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS and false for every other code. For a code
     * the user can resolve, it also shows Google's dialog tagged with
     * PLAY_SERVICES_RESOLUTION_REQUEST, whose outcome comes back through onActivityResult.
     */
    protected boolean checkPlayServices() {
        // Check that Google Play services is available
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            HCNXLog.e(TAG, "checkPlayServices Connection Success");
            if (googleAPI.isUserResolvableError(result)) {
                // Let the user resolve the problem through the system dialog
                HCNXLog.e(TAG, "checkPlayServices getErrorDialog " + result);
                googleAPI.getErrorDialog(this, result, Constants.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * A non-null colorCode goes through Color.parseColor and throws on a malformed string. When it
     * is null, colorPrimaryDark gets alpha 155 of 255: for example, 0xFF112233 becomes 0x9B112233,
     * about 61% opaque.
     */
    protected void setToolbar(String title, boolean showBack, String colorCode) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (colorCode != null) {
                toolbar.setBackgroundColor(Color.parseColor(colorCode));
            } else {
                @ColorInt int color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark);
                @ColorInt int nColor = Color.argb(155, Color.red(color), Color.green(color), Color.blue(color));
                toolbar.setBackgroundColor(nColor);
            }

            HCNXLog.i(TAG, "setToolbar " + title + "  color: " + colorCode);

            // A non-empty title is tinted with txtPrimary when one is configured, and setTitle
            // repeats the show and hide through an activity-wide lookup. A null or empty title
            // shows the logo.
            if (!TextUtils.isEmpty(title)) {
                toolbar.findViewById(R.id.title).setVisibility(View.VISIBLE);
                TextView titleTextView = toolbar.findViewById(R.id.title);
                if (preferences.getColors() != null && !TextUtils.isEmpty(preferences.getColors().txtPrimary)) {
                    titleTextView.setTextColor(Color.parseColor(preferences.getColors().txtPrimary));
                }
                titleTextView.setText(title);
                toolbar.findViewById(R.id.logo).setVisibility(View.GONE);
                setTitle(title);
            } else {
                if (toolbar.findViewById(R.id.title) != null) {
                    toolbar.findViewById(R.id.title).setVisibility(View.GONE);
                }
                toolbar.findViewById(R.id.logo).setVisibility(View.VISIBLE);
            }

            // The back button is optional in the layout. Its click goes through onBackPressed, so
            // an open quality panel closes before the activity does.
            if (toolbar.findViewById(R.id.toolbar_back) != null) {
                toolbar.findViewById(R.id.toolbar_back).setVisibility(showBack ? View.VISIBLE : View.GONE);
                toolbar.findViewById(R.id.toolbar_back).setOnClickListener(v -> onBackPressed());
            }

            // Installed as the action bar only after its views are configured.
            setSupportActionBar(toolbar);
        } else {
            HCNXLog.e(TAG, "pb while setToolbar");
        }
    }

    public void setToolbarBackColor() {
        // Needs API 21 for setImageTintList and a configured primary color, and expects
        // toolbar_back to be an ImageButton. If either condition fails, it only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP // API 21+
                && preferences.getColors() != null && !TextUtils.isEmpty(preferences.getColors().primary)) {
            ColorStateList colorPrimary = ColorStateList.valueOf(Color.parseColor(preferences.getColors().primary));
            ((ImageButton) toolbar.findViewById(R.id.toolbar_back)).setImageTintList(colorPrimary);
        } else {
            HCNXLog.e(TAG, "No Primary Color?");
        }
    }

    /**
     * Does nothing below API 28 or without a toolbar. It registers one insets listener on the
     * toolbar; a later call replaces it, because ViewCompat keeps a single listener per view. The
     * cutout mode is read once here and captured, not re-read on each dispatch, and atResume is
     * used only in logs.
     */
    protected void checkNotch(boolean atResume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //P = 28
            if (toolbar != null) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                int layoutInDisplayCutoutMode = layoutParams.layoutInDisplayCutoutMode;

                HCNXLog.e(TAG, "layoutInDisplayCutoutMode " + layoutInDisplayCutoutMode);

                ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
                    if (insets.getDisplayCutout() != null) {
                        HCNXLog.w(TAG, "DisplayCutout check notch  statusbar " + toolbar.getRootWindowInsets().getStableInsetTop());
                        // The stable top inset keeps the status bar height even while the bar is
                        // hidden, so the margin does not jump when immersive mode shows or hides
                        // it.
                        int statusbarHeight = toolbar.getRootWindowInsets().getStableInsetTop();
                        HCNXLog.e(TAG, "DisplayCutout.. " + atResume + " " + statusbarHeight + "  " + insets.getDisplayCutout().toString());

                        // These application-wide fields let other screens read the notch state
                        // without their own insets listener.
                        HumanityApplication.get().deviceHaveNotch = true;
                        HumanityApplication.get().deviceNotchHeight = statusbarHeight;

                        // Receivers registered with LocalBroadcastManager for the action "cutout"
                        // are told that the notch values have just been stored.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cutout"));

                        // Only RelativeLayout and LinearLayout params are adjusted; any other
                        // parent leaves the toolbar where it is.
                        if (toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            HCNXLog.w(TAG, "check notch RelativeLayout  " + statusbarHeight);

                            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
                            rl.topMargin = statusbarHeight;
                            toolbar.setLayoutParams(rl);
                        } else if (toolbar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            HCNXLog.w(TAG, "check notch LinearLayout  " + statusbarHeight);

                            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
                            rl.topMargin = statusbarHeight;
                            toolbar.setLayoutParams(rl);
                        } else {
                            HCNXLog.e(TAG, "MEF toolbar.getLayoutParams, dont know this instance... DisplayCutout");
                        }
                    } else {
                        HCNXLog.e(TAG, "No DisplayCutout..");

                        // Without a cutout in the dispatched insets, this branch only logs what
                        // the decor view reports and changes nothing.
                        View view = getWindow().getDecorView();
                        DisplayCutout displayCutout = view.getRootWindowInsets().getDisplayCutout();

                        if (displayCutout != null && layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                            HCNXLog.e(TAG, "layoutInDisplayCutoutMode LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES " + layoutInDisplayCutoutMode + " : " + displayCutout.getSafeInsetTop());
                        } else {
                            HCNXLog.e(TAG, "DisplayCutout.. === null");
                        }
                    }

                    // Returned unconsumed, so child views still receive the same insets.
                    return insets;
                });
            }
        }
    }

    /**
     * Pushes the toolbar below the status bar.
     */
    protected void checkStatusBar() {
        if (toolbar != null) {
            // rectangle.top and titleBarHeight are used only in the logs below.
            Rect rectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int statusBarHeight = rectangle.top;
            int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            int titleBarHeight = contentViewTop - statusBarHeight;

            // The margin comes from the system dimension rather than from insets, so it applies on
            // devices without a notch too. For example, 24dp at density 3.0 gives a 72px top
            // margin.
            if (getStatusBarHeight() > 0 && toolbar != null) {
                if (toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
                    rl.topMargin = getStatusBarHeight();

                    HCNXLog.w(TAG, "checkStatusBar status RelativeLayout toolbar.topMargin= " + rl.topMargin);
                    toolbar.setLayoutParams(rl);
                } else if (toolbar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
                    rl.topMargin = getStatusBarHeight();

                    HCNXLog.w(TAG, "checkStatusBar status LinearLayout toolbar.topMargin= " + rl.topMargin);
                    toolbar.setLayoutParams(rl);
                } else {
                    HCNXLog.e(TAG, "MEF, checkStatusBar toolbar.getLayoutParams, dont know this instance... DisplayCutout");
                }
            } else {
                HCNXLog.e(TAG, "MEF, checkStatusBar toolbar is null!");
            }

            Log.i(TAG + "status", "StatusBar Height= " + statusBarHeight + " , TitleBar Height = " + titleBarHeight);
            Log.i(TAG + "status", "StatusBar ToolbarHeight= " + getResources().getDimensionPixelSize(R.dimen.toolbar_height));
            HCNXLog.e(TAG + "status", "StatusBar: " + getResources().getDimension(R.dimen.statusBarHeight) + " : px: " + getResources().getDimensionPixelSize(R.dimen.statusBarHeight));
            HCNXLog.e(TAG + "status", "StatusBar:: " + getStatusBarHeight());
        }
    }

    public int getStatusBarHeight() {
        // Looks up the framework's "status_bar_height" dimension by name and returns its pixel
        // size. It returns 0 when the resource id is not found, which makes checkStatusBar leave
        // the toolbar alone.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        return (resourceId > 0) ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    protected void inflateOrNotMiniController() {
        // Any exception while inflating is caught. A layout without this stub also lands in the
        // catch, as a null stub fails inside the try, and then cast is turned off for the whole
        // application.
        ViewStub stub = findViewById(R.id.cast_mini_controller);
        try {
            stub.setInflatedId(R.id.cast_mini_controller);
            stub.inflate();
        } catch (Exception e) {
            HCNXLog.e(TAG, "Cast inflateOrNotMiniController, Exception...");
            e.printStackTrace();
            HumanityApplication.get().setCastActive(false);
        }
    }

    public void loadDrawable(String imgUrl) {
        HCNXLog.i(TAG, "loadDrawable " + imgUrl);
        // submit() starts a load with no view target, so the result is only delivered through the
        // listener.
        GlideApp
                .with(this)
                .load(imgUrl)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        HCNXLog.e(TAG, "onLoadFailed for loadDrawable!");
                        // Returning false lets Glide's default failure handling continue; the
                        // application icon stays null.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        HCNXLog.i(TAG, "loadDrawable onResourceReady, set it in Application!");
                        // Returning true marks the resource as consumed by this listener once it
                        // is stored in the application.
                        HumanityApplication.get().setAppIcon(resource);
                        return true;
                    }
                })
                .submit();
    }

    /**
     * Acts as a toggle: an open panel is hidden, and otherwise a panel is shown only when a track
     * selector is given. commitAllowingStateLoss allows the transaction even after state has been
     * saved, and a click on the container closes the panel.
     */
    public void showQualityFragment(DefaultTrackSelector defaultTrackSelector, int curBitrate) {
        HCNXLog.i(TAG, "showQualityFragment " + isQualityVisible + " curBitrate: " + curBitrate);
        if (isQualityVisible) {
            hideQualityFragment();
        } else if (defaultTrackSelector != null) {
            TrackSelectorFragment trackSelectorFragment = TrackSelectorFragment.newInstance(defaultTrackSelector, curBitrate);

            getSupportFragmentManager().beginTransaction().replace(R.id.quality_fragment_container, trackSelectorFragment, TrackSelectorFragment.TAG).commitAllowingStateLoss();

            findViewById(R.id.quality_fragment_container).setOnClickListener(v -> {
                hideQualityFragment();
            });

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_to_up);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isQualityVisible = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Scrolls the list to the current bitrate only after the slide-up has
                    // finished, so it runs once the panel is in place.
                    trackSelectorFragment.scrollToCurrentBitrate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            ViewGroup viewGroup = findViewById(R.id.quality_fragment_container);
            viewGroup.startAnimation(animation);
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the flag at the start of the slide-down sends back presses during the animation to
     * super. The container turns GONE only at the end, and the fragment stays attached until the
     * next show replaces it.
     */
    public void hideQualityFragment() {
        HCNXLog.w(TAG, "hideQualityFragment " + isQualityVisible);
        ViewGroup hiddenPanel = findViewById(R.id.quality_fragment_container);
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.translate_to_down);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                isQualityVisible = false;
            }
            @Override public void onAnimationEnd(Animation animation) {
                hiddenPanel.setVisibility(View.GONE);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });

        hiddenPanel.startAnimation(slideDown);
    }

    protected void displayDidomi() {
        // Built once, from the carrier, IP, site id and visit token read on the first call; later
        // calls reuse it with those first values.
        if(didomiListener == null) {
            didomiListener = ActivityExt.getDidomiListener(this, preferences.getCurrentCarrier(), preferences.getCurrentIp(), preferences.getSiteId(), preferences.getVisitToken());
        }
        ActivityExt.displayDidomiConsentAndListenUserStatus(this, didomiListener);
    }
}
