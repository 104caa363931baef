/*
 * Glide request builder whose option setters return its own type, so a chain such as
 * load(url).transform(...) started from NewsAppGlideRequestManager stays typed up to into(). Every
 * method forwards to the matching RequestBuilder method and casts the result back. The cast relies
 * on the base returning this builder or a copy of the same runtime class, and throws
 * ClassCastException otherwise. The package-private constructor can be reached only from this
 * package, where NewsAppGlideRequestManager.as creates it.
 */
package com.pelvino.android.apps.newsreader.ui.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * RequestBuilder that keeps its own type across chained calls. Each named method overrides the
 * base implementation and narrows its return type; a base method without an override here
 * returns the base type and ends the chain of this type.
 */
public class NewsAppGlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    
    public NewsAppGlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Must call super, not this.sizeMultiplier, because that is this method and would recurse
        // without end.
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }
    
    /**
     * Passing true makes the request bypass the memory cache; false keeps the normal lookup.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }
    
    /**
     * Chooses which disk cache data is read and written; DiskCacheStrategy.NONE turns disk caching
     * off for this request.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.priority(priority);
    }
    
    /**
     * Takes a drawable resource id that is shown while the load is in progress.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }
    
    /**
     * Takes a drawable resource id that is shown when the load fails.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }
    
    /**
     * With true the request is answered from caches alone and does not fetch from the source.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }
    
    /**
     * Fixes the target size in pixels instead of taking it from the view, so override(64, 64)
     * decodes for a 64 by 64 target.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.override(width, height);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> timeout(int timeout) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.timeout(timeout);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> format(com.bumptech.glide.load.DecodeFormat format) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.format(format);
    }
    
    /**
     * The shared type parameter Y makes the compiler reject a value whose type does not match the
     * option.
     */
    public <Y> NewsAppGlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.set(option, value);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    public NewsAppGlideRequestBuilder<TranscodeType> centerCrop() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.centerCrop();
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> dontAnimate() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> dontTransform() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.dontTransform();
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> fitCenter() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.fitCenter();
    }
    
    /**
     * ChangeCountryPreference calls this with a RoundedCorners transformation between load and
     * into.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transform) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.transform(transform);
    }
    
    /**
     * Merges the settings of another options object into this builder while keeping the builder
     * type.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.apply(o);
    }
    
    /**
     * The listener's type must match TranscodeType, so a Drawable builder accepts only a
     * RequestListener of Drawable.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    /**
     * Models other than String, such as a Uri or File, go through this overload; a String argument
     * picks the more specific one below.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> load(Object model) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public NewsAppGlideRequestBuilder<TranscodeType> load(String model) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Narrows the return of clone so the copy can be chained further as this type.
     */
    public NewsAppGlideRequestBuilder<TranscodeType> clone() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.clone();
    }


    /**
     * transcodeClass is a raw Class, so the compiler does not check it against TranscodeType.
     */
    NewsAppGlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
