/*
 * Narrows RequestBuilder's return types so that option, load and clone calls keep returning
 * GlideRequest. Every method delegates to the parent and casts the result back, so the parent's
 * behaviour is unchanged. Instances are created by GlideRequests rather than directly by callers.
 */
package com.zalvilin.common.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder that works with {@link GlideOptions}
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

   // The overridden methods return GlideRequest instead of RequestBuilder so calls can be chained without casting
   GlideRequest (Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
      // Package-private, so callers outside this package get builders through GlideRequests.as.
      super(glide, requestManager, transcodeClass, context);
   }

   /**
    * Each option setter below sets the option on this request and only narrows the return type
    * for chaining.
    */
   public GlideRequest<TranscodeType> placeholder(int resourceId) {
      return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
   }

   public GlideRequest<TranscodeType> error(int resourceId) {
      return (GlideRequest<TranscodeType>) super.error(resourceId);
   }

   public GlideRequest<TranscodeType> override(int width, int height) {
      return (GlideRequest<TranscodeType>) super.override(width, height);
   }

   public GlideRequest<TranscodeType> dontAnimate() {
      return (GlideRequest<TranscodeType>) super.dontAnimate();
   }

   /**
    * Builds a fresh GlideOptions with its defaults and passes it through apply below, so those
    * defaults are applied on top of this request's current options.
    */
   public GlideRequest<TranscodeType> applyDefaults() {
      return (GlideRequest<TranscodeType>) apply(new GlideOptions().applyDefaults());
   }

   @Override
   public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
      return (GlideRequest<TranscodeType>) super.apply(options);
   }

   @Override
   public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
      return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
   }

   @Override
   public GlideRequest<TranscodeType> load(final Object model) {
      return (GlideRequest<TranscodeType>) super.load(model);
   }

   @Override
   public GlideRequest<TranscodeType> load(final String model) {
      return (GlideRequest<TranscodeType>) super.load(model);
   }

   /**
    * Returns a copy whose options can change without affecting this request.
    */
   @Override
   public GlideRequest<TranscodeType> clone() {
      return (GlideRequest<TranscodeType>) super.clone();
   }

}
