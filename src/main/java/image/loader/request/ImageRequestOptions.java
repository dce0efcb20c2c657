package image.loader.request;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import b.a.a.o.m;
import b.a.a.o.o.j;
import b.a.a.s.a_2;

/**
 * Each override narrows an inherited chaining method's return type so chains keep this class.
 * Every cast requires the superclass call to return an instance of this class, either itself or a
 * copy.
 */
public final class ImageRequestOptions extends b.a.a.s.f_2 implements Cloneable {
    @Override
    @NonNull
    public ImageRequestOptions K() {
        // Unlike the other overrides, this returns this object and discards the superclass result,
        // so callers always keep the same instance.
        super.K();
        return this;
    }

    /**
     * @see b.a.a.s.f_2#Q(float)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions Q(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequestOptions) super.Q(sizeMultiplier);
    }

    /**
     * @see b.a.a.s.f_2#S(m)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions S(@NonNull m<Bitmap> transformation) {
        return (ImageRequestOptions) super.S(transformation);
    }

    /**
     * @see b.a.a.s.f_2#V(boolean)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions V(boolean flag) {
        return (ImageRequestOptions) super.V(flag);
    }

    /**
     * @see b.a.a.s.f_2#L(int, int)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions L(int width, int height) {
        return (ImageRequestOptions) super.L(width, height);
    }

    /**
     * @see b.a.a.s.f_2#M(b.a.a.g_2)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions M(@NonNull b.a.a.g_2 priority) {
        return (ImageRequestOptions) super.M(priority);
    }

    /**
     * @see b.a.a.s.f_2#a(a_2)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions a(@NonNull a_2<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    /**
     * @see b.a.a.s.f_2#P(b.a.a.o.g_2)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions P(@NonNull b.a.a.o.g_2 format) {
        return (ImageRequestOptions) super.P(format);
    }

    /**
     * @see b.a.a.s.f_2#R(boolean)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions R(boolean skip) {
        return (ImageRequestOptions) super.R(skip);
    }

    /**
     * @see b.a.a.s.f_2#c()
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions c() {
        return (ImageRequestOptions) super.c();
    }

    /**
     * @see b.a.a.s.f_2#h(j)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions h(@NonNull j strategy) {
        return (ImageRequestOptions) super.h(strategy);
    }

    /**
     * @see b.a.a.s.f_2#f(Class)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions f(@NonNull Class<?> clazz) {
        return (ImageRequestOptions) super.f(clazz);
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The cast requires the inherited clone to keep the runtime class of this object.
        return (ImageRequestOptions) super.clone();
    }
}
