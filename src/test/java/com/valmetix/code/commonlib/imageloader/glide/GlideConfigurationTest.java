/*
 * Starts MainActivity with a saved avatar and checks the app's Glide setup. It covers the drawer
 * header's colour taken from the loaded avatar and the custom request manager and builder types.
 * It also covers the OkHttp model loader for URLs, the enlarged bitmap pool and the disk cache
 * folder.
 */
package com.valmetix.code.commonlib.imageloader.glide;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.MainThreadDecodes;
import com.valmetix.code.foodtalent.features.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import image.loader.request.ImageRequestBuilder;
import image.loader.request.ImageRequestManager;
import image.loader.request.OkHttpModelLoader;
import lib.shared.core.base.util.PreferenceUtils;
import lib.shared.core.media.file.FileNameHasher;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideConfigurationTest {
    @Rule public Backend backend = new Backend();
    @Rule public MainThreadDecodes decodes = new MainThreadDecodes();

    // The drawer header takes its colour (Palette) from the avatar (#1E88E5) that Glide loads through the app's module.
    @Test
    public void drawerHeaderTakesTheAvatarsColour() {
        Application app = RuntimeEnvironment.getApplication();
        // The avatar name is stored before the activity starts, so it is already present when the
        // header is set up.
        PreferenceUtils.put("user.info", "headImg", "img/user1.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = main.navigationView.getHeaderView(0);
        Backend.waitFor(() -> {
            int c = ((ColorDrawable) header.getBackground()).getColor();
            // Accepts a colour whose channel distances from 0x1E, 0x88 and 0xE5 add up to less
            // than 24; for example 0x20, 0x86, 0xE0 gives 2 + 2 + 5 = 9.
            return Math.abs(Color.red(c) - 0x1e) + Math.abs(Color.green(c) - 0x88) + Math.abs(Color.blue(c) - 0xe5) < 24;
        });
        assertTrue(Glide.with(main) instanceof ImageRequestManager);
        assertTrue(Glide.with(main).asBitmap() instanceof ImageRequestBuilder);
        Glide glide = Glide.get(app);
        GlideUrl url = new GlideUrl(FileNameHasher.hash("img/user1.png"));
        // The first loader registered for a GlideUrl must be the OkHttp one.
        assertTrue(glide.getRegistry().getModelLoaders(url).get(0) instanceof OkHttpModelLoader);
        // The pool's maximum must be 1.2 times the pool size that MemorySizeCalculator computes
        // for this application by default, truncated to int.
        assertEquals((int) (1.2 * new MemorySizeCalculator.Builder(app).build().getBitmapPoolSize()), glide.getBitmapPool().getMaxSize());
        // A folder named Glide must exist under the app's cache directory.
        assertTrue(new File(app.getCacheDir(), "Glide").isDirectory());
    }
}
