/*
 * Holds the HTTP client, the image loader and the cache directory handed in together at
 * construction. The fields are public and not final, so each accessor returns whatever was last
 * assigned, which may differ from what the constructor received.
 */
package lib.shared.core.common.di;

import image.loader2.ImageLoader;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * The application-wide objects BaseApplication builds once.
 */
public class AppComponent {

    public OkHttpClient httpClient;
    public ImageLoader imageLoaderStrategy;
    public File cacheFile;

    public AppComponent(OkHttpClient httpClient, ImageLoader imageLoaderStrategy, File cacheFile) {
        this.httpClient = httpClient;
        this.imageLoaderStrategy = imageLoaderStrategy;
        this.cacheFile = cacheFile;
    }

    public OkHttpClient httpClient() {
        return httpClient;
    }

    public ImageLoader imageLoaderStrategy() {
        return imageLoaderStrategy;
    }

    public File cacheFile() {
        return cacheFile;
    }
}
