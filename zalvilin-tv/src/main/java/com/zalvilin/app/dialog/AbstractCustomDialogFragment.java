/*
 * Base dialog fragment that builds an AppCompat dialog with the app's dialog theme and a title
 * supplied by the subclass. Once the host activity exists, it pins the dialog window to the end
 * edge at the Leanback settings-pane width and full height. Subclasses provide only the title
 * resource and their own content view.
 */
package com.zalvilin.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.zalvilin.R;

public abstract class AbstractCustomDialogFragment extends DialogFragment {

    protected abstract int getTitleId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.Dialog_Theme);
        dialog.setTitle(getTitleId());
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.END);
        WindowManager.LayoutParams params = window.getAttributes();

        window.setAttributes(params);
        // getDimension returns pixels as a float, truncated to int here; the height fills the
        // screen.
        window.setLayout((int) getResources().getDimension(R.dimen.lb_settings_pane_width), WindowManager.LayoutParams.MATCH_PARENT);
    }
}
