/*
 * Shows the header of a show or series details screen: image, labels, title, synopsis, aired time
 * or live progress, and the play, login and subscribe controls. onCreate builds the Dagger
 * component and ShowViewModel and observes its actions, register flag and live status;
 * onViewCreated binds views and click handlers; onActivityCreated takes the ResourceProvider from
 * the view model. bindShow and bindSeries read both the views and resourceProvider, so they need
 * to run after onActivityCreated. Clicks go to the OnClickListener set by the host, and expanding
 * the text panel goes through DetailsAnimHelper.
 */
package com.welmeren.presentation.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.welmeren.R;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.di.component.SSActivityComponent;
import com.welmeren.common.presentation.models.SeriesUiModel;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.Utils;
import com.welmeren.common.utils.glide.GlideApp;
import com.welmeren.presentation.details.show.DaggerShowActivityComponent;
import com.welmeren.presentation.details.show.ShowActivityComponent;
import com.welmeren.presentation.details.show.ShowViewModel;
import com.welmeren.presentation.details.widget.DetailsInfoView;
import com.welmeren.presentation.live.GuidanceFragment;
import com.welmeren.utils.HandsetUtils;

import java.util.List;

import org.joda.time.DateTime;

public class DetailsInfoFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.logo_container)
    FrameLayout frameLayout;

    @BindView(R.id.header_container)
    ViewGroup headerContainer;

    @BindView(R.id.gradient)
    View gradient;

    @BindView(R.id.airedTimeTextV)
    TextView airedTimeTextV;

    @BindView(R.id.resume_progress_bar)
    AnimateHorizontalProgressBar liveProgressBar;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.btn_subscribe)
    Button btnSubscribe;

    @BindView(R.id.content_block_banner)
    View contentBlockBanner;

    @BindView(R.id.content_block_text)
    TextView contentBlockText;

    @BindView(R.id.text_view_login)
    TextView textViewLogin;

    @BindView(R.id.expandable_layout)
    LinearLayout expandableLayout;

    @BindView(R.id.iv_icon_channel)
    ImageView logoImageView;

    @BindView(R.id.tv_title)
    TextView titleTextView;

    @BindView(R.id.synopsisTextV)
    TextView synopsisTextV;

    @BindView(R.id.label_live)
    TextView labelLive;

    @BindView(R.id.liveIcon2)
    ImageView liveIcon2;

    @BindView(R.id.btn_play)
    ImageView btnPlay;

    @BindView(R.id.label_above_title)
    TextView labelAboveTitleTv;

    @BindView(R.id.iv_top)
    ImageView topImageV;

    @BindView(R.id.secondPartDetailsV)
    DetailsInfoView infoView;

    @BindView(com.zalvilin.R.id.layoutLiveIcon)
    View layoutLiveIcon;

    private OnClickListener clickListener;

    private ResourceProvider resourceProvider;

    private ShowUiModel showUiModel;

    private ShowViewModel viewModel;

    private ShowActivityComponent activityComponent;

    /**
     * True when the show payload carries a free entitlement; it switches the subscribe button to
     * the sign-up-for-free text.
     */
    private boolean isFreeContent;

    /**
     * Copied from the bound show; it drives aired-time formatting and the play icon, and must be
     * set before updateAiredTime switches on it.
     */
    private TileType tileType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.zalvilin.R.layout.fragment_details_info, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is built per fragment from the application component and injects this
        // fragment; the view model is then obtained through that component and the activity.
        activityComponent = DaggerShowActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(getActivity()))
                .build();
        activityComponent.inject(this);

        viewModel = SSViewModelUtils.getViewModel(ShowViewModel.class, activityComponent, getActivity());
        // The observers are tied to the fragment's lifecycle. actions and registerVisible both
        // change btnSubscribe and textViewLogin, so whichever value arrives last decides what
        // shows.
        viewModel.actions.observe(this, this::updateButtons);
        viewModel.registerVisible.observe(this, this::setRegisterVisible);
        viewModel.getLiveStatus().observe(this, this::refreshData);
    }

    /**
     * The login flag is not used; any change in live status just makes the view model recompute
     * its actions, which reach updateButtons.
     */
    private void refreshData(Boolean isLoggedIn) {
        viewModel.updateActions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Handlers are attached right after ButterKnife binds the fields, since before that the
        // fields are null.
        HandsetUtils.underline(textViewLogin);

        btnPlay.setOnClickListener(this);
        textViewLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnSubscribe.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SSActivityComponent appComponent = DaggerUtils.getComponent(getActivity(), SSActivityComponent.class);

        // resourceProvider is first assigned here, so the bind methods and updateAiredTime rely on
        // this having run. If no show payload exists yet, the plain subscribe text is shown until
        // bindShow calls updateSubscribeButton again.
        resourceProvider = viewModel.getResourceProvider();
        btnLogin.setText(resourceProvider.getString(com.zalvilin.R.string.login_btn_text));
        textViewLogin.setText(resourceProvider.getString(com.zalvilin.R.string.login_btn_text));

        updateSubscribeButton();

        contentBlockText.setText(resourceProvider.getString(com.zalvilin.R.string.you_are_not_allowed_to_access_content));
    }

    private void updateSubscribeButton() {
        isFreeContent = viewModel.showPayload != null &&
                Utils.hasFreeEntitlement(viewModel.showPayload.getEntitlements());
        btnSubscribe.setText((isFreeContent ?
                viewModel.getResourceProvider().getString(com.zalvilin.R.string.signup_for_free)
                : viewModel.getResourceProvider().getString(com.zalvilin.R.string.subscribe_btn_text)));
    }


    /**
     * The show id and payload are set on the view model before updateSubscribeButton reads the
     * payload and updateActions recomputes the buttons; tileType is assigned before
     * updateAiredTime because switching on a null enum throws.
     */
    public void bindShow(ShowUiModel show) {
        showUiModel = show;

        viewModel.setShowId(show.getId());
        viewModel.showPayload = new ShowPayload(show);

        updateSubscribeButton();

        tileType = show.getTileType();
        infoView.setData(show);
        bindShowDetails(show);
        updateAiredTime(show.getStartTime(), show.getEndTime());

        HandsetUtils.loadLogo(logoImageView, show.getLogoUrl(), show.getLogoFallbackUrl());
        viewModel.updateActions();
    }

    /**
     * Fills content only; unlike bindShow it changes neither the view model, tileType nor the
     * buttons.
     */
    public void bindSeries(SeriesUiModel seriesUiModel) {
        infoView.setData(seriesUiModel);
        bindSeriesDetails(seriesUiModel);
    }

    private void updateAiredTime(DateTime start, DateTime end) {
        // Without a start time every time view is left as it was.
        if (start == null) {
            return;
        }

        switch (tileType) {
            // A programme on air shows the live icon, time range and progress and hides the label
            // above the title; one outside its window gets a formatted aired time instead, since
            // calculateProgress returns -1.
            case PROGRAMME: {
                int progress = calculateProgress(start, end);
                if (progress >= 0) {
                    layoutLiveIcon.setVisibility(View.VISIBLE);
                    liveIcon2.setVisibility(View.VISIBLE);
                    labelLive.setVisibility(View.VISIBLE);

                    liveProgressBar.setVisibility(View.VISIBLE);
                    labelLive.setText(Utils.formatTimeRange(start, end));
                    liveProgressBar.setProgress(progress);

                    labelAboveTitleTv.setVisibility(View.GONE);
                } else {
                    airedTimeTextV.setText(Utils.formatAiredTime(start, resourceProvider));
                    airedTimeTextV.setVisibility(View.VISIBLE);
                }
            }
            break;
            case REPLAY: {
                airedTimeTextV.setText(Utils.formatDate(start, resourceProvider.getString(com.zalvilin.R.string.aired_time_format)));
                airedTimeTextV.setVisibility(View.VISIBLE);
                break;
            }
            case EPG_UPCOMING: {
                airedTimeTextV.setText(Utils.formatUpcomingTime(start, resourceProvider));
                airedTimeTextV.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                airedTimeTextV.setVisibility(View.GONE);
                break;
            }
        }
    }

    private void bindShowDetails(ShowUiModel show) {
        GlideApp.with(this)
                .load(show.getImageUrl())
                .into(topImageV);

        String labelWithSeason = Utils.formatLabel(show.getLabel(), resourceProvider) + " " + Utils.formatSeasonEpisode(show, resourceProvider);
        labelAboveTitleTv.setText(labelWithSeason);

        // The guidance icon and click handler are attached only when guidance text is non-empty;
        // the handler opens GuidanceFragment with that text.
        if (show.getGuidance() != null && !show.getGuidance().isEmpty()) {
            labelAboveTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.zalvilin.R.drawable.ic_guidance, 0, 0, 0);
            labelAboveTitleTv.setOnClickListener(
                    view -> onGuidanceClicked(show, view)
            );
        }

        titleTextView.setText(show.getTitle());
        synopsisTextV.setText(Utils.formatSynopsis(show.getSynopsis()));
    }

    private void onGuidanceClicked(ShowUiModel show, View view) {
        showGuidance(show.getGuidance());
    }

    private void bindSeriesDetails(SeriesUiModel seriesUiModel) {
        GlideApp.with(this)
                .load(seriesUiModel.getImageUrl())
                .into(topImageV);

        // make season label
        int seasonLength = seriesUiModel.getSeasons().size();
        // The singular string is chosen only for exactly one season; 0 or 3 seasons use the plural
        // format, so 3 fills the seasons string with 3.
        final String seasonInfoTopLabelText = String.format(
                resourceProvider.getString(seasonLength == 1 ? com.zalvilin.R.string.season : com.zalvilin.R.string.seasons),
                seasonLength);

        labelAboveTitleTv.setText(seasonInfoTopLabelText);

        titleTextView.setText(seriesUiModel.getTitle());
        synopsisTextV.setText(Utils.formatSynopsis(seriesUiModel.getSynopsis()));
    }


    private void showGuidance(String value) {
        GuidanceFragment.show(
                getActivity().getSupportFragmentManager(),
                resourceProvider.getString(com.zalvilin.R.string.guidance_title),
                value);
    }

    /**
     * Each control is shown when its action is in the list. setLoginTextVisible runs after
     * setLoginVisible because with the alternative login it hides btnLogin again, which a swapped
     * order would undo.
     */
    private void updateButtons(List<String> buttons) {
        setPlayButtonVisible(buttons.contains(ShowViewModel.PLAY_ACTION));
        setLoginVisible(buttons.contains(ShowViewModel.LOGIN_ACTION));
        setLoginTextVisible(buttons.contains(ShowViewModel.ALTERNATIVE_LOGIN_ACTION));
        onPlayStateChanged(buttons.contains(ShowViewModel.SIGNUP_FOR_FREE_ACTION));
        setSubscribeVisible(buttons.contains(ShowViewModel.SUBSCRIBE_ACTION));
        setContentBlockVisible(buttons.contains(ShowViewModel.NOT_ALLOWED_TO_WATCH_ACTION));
    }

    /**
     * AUDIO tiles get the audio icon, every other tile the play icon.
     */
    private void setPlayButtonVisible(Boolean isVisible) {
        if (isVisible) {
            btnPlay.setImageResource(
                    tileType == TileType.AUDIO ? com.zalvilin.R.drawable.ic_audio : com.zalvilin.R.drawable.ic_play);
            btnPlay.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.GONE);
        }
    }

    private void setLoginVisible(Boolean isVisible) {
        if (isVisible) {
            btnLogin.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.GONE);
        }
    }

    private void setSubscribeVisible(Boolean isVisible) {
        if (isVisible) {
            btnSubscribe.setVisibility(View.VISIBLE);
        } else {
            btnSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * When false it hides only the text link and leaves btnLogin as setLoginVisible set it.
     */
    private void setLoginTextVisible(boolean isVisible) {
        if (isVisible) {
            btnLogin.setVisibility(View.GONE);
            textViewLogin.setVisibility(View.VISIBLE);
        } else {
            textViewLogin.setVisibility(View.GONE);
        }
    }

    private void setContentBlockVisible(Boolean isVisible) {
        if (isVisible) {
            contentBlockBanner.setVisibility(View.VISIBLE);
        } else {
            contentBlockBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Showing register also renames btnSubscribe to the register text, overwriting what
     * updateSubscribeButton set.
     */
    private void setRegisterVisible(Boolean isVisible) {
        if (isVisible) {
            btnSubscribe.setVisibility(View.VISIBLE);
            btnSubscribe.setText(com.zalvilin.R.string.register_btn_text);
            textViewLogin.setVisibility(View.VISIBLE);
        } else {
            btnSubscribe.setVisibility(View.GONE);
            textViewLogin.setVisibility(View.GONE);
        }
    }

    private void onPlayStateChanged(Boolean isPlayable) {
    }

    /**
     * Percentage of the programme elapsed, 0 to 99, when now is strictly between start and end,
     * otherwise -1. For 20:00 to 21:00 at 20:15, 15 of 60 minutes gives 25.
     */
    private int calculateProgress(DateTime start, DateTime end) {
        long currentTime = System.currentTimeMillis();
        boolean isLive = start != null && end != null
                && start.isBefore(currentTime)
                && end.isAfter(currentTime);
        if (isLive) {
            long duration = end.getMillis() - start.getMillis();
            long elapsed = currentTime - start.getMillis();
            return (int) (((double) elapsed / duration) * 100);
        }
        return -1;
    }

    /**
     * Hides every action control at once, apart from the view model's actions; a later actions
     * update shows them again.
     */
    public void hideAllButtons() {
        btnPlay.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);
        btnSubscribe.setVisibility(View.GONE);
        textViewLogin.setVisibility(View.GONE);
        contentBlockBanner.setVisibility(View.GONE);
    }

    /**
     * postValue delivers on the main thread later, so the refresh through refreshData is not
     * immediate and this may be called from any thread.
     */
    public void setLiveStatus(boolean isLoggedIn) {
        viewModel.getLiveStatus().postValue(isLoggedIn);
    }

    /**
     * clickListener is used without a null check, so setClickListener must be called before the
     * buttons can be tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play: {
                if (tileType == TileType.PROGRAMME) {
                    clickListener.onPlayClicked();
                } else {
                    clickListener.onPlayClicked();
                }
                break;
            }

            // The underlined text link and the login button lead to the same callback.
            case R.id.text_view_login:
            case R.id.btn_login: {
                clickListener.onLoginClicked();
                break;
            }

            case R.id.btn_subscribe: {
                clickListener.onSubscribeClicked();
                break;
            }
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each call makes a new DetailsAnimHelper that starts collapsed and replaces the panel's click
     * listener, so the toggle state lives in the helper captured by that listener.
     */
    public void setupExpandAnimation(ResourceProvider resourceProvider) {
        DetailsAnimHelper animHelper = new DetailsAnimHelper(resourceProvider);

        expandableLayout.setOnClickListener(
                view -> onExpandClicked(animHelper, view));
    }

    private void onExpandClicked(DetailsAnimHelper animHelper, View view) {
        animHelper.toggle(expandableLayout, headerContainer, gradient);
    }

    /**
     * Changes only whether the play image responds to taps, not whether it is shown.
     */
    public void setPlayClickable(boolean isPlayClickable) {
        btnPlay.setClickable(isPlayClickable);
    }

    /**
     * Implemented by the host to handle the three actions; onClick calls one method per tap.
     */
    public interface OnClickListener {
        void onLoginClicked();

        void onSubscribeClicked();

        void onPlayClicked();
    }
}
