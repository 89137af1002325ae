/*
 * Declares one method that injects dependencies into a CensoredContentDialogFragment instance.
 */
package com.zalvilin.app.dialog;

public interface CensoredContentDialogFragment_GeneratedInjector {
    void injectCensoredContentDialogFragment(CensoredContentDialogFragment censoredContentDialogFragment);
}
