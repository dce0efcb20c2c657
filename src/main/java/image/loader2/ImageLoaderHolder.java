/*
 * Static access point that hands each load to the loader the application supplies.
 */
package image.loader2;

import android.content.Context;

import com.valmetix.code.commonlib.base.BaseApplication;

public final class ImageLoaderHolder {

    public static ImageLoader loader;

    static {
        // Runs the first time this class is used, so the application instance must exist by then.
        loader = BaseApplication.getInstance().getImageLoader();
    }

    public static <T extends ImageRequest> void load(Context context, T request) {
        loader.load(context, request);
    }
}
