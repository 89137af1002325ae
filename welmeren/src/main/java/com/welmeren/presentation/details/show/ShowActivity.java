/*
 * Shows one show's details: it reads a ShowPayload from the starting intent, hosts a details panel
 * fragment in a container made in code, loads the show by id from the content repository and binds
 * the result into the panel. The panel reports its button clicks back here, and they open login
 * (expecting a result), subscriptions or the player. The loaded show is kept in a field that the
 * click handlers and the result handler read, so playing and subscribing rely on the load having
 * finished. The load starts at most once per activity instance in onStart and is disposed in
 * onDestroy.
 */
package com.welmeren.presentation.details.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welmeren.common.SSApplication;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.presentation.base.BaseActivity;
import com.welmeren.presentation.details.DetailsInfoFragment;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.subscribe.SubscriptionsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A show's details (deep links and tiles open it): loads the show by the payload's id and shows
 * it in the details panel, whose buttons play, log in or subscribe.
 */
public class ShowActivity extends BaseActivity implements DaggerUtils.HasComponent, DetailsInfoFragment.OnClickListener {

    /**
     * Intent extra key shared by start() and onCreate().
     */
    private static final String EXTRA_PAYLOAD = "show_payload";
    /**
     * Request code for the login screen; onActivityResult checks only the result code, not this
     * value.
     */
    private static final int LOGIN_REQUEST = 1107;

    /**
     * Built by initComponent() and returned by getComponent() to anything that asks this activity
     * for its component.
     */
    private ShowActivityComponent component;
    /**
     * Non-null once loading has started; onStart relies on that to load only once, and onDestroy
     * disposes it.
     */
    private Disposable loading;
    private DetailsInfoFragment detailsFragment;
    private ShowPayload payload;
    /**
     * Null until the load succeeds.
     */
    private ShowUiModel show;

    /**
     * onCreate reads the payload back under the same key and uses it right away, so callers must
     * always supply one.
     */
    public static void start(Context context, ShowPayload payload) {
        context.startActivity(new Intent(context, ShowActivity.class).putExtra(EXTRA_PAYLOAD, payload));
    }

    @Override
    public void initComponent() {
        component = DaggerShowActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();
        component.inject(this);
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment can be added to it and found again after
        // recreation.
        container.setId(com.welmeren.R.id.details_container);
        setContentView(container);
        payload = getIntent().getParcelableExtra(EXTRA_PAYLOAD);
        setupToolbar(payload.getSectionTitle());
        // After recreation the fragment manager restores the panel by itself, so adding it again
        // would stack a second panel in the container.
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, which the findFragmentById call right
            // after needs.
            getSupportFragmentManager().beginTransaction()
                    .add(com.welmeren.R.id.details_container, new DetailsInfoFragment())
                    .commitNow();
        }
        // Looked up by container id rather than kept from the add, so this also covers a restored
        // fragment.
        detailsFragment = (DetailsInfoFragment) getSupportFragmentManager().findFragmentById(com.welmeren.R.id.details_container);
        detailsFragment.setClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The panel's views exist once the activity has started.
        if (loading == null) {
            // The buttons stay hidden until a loaded show is bound into the panel.
            detailsFragment.hideAllButtons();
            loadShow();
        }
    }

    private void loadShow() {
        // Results are observed on the main thread because they touch the fragment's views; on an
        // error only a toast appears, show stays null and the buttons stay hidden.
        loading = SSApplication.getAppComponent(this).contentRepository().getShowDetails(payload.getShowId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetails, error -> Toast.makeText(this,
                        getString(com.zalvilin.R.string.content_not_available), Toast.LENGTH_SHORT).show());
    }

    private void showDetails(ShowUiModel loaded) {
        show = loaded;
        detailsFragment.bindShow(loaded);
        detailsFragment.setupExpandAnimation(SSApplication.getAppComponent(this).resourceProvider());
    }

    public ShowUiModel getShow() {
        return show;
    }

    @Override
    public void onLoginClicked() {
        startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST);
    }

    @Override
    public void onSubscribeClicked() {
        SubscriptionsActivity.start(this, new ShowPayload(show));
    }

    @Override
    public void onPlayClicked() {
        // The player gets the loaded show with its resume position and the payload's section
        // title.
        ExoPlayerActivity.start(this, PlaybackItem.from(show, show.resumePosition, payload.getSectionTitle()), "details");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-binding needs a loaded show; before the load finishes there is nothing to refresh.
        if (resultCode == RESULT_OK && show != null) {
            // Logged in or subscribed: the actions change.
            detailsFragment.bindShow(show);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before onStart ran.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
