/*
 * Two setup hooks in the shape of Glide module callbacks: one registers components into the
 * registry, the other adjusts the GlideBuilder.
 */
package image.loader.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public interface ModuleComponent {

    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);

    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
