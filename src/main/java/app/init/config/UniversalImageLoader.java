/*
 * Adapts the app's ImageLoader interface to Universal Image Loader. Each load call builds fresh
 * DisplayImageOptions from the given ImageLoadOptions and hands the URL and target to the
 * library's shared singleton.
 */
package app.init.config;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import image.loader.request.ImageLoadOptions;
import image.loader2.ImageLoader;

public class UniversalImageLoader
        implements ImageLoader<ImageLoadOptions> {

    @Override
    public void load(@Nullable Context context, @Nullable ImageLoadOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Fixed defaults for every load: memory and disk caching on, RGB_565 bitmaps using two
        // bytes per pixel instead of four, EXIF orientation honoured, and the target cleared
        // before loading.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.resetViewBeforeLoading(true);

        options.isAnimate();

        // Center crop maps to NONE_SAFE scaling, and circle crop swaps in a displayer that draws
        // the bitmap as a circle.
        if (options.isCenterCrop()) {
            builder.imageScaleType(ImageScaleType.NONE_SAFE);
        }

        if (options.isCircleCrop()) {
            builder.displayer(new CircleBitmapDisplayer());
        }


        if (options.hasError()) {
            builder.showImageOnFail(options.getErrorResId());
        }
        options.hasFallback();

        if (options.getWidth() != 0) {
            builder.showImageOnLoading(options.getWidth());
        }
        if (options.getHeight() != 0) {
            builder.showImageOnFail(options.getHeight());
        }
        // A non-zero placeholder resource is shown only when the URL is empty or null.
        if (options.getPlaceholderResId() != 0) {
            builder.showImageForEmptyUri(options.getPlaceholderResId());
        }

        loader.displayImage(options.getUrl(), options.getTarget(), builder.build());
    }
}
