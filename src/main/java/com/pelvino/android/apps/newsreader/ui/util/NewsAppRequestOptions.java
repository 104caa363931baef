/*
 * Glide RequestOptions subclass that serves as the default options of NewsAppGlideRequestManager.
 * Its setRequestOptions stores options of this class as given and applies any other options onto a
 * new instance of this class. Each method forwards to the base and casts the result, so a chain
 * such as new NewsAppRequestOptions().centerCrop().override(64, 64) stays this type. The class is
 * final, so every cast targets exactly this class.
 */
package com.pelvino.android.apps.newsreader.ui.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose every call returns this subclass. Each named method overrides the base
 * implementation and narrows its return type, so chained calls keep the subclass type.
 */
public final class NewsAppRequestOptions extends RequestOptions implements Cloneable {
    
    public NewsAppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Calls super rather than this.sizeMultiplier, which is this method and would recurse
        // without end.
        return (NewsAppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }
    
    /**
     * Passing true skips the memory cache for requests using these options.
     */
    public NewsAppRequestOptions skipMemoryCache(boolean skip) {
        return (NewsAppRequestOptions) super.skipMemoryCache(skip);
    }
    
    /**
     * Chooses which disk cache data is read and written; DiskCacheStrategy.NONE disables disk
     * caching.
     */
    public NewsAppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (NewsAppRequestOptions) super.diskCacheStrategy(strategy);
    }
    
    public NewsAppRequestOptions priority(Priority priority) {
        return (NewsAppRequestOptions) super.priority(priority);
    }
    
    /**
     * Drawable resource id shown while a load is in progress.
     */
    public NewsAppRequestOptions placeholder(int resourceId) {
        return (NewsAppRequestOptions) super.placeholder(resourceId);
    }
    
    /**
     * Drawable resource id shown when a load fails.
     */
    public NewsAppRequestOptions error(int resourceId) {
        return (NewsAppRequestOptions) super.error(resourceId);
    }
    
    public NewsAppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (NewsAppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }
    
    /**
     * Fixes the decode target in pixels, so override(64, 64) sizes for a 64 by 64 target.
     */
    public NewsAppRequestOptions override(int width, int height) {
        return (NewsAppRequestOptions) super.override(width, height);
    }
    
    public NewsAppRequestOptions timeout(int timeout) {
        return (NewsAppRequestOptions) super.timeout(timeout);
    }
    
    public NewsAppRequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
        return (NewsAppRequestOptions) super.format(format);
    }
    
    /**
     * The shared type parameter Y makes the compiler reject a value that does not match the
     * option's type.
     */
    public <Y> NewsAppRequestOptions set(Option<Y> option, Y value) {
        return (NewsAppRequestOptions) super.set(option, value);
    }
    
    public NewsAppRequestOptions decode(Class<?> resourceClass) {
        return (NewsAppRequestOptions) super.decode(resourceClass);
    }
    
    public NewsAppRequestOptions downsample(DownsampleStrategy strategy) {
        return (NewsAppRequestOptions) super.downsample(strategy);
    }
    
    public NewsAppRequestOptions clone() {
        // Copies through the base clone(); the cast assumes the base copy keeps the runtime class.
        return (NewsAppRequestOptions) super.clone();
    }
    
    public NewsAppRequestOptions centerCrop() {
        return (NewsAppRequestOptions) super.centerCrop();
    }

    public NewsAppRequestOptions dontAnimate() {
        return (NewsAppRequestOptions) super.dontAnimate();
    }
    
    public NewsAppRequestOptions dontTransform() {
        return (NewsAppRequestOptions) super.dontTransform();
    }
    
    public NewsAppRequestOptions fitCenter() {
        return (NewsAppRequestOptions) super.fitCenter();
    }
    
    /**
     * Takes a Bitmap transformation, for example RoundedCorners, and keeps this options type.
     */
    public NewsAppRequestOptions transform(Transformation<Bitmap> transform) {
        return (NewsAppRequestOptions) super.transform(transform);
    }
    
    /**
     * The manager's setRequestOptions calls this on a fresh instance to copy plain RequestOptions
     * into this class.
     */
    public NewsAppRequestOptions apply(BaseRequestOptions<?> o) {
        return (NewsAppRequestOptions) super.apply(o);
    }
    
    /**
     * Only this options class, not NewsAppGlideRequestBuilder, narrows the optional crop and fit
     * variants.
     */
    public NewsAppRequestOptions optionalCenterCrop() {
        return (NewsAppRequestOptions) super.optionalCenterCrop();
    }
    
    public NewsAppRequestOptions optionalFitCenter() {
        return (NewsAppRequestOptions) super.optionalFitCenter();
    }

}
