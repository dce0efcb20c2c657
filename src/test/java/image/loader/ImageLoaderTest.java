/*
 * Runs the image loader against the Backend rule's server and the app's own screens. It covers the
 * detail screen's pictures, placeholders and the memory cache, failed and undecodable downloads,
 * two downloads of one address at once, and each view's own form of one cached picture. It also
 * covers stale tasks on a reused view, as well as the bitmap transforms. Most tests start a load
 * with with().load().target().into() and then call Backend.waitFor with a condition on what the
 * view shows. Both caches are static, so each test first empties the memory cache and points the
 * disk cache at a folder of its own app.
 */
package image.loader;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.MainThreadDecodes;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.detail.DetailActivity;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.food.category.EditMode;
import app.module.main.food.feature.edit.model.FoodModel;
import com.google.gson.Gson;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.features.generate.entity.FoodParam;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.res.core.common.utils.ScreenUtils;
import lib.shared.core.base.util.DirectoryUtils;
import lib.shared.core.media.file.FileNameHasher;

import static org.junit.Assert.*;

/**
 * With native graphics mode, Robolectric draws real pixels, which the getPixel checks on avatars,
 * circles and the drawn button need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    @Rule public Backend backend = new Backend();
    @Rule public MainThreadDecodes decodes = new MainThreadDecodes();
    Application app;

    @Before
    public void freshCaches() {
        // the loader's caches are static: start each test from this test's app
        app = RuntimeEnvironment.getApplication();
        // Emptying the memory cache keeps an earlier test's bitmaps from turning a load here into
        // a cache hit.
        ImageLoader.memoryCache.evictAll();
        // The static cache folder is set to one under this test's application, so the file checks
        // below look where this run's downloads went.
        ImageLoader.Paths.cacheDir = DirectoryUtils.getDirectory(app, "customLoaderImages");
    }

    static Bitmap shown(ImageView view) {
        // A placeholder or an empty view has no BitmapDrawable, so it gives null; the tests use
        // this to tell a loaded picture from anything else.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    // Recipe 13: its picture, its author's avatar in a circle, its step's picture resized; files named by the url's MD5.
    @Test
    public void detailShowsRecipeAvatarAndStepPictures() {
        Food food = new Food();
        food.id = "13";
        food.name = "水煮鱼";
        food.image = "img/food1.png";
        // The activity gets both the Food object and its id as extras.
        Intent intent = new Intent(app, DetailActivity.class).putExtra("food", food).putExtra("foodId", "13");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ImageView[] step = new ImageView[1];
        Backend.waitFor(() -> {
            // Each poll measures and lays out the list 480 wide by 4000 high, so the step row is
            // bound and its R.id.iv_step view can be found.
            detail.rv.measure(0, 0);
            detail.rv.layout(0, 0, 480, 4000);
            step[0] = detail.rv.findViewById(R.id.iv_step);
            return shown(detail.ivThumb) != null && shown(detail.fab) != null && shown(step[0]) != null;
        });
        // The recipe thumbnail is decoded 48 pixels wide.
        assertEquals(48, shown(detail.ivThumb).getWidth());
        Bitmap avatar = shown(detail.fab);
        // The avatar's corner pixel is fully transparent because the avatar is cut to a circle.
        assertEquals(0, Color.alpha(avatar.getPixel(0, 0)));
        // The avatar's centre at 24,24 keeps the color of the picture itself.
        assertEquals(Color.rgb(0x8e, 0x24, 0xaa), avatar.getPixel(24, 24));
        // the round button draws the avatar's own pixels, not its image tint
        detail.fab.measure(0, 0);
        detail.fab.layout(0, 0, detail.fab.getMeasuredWidth(), detail.fab.getMeasuredHeight());
        // The button is drawn into its own ARGB bitmap so that its centre pixel can be read.
        Bitmap button = Bitmap.createBitmap(detail.fab.getWidth(), detail.fab.getHeight(), Bitmap.Config.ARGB_8888);
        detail.fab.draw(new Canvas(button));
        assertEquals(Color.rgb(0x8e, 0x24, 0xaa), button.getPixel(button.getWidth() / 2, button.getHeight() / 2));
        // The step picture is resized to the screen's width.
        assertEquals(ScreenUtils.getScreenWidth(app), shown(step[0]).getWidth());
        for (String name : new String[]{"img/food1.png", "img/user2.png", "img/food5.png"}) {
            // Each of the three pictures left a file in the cache folder, named by md5Hex of its
            // hashed address.
            assertTrue(new File(ImageLoader.Paths.cacheDir, ImageDownloader.md5Hex(FileNameHasher.hash(name))).isFile());
        }
    }

    // Placeholder first; a second load is served by the memory cache; a picture that cannot be had leaves the placeholder.
    @Test
    public void placeholderCacheHitAndFailedDownload() {
        String url = FileNameHasher.hash("img/food2.png");
        ImageView first = new ImageView(app);
        ImageLoader.with(app).load(url).target(first).into();
        // Straight after into(), the view holds a drawable that is not a bitmap, which is the
        // placeholder.
        assertNull(shown(first));
        assertNotNull(first.getDrawable());
        Backend.waitFor(() -> shown(first) != null);

        // With the server stopped, the second load can only succeed from a cache.
        backend.server.stop();
        ImageView second = new ImageView(app);
        ImageLoader.with(app).load(url).target(second).into();
        Backend.waitFor(() -> shown(second) != null);
        // assertSame checks that the view shows the very Bitmap object held in the memory cache,
        // not a fresh decode.
        assertSame(ImageLoader.memoryCache.get(url), shown(second));

        ImageView missing = new ImageView(app);
        ImageLoader.with(app).load(FileNameHasher.hash("img/none.png")).target(missing).into();
        Drawable placeholder = missing.getDrawable();
        // The failed load replaces the first drawable, but the next assertions show it is still no
        // bitmap.
        Backend.waitFor(() -> missing.getDrawable() != placeholder);
        assertNull(shown(missing));
        assertNotNull(missing.getDrawable());
    }

    // Two rows naming one picture download it at once: the second gets the whole file, not the first's half-written one.
    @Test
    public void sameAddressDownloadedAtOnceIsWholeForBoth() throws Exception {
        // The 4 << 20 random bytes are 4 MiB, big enough that the first download is likely still
        // writing when the second one starts.
        byte[] photo = new byte[4 << 20];
        new Random(7).nextBytes(photo);
        // The first two bytes are those of the PNG signature.
        photo[0] = (byte) 0x89;
        photo[1] = 'P';
        FoodParam param = new FoodParam();
        param.name = "大图";
        param.category = "热菜";
        // The picture is uploaded through the app's own FoodModel add call, and blockingFirst
        // waits for the answer.
        BaseResult added = new FoodModel(EditMode.ADD).addSingleFileData(
                MultipartBody.Part.createFormData("file", "big.png", RequestBody.create(MediaType.parse("image/png"), photo)),
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param))).blockingFirst();
        // The answer's data map holds the stored image path, which is hashed into the address to
        // download.
        String url = FileNameHasher.hash((String) ((Map<?, ?>) added.data).get("image"));

        // This is the cache file that download writes for this address.
        File cached = new File(ImageLoader.Paths.cacheDir, ImageDownloader.md5Hex(url));
        Callable<byte[]> download = () -> Files.readAllBytes(ImageDownloader.download(url, ImageLoader.Paths.cacheDir).toPath());
        ExecutorService other = Executors.newSingleThreadExecutor();
        Future<byte[]> first = other.submit(download);
        // The loop spins until the first download's cache file can be seen, or that download has
        // ended, so the second call starts while the first may be mid-write.
        while (!cached.exists() && !first.isDone()) {
            Thread.yield(); // the second row asks as soon as the first one's cache file can be seen
        }
        // The call on this thread must return all the uploaded bytes, not a partly written file.
        assertArrayEquals(photo, download.call());
        assertArrayEquals(photo, first.get());
        other.shutdown();
    }

    // One address asked plain, then in a circle, then resized: each view gets its own form, not the first one cached.
    @Test
    public void cachedPictureKeepsItsForm() {
        String url = FileNameHasher.hash("img/food2.png");
        ImageView plain = new ImageView(app), round = new ImageView(app), narrow = new ImageView(app);
        ImageLoader.with(app).load(url).target(plain).into();
        Backend.waitFor(() -> shown(plain) != null);
        // The same address is asked again, now in a circle and at size 10, after the plain form is
        // already cached.
        ImageLoader.with(app).load(url).target(round).circleCrop(true).into();
        ImageLoader.with(app).load(url).target(narrow).size(10).into();
        Backend.waitFor(() -> shown(round) != null && shown(narrow) != null);
        // A transparent corner shows that the round view got the circle form rather than the
        // cached plain bitmap.
        assertEquals(0, Color.alpha(shown(round).getPixel(0, 0)));
        assertEquals(10, shown(narrow).getWidth());
    }

    // A reused row given another picture: earlier loads for it that end only now, found or not, leave its new picture.
    @Test
    public void reusedViewKeepsItsNewPicture() throws Exception {
        ImageView row = new ImageView(app);
        // These tasks for the same row name other pictures and are built before the row's real
        // load, so they act like earlier loads that end late.
        ImageLoader.LoadImageTask earlier = new ImageLoader.LoadImageTask(FileNameHasher.hash("img/food1.png"), row, null, 0, false);
        ImageLoader.LoadImageTask failed = new ImageLoader.LoadImageTask(FileNameHasher.hash("img/none.png"), row, null, 0, false);
        ImageLoader.with(app).load(FileNameHasher.hash("img/food2.png")).target(row).into();
        Backend.waitFor(() -> shown(row) != null);
        Bitmap now = shown(row);
        // The tasks are run on this thread only after the row already shows its newer picture.
        earlier.call();
        failed.call();
        // Idling the main looper runs anything the late tasks posted to the main thread.
        ShadowLooper.idleMainLooper();
        assertSame(now, shown(row));
    }

    // A downloaded file that is no picture, asked resized or in a circle: the view shows the placeholder.
    @Test
    public void undecodableFileShowsPlaceholder() throws Exception {
        String url = FileNameHasher.hash("img/broken.png");
        // Writing text into the cache file for this address makes the loader find a file it cannot
        // decode.
        Files.write(new File(ImageLoader.Paths.cacheDir, ImageDownloader.md5Hex(url)).toPath(), "<html>".getBytes());
        ImageView narrow = new ImageView(app), round = new ImageView(app);
        ImageLoader.with(app).load(url).target(narrow).size(10).into();
        ImageLoader.with(app).load(url).target(round).circleCrop(true).into();
        // The placeholders are kept so the wait can see when each failed load has replaced them.
        Drawable first = narrow.getDrawable(), second = round.getDrawable();
        Backend.waitFor(() -> narrow.getDrawable() != first && round.getDrawable() != second);
        assertFalse(narrow.getDrawable() instanceof BitmapDrawable);
        assertFalse(round.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void transformerSizes() {
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // Resizing the 40x20 bitmap to width 10 keeps its 2:1 ratio, which gives 10x5.
        Bitmap resized = BitmapTransformer.resize(wide, 10);
        assertEquals(10, resized.getWidth());
        assertEquals(5, resized.getHeight());
        // The circle is cut to the shorter side, so 40x20 becomes 20x20.
        Bitmap circle = BitmapTransformer.circle(wide);
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        // Inside the circle, the centre keeps the source's red.
        assertEquals(Color.RED, circle.getPixel(10, 10));
        // convert returns a bitmap in the requested config.
        assertEquals(Bitmap.Config.RGB_565, BitmapTransformer.convert(wide, Bitmap.Config.RGB_565).getConfig());
    }
}
