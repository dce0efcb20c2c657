package image.loader.request;

import androidx.annotation.NonNull;

import b.a.a.o.i;
import b.a.a.o.p.n;
import b.a.a.o.p.o;
import b.a.a.o.p.r;

import java.io.InputStream;

/**
 * Creates a new fetcher for every load, and all of those fetchers share one call factory.
 */
public class OkHttpModelLoader implements n<b.a.a.o.p.g_2, InputStream> {

    public final d.e_2.a_2 callFactory;

    public OkHttpModelLoader(@NonNull d.e_2.a_2 callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public n.a_2<InputStream> a(@NonNull b.a.a.o.p.g_2 streamModelType, int width, int height, @NonNull i options) {
        return new n.a_2<>(streamModelType, new OkHttpStreamFetcher(callFactory, streamModelType));
    }

    @Override
    public boolean b(@NonNull b.a.a.o.p.g_2 streamModelType) {
        // Every model is accepted.
        return true;
    }

    public static class StreamLoaderFactory implements o<b.a.a.o.p.g_2, InputStream> {
        public final d.e_2.a_2 callFactory;

        public StreamLoaderFactory(@NonNull d.e_2.a_2 callFactory) {
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public n<b.a.a.o.p.g_2, InputStream> b(r multiFactory) {
            return new OkHttpModelLoader(callFactory);
        }

        @Override
        public void c() {
            // Do nothing.
        }
    }
}
