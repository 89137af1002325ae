package com.fentatix.channel.android.ui.offline;

/**
 * Receives the id of the action chosen in a video's action sheet (play, download, favourite...).
 */
public interface OnActionListener {
    void onAction(int id);
}
