/*
 * Carries the settings for one image load: the URL, target view and size inherited from the base
 * request, plus placeholder, error and fallback resource ids and crop and animation flags. A
 * caller gets a builder from builder(), sets url and target through its setters and any other
 * option by assigning its public fields, then calls build(), which hands the builder to the
 * constructor. The constructor copies the values through the builder's static getters into this
 * object's public fields, so the request no longer reads from the builder afterwards.
 */
package image.loader.request;

import android.widget.ImageView;

import image.loader2.ImageRequest;

public class ImageLoadOptions extends ImageRequest {


    public int placeholderResId;
    public int errorResId;
    public int fallbackResId;
    public boolean centerCrop;
    public boolean circleCrop;
    public boolean animate;


    public static ImageLoadOptionsBuilder builder() {
        return new ImageLoadOptionsBuilder();
    }

    /**
     * The values are copied once, so reassigning a builder field after build() does not change an
     * object already built.
     */
    public ImageLoadOptions(ImageLoadOptionsBuilder builder) {
        this.url = ImageLoadOptionsBuilder.getUrl(builder);
        this.target = ImageLoadOptionsBuilder.getTarget(builder);
        this.width = ImageLoadOptionsBuilder.getWidth(builder);
        this.height = ImageLoadOptionsBuilder.getHeight(builder);
        this.placeholderResId = ImageLoadOptionsBuilder.getPlaceholderResId(builder);
        ImageLoadOptionsBuilder.getThumbnailResId(builder);
        this.errorResId = ImageLoadOptionsBuilder.getErrorResId(builder);
        this.fallbackResId = ImageLoadOptionsBuilder.getFallbackResId(builder);
        ImageLoadOptionsBuilder.getPreviewTargets(builder);
        this.animate = ImageLoadOptionsBuilder.isAnimate(builder);
        this.centerCrop = ImageLoadOptionsBuilder.isCenterCrop(builder);
        this.circleCrop = ImageLoadOptionsBuilder.isCircleCrop(builder);
        ImageLoadOptionsBuilder.isKeepAspectRatio(builder);
        ImageLoadOptionsBuilder.isPreload(builder);
    }


    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Only ids above zero count as a fallback. For example, a fallbackResId of 0, the default when
     * the builder field is never assigned, gives false.
     */
    public boolean hasFallback() {
        return fallbackResId > 0;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isAnimate() {
        return animate;
    }

    /**
     * Same rule as hasFallback(): the int default 0 reads as no error image.
     */
    public boolean hasError() {
        return errorResId > 0;
    }

    /**
     * Mutable holder for the options until build(). The fields are public, so options without a
     * setter are assigned directly.
     */
    public static final class ImageLoadOptionsBuilder {
        /**
         * 下载地址
         */
        public String url;

        /**
         * 显示目标
         */
        public ImageView target;
        /**
         * 占位图
         */
        public int placeholderResId;

        public int thumbnailResId;

        public int width;

        public int height;


        public int errorResId;
        public int fallbackResId;

        /**
         * 动画
         */
        public boolean animate;


        public ImageView[] previewTargets;

        /**
         * 裁切方式
         */
        public boolean centerCrop;
        public boolean circleCrop;
        public boolean keepAspectRatio;

        public boolean preload;


        /**
         * The static getters take the builder as an argument so the outer constructor reads every
         * value in one form. Each returns its field unchanged.
         */
        public static String getUrl(ImageLoadOptionsBuilder builder) {
            return builder.url;
        }

        public static ImageView getTarget(ImageLoadOptionsBuilder builder) {
            return builder.target;
        }

        public static int getPlaceholderResId(ImageLoadOptionsBuilder builder) {
            return builder.placeholderResId;
        }

        public static int getThumbnailResId(ImageLoadOptionsBuilder builder) {
            return builder.thumbnailResId;
        }

        public static int getWidth(ImageLoadOptionsBuilder builder) {
            return builder.width;
        }

        public static int getHeight(ImageLoadOptionsBuilder builder) {
            return builder.height;
        }

        public static int getErrorResId(ImageLoadOptionsBuilder builder) {
            return builder.errorResId;
        }

        public static int getFallbackResId(ImageLoadOptionsBuilder builder) {
            return builder.fallbackResId;
        }

        public static ImageView[] getPreviewTargets(ImageLoadOptionsBuilder builder) {
            return builder.previewTargets;
        }

        public static boolean isAnimate(ImageLoadOptionsBuilder builder) {
            return builder.animate;
        }

        public static boolean isCenterCrop(ImageLoadOptionsBuilder builder) {
            return builder.centerCrop;
        }

        public static boolean isCircleCrop(ImageLoadOptionsBuilder builder) {
            return builder.circleCrop;
        }

        public static boolean isKeepAspectRatio(ImageLoadOptionsBuilder builder) {
            return builder.keepAspectRatio;
        }

        public static boolean isPreload(ImageLoadOptionsBuilder builder) {
            return builder.preload;
        }


        public ImageLoadOptionsBuilder() {

        }


        /**
         * Setters return the same builder so calls chain, as in
         * builder().setUrl(u).setTarget(v).build().
         */
        public ImageLoadOptionsBuilder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public ImageLoadOptionsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }


        /**
         * Each call creates a new ImageLoadOptions from the current field values, so one builder
         * can produce several requests.
         */
        public ImageLoadOptions build() {
            return new ImageLoadOptions(this);
        }
    }
}
