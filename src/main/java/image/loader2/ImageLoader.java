/*
 * Loads one request of type T; context and request may be null.
 */
package image.loader2;

import android.content.Context;

import androidx.annotation.Nullable;

public interface ImageLoader<T extends ImageRequest> {

    void load(@Nullable Context context, @Nullable T request);
}
