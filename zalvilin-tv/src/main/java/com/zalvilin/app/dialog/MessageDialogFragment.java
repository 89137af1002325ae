/*
 * Guided-step screen that shows one message, a string resource as the title plus optional detail
 * text, with a single OK action. OK runs a supplied callback, or when none was given, performs a
 * back press on the host activity. The message resource and details survive re-creation through
 * the saved state bundle; the callback does not, so a re-created instance falls back to the back
 * press. Subclasses can change the line limits and guidance before the view is built.
 */
package com.zalvilin.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.zalvilin.R;

import java.util.List;
import java.util.Objects;

public class MessageDialogFragment extends GuidedStepSupportFragment {
    protected static final int ACTION_ID_POSITIVE = 1;

    /**
     * Must name a valid string resource before guidance is built; the 0 from the no-argument
     * constructor is replaced only by saved state or setMessageResId.
     */
    protected int messageResId;
    protected String messageDetails;
    protected int headingMaxLines;

    protected int descriptionMaxLines;

    protected Runnable onOkClickListener;

    private static final String STATE_MESSAGE_RES_ID = "messageResId";
    private static final String STATE_MESSAGE_DETAILS = "messageDetails";

    /**
     * The fragment system uses this constructor when it re-creates the screen; the message then
     * comes from saved state.
     */
    public MessageDialogFragment() {
        this(0, null, null);
    }

    public MessageDialogFragment(int messageResId, String messageDetails) {
        this(messageResId, messageDetails, null);
    }

    public MessageDialogFragment(int messageResId, String messageDetails, Runnable onOkClickListener) {
        this.messageResId = messageResId;
        this.messageDetails = messageDetails;
        this.onOkClickListener = onOkClickListener;
        // Defaults a subclass may raise in its constructor, as the terms-of-service screen does
        // with 100 description lines.
        headingMaxLines = 5;
        descriptionMaxLines = 10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved values win over constructor values; each getter falls back to the current field
        // when its key is absent.
        if (savedInstanceState != null) {
            messageResId = savedInstanceState.getInt(STATE_MESSAGE_RES_ID, messageResId);
            messageDetails = savedInstanceState.getString(STATE_MESSAGE_DETAILS, messageDetails);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_MESSAGE_RES_ID, messageResId);
        outState.putString(STATE_MESSAGE_DETAILS, messageDetails);
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(messageResId);
        String breadcrumb = messageDetails;
        String description = "";

        // As in Guidance's order of title, description, breadcrumb, the details text lands in the
        // description slot and the empty string in the breadcrumb.
        return new GuidanceStylist.Guidance(title, breadcrumb, description, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView mTitleView = view.findViewById(R.id.guidance_title);
        mTitleView.setMaxLines(headingMaxLines);

        // Unlike the title view, the description view is null-checked, so a custom guidance layout
        // without that id still works.
        TextView description = view.findViewById(R.id.guidance_description);
        if (Objects.nonNull(description)) {
            description.setMaxLines(descriptionMaxLines);
        }

        return view;
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        GuidedAction action = new GuidedAction.Builder().id(ACTION_ID_POSITIVE).title(getString(R.string.ok)).build();

        actions.add(action);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // A callback takes precedence over the back press; with neither a callback nor an attached
        // activity, OK does nothing.
        if (ACTION_ID_POSITIVE == action.getId()) {
            if (onOkClickListener != null) {
                onOkClickListener.run();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Values set here are written to saved state and read when the guidance is next built.
     */
    public void setMessageResId(int messageResId) {
        this.messageResId = messageResId;
    }

    public void setMessageDetails(String messageDetails) {
        this.messageDetails = messageDetails;
    }
}
