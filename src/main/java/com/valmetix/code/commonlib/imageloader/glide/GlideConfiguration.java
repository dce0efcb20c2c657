/*
 * Configures Glide for the app: GlideUrl requests go through the HTTP client from the app
 * component, images are cached on disk in a Glide folder under the app cache directory, and the
 * memory cache and bitmap pool are enlarged beyond Glide's computed sizes. After each step the
 * current image loader strategy may adjust the registry or builder further if it implements
 * ModuleComponent.
 */
package com.valmetix.code.commonlib.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.valmetix.code.commonlib.base.BaseApplication;

import image.loader.request.ModuleComponent;
import image.loader.request.OkHttpModelLoader;
import image.loader2.ImageLoader;

import lib.shared.core.common.di.AppComponent;
import lib.shared.core.common.util.FileUtils;

import java.io.File;
import java.io.InputStream;

public class GlideConfiguration extends AppGlideModule {
    /**
     * Read when Glide constructs the module, so BaseApplication must already hold its app
     * component by then.
     */
    public AppComponent appComponent = BaseApplication.getAppComponent();

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops every registered GlideUrl to InputStream loader and installs only this
        // factory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpModelLoader.StreamLoaderFactory(appComponent.httpClient()));
        ImageLoader imageLoader = appComponent.imageLoaderStrategy();
        if (imageLoader instanceof ModuleComponent) {
            ((ModuleComponent) imageLoader).registerComponents(context, glide, registry);
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Glide calls this factory later, when it builds the disk cache, so the directory is
        // created then rather than during applyOptions.
        builder.setDiskCache(() -> {
            File cacheDir = appComponent.cacheFile();
            File imgCacheDir = new File(cacheDir, "Glide");
            FileUtils.makeDirs(imgCacheDir);
            // 100 MB disk cache
            return DiskLruCacheWrapper.create(imgCacheDir, 104857600L);
        });
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // 1.2 times the calculated sizes, truncated to int: a computed cache of 50,000,000 bytes
        // becomes 60,000,000.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * defaultMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * defaultBitmapPoolSize)));
        ImageLoader imageLoader = appComponent.imageLoaderStrategy();
        // Runs last, so any cache or pool the strategy sets replaces those set above.
        if (imageLoader instanceof ModuleComponent) {
            ((ModuleComponent) imageLoader).applyOptions(context, builder);
        }

    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
