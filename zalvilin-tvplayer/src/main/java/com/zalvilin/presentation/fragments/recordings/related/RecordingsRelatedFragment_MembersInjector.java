/*
 * Assigns the fragment's startupProvider and presenter fields directly, one per method; storing
 * the Lazy leaves Startup unresolved until the upsell button uses it.
 */
package com.zalvilin.presentation.fragments.recordings.related;

import com.zalvilin.common.data.datasources.remote.models.Startup;

import dagger.Lazy;

public final class RecordingsRelatedFragment_MembersInjector {
   public static void injectStartup(RecordingsRelatedFragment instance, Lazy<Startup> startupProvider) {
      instance.startupProvider = startupProvider;
   }

   public static void injectPresenter(RecordingsRelatedFragment instance, RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter presenter) {
      instance.presenter = presenter;
   }
}
