package image.loader.request;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.a.a.i;
import b.a.a.j;
import b.a.a.o.m;
import b.a.a.s.a_2;

/**
 * Overrides narrow each chaining method's return type so calls can be chained without losing this
 * builder type.
 */
public class ImageRequestBuilder<TranscodeType> extends i<TranscodeType> implements Cloneable {

    public ImageRequestBuilder(@NonNull b.a.a.c_2 component, @NonNull j requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(component, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> W(@Nullable b.a.a.s.e_2<TranscodeType> targetListener) {
        // W, i0 and j0 ignore the superclass result and return this builder. All the other
        // overrides cast whatever the superclass returns, which must then be an instance of this
        // class.
        super.W(targetListener);
        return this;
    }

    /**
     * @see i#i0(Object)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> i0(@Nullable Object model) {
        super.i0(model);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> j0(@Nullable String string) {
        super.j0(string);
        return this;
    }

    /**
     * @see i#V(boolean)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> V(boolean isAnimationAllowed) {
        return (ImageRequestBuilder<TranscodeType>) super.V(isAnimationAllowed);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> S(@NonNull m<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.S(transformation);
    }

    /**
     * @see i#P(b.a.a.o.g_2)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> P(@NonNull b.a.a.o.g_2 format) {
        return (ImageRequestBuilder<TranscodeType>) super.P(format);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> Q(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.Q(sizeMultiplier);
    }

    /**
     * @see i#R(boolean)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> R(boolean skip) {
        return (ImageRequestBuilder<TranscodeType>) super.R(skip);
    }

    /**
     * @see i#L(int, int)
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> L(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.L(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> M(@NonNull b.a.a.g_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.M(priority);
    }

    /**
     * @see i#h(b.a.a.o.o.j)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> h(@NonNull b.a.a.o.o.j strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.h(strategy);
    }

    /**
     * @see i#f(Class)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> f(@NonNull Class<?> clazz) {
        return (ImageRequestBuilder<TranscodeType>) super.f(clazz);
    }

    /**
     * @see i#a(a_2)
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull a_2<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // The cast requires the inherited clone to keep the runtime class of this builder.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
}
