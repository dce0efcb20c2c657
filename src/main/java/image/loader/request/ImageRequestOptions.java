/*
 * Subclass of Glide's RequestOptions whose overrides only narrow the return type, so a chain such
 * as new ImageRequestOptions().centerCrop().priority(p) stays typed as ImageRequestOptions.
 * ImageRequestManager converts default options into this type. Each override forwards to the
 * superclass and casts the result, which holds only while the superclass returns this object or a
 * clone of it.
 */
package image.loader.request;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    @Override
    @NonNull
    public ImageRequestOptions lock() {
        super.lock();
        return this;
    }

    /**
     * @see RequestOptions#sizeMultiplier(float)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * @see RequestOptions#transform(Transformation)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    /**
     * @see RequestOptions#useAnimationPool(boolean)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * @see RequestOptions#override(int, int)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions override(int width, int height) {
        // Width and height are the pixel size the image is loaded at, in place of the target
        // view's size.
        return (ImageRequestOptions) super.override(width, height);
    }

    /**
     * @see RequestOptions#priority(Priority)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    /**
     * @see RequestOptions#apply(BaseRequestOptions)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Copies each option set in the argument onto this object, so the argument's values win
        // where both set one.
        return (ImageRequestOptions) super.apply(options);
    }

    /**
     * @see RequestOptions#format(DecodeFormat)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions format(@NonNull DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }

    /**
     * @see RequestOptions#skipMemoryCache(boolean)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * @see RequestOptions#centerCrop()
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions centerCrop() {
        // Scales the image to fill the requested size, keeping the centre and cutting off the
        // overflow on the longer side.
        return (ImageRequestOptions) super.centerCrop();
    }

    /**
     * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * @see RequestOptions#decode(Class)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> clazz) {
        return (ImageRequestOptions) super.decode(clazz);
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The copy is unlocked, so it can be changed even after this object was locked.
        return (ImageRequestOptions) super.clone();
    }
}
