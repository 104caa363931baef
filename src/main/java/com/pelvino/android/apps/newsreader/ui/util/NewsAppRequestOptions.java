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
 * RequestOptions whose every call returns this subclass. Each named method calls the base
 * implementation, and each short base name is overridden to call back into the named method. The
 * pairs must stay in step, so chained calls keep the subclass type.
 */
public final class NewsAppRequestOptions extends RequestOptions implements Cloneable {
    
    public NewsAppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Calls super rather than this.a, because this.a calls back into this method and would
        // recurse without end.
        return (NewsAppRequestOptions) super.a(sizeMultiplier);
    }
    
    public NewsAppRequestOptions skipMemoryCache(boolean skip) {
        return (NewsAppRequestOptions) super.a(skip);
    }
    
    public NewsAppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (NewsAppRequestOptions) super.a(strategy);
    }
    
    public NewsAppRequestOptions priority(Priority priority) {
        return (NewsAppRequestOptions) super.a(priority);
    }
    
    public NewsAppRequestOptions placeholderResource(int resourceId) {
        // Placeholder and error resources differ only by base method name: a sets the placeholder,
        // b sets the error.
        return (NewsAppRequestOptions) super.a(resourceId);
    }
    
    public NewsAppRequestOptions errorResource(int resourceId) {
        return (NewsAppRequestOptions) super.b(resourceId);
    }
    
    public NewsAppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (NewsAppRequestOptions) super.b(onlyRetrieveFromCache);
    }
    
    public NewsAppRequestOptions override(int width, int height) {
        // Width and height are passed on as given; any range checking is left to the base class.
        return (NewsAppRequestOptions) super.b(width, height);
    }
    
    public NewsAppRequestOptions timeout(int timeout) {
        return (NewsAppRequestOptions) super.c(timeout);
    }
    
    public NewsAppRequestOptions encodeFormat(com.bumptech.glide.load.c format) {
        return (NewsAppRequestOptions) super.a(format);
    }
    
    public <Y> NewsAppRequestOptions set(Option<Y> option, Y value) {
        return (NewsAppRequestOptions) super.a(option, value);
    }
    
    public NewsAppRequestOptions resourceClass(Class<?> resourceClass) {
        return (NewsAppRequestOptions) super.a(resourceClass);
    }
    
    public NewsAppRequestOptions downsample(DownsampleStrategy strategy) {
        return (NewsAppRequestOptions) super.a(strategy);
    }
    
    public NewsAppRequestOptions copy() {
        // Copies through the base c(); the cast assumes the base copy keeps the runtime class.
        return (NewsAppRequestOptions) super.c();
    }
    
    public NewsAppRequestOptions centerCrop() {
        return (NewsAppRequestOptions) super.f();
    }

    public NewsAppRequestOptions dontAnimate() {
        return (NewsAppRequestOptions) super.g();
    }
    
    public NewsAppRequestOptions dontTransform() {
        return (NewsAppRequestOptions) super.h();
    }
    
    public NewsAppRequestOptions fitCenter() {
        return (NewsAppRequestOptions) super.i();
    }
    
    public NewsAppRequestOptions transform(Transformation<Bitmap> transform) {
        return (NewsAppRequestOptions) super.a(transform);
    }
    
    public NewsAppRequestOptions apply(BaseRequestOptions<?> o) {
        // Merging other options into this one returns this subclass, so a plain RequestOptions
        // passed in is absorbed into the app's type.
        return (NewsAppRequestOptions) super.b(o);
    }
    
    public NewsAppRequestOptions optionalCenterCrop() {
        return (NewsAppRequestOptions) super.j();
    }
    
    public NewsAppRequestOptions optionalFitCenter() {
        return (NewsAppRequestOptions) super.k();
    }

    /**
     * Routing the short base names through the named methods means a base-class internal call also
     * ends at super, one level down, without looping.
     */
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

    @Override
    public BaseRequestOptions a(Transformation transform) {
        return transform(transform);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions o) {
        return apply(o);
    }

    @Override
    public BaseRequestOptions j() {
        return optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions k() {
        return optionalFitCenter();
    }

    @Override
    public Object clone() {
        // clone is routed through c(), which gives a copy of this type instead of a shallow Object
        // copy.
        return c();
    }

}
