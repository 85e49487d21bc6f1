/*
 * Chainable Glide request options. Each instance method either narrows a superclass result to
 * GlideOptions or stores values under option keys. Most options defined here come in pairs: an
 * ...Options method returning GlideOptions, and a shorter alias returning the same call's result
 * typed as BaseRequestOptions. Static ...Of factories start a fresh GlideOptions holding one
 * setting. Six common configurations are built once, passed through autoClone, and kept in private
 * static fields.
 */
package com.cysaria.dagger;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import bitmap.BitmapEncoder;
import bitmap.CenterCrop;
import bitmap.CenterInside;
import bitmap.CircleCrop;
import bitmap.DownsampleStrategy;
import bitmap.Downsampler;
import bitmap.FitCenter;

import cache.DiskCacheStrategy;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import gif.GifOptions;

import guard.Preconditions;

import http.HttpUrlLoader;

import load.Key;
import load.MultiTransformation;
import load.Option;
import load.Transformation;

import request.BaseRequestOptions;
import request.RequestOptions;

/** The Generated Options class that allows you to chain multiple options together in a single call. */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Overrides like this only narrow the return type; the cast succeeds when the superclass returns
   * this instance or another object whose runtime class is GlideOptions.
   */
  @Override
  public GlideOptions apply(BaseRequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public GlideOptions autoClone() {
    // Every cached static instance below goes through autoClone before it is stored in its field.
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions clone() {
    // clone is narrowed so a copied chain keeps the GlideOptions return types.
    return (GlideOptions) super.clone();
  }

  /**
   * Aliases like this return their ...Options result typed as BaseRequestOptions, so calls chained
   * after them lose the GlideOptions return types.
   */
  public BaseRequestOptions centerCrop() {
    return centerCropOptions();
  }

  public GlideOptions centerCropOptions() {
    // Center crop pairs the CENTER_OUTSIDE downsample strategy with a new CenterCrop
    // transformation.
    return (GlideOptions) transform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
  }

  /** @see #centerCropOptions() */
  public BaseRequestOptions centerInside() {
    return centerInsideOptions();
  }

  public GlideOptions centerInsideOptions() {
    // Goes through scaleOnlyTransform, passing true, rather than transform, using CENTER_INSIDE
    // with CenterInside.
    return (GlideOptions) scaleOnlyTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside(), true);
  }

  public GlideOptions circleCropOptions() {
    // Circle crop downsamples with CENTER_INSIDE before applying CircleCrop.
    return (GlideOptions) transform(DownsampleStrategy.CENTER_INSIDE, new CircleCrop());
  }

  /** @see #circleCropOptions() */
  public BaseRequestOptions circleCrop() {
    return circleCropOptions();
  }

  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  public GlideOptions disallowHardwareConfigOptions() {
    // Casting this to BaseRequestOptions does not change dispatch, so the set override below still
    // runs; the outer cast restores the GlideOptions type. FALSE is stored under
    // Downsampler.ALLOW_HARDWARE_CONFIG.
    return (GlideOptions) ((BaseRequestOptions) this).set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
  }

  /** @see #disallowHardwareConfigOptions() */
  public BaseRequestOptions disallowHardwareConfig() {
    return disallowHardwareConfigOptions();
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  public GlideOptions dontAnimateOptions() {
    // Stores TRUE under GifOptions.DISABLE_ANIMATION; no other key is changed.
    return (GlideOptions) ((BaseRequestOptions) this).set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
  }

  /** @see #dontAnimateOptions() */
  public BaseRequestOptions dontAnimate() {
    return dontAnimateOptions();
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  public GlideOptions encodeFormatOptions(Bitmap.CompressFormat format) {
    Option option = BitmapEncoder.COMPRESSION_FORMAT;
    // A null format throws before anything is stored, so the options stay unchanged on that
    // failure.
    if (format == null) {
      throw new NullPointerException("Argument must not be null");
    }
    return (GlideOptions) ((BaseRequestOptions) this).set(option, format);
  }

  /** @see #encodeFormatOptions(Bitmap.CompressFormat) */
  public BaseRequestOptions encodeFormat(Bitmap.CompressFormat format) {
    return encodeFormatOptions(format);
  }

  public GlideOptions encodeQualityOptions(int quality) {
    // The int is boxed and stored as given; no range check happens here, so 90 and 150 are both
    // kept unchanged.
    return (GlideOptions) ((BaseRequestOptions) this).set(BitmapEncoder.COMPRESSION_QUALITY, quality);
  }

  /** @see #encodeQualityOptions(int) */
  public BaseRequestOptions encodeQuality(int quality) {
    return encodeQualityOptions(quality);
  }

  @Override
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  public GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  public GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @Override
  public GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  public GlideOptions fitCenterOptions() {
    return (GlideOptions) scaleOnlyTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), true);
  }

  /** @see #fitCenterOptions() */
  public BaseRequestOptions fitCenter() {
    return fitCenterOptions();
  }

  public GlideOptions formatOptions(DecodeFormat format) {
    // The null check comes first, so a null format fails before either key is written.
    Preconditions.checkNotNull(format);

    // One DecodeFormat is written under two keys, the Downsampler one and the GifOptions one, so
    // both option keys carry the same value.
    return (GlideOptions) ((BaseRequestOptions) this)
        .set(Downsampler.DECODE_FORMAT, format)
        .set(GifOptions.DECODE_FORMAT, format);
  }

  /** @see #formatOptions(DecodeFormat) */
  public BaseRequestOptions format(DecodeFormat format) {
    return formatOptions(format);
  }

  public GlideOptions frameOptions(long frameTimeMicros) {
    // The long is boxed and stored unchanged under VideoDecoder.d.
    return (GlideOptions) ((BaseRequestOptions) this).set(VideoDecoder.d, frameTimeMicros);
  }

  /** @see #frameOptions(long) */
  public BaseRequestOptions frame(long frameTimeMicros) {
    return frameOptions(frameTimeMicros);
  }

  @Override
  public GlideOptions lock() {
    // lock is called for its effect and this is returned directly, so no cast of the superclass
    // result is needed.
    super.lock();
    return this;
  }

  @Override
  public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  public GlideOptions optionalCircleCropOptions() {
    // The optional circle crop uses CENTER_OUTSIDE with CircleCrop through optionalTransform.
    return (GlideOptions) optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CircleCrop());
  }

  /** @see #optionalCircleCropOptions() */
  public BaseRequestOptions optionalCircleCrop() {
    return optionalCircleCropOptions();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  public GlideOptions optionalTransformOptions(Transformation transformation) {
    // false is the only difference from transform(Transformation) further down, which passes true
    // for isRequired.
    return (GlideOptions) transform(transformation, false /*isRequired*/);
  }

  /** @see #optionalTransformOptions(Transformation)  */
  public BaseRequestOptions optionalTransform(Transformation transformation) {
    return optionalTransformOptions(transformation);
  }

  public <T> GlideOptions optionalTypedTransformOptions(
      Class<T> resourceClass, Transformation transformation) {
    return (GlideOptions) transform(resourceClass, transformation, false /*isRequired*/);
  }

  /** @see #optionalTypedTransformOptions(Class, Transformation) */
  public BaseRequestOptions optionalTransform(
      Class resourceClass, Transformation transformation) {
    return optionalTypedTransformOptions(resourceClass, transformation);
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  public GlideOptions overrideOptions(int size) {
    // A single size becomes a square override: overrideOptions(200) calls override(200, 200).
    return (GlideOptions) ((BaseRequestOptions) this).override(size, size);
  }

  /** @see #overrideOptions(int) */
  public BaseRequestOptions override(int size) {
    return overrideOptions(size);
  }

  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public <Y> GlideOptions set(Option option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions signature(Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  public GlideOptions timeoutOptions(int timeout) {
    // The int timeout is stored under HttpUrlLoader.TIMEOUT with no range check in this method.
    return (GlideOptions) ((BaseRequestOptions) this).set(HttpUrlLoader.TIMEOUT, timeout);
  }

  /** @see #timeoutOptions(int) */
  public BaseRequestOptions timeout(int timeout) {
    return timeoutOptions(timeout);
  }

  @Override
  public GlideOptions transform(Transformation transformation) {
    return (GlideOptions) transform(transformation, true /*isRequired*/);
  }

  @Override
  @SafeVarargs
  public final GlideOptions transform(Transformation... transformations) {
    // The varargs array goes straight to the superclass; @SafeVarargs on an instance method
    // requires it to be final, which is why each varargs method here is final.
    return (GlideOptions) super.transform(transformations);
  }

  @Deprecated
  @SafeVarargs
  public final GlideOptions transformsOptions(Transformation... transformations) {
    // Wraps all given transformations in one MultiTransformation and applies it with isRequired
    // true.
    return (GlideOptions) transform(new MultiTransformation(transformations), true /*isRequired*/);
  }

  /** @see #transformsOptions(Transformation...) */
  @Deprecated
  @SafeVarargs
  public final BaseRequestOptions transforms(Transformation... transformations) {
    return transformsOptions(transformations);
  }

  public <T> GlideOptions typedTransformOptions(
      Class<T> resourceClass, Transformation transformation) {
    // The resource class is passed along with the transformation, with isRequired true; the
    // optional typed form passes false.
    return (GlideOptions) transform(resourceClass, transformation, true /*isRequired*/);
  }

  /** @see #typedTransformOptions(Class, Transformation) */
  public BaseRequestOptions transform(
      Class resourceClass, Transformation transformation) {
    return typedTransformOptions(resourceClass, transformation);
  }

  @Override
  public GlideOptions useAnimationPool(boolean useAnimationPool) {
    return (GlideOptions) super.useAnimationPool(useAnimationPool);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
  }

  public static GlideOptions bitmapTransform(Transformation transformation) {
    // Starts a new options object and applies the transformation through
    // transform(Transformation), so it is required.
    return new GlideOptions().transform(transformation);
  }

  public static GlideOptions centerCropTransform() {
    // The first call builds and autoClones the instance; later calls return that same stored
    // object.
    if (centerCropTransformCache == null) {
      centerCropTransformCache = new GlideOptions().centerCropOptions().autoClone();
    }
    return centerCropTransformCache;
  }

  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransformCache == null) {
      centerInsideTransformCache = new GlideOptions().centerInsideOptions().autoClone();
    }
    return centerInsideTransformCache;
  }

  public static GlideOptions circleCropTransform() {
    if (circleCropTransformCache == null) {
      circleCropTransformCache = new GlideOptions().circleCropOptions().autoClone();
    }
    return circleCropTransformCache;
  }

  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    // Uncached factories like this build a new GlideOptions on every call, so their results are
    // not shared, unlike the six cached ones.
    return new GlideOptions().decode(clazz);
  }

  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    // A null format throws NullPointerException here, through encodeFormatOptions.
    return new GlideOptions().encodeFormatOptions(format);
  }

  public static GlideOptions encodeQualityOf(int quality) {
    return new GlideOptions().encodeQualityOptions(quality);
  }

  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  public static GlideOptions errorOf(int id) {
    return new GlideOptions().error(id);
  }

  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransformCache == null) {
      fitCenterTransformCache = new GlideOptions().fitCenterOptions().autoClone();
    }
    return fitCenterTransformCache;
  }

  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().formatOptions(format);
  }

  public static GlideOptions frameOf(long frameTimeMicros) {
    return new GlideOptions().frameOptions(frameTimeMicros);
  }

  public static GlideOptions noAnimation() {
    if (noAnimationCache == null) {
      // Cached from dontAnimateOptions, so the shared instance only carries the GIF animation key.
      noAnimationCache = new GlideOptions().dontAnimateOptions().autoClone();
    }
    return noAnimationCache;
  }

  public static GlideOptions noTransformation() {
    if (noTransformationCache == null) {
      // Cached from dontTransform, built and autoCloned on the first call.
      noTransformationCache = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformationCache;
  }

  public static <T> GlideOptions option(Option option, T value) {
    // Takes any Option key and value pair and stores it through the set override.
    return new GlideOptions().set(option, value);
  }

  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  public static GlideOptions overrideOf(int size) {
    // Goes through overrideOptions, so overrideOf(64) gives the same override as overrideOf(64,
    // 64).
    return new GlideOptions().overrideOptions(size);
  }

  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  public static GlideOptions placeholderOf(int id) {
    return new GlideOptions().placeholder(id);
  }

  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  public static GlideOptions signatureOf(Key signature) {
    return new GlideOptions().signature(signature);
  }

  public static GlideOptions sizeMultiplierOf(
      float sizeMultiplier) {
    return new GlideOptions().sizeMultiplier(sizeMultiplier);
  }

  public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    return new GlideOptions().skipMemoryCache(skipMemoryCache);
  }

  public static GlideOptions timeoutOf(int timeout) {
    return new GlideOptions().timeoutOptions(timeout);
  }

  /**
   * The six cache fields start null and are assigned by their getters when those getters first
   * run.
   */
  private static GlideOptions circleCropTransformCache;

  private static GlideOptions centerInsideTransformCache;

  private static GlideOptions centerCropTransformCache;

  private static GlideOptions fitCenterTransformCache;

  private static GlideOptions noTransformationCache;

  private static GlideOptions noAnimationCache;
}
