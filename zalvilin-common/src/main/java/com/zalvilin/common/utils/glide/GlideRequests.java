/*
 * A Glide request manager whose builders are GlideRequest, so chains started from GlideApp keep
 * the narrowed type from the first call. as creates GlideRequest directly, while asBitmap,
 * asDrawable and load cast what the parent returns.
 */
package com.zalvilin.common.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests generator
 */
public class GlideRequests extends RequestManager {

   public GlideRequests(Glide glide, Lifecycle lifecycle,
                 RequestManagerTreeNode treeNode, Context context) {
      super(glide, lifecycle, treeNode, context);
   }

   @Override
   public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
      // glide and context are fields inherited from the manager. Each call makes a new builder
      // tied to this manager.
      return new GlideRequest<>(glide, this, resourceClass, context);
   }

   @Override
   public GlideRequest<Bitmap> asBitmap() {
      return (GlideRequest<Bitmap>) super.asBitmap();
   }

   @Override
   public GlideRequest<Drawable> asDrawable() {
      return (GlideRequest<Drawable>) super.asDrawable();
   }

   /**
    * Overridden load to return {@link GlideRequest}
    */
   @Override
   public GlideRequest<Drawable> load(Object model) {
      return (GlideRequest<Drawable>) super.load(model);
   }

   /**
    * Options that are not {@link GlideOptions} are wrapped in one before being set
    */
   @Override
   protected void setRequestOptions(RequestOptions toSet) {
      // Other options are applied onto a new GlideOptions, so the parent receives a GlideOptions
      // in both branches.
      if (toSet instanceof GlideOptions) {
         super.setRequestOptions(toSet);
      } else {
         super.setRequestOptions(new GlideOptions().apply(toSet));
      }
   }



}
