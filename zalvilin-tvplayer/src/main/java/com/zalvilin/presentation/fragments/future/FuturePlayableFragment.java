/*
 * Shows a programme that has not aired yet, with its thumbnail, an add-to-calendar button and a
 * record or cancel-recording button. The programme comes in as a parcelable argument, is read in
 * onCreate, and is drawn by updateProgramme once onActivityCreated has injected and attached the
 * presenter. Record taps go to the presenter, which answers through the show* view methods. Those
 * methods set the snackbar, the button label and the programme's recorded flag, and that flag
 * picks what the next tap does. The presenter is attached in onActivityCreated and detached in
 * onDestroyView.
 */
package com.zalvilin.presentation.fragments.future;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.mobsandgeeks.saripaar.annotation.Optional;
import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.activities.detail.DetailComponent;
import com.zalvilin.presentation.base.BaseFragment;

import javax.inject.Inject;

public class FuturePlayableFragment extends BaseFragment implements FuturePlayableFragmentContract.FuturePlayableFragmentView {

    @BindView(R.id.iv_thumbnail)
    ImageView ivThumbnail;

    @Optional
    @BindView(R.id.bt_record)
    Button btRecord;

    @Inject
    FuturePlayableFragmentContract.FuturePlayableFragmentPresenter presenter;

    private Programme programme;

    /**
     * Stores the programme under the "PROGRAMME" key, which onCreate reads back, so the two keys
     * must stay identical.
     */
    public static FuturePlayableFragment newInstance(Programme programme) {
        FuturePlayableFragment fragment = new FuturePlayableFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PROGRAMME", programme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments rather than keeping a constructor value lets the programme
        // come back when the framework recreates the fragment.
        programme = getArguments().getParcelable("PROGRAMME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_future_playable, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter field is null until this injection runs, so inject, then attachView, then
        // updateProgramme must stay in this order.
        DaggerUtils.getComponent(getActivity(), DetailComponent.class).inject(this);
        presenter.attachView(this);
        updateProgramme(programme);
    }

    /**
     * Loads the thumbnail, lets the presenter reveal the record button and pick its label, then
     * enables the button only if the channel can be recorded.
     */
    public void updateProgramme(Programme programme) {
        this.programme = programme;
        GlideApp.getGlideRequests(this)
                .load(this.programme.thumbnail())
                .into(ivThumbnail);
        if (this.programme != null) {
            this.programme.setRecorded(programme.isRecorded());
        }
        presenter.updateRecordState(programme);
        // For example, a logged-in user with recording enabled on a recordable channel gets an
        // enabled button at full opacity; if any of the three is false, the button is disabled and
        // dimmed to 0.6.
        if (presenter.canRecordChannel(programme.channelId())) {
            btRecord.setEnabled(true);
            btRecord.setAlpha(1f);
        } else {
            btRecord.setEnabled(false);
            btRecord.setAlpha(0.6f);
        }
    }

    @OnClick(R.id.bt_calendar)
    public void add2CalendarClick() {
        Intent intent = null;
        try {
            // Builds a calendar insert for the programme's start and end times, titled with the
            // watch string, the programme title and the in_tvp string, with the synopsis as
            // description and the slot marked busy.
            intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(
                            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                            programme.startDateTime().getMillis())
                    .putExtra(
                            CalendarContract.EXTRA_EVENT_END_TIME,
                            programme.endDateTime().getMillis())
                    .putExtra(
                            CalendarContract.Events.TITLE,
                            getString(com.zalvilin.common.R.string.watch) + " " + programme.title() + " " + getString(com.zalvilin.common.R.string.in_tvp))
                    .putExtra(
                            CalendarContract.Events.DESCRIPTION,
                            programme.synopsis())
                    .putExtra(
                            CalendarContract.Events.AVAILABILITY,
                            CalendarContract.Events.AVAILABILITY_BUSY);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_record)
    public void doRemoteRecordOrCancel() {
        // The recorded flag picks the action, and the show* callbacks flip it, so successive
        // successful taps alternate between record and cancel.
        if (programme.isRecorded()) {
            presenter.cancelRecording(programme);
        } else {
            presenter.recordProgramme(programme);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops presenter callbacks from reaching views that no longer exist.
        presenter.detachView();
    }

    @Override
    public void showRecordSuccess() {
        Snackbar.make(getView(), com.zalvilin.common.R.string.record_successful, Snackbar.LENGTH_LONG).show();
        btRecord.setText(getString(com.zalvilin.common.R.string.cancel_recording_btn_label));
        programme.setRecorded(true);
    }

    @Override
    public void showCancelSuccess(APIResponse response) {
        Snackbar.make(getView(), R.string.delete_success, Snackbar.LENGTH_LONG).show();
        btRecord.setText(getString(com.zalvilin.common.R.string.record_me));
        programme.setRecorded(false);
    }

    @Override
    public void showRecordButton() {
        btRecord.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelLabel() {
        btRecord.setText(getString(com.zalvilin.common.R.string.cancel_recording_btn_label));
    }

    @Override
    public void showMessage(String message, boolean record) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
        //Remove the cancel label
        if (record) {
            btRecord.setText(getString(com.zalvilin.common.R.string.record_me));
            programme.setRecorded(false);
        } else {
            btRecord.setText(getString(com.zalvilin.common.R.string.cancel_recording_btn_label));
        }
    }

    @Override
    public void showError(Throwable throwable) {
        Snackbar.make(getView(), throwable.getMessage(), Snackbar.LENGTH_LONG).show();
    }
}
