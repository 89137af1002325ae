/*
 * Returns the Glide request manager for a fragment or a view, cast to GlideRequests so callers get
 * typed request builders.
 */
package com.zalvilin.common.utils.glide;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideApp {

   public static GlideRequests getGlideRequests(Fragment fragment) {
      return (GlideRequests) Glide.with(fragment);
   }

   public static GlideRequests getGlideRequests(View view) {
      return (GlideRequests) Glide.with(view);
   }

}
