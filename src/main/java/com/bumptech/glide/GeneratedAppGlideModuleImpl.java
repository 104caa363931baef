package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@link NewsAppGlideModule} (no processor
 * runs in this build): Glide finds this class by name, applies the module and builds its requests
 * through {@link GeneratedRequestManagerFactory}, so that NewsAppGlide hands out the app's own types.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object; every override below delegates to it.
     */
    private final NewsAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new NewsAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also reads modules declared in the manifest is left to the app module.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Glide skips the module classes in this set, so an empty set excludes none.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; it keeps no state of its own.
        return new GeneratedRequestManagerFactory();
    }
}
