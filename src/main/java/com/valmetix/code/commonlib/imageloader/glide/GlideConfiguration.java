package com.valmetix.code.commonlib.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import b.a.a.o.o.a0.k;
import b.a.a.o.o.b0.e_2;
import b.a.a.o.o.b0.i;
import b.a.a.o.p.g_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.valmetix.code.commonlib.base.BaseApplication;

import lib.shared.core.common.di.AppComponent;
import lib.shared.core.common.imageloader.ImageLoaderStrategy;
import lib.shared.core.common.imageloader.glide.ModuleComponent;
import lib.shared.core.common.imageloader.glide.StreamLoader;
import lib.shared.core.common.util.FileUtils;

import java.io.File;
import java.io.InputStream;

public class GlideConfiguration extends AppGlideModule {
    public AppComponent appComponent = BaseApplication.getAppComponent();

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide builder, @NonNull Registry registry) {
        registry.r(g_2.class, InputStream.class, new StreamLoader.StreamLoaderFactory(appComponent.httpClient()));
        ImageLoaderStrategy appModule = appComponent.imageLoaderStrategy();
        if (appModule instanceof ModuleComponent) {
            ((ModuleComponent) appModule).registerComponents(context, builder, registry);
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.c(() -> {
            File cacheDir = appComponent.cacheFile();
            File imgCacheDir = new File(cacheDir, "Glide");
            FileUtils.makeDirs(imgCacheDir);
            // 100 MB disk cache
            return e_2.c(imgCacheDir, 104857600L);
        });
        i calculator = new i.a_2(context).a();
        int defaultBitmapPoolSize = calculator.d();
        int defaultMemoryCacheSize = calculator.b();
        builder.d(new b.a.a.o.o.b0.g_2((int) (1.2 * defaultBitmapPoolSize)));
        builder.b(new k((int) (1.2 * defaultMemoryCacheSize)));
        ImageLoaderStrategy appModule = appComponent.imageLoaderStrategy();
        if (appModule instanceof ModuleComponent) {
            ((ModuleComponent) appModule).applyOptions(context, builder);
        }

    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
