/*
 * Supplies the RequestManager that Glide's retriever asks for, and GeneratedAppGlideModuleImpl
 * hands this factory to Glide. Each call passes the given Glide, lifecycle, tree node and context
 * straight to the app's subclass.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideRequestManager;

/**
 * What Glide's annotation processor generates: builds the app's {@link NewsAppGlideRequestManager}.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Each call makes a new instance; the factory keeps no state and caches nothing.
        return new NewsAppGlideRequestManager(glide, lifecycle, treeNode, context);
    }
}
