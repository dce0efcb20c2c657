package image.loader.request;

import android.util.Log;

import androidx.annotation.NonNull;

import b.a.a.u.i;

import d.a0;
import d.c0;
import d.d0;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Acts both as the fetcher for one model and as the callback of the call it enqueues. The
 * responses come back through c() or d().
 */
public class OkHttpStreamFetcher implements b.a.a.o.n.d_2<InputStream>, d.f_2 {

    public final b.a.a.o.p.g_2 url;
    public final d.e_2.a_2 callFactory;
    /**
     * Volatile because cancel() can run on a different thread from f(), which assigns the call.
     */
    public volatile d.e_2 call;
    public InputStream stream;
    public d0 responseBody;
    public b.a.a.o.n.d_2.a_2<? super InputStream> callback;

    public OkHttpStreamFetcher(d.e_2.a_2 callFactory, b.a.a.o.p.g_2 url) {
        this.callFactory = callFactory;
        this.url = url;
    }


    @NonNull
    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public void b() {
        // A failure to close the stream is ignored, so the response body is still closed
        // afterwards.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void c(@NonNull d.e_2 call, @NonNull c0 response) {
        responseBody = response.b();
        // Only a successful response produces a stream. Any other response is reported to the
        // callback as an error instead of being thrown.
        if (response.L()) {
            i.d(responseBody);
            long contentLength = responseBody.n();
            stream = b.a.a.u.b_2.d(responseBody.b(), contentLength);
            callback.d(stream);
        } else {
            callback.c(new b.a.a.o.e_2(response.M(), response.g()));
        }
    }

    @Override
    public void cancel() {
        // The field is read into a local once, so the null check and the cancel act on the same
        // call even if f() replaces it concurrently.
        d.e_2 local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public void d(@NonNull d.e_2 call, @NonNull IOException e) {
        Log.isLoggable("OkHttpFetcher", Log.DEBUG);
        callback.c(e);
    }

    @NonNull
    @Override
    public b.a.a.o.a_2 e() {
        return b.a.a.o.a_2.REMOTE;
    }

    @Override
    public void f(@NonNull b.a.a.g_2 priority, @NonNull b.a.a.o.n.d_2.a_2<? super InputStream> callback) {
        a0.a_2 requestBuilder = new a0.a_2();
        requestBuilder.g(url.h());
        // Every header entry in the model is copied onto the request.
        for (Map.Entry<String, String> headerEntry : url.e().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.a(key, headerEntry.getValue());
        }
        a0 request = requestBuilder.b();
        // The callback must be assigned before the call is enqueued, because c() and d() use it.
        this.callback = callback;

        this.call = callFactory.a(request);
        this.call.n(this);
    }
}
