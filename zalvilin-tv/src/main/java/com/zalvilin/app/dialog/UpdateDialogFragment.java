/*
 * Presents an available update as a leanback guided step and then downloads and installs it. The
 * update object drives everything shown. A forced update changes the description and removes the
 * postpone action. The screen shows the installed version, the new version and optional HTML
 * release notes. Choosing to update clears any earlier install file, downloads the APK into the
 * app's external files folder with an Authorization header, shows progress in a non-cancelable
 * dialog, and passes the finished file to ApkInstaller. Postponing, or a failed download, moves
 * the activity-scoped MainViewModel on to device ID verification.
 */
package com.zalvilin.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Strings;
import com.zalvilin.R;
import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.update.ApkDownloader;
import com.zalvilin.app.update.ApkInstaller;
import com.zalvilin.app.update.Update;
import com.zalvilin.app.update.UpdateCheckerUtils;
import com.zalvilin.app.update.UpdateServiceImpl;
import com.zalvilin.app.utils.Utils;

import java.io.File;
import java.util.List;

public class UpdateDialogFragment extends GuidedStepSupportFragment {

    private static final String TAG = UpdateDialogFragment.class.getName();

    /**
     * onGuidedActionClicked compares against these ids. Any id other than ACTION_ID_POSITIVE takes
     * the postpone path.
     */
    private static final int ACTION_ID_POSITIVE = 1;
    private static final int ACTION_ID_NEGATIVE = 2;
    /**
     * Bundle key for the serialized update. The constructor and setUpdate write it, and onCreate
     * reads it back.
     */
    private static final String UPDATE_KEY = "update";

    /**
     * Both are built in buildProgressBar during onCreateView. The download callbacks in
     * performUpdate use them, so the view must exist before an update starts.
     */
    private ProgressBar progressBar;
    private Dialog progressBarDialog;

    private MainViewModel viewModel;

    /**
     * Must be non-null before guidance, view and actions are created, because each of those calls
     * update methods directly.
     */
    private Update update;

    /**
     * Used when the system re-creates the dialog: the update comes back from the arguments.
     */
    public UpdateDialogFragment() {
    }

    /**
     * Copies the update into the arguments as well as the field, so a recreated instance built
     * through the no-arg constructor can still restore it in onCreate.
     */
    public UpdateDialogFragment(Update update) {
        this.update = update;
        Bundle args = new Bundle();
        args.putSerializable(UPDATE_KEY, update);
        setArguments(args);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String description;
        if (update.isForced()) {
            description = getString(R.string.updateAvailableDescriptionForced);
        } else {
            description = getString(R.string.updateAvailableDescription);
        }
        // The breadcrumb is an empty string and no icon is set.
        return new GuidanceStylist.Guidance(getString(R.string.updateAvailableTitle), description, "", null);
    }

    @NonNull
    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        // The custom layout has to contain the current_version, new_version and release_notes
        // views that onCreateView looks up.
        return new CustomGuidanceStylist(R.layout.update_message_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView currentVersion = view.findViewById(R.id.current_version);
        String version = UpdateCheckerUtils.getAppInstalledVersion(getContext());
        currentVersion.setText(version);

        TextView newVersion = view.findViewById(R.id.new_version);
        newVersion.setText(update.getLatestVersion());

        // The release notes section is made visible only when notes are present; otherwise it
        // keeps its visibility from the layout.
        if (!Strings.isNullOrEmpty(update.getReleaseNotes())) {
            View rootRelNotes = view.findViewById(R.id.release_notes_root);
            rootRelNotes.setVisibility(View.VISIBLE);
            TextView releaseNotes = view.findViewById(R.id.release_notes);
            releaseNotes.setMaxLines(100);
            releaseNotes.setText(getReleaseNotes(update.getReleaseNotes()));
        }

        // Built here, before any action can be clicked, so progressBarDialog is ready when the
        // download's onStart runs.
        buildProgressBar();

        return view;
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        GuidedAction action = new GuidedAction.Builder()
                .id(ACTION_ID_POSITIVE)
                .title(getString(R.string.updateAction))
                .build();

        actions.add(action);

        // Only non-forced updates get the second action, so a forced update leaves the user with
        // the update action alone.
        if (!update.isForced()) {
            action = new GuidedAction.Builder()
                    .id(ACTION_ID_NEGATIVE)
                    .title(getString(R.string.wizard_example_later))
                    .build();
            actions.add(action);
        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (ACTION_ID_POSITIVE == action.getId()) {
            performUpdate();
        } else {
            // Postponing does not close the step here; it moves the shared view model on to device
            // ID verification.
            viewModel.verify(MainViewModel.VerificationStep.DEVICE_ID);
        }
    }

    private void performUpdate() {
        FragmentActivity activity = getActivity();
        String filename = Utils.INSTALL_FILE_NAME;
        // Removes any file left from an earlier attempt before the downloader writes to the same
        // install file name.
        Utils.cleanInstallFile(activity);
        String rootFolder = activity.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        ApkDownloader.download(update.getUrl(), rootFolder, filename)
                .setHeader("Authorization", UpdateServiceImpl.authorization())
                .start(new ApkDownloader.Callback() {
                    @Override
                    public void onStart() {
                        progressBarDialog.show();
                        Log.i(TAG, "Started downloading update...");
                    }

                    @Override
                    public void onProgress(long doneBytes, long totalBytes) {
                        // A total of zero or less means the size is unknown, and the bar keeps its
                        // last value. For example, 5,000,000 of 20,000,000 bytes gives 0.25, and
                        // the bar shows 25 out of its maximum of 100.
                        if (totalBytes > 0) {
                            double progress = (double) doneBytes / (double) totalBytes;
                            progressBar.setProgress((int) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onComplete(File file) {
                        Log.i(TAG, "Update downloaded successfully!");
                        progressBarDialog.hide();
                        installApk(file, getContext());
                    }

                    @Override
                    public void onError(Exception error) {
                        progressBarDialog.hide();
                        Toast.makeText(activity, R.string.updateError, Toast.LENGTH_LONG).show();
                        Log.e(TAG, "Error occurred while downloading update.", error);
                        // A failed download takes the same path as postponing, after a toast and a
                        // log entry.
                        viewModel.verify(MainViewModel.VerificationStep.DEVICE_ID);
                    }
                });
    }

    private void buildProgressBar() {
        LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(getContext());
        linearLayoutCompat.setOrientation(LinearLayoutCompat.VERTICAL);
        // Padding values are raw pixels, not density-independent units.
        linearLayoutCompat.setPadding(30, 30, 30, 30);
        ViewGroup.LayoutParams pm = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        linearLayoutCompat.setLayoutParams(pm);

        // set up the ProgressBar
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        progressBar.setMin(0);
        progressBar.setMax(100);
        linearLayoutCompat.setGravity(Gravity.CENTER);
        linearLayoutCompat.addView(progressBar);

        // set up the dialog to display it while downloading the update
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(linearLayoutCompat)
                .create();
        // The user cannot cancel the dialog with Back, so it stays up until onComplete or onError
        // hides it.
        alertDialog.setCancelable(false);
        progressBarDialog = alertDialog;
    }

    private void installApk(File file, Context context) {
        ApkInstaller.install(context, file);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the actions from the update.
        update = (Update) requireArguments().getSerializable(UPDATE_KEY);
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so the verification step set here is seen by
        // anything else that gets MainViewModel from the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    /**
     * Keeps the field and the arguments in step so that recreation restores the latest update.
     * requireArguments throws if the fragment has no arguments.
     */
    public void setUpdate(Update update) {
        this.update = update;
        requireArguments().putSerializable(UPDATE_KEY, update);
    }

    /**
     * Returns null for null or empty notes. Otherwise it parses the notes as HTML, with list items
     * separated by single line breaks.
     */
    private Spanned getReleaseNotes(String relNotes) {
        if (Strings.isNullOrEmpty(relNotes)) {
            return null;
        }
        return Html.fromHtml(relNotes, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM);
    }

}
