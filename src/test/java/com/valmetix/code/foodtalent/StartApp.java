/*
 * Runs the app from its launcher entry to a drawn main screen and writes that screen to a PNG. The
 * Backend rule serves the data, and MainThreadDecodes makes image decoding run on the main looper,
 * so every wait here also idles that looper. The splash's permission request is answered by hand,
 * and the main screen is built from the intent the splash started. The test waits first for list
 * data and then for every row's picture before drawing.
 */
package com.valmetix.code.foodtalent;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.foodtalent.features.ad.SplashActivity;
import com.valmetix.code.foodtalent.features.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, against the stand-in backend; saves its screen as target/screens/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp") // the window's own layout passes agree with the picture's size
public class StartApp {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public MainThreadDecodes decodes = new MainThreadDecodes();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity the package manager lists for MAIN/LAUNCHER, as a launcher
        // would; an empty result fails here with an index error.
        launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // the host grants what the splash asks for
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Clearing first means the intent read below is the one the splash starts after the
        // answer.
        shadowOf(app).clearNextStartedActivities();
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

        // Two seconds of looper time let the splash's delayed start of the main screen run
        // (SplashActivityTest pins it at the 2 s mark).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View decor = main.getWindow().getDecorView();
        // More than one item is required, so an adapter holding a single row does not count as
        // loaded.
        Backend.waitFor(() -> ((RecyclerView) decor.findViewById(R.id.rv)).getAdapter().getItemCount() > 1);

        // Run on every poll, because rows bound after data or images arrive need a fresh layout
        // pass before they appear as children.
        Runnable layOut = () -> { // as a 1080x1920 screen
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        };
        RecyclerView rows = decor.findViewById(R.id.rv);
        Backend.waitFor(() -> { // until each row shows its own picture
            layOut.run();
            for (int i = 0; i < rows.getChildCount(); i++) {
                ImageView picture = rows.getChildAt(i).findViewById(R.id.iv_image); // null on the load-more row
                // A row is ready only when its ImageView holds a BitmapDrawable and the loader's
                // memory cache still has an entry under the URL kept in the view's tag.
                if (picture != null && (!(picture.getDrawable() instanceof BitmapDrawable)
                        || image.loader.ImageLoader.memoryCache.get((String) picture.getTag()) == null)) {
                    return false;
                }
            }
            // With no children yet the wait goes on, so an empty list never passes.
            return rows.getChildCount() > 0;
        });
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Drawing the decor view captures the whole window, not just the list.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/main.png");
        // Creates target/screens when it is missing; PNG is lossless, so the quality value of 100
        // has no effect.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
