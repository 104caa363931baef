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
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options of the app type are kept as they are; others are merged into a new
        // NewsAppRequestOptions, so later chained calls keep this type.
        if (requestOptions instanceof NewsAppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new NewsAppRequestOptions().apply(requestOptions));
        }
    }

    public <ResourceType> NewsAppGlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Inherited fields glide and context are passed as the Glide instance and the context, in
        // the order the builder constructor expects.
        return new NewsAppGlideRequestBuilder<>(glide, this, resourceClass, context);
    }
    
    public NewsAppGlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds because the base asBitmap() calls the overridden as(Class) and so builds
        // a NewsAppGlideRequestBuilder.
        return (NewsAppGlideRequestBuilder<Bitmap>) super.asBitmap();
    }
    
    public NewsAppGlideRequestBuilder<Drawable> asDrawable() {
        return (NewsAppGlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public NewsAppGlideRequestBuilder<Drawable> load(String string) {
        // The cast holds because the base load(String) runs through this manager's as(), which
        // builds a NewsAppGlideRequestBuilder.
        return (NewsAppGlideRequestBuilder<Drawable>) super.load(string);
    }
    
}
