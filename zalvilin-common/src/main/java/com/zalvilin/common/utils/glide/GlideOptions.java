package com.zalvilin.common.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide Request Options
 */
public final class GlideOptions extends RequestOptions {

	// Each override narrows the return type to GlideOptions so calls can be chained
	@Override
	public GlideOptions sizeMultiplier(float f) {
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
	public GlideOptions a(int i) {
		return (GlideOptions) super.a(i);
	}

	@Override
	public GlideOptions b(int i) {
		return (GlideOptions) super.b(i);
	}

	@Override
	public GlideOptions a(boolean z) {
		return (GlideOptions) super.a(z);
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
	public GlideOptions a() {
		return (GlideOptions) super.a();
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
	public GlideOptions e() {
		return (GlideOptions) super.e();
	}

	@Override
	public GlideOptions f() {
		return (GlideOptions) super.f();
	}

	@Override
	public GlideOptions g() {
		return (GlideOptions) super.g();
	}

	@Override
	public GlideOptions h() {
		return (GlideOptions) super.h();
	}

	@Override
	public GlideOptions i() {
		return (GlideOptions) super.i();
	}

	@Override
	public GlideOptions a(Transformation<Bitmap> transformation) {
		return (GlideOptions) super.a(transformation);
	}

	@Override
	public GlideOptions b(Transformation<Bitmap> transformation) {
		return (GlideOptions) super.b(transformation);
	}

	@Override
	public <T> GlideOptions a(Class<T> c, Transformation<T> transformation) {
		return (GlideOptions) super.a(c, transformation);
	}

	/**
	 * GlideRequest and GlideRequests use this to copy plain RequestOptions into a new
	 * GlideOptions.
	 */
	@Override
	public GlideOptions apply(RequestOptions options) {
		return (GlideOptions) super.apply(options);
	}

	@Override
	public GlideOptions j() {
		return (GlideOptions) super.j();
	}

	@Override
	public GlideOptions k() {
		return (GlideOptions) super.k();
	}

	/**
	 * Applies the shared common options to this instance and returns it for chaining.
	 */
	public GlideOptions applyDefaults() {
		GlideOptionExtensions.applyCommonOptions(this);
		return this;
	}
}
