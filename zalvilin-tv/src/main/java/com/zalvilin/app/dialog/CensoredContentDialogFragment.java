package com.zalvilin.app.dialog;

import com.zalvilin.R;

/**
 * Tells that the content is locked by parental control.
 */
public class CensoredContentDialogFragment extends MessageDialogFragment {

    public CensoredContentDialogFragment() {
        super(R.string.parental_ctrl_enabled, null);
    }
}
