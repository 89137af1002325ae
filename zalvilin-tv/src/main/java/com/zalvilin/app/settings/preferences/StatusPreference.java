/*
 * A preference row that shows the outcome of an operation with a progress bar or icon, a message
 * and optional details. showStatus stores the state, message id and details, makes the row visible
 * and calls notifyChanged. The resulting rebind finds the four views and calls init, which renders
 * from the stored fields. Rendering happens only during a bind, so the stored fields are the
 * single source the views are drawn from.
 */
package com.zalvilin.app.settings.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalvilin.R;

/**
 * Provides custom preference for displaying a status message, icon and loading indicator.
 */

public class StatusPreference extends Preference {

    public enum OperationState {
        /**
         * The -1 id is never loaded, because init hides the icon for LOADING instead of drawing
         * it.
         */
        LOADING(-1),
        SUCCESS(R.drawable.baseline_check_circle_white_48),
        FAIL(R.drawable.round_warning_white_48);

        private final int iconResourceId;

        OperationState(int iconResourceId) {
            this.iconResourceId = iconResourceId;
        }

        public int getIconResourceId() {
            return iconResourceId;
        }
    }

    private ProgressBar progressBar;
    private ImageView statusIconView;
    private TextView statusMessageView;
    private TextView statusMessageDetailsView;
    /**
     * Null until showStatus is called. In that case init shows the icon view without setting a
     * drawable.
     */
    private OperationState operationState;
    /**
     * A string resource id passed to setText by resource, not a literal number.
     */
    private int messageId;
    private String details;

    public StatusPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.status_preference);
    }

    public StatusPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.status_preference);
    }

    public StatusPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.status_preference);
    }

    public StatusPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.status_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // View references are looked up again on every bind, because the holder can carry a
        // different view each time.
        this.progressBar = (ProgressBar) holder.findViewById(R.id.loading_progress_bar);
        this.statusIconView = (ImageView) holder.findViewById(R.id.status_icon);
        this.statusMessageView = (TextView) holder.findViewById(R.id.status_message);
        this.statusMessageDetailsView = (TextView) holder.findViewById(R.id.status_message_details);
        init();
    }

    public void showStatus(OperationState operationState, int messageId, String details) {
        this.operationState = operationState;
        this.messageId = messageId;
        this.details = details;
        // The row is made visible before notifyChanged, because init renders nothing while the
        // preference is hidden.
        setVisible(true);
        notifyChanged();
    }

    private void init() {
        // Hidden rows skip rendering and keep whatever their views last showed.
        if (isVisible()) {
            final boolean isLoading;
            if (operationState == OperationState.LOADING) {
                isLoading = true;
                statusIconView.setVisibility(View.GONE);
            } else {
                isLoading = false;
                statusIconView.setVisibility(View.VISIBLE);
                if (operationState != null) {
                    statusIconView.setImageDrawable(this.getContext().getDrawable(operationState.getIconResourceId()));
                }
            }
            statusMessageView.setText(this.messageId);
            // Empty details hide the details view exactly as null does.
            if (details != null && !details.isEmpty()) {
                statusMessageDetailsView.setVisibility(View.VISIBLE);
                statusMessageDetailsView.setText(details);
            } else {
                statusMessageDetailsView.setVisibility(View.GONE);
            }

            // The bar is shown only in the LOADING state. If the layout has no view with that id,
            // this step is skipped.
            if (progressBar != null) {
                progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        }
    }
}
