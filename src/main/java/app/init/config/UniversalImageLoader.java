package app.init.config;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import b.d.a.b.c_2;
import b.d.a.b.d_2;
import image.loader.request.ImageLoadOptions;
import image.loader2.ImageLoader;

public class UniversalImageLoader
        implements ImageLoader<ImageLoadOptions> {

    @Override
    public void load(@Nullable Context context, @Nullable ImageLoadOptions options) {
        // A new option set is built on every call, and nothing is kept between loads.
        d_2 loader = d_2.f();
        c_2.b_2 builder = new c_2.b_2();
        builder.v(true);
        builder.w(true);
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
        builder.t(Bitmap.Config.RGB_565);
        builder.y(true);
        builder.B(true);

        options.isAnimate();

        if (options.isCenterCrop()) {
            builder.A(b.d.a.b.j.b_2.NONE_SAFE);
        }

        if (options.isCircleCrop()) {
            builder.z(new b.d.a.b.l.b_2());
        }


        if (options.hasError()) {
            builder.z(new b.d.a.b.l.c_2(options.getErrorResId()));
        }
        options.hasFallback();

        // Zero width, height or placeholder id means unset, so the builder call is skipped.
        if (options.getWidth() != 0) {
            builder.E(options.getWidth());
        }
        if (options.getHeight() != 0) {
            builder.D(options.getHeight());
        }
        if (options.getPlaceholderResId() != 0) {
            builder.C(options.getPlaceholderResId());
        }

        c_2 options1 = builder.u();
        loader.c(options.getUrl(), options.getTarget(), options1);
    }
}
