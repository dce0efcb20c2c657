/*
 * Supplies Glide with the app's module by delegating options, component registration and manifest
 * parsing to one GlideConfiguration instance, and has Glide build ImageRequestManager objects for
 * its requests. The class sits in Glide's own package because the base class's
 * getExcludedModuleClasses and getRequestManagerFactory are package-private.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.valmetix.code.commonlib.imageloader.glide.GlideConfiguration;

import image.loader.request.ImageRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Glide finds the app's module only through this class (its annotation processor would write it):
 * GlideConfiguration's options and components, and ImageRequestManager as the request manager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    final GlideConfiguration appGlideModule = new GlideConfiguration();

    /**
     * The context is not used; the module is created in the field initializer.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no other modules.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // ImageRequestManager::new matches the factory's build signature, so each RequestManager
        // built through this factory is an ImageRequestManager.
        return ImageRequestManager::new;
    }
}
