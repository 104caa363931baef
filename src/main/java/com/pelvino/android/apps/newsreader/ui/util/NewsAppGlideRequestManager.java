package com.pelvino.android.apps.newsreader.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that returns NewsAppGlideRequestBuilder for every load and keeps all default
 * options in the NewsAppRequestOptions type.
 */
public class NewsAppGlideRequestManager extends RequestManager {
    
    public NewsAppGlideRequestManager(Glide glide, Lifecycle glideLifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, glideLifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder a(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public RequestBuilder a(String model) {
        return load(model);
    }

    @Override
    protected void a(RequestOptions requestOptions) {
        // Options of the app type are kept as they are; others are merged into a new
        // NewsAppRequestOptions, so later chained calls keep this type.
        if (requestOptions instanceof NewsAppRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new NewsAppRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public RequestBuilder f() {
        return asBitmap();
    }

    @Override
    public RequestBuilder g() {
        return asDrawable();
    }

    public <ResourceType> NewsAppGlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Inherited fields a and b are passed as the Glide instance and the context, in the order
        // the builder constructor expects.
        return new NewsAppGlideRequestBuilder<>(a, this, resourceClass, b);
    }
    
    public NewsAppGlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds because the base f() calls the overridden a(Class) and so goes through
        // as().
        return (NewsAppGlideRequestBuilder<Bitmap>) super.f();
    }
    
    public NewsAppGlideRequestBuilder<Drawable> asDrawable() {
        return (NewsAppGlideRequestBuilder<Drawable>) super.g();
    }

    public NewsAppGlideRequestBuilder<Drawable> load(String string) {
        // The cast holds because the base a(String) load runs through this manager's as(), which
        // builds a NewsAppGlideRequestBuilder.
        return (NewsAppGlideRequestBuilder<Drawable>) super.a(string);
    }
    
}
