package com.zalvilin.common.utils.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder that works with {@link GlideOptions}
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

   // The overridden methods return GlideRequest instead of RequestBuilder so calls can be chained without casting
   GlideRequest (Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
      // Package-private, so instances come from GlideRequests.as.
      super(glide, requestManager, transcodeClass);
   }

   /**
    * Each option setter below works the same way. GlideOptions already in place are changed
    * directly. Otherwise, the plain options in b are first copied into a new GlideOptions, so the
    * options keep that type.
    */
   public GlideRequest<TranscodeType> placeholder(int resourceId) {
      if (a() instanceof GlideOptions) {
         b = ((GlideOptions) a()).a(resourceId);
      } else {
         b = new GlideOptions().apply(b).a(resourceId);
      }
      return this;
   }

   public GlideRequest<TranscodeType> error(int resourceId) {
      if (a() instanceof GlideOptions) {
         b = ((GlideOptions) a()).b(resourceId);
      } else {
         b = new GlideOptions().apply(b).b(resourceId);
      }
      return this;
   }

   public GlideRequest<TranscodeType> override(int width, int height) {
      if (a() instanceof GlideOptions) {
         b = ((GlideOptions) a()).override(width, height);
      } else {
         b = new GlideOptions().apply(b).override(width, height);
      }
      return this;
   }

   public GlideRequest<TranscodeType> dontAnimate() {
      if (a() instanceof GlideOptions) {
         b = ((GlideOptions) a()).h();
      } else {
         b = new GlideOptions().apply(b).h();
      }
      return this;
   }

   /**
    * Runs GlideOptionExtensions.applyCommonOptions on this request's options.
    */
   public GlideRequest<TranscodeType> applyDefaults() {
      if (a() instanceof GlideOptions) {
         b = ((GlideOptions) a()).applyDefaults();
      } else {
         b = new GlideOptions().apply(b).applyDefaults();
      }
      return this;
   }

   /**
    * The overrides below only narrow the return type for chaining.
    */
   @Override
   public GlideRequest<TranscodeType> apply(RequestOptions options) {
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

   @Override
   public GlideRequest<TranscodeType> b() {
      return (GlideRequest<TranscodeType>) super.b();
   }

}
