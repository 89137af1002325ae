/*
 * Extends Glide's RequestOptions so that every option setter returns GlideOptions, and adds
 * applyDefaults, which hands this instance to GlideOptionExtensions.applyCommonOptions. Each
 * setter delegates to RequestOptions and casts the result, so the cast depends on the base class
 * returning an object of this runtime class. GlideRequests wraps any plain RequestOptions in a new
 * GlideOptions through apply. GlideRequest.applyDefaults builds a fresh GlideOptions, runs
 * applyDefaults on it and merges the result into its request.
 */
package com.zalvilin.common.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide Request Options
 */
public final class GlideOptions extends RequestOptions {

	// Each override narrows the return type to GlideOptions so calls can be chained
	@Override
	public GlideOptions sizeMultiplier(float f) {
		// Values below 1 scale the requested load size down; for example, 0.5 on a 200-pixel
		// target loads about 100 pixels.
		return (GlideOptions) super.sizeMultiplier(f);
	}

	@Override
	public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public GlideOptions priority(Priority priority) {
		return (GlideOptions) super.priority(priority);
	}

	@Override
	public GlideOptions placeholder(int i) {
		return (GlideOptions) super.placeholder(i);
	}

	@Override
	public GlideOptions error(int i) {
		return (GlideOptions) super.error(i);
	}

	@Override
	public GlideOptions skipMemoryCache(boolean z) {
		// Passing true bypasses only the memory cache, so disk caching is still governed by
		// diskCacheStrategy.
		return (GlideOptions) super.skipMemoryCache(z);
	}

	@Override
	public GlideOptions override(int width, int height) {
		return (GlideOptions) super.override(width, height);
	}

	@Override
	public GlideOptions signature(Key key) {
		return (GlideOptions) super.signature(key);
	}

	@Override
	public GlideOptions clone() {
		return (GlideOptions) super.clone();
	}

	/**
	 * Every override returns the same options object typed as GlideOptions, so applyDefaults stays
	 * reachable in a chain.
	 */
	@Override
	public <T> GlideOptions set(Option<T> option, T value) {
		return (GlideOptions) super.set(option, value);
	}

	@Override
	public GlideOptions decode(Class<?> resourceClass) {
		return (GlideOptions) super.decode(resourceClass);
	}

	@Override
	public GlideOptions downsample(DownsampleStrategy strategy) {
		return (GlideOptions) super.downsample(strategy);
	}

	@Override
	public GlideOptions optionalCenterCrop() {
		return (GlideOptions) super.optionalCenterCrop();
	}

	@Override
	public GlideOptions centerCrop() {
		return (GlideOptions) super.centerCrop();
	}

	@Override
	public GlideOptions optionalFitCenter() {
		return (GlideOptions) super.optionalFitCenter();
	}

	@Override
	public GlideOptions fitCenter() {
		return (GlideOptions) super.fitCenter();
	}

	@Override
	public GlideOptions centerInside() {
		return (GlideOptions) super.centerInside();
	}

	@Override
	public GlideOptions transform(Transformation<Bitmap> transformation) {
		// transform makes the transformation required for the load, while optionalTransform skips
		// resource types the transformation cannot handle.
		return (GlideOptions) super.transform(transformation);
	}

	@Override
	public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
		return (GlideOptions) super.optionalTransform(transformation);
	}

	@Override
	public <T> GlideOptions transform(Class<T> c, Transformation<T> transformation) {
		// Unlike the Bitmap-only overloads, this registers the transformation for resources of
		// class c only.
		return (GlideOptions) super.transform(c, transformation);
	}

	/**
	 * GlideRequest and GlideRequests use this to copy plain RequestOptions into a new
	 * GlideOptions.
	 */
	@Override
	public GlideOptions apply(BaseRequestOptions<?> options) {
		return (GlideOptions) super.apply(options);
	}

	@Override
	public GlideOptions dontTransform() {
		return (GlideOptions) super.dontTransform();
	}

	@Override
	public GlideOptions dontAnimate() {
		return (GlideOptions) super.dontAnimate();
	}

	/**
	 * Applies the shared common options to this instance and returns it for chaining.
	 */
	public GlideOptions applyDefaults() {
		// Common options are set in place on this instance, so a setter called later in the chain
		// can still override any of them.
		GlideOptionExtensions.applyCommonOptions(this);
		return this;
	}
}
