/*
 * Main screen body that shows an optional title from preferences, the active profile's name, and a
 * long toast when the server reports a problem. It shares the activity's MainViewModel, so
 * profile-name events and server-status updates from the activity's checks reach it. Its observers
 * are bound to the view lifecycle and stop when the view is destroyed.
 */
package com.zalvilin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.stalker.ServerError;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import java.util.Objects;
import java.util.Optional;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MainFragment extends Hilt_MainFragment {
    private TextView titleView;
    private MainViewModel viewModel;
    private TextView profileNameView;
    private Toast currentToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to the activity shares the instance with MainActivity, so server
        // status loaded by the activity's one-minute task arrives here.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        titleView = view.findViewById(R.id.title);
        profileNameView = view.findViewById(R.id.profile_name);
        // Initial values come from preferences and from the current profile; the profile-name
        // observer below replaces the name later.
        setTitleView();
        setProfileNameView();

        viewModel.getProfileNameSingleLiveEvent().observe(getViewLifecycleOwner(),
                (profileName) -> {
                    profileNameView.setText(profileName);
                }
        );

        viewModel.getServerStatusLiveData().observe(getViewLifecycleOwner(), this::handleServerStatusChange);

        return view;
    }

    private void setTitleView() {
        Optional<String> titleOptional = SharedPreferencesUtils.getRemoteConfigTitle(getContext());
        // A blank title such as "  " hides the view, just as a missing one does.
        if (titleOptional.isPresent() && !titleOptional.get().isBlank()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleOptional.get());
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void setProfileNameView() {
        if (viewModel.getActiveProfile().isPresent()) {
            ProfileEntity activeProfile = viewModel.getActiveProfile().get();
            profileNameView.setText(activeProfile.getName());
        } else {
            // Without an active profile, a fixed string replaces the name.
            profileNameView.setText(R.string.no_active_profile);
        }
    }

    private void handleServerStatusChange(ServerStatus serverStatus) {
        if (Objects.isNull(serverStatus)) {
            return;
        }

        // A message is shown only when an active profile exists and the server status is not OK.
        // The default is the generic error_msg; a server error, if present, replaces it with its
        // own resource id and optional details.
        if (serverStatus.isHasActiveProfile() &&
                !serverStatus.isServerStatusOK() &&
                serverStatus.isHasActiveProfile() )
        {
            Message message = new Message(R.string.error_msg);
            if (serverStatus.getServerError().isPresent()) {
                ServerError serverError = serverStatus.getServerError().get();
                message = new Message(
                        serverError.getDisplayMessageResourceId(),
                        serverError.getDisplayMessageDetails().orElse(null)
                );
            }

            showMessage(message);
        }
    }

    /**
     * Cancels the previous toast first, so a new message replaces the old one instead of queuing
     * after it. Text takes precedence over the resource id.
     */
    protected void showMessage(Message message) {
        if (Objects.nonNull(message)) {
            if (currentToast != null) {
                currentToast.cancel();
            }

            if (message.text != null) {
                currentToast = Toast.makeText(getContext(), message.text, Toast.LENGTH_LONG);
            } else if (message.resId != null){
                currentToast = Toast.makeText(getContext(), message.resId, Toast.LENGTH_LONG);
            }

            if (currentToast != null) {
                currentToast.show();
            }
        }
    }
}
