/*
 * Guided-step screen asking the user to let this app install packages, offering three actions:
 * open the system setting, close, or close and stop asking. OK opens this app's unknown-sources
 * settings page; when the user comes back, onResume finds the permission granted and restarts the
 * app. Either close action first optionally stores a do-not-show flag, then moves the
 * activity-scoped view model on to the UPDATE verification step, so the flow continues without the
 * permission.
 */
package com.zalvilin.app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;

import java.util.List;

/**
 * Dialog that prompts the user to grant permissions to install packages. If the user agrees,
 * navigate to the settings activity.
 */
public class InstallPermissionsFragment extends GuidedStepSupportFragment {
    private static final String TAG = InstallPermissionsFragment.class.getName();

    /**
     * Request code for the settings launch; the grant is detected in onResume by asking the
     * package manager rather than from a result.
     */
    private static final int REQUEST_INSTALL_PACKAGES_PERMISSION = 1001;
    private static final int ACTION_ID_POSITIVE = 1;
    private static final int ACTION_ID_NEGATIVE = 2;
    private static final int ACTION_ID_NEGATIVE_REM = 3;

    private MainViewModel viewModel;

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.install_permission_required);
        String breadcrumb = getString(R.string.package_install_permission_desc);
        String description = "";

        // Guidance takes title, description, breadcrumb in that order, so the text held in the
        // variable named breadcrumb shows as the description and the empty string as the
        // breadcrumb.
        return new GuidanceStylist.Guidance(title, breadcrumb, description, null);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(new GuidedAction.Builder().id(ACTION_ID_POSITIVE).title(getString(R.string.ok)).build());
        actions.add(new GuidedAction.Builder().id(ACTION_ID_NEGATIVE).title(getString(R.string.close)).build());
        actions.add(new GuidedAction.Builder().id(ACTION_ID_NEGATIVE_REM).title(getString(R.string.close_do_not_show)).build());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this screen drives the same view model instance as the other
        // screens of the verification flow.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings page; if the permission is
        // already held when the screen first appears, the app restarts at once.
        if (getContext().getPackageManager().canRequestPackageInstalls()) {
            Log.i(TAG, "Install unknown packages permissions granted. Restarting application...");

            Utils.restartApp(getContext());
        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (ACTION_ID_POSITIVE == action.getId()) {
            goToRequestInstallPermissions();
        } else {
            // Only the third action persists the flag; both close actions then continue
            // verification with the same step.
            if (ACTION_ID_NEGATIVE_REM == action.getId()) {
                SharedPreferencesUtils.setDoNotShowInstallPackagesRequest(getContext(), true);
            }
            viewModel.verify(MainViewModel.VerificationStep.UPDATE);
        }
    }

    private void goToRequestInstallPermissions() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The package URI opens the settings entry for this app rather than the general list.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, REQUEST_INSTALL_PACKAGES_PERMISSION);
    }
}
