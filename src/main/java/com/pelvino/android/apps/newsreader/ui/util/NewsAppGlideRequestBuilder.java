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
 * RequestBuilder that keeps its own type across chained calls. Each named method calls the base
 * implementation, and each short base name is overridden to call back into the named method. A
 * name added on one side needs its pair, or the chain falls back to the base type.
 */
public class NewsAppGlideRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    
    public NewsAppGlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Must call super, not this.a, because the override of a calls back here and would recurse
        // without end.
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(skip);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(strategy);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(priority);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> placeholderResource(int resourceId) {
        // Base a(int) sets the placeholder and b(int) sets the error drawable; swapping them would
        // swap the two images.
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> errorResource(int resourceId) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.b(resourceId);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.b(onlyRetrieveFromCache);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.b(width, height);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> timeout(int timeout) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.c(timeout);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> encodeFormat(com.bumptech.glide.load.c format) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(format);
    }
    
    public <Y> NewsAppGlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(option, value);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> resourceClass(Class<?> resourceClass) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(resourceClass);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    public NewsAppGlideRequestBuilder<TranscodeType> centerCrop() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.f();
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> dontAnimate() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.g();
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> dontTransform() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.h();
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> fitCenter() {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.i();
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transform) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(transform);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        // apply goes to base a(BaseRequestOptions); the override of b for options also ends here,
        // so both names merge options the same way.
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(o);
    }
    
    public NewsAppGlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // The listener's type parameter must match TranscodeType, or its callback receives a
        // resource of a different kind.
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(listener);
    }

    public NewsAppGlideRequestBuilder<TranscodeType> load(Object model) {
        // The object and String overloads reach separate base methods, so a String model is
        // handled by the String path.
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public NewsAppGlideRequestBuilder<TranscodeType> load(String model) {
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @Override
    public BaseRequestOptions a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions a(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public BaseRequestOptions a(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions a(Priority priority) {
        return priority(priority);
    }

    @Override
    public BaseRequestOptions a(int resourceId) {
        return placeholderResource(resourceId);
    }

    @Override
    public BaseRequestOptions b(int resourceId) {
        return errorResource(resourceId);
    }

    @Override
    public BaseRequestOptions b(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public BaseRequestOptions b(int width, int height) {
        return override(width, height);
    }

    @Override
    public BaseRequestOptions c(int timeout) {
        return timeout(timeout);
    }

    @Override
    public BaseRequestOptions a(com.bumptech.glide.load.c format) {
        return encodeFormat(format);
    }

    @Override
    public BaseRequestOptions a(Option option, Object value) {
        return set(option, value);
    }

    @Override
    public BaseRequestOptions a(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public BaseRequestOptions a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public BaseRequestOptions c() {
        return copy();
    }

    /**
     * clone and c() both go through copy(), so every copy route yields this subclass.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public NewsAppGlideRequestBuilder<TranscodeType> copy() {
        // Copying uses base a() with no arguments, which differs from a(Object) used for load; the
        // arity picks the method.
        return (NewsAppGlideRequestBuilder<TranscodeType>) super.a();
    }

    @Override
    public BaseRequestOptions f() {
        return centerCrop();
    }

    @Override
    public BaseRequestOptions g() {
        return dontAnimate();
    }

    @Override
    public BaseRequestOptions h() {
        return dontTransform();
    }

    @Override
    public BaseRequestOptions i() {
        return fitCenter();
    }


    /**
     * Package-private, so instances come from NewsAppGlideRequestManager.as, which passes in the
     * manager's own Glide and context.
     */
    NewsAppGlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public BaseRequestOptions a(Transformation transform) {
        return transform(transform);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions o) {
        return apply(o);
    }

    @Override
    public RequestBuilder a(RequestListener listener) {
        return listener(listener);
    }

    @Override
    public RequestBuilder a() {
        return copy();
    }

    @Override
    public RequestBuilder a(Object model) {
        return load(model);
    }

    @Override
    public RequestBuilder a(String model) {
        return load(model);
    }

    /**
     * Lets the base builder apply options while keeping the subclass type in the return.
     */
    @Override
    public RequestBuilder a(BaseRequestOptions a_) {
        return apply(a_);
    }
}
