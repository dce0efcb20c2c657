package image.loader.request;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import b.a.a.j;
import b.a.a.p.l;

public class ImageRequestManager extends j {

    public ImageRequestManager(@NonNull b.a.a.c_2 component, @NonNull b.a.a.p.h_2 treeNode, @NonNull l requestTracker, @NonNull Context context) {
        super(component, treeNode, requestTracker, context);
    }

    @Override
    public void s(@NonNull b.a.a.s.f_2 d) {
        // Options of any other type are copied into a new ImageRequestOptions, so the superclass
        // only ever receives this type from here. The narrowing casts in ImageRequestOptions
        // depend on that.
        if (d instanceof ImageRequestOptions) {
            super.s(d);
        } else {
            super.s(new ImageRequestOptions().a(d));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> i(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager creates is an ImageRequestBuilder.
        return new ImageRequestBuilder<>(a, this, resourceClass, b_4);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Bitmap> j() {
        // The cast holds only if the superclass creates this builder through i() above.
        return (ImageRequestBuilder<Bitmap>) super.j();
    }
}
