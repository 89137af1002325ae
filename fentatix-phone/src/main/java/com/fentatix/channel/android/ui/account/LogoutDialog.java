/*
 * Shows a logout confirmation dialog. Dagger fills the preferences and string helper, ButterKnife
 * binds the custom alert layout, and onViewCreated applies the stored theme colours and texts.
 * Either button dismisses the dialog, and the confirm button first notifies listener, which the
 * caller sets on the instance.
 */
package com.fentatix.channel.android.ui.account;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.R;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;

import javax.inject.Inject;

public class LogoutDialog extends DialogFragment {

    private static final String TAG = "LogoutDialog";
    /**
     * Called with the confirm button's view; when it is null, confirming only dismisses.
     */
    public OnSelected listener;

    @BindView(R.id.dialogLayout)
    View dialogLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.msgTv)
    TextView msgTv;
    @BindView(R.id.dialogOk)
    Button okBtn;
    @BindView(R.id.dialogNok)
    Button cancelBtn;

    @Inject
    ProjectPreferences preferences;
    @Inject
    StringHelper stringHelper;

    @Override
    public void onStart() {
        super.onStart();
        getDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so preferences and stringHelper are set before
        // later lifecycle steps read them.
        HumanityApplication.get().getFentatixComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener field, which is not saved in the bundle,
        // across configuration changes such as rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.custom_alert_dialog,
                container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Color.parseColor throws IllegalArgumentException on text it can't parse, so stored
        // values must be forms like "#RRGGBB". Empty values keep the layout's colours.
        if (preferences.haveColors()) {
            if (!TextUtils.isEmpty(preferences.getColors().primary)) {
                final int color = Color.parseColor(preferences.getColors().primary);
                // From Lollipop on, the tint keeps the button's background shape; older versions
                // replace the background with a flat colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    okBtn.setBackgroundTintList(ColorStateList.valueOf(color));
                    cancelBtn.setBackgroundTintList(ColorStateList.valueOf(color));
                } else {
                    okBtn.setBackgroundColor(color);
                    cancelBtn.setBackgroundColor(color);
                }
            }

            if (!TextUtils.isEmpty(preferences.getColors().txtPrimary)) {
                final int color = Color.parseColor(preferences.getColors().txtPrimary);
                titleTv.setTextColor(color);
                msgTv.setTextColor(color);
                okBtn.setTextColor(color);
                cancelBtn.setTextColor(color);
            }

            // This runs after txtPrimary, so it overrides only the button text. With txtPrimary
            // "#000000" and btnPrimaryColor "#FF0000", title and message are black and both
            // buttons are red.
            if (!TextUtils.isEmpty(preferences.getColors().btnPrimaryColor)) {
                final int color = Color.parseColor(preferences.getColors().btnPrimaryColor);
                okBtn.setTextColor(color);
                cancelBtn.setTextColor(color);
            }

            if (!TextUtils.isEmpty(preferences.getColors().bodyBg)) {
                dialogLayout.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
            }
        }
        // Texts are set whether or not colours are stored.
        msgTv.setText(stringHelper.getLogoutMsg());
        okBtn.setText(stringHelper.getMainContinue());
        cancelBtn.setText(stringHelper.getUnsubscribeCancelCta());
    }

    @OnClick({R.id.dialogOk, R.id.dialogNok})
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm case falls through to the cancel case's break, so both buttons reach the
            // dismiss below.
            case R.id.dialogOk:
                if ( listener != null){
                    listener.onClick(view);
                }
            case R.id.dialogNok:
                break;
        }
        LogoutDialog.this.dismiss();
    }

    public LogoutDialog newInstance() {
        return new LogoutDialog();
    }
}
