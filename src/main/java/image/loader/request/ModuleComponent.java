package image.loader.request;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Implementations receive non-null arguments for both component registration and option setup.
 */
public interface ModuleComponent {

    void registerComponents(@NonNull Context context, @NonNull b.a.a.c_2 glide, @NonNull b.a.a.h_2 registry);

    void applyOptions(@NonNull Context context, @NonNull b.a.a.d_2 builder);
}
