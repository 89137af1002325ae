/*
 * Shows one category's recordings in a grid and lets the user open or delete them. The fragment is
 * the view for the pager-instance presenter. It loads recordings once the activity exists. A
 * delete request from the adapter, or the presenter's handling of a scheduled recording, shows a
 * yes/no dialog whose yes button calls presenter.deleteRecording. When the presenter reports
 * success, the row is removed from the adapter's list and a RecordingEPGUpdateEvent is posted on
 * the Otto bus so other listeners can update for that programme. Failures surface as short toasts.
 */
package com.zalvilin.presentation.fragments.recordings.pagetinstance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.squareup.otto.Bus;
import com.zalvilin.common.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.models.events.RecordingEPGUpdateEvent;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentContract;

public class RecordingsPagerInstanceFragment extends BaseRecordingsFragment implements RecordingsPagerInstanceFragmentContract.RecordingsPagerInstanceFragmentView,
        RecordingsPagerInstanceFragmentContract.AdapterCallback {

    /**
     * Stores the category in the arguments under "CATEGORY", so the value is kept when the system
     * recreates the fragment.
     */
    public static RecordingsPagerInstanceFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("CATEGORY", category);
        RecordingsPagerInstanceFragment recordingsFragment = new RecordingsPagerInstanceFragment();
        recordingsFragment.setArguments(args);
        return recordingsFragment;
    }

    /**
     * Set through RecordingsPagerInstanceFragment_MembersInjector.injectPresenter when
     * injectDependencies runs; getPresenter hands this same instance to the base class.
     */
    RecordingsPagerInstanceFragmentContract.RecordingsPagerInstanceFragmentPresenter presenter;

    /**
     * Otto bus, used in this class only to announce a successful deletion; set through injectBus.
     */
    Bus bus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(2131558492, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads without invalidating; showSubscriptionPrompt calls the same method with true.
        loadRecordings(false);
    }

    @Override
    protected int getSpanCount() {
        // The grid column count comes from an integer resource, so it can vary with the device
        // configuration.
        return getResources().getInteger(2131427340);
    }

    @Override
    protected void injectDependencies() {
        // Uses the activity's MainComponent, so the host activity must provide that component.
        DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);
    }

    @Override
    protected BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * The tab index is ignored here, whereas the related-recordings fragment scrolls to the
     * matching item.
     */
    @Override
    protected void setTabIndex(int index) {
        //no-op
    }

    @Override
    public void showErrorMessage(String message) {
        // Used for HTTP failures, where the presenter has already turned the error response into
        // readable text.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        // no-op
    }

    @Override
    public void showMessage(int message) {
        // no-op
    }

    @Override
    public void showError(Throwable throwable) {
        // Failures other than HTTP errors show the throwable's own message.
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openRecordingDetail(Recording recording) {
        DetailActivity.Companion.startForPlayable(getActivity(), recording, false, false);
    }

    /**
     * Runs on the main thread after the server accepted the cancel request and the presenter
     * cached the programme id. position must still be a valid index into the adapter's list, or
     * remove throws. notifyDataSetChanged redraws the whole grid, and the bus event then carries
     * the programme id.
     */
    @Override
    public void onDeleteSuccess(APIResponse apiResponse, int position, String programmeId) {
        Toast.makeText(getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
        adapter.getRecordings().remove(position);
        adapter.notifyDataSetChanged();
        bus.post(new RecordingEPGUpdateEvent(programmeId, true));
    }

    @Override
    public void showDeleteConfirmation(Recording recording, int position) {
        // isAdded stops the dialog from being built after the fragment has left its activity, when
        // getContext and getString have no context to use.
        if (isAdded()) {
            // A scheduled recording gets the cancel title and any other recording the delete
            // title; the message is the recording title followed by a line of formatted recording
            // info.
            new AlertDialog.Builder(getContext()).setTitle(getString(recording.isScheduled() ? R.string.confirm_cancel_title : R.string.confirm_delete_title))
                                                      .setMessage(recording.title() + "\n" + TVPlayerUtils.formatRecordingInfo(getContext(), recording))
                                                      .setPositiveButton(R.string.yes_please, (dialog, which) -> {
                                                          confirmDelete(recording, position, dialog, which);
                                                      })
                                                      .setNegativeButton(R.string.no_thanks, RecordingsPagerInstanceFragment::dismissDialog).show();
        }
    }

    /**
     * Only the recording and position are used; AlertDialog closes itself after a button click, so
     * the dialog needs no handling here.
     */
    private void confirmDelete(Recording playable, int position, DialogInterface dialog, int which) {
        presenter.deleteRecording(playable, position);
    }

    /**
     * Negative-button handler passed as a static method reference; it only dismisses the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, @SuppressWarnings("unused") int which) {
        dialog.dismiss();
    }

    @Override
    public void onDeleteRequested(Recording recording, int position) {
        // Adapter delete requests go through the same confirmation dialog the presenter uses for
        // scheduled recordings.
        showDeleteConfirmation(recording, position);
    }

    @Override
    public void showSubscriptionPrompt() {
        // Instead of showing a prompt, reloads with invalidate set to true.
        loadRecordings(true);
    }
}
