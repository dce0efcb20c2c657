/*
 * Loads images from urls into ImageViews on background threads, using an in-memory LRU cache of
 * bitmaps and a disk cache through ImageDownloader. A caller starts with with(context), configures
 * a RequestBuilder and calls into, which tags the view with the url, shows a placeholder, cancels
 * earlier tasks for that view and submits a new ImageFutureTask around a LoadImageTask. That task
 * checks the memory cache, otherwise downloads and decodes, and posts the result to the main
 * thread only if the view's tag still equals its url. Pending tasks sit in a static list guarded
 * by lock and keyed by the view's hash code.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import lib.shared.core.base.util.DirectoryUtils;
import shared.app.core.common.util.TaskExecutor;

import com.valmetix.code.foodtalent.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Basic image loader with a memory cache
 */
public class ImageLoader {

    /**
     * paths for cache image directory in app data
     */

    public static class Paths {
        /**
         * Evaluated once, when Paths is first used inside a loading task, so with must already
         * have set appContext; later context changes do not move the directory.
         */
        public static String cacheDir = DirectoryUtils.getDirectory(appContext, "customLoaderImages");
    }
    public static int maxMemoryBytes = (int)(Runtime.getRuntime().maxMemory());
    /**
     * One eighth of the heap limit; for example, a 256 MiB heap gives a 32 MiB cache.
     */
    public static int cacheSizeBytes = maxMemoryBytes / 8;
    public static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(cacheSizeBytes) {
        /**
         * Measure item size in bytes rather than units which is more practical for a bitmap cache
         */
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            // getByteCount is width times height times bytes per pixel, for example 100x100
            // ARGB_8888 is 40000 bytes, which keeps the limit in bytes; the RGB_565 copies cached
            // for plain loads take half that.
            return bitmap.getByteCount();
        }
    };

    /**
     * Read and changed under lock by into and by finishing tasks; getTask and findTaskById take no
     * lock themselves.
     */
    public static List<ImageFutureTask> pendingTasks = new ArrayList<>();
    /**
     * When false, bitmaps are neither read from nor stored in memoryCache, but downloads still
     * reuse files in the disk cache.
     */
    public static boolean cacheEnabled = true;
    public static Context appContext;
    public static Object lock = new Object();

    public static ImageFutureTask getTask(int target) {
        return findTaskById(target);
    }

    public static void saveBitmap(String key, Bitmap bitmap) {
        cacheBitmap(key, bitmap);
    }

    /**
     * Keeps the first bitmap stored for a key; a later bitmap for the same key is dropped rather
     * than replacing it.
     */
    public static void cacheBitmap(String key, Bitmap bitmap) {
        Bitmap existingBitmap = getBitmapFromCache(key);
        if (existingBitmap == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromCache(String key) {
        return memoryCache.get(key);
    }

    public static ImageFutureTask findTaskById(int id) {
        // Returns the first task whose id matches, or null if none does.
        for(ImageFutureTask task : pendingTasks) {
            if (task.taskId == id) return task;
        }
        return null;
    }

    /**
     * Future task keyed by the hash code of the view it loads into
     */
    public static class ImageFutureTask extends FutureTask {

        public int taskId;
        /**
         * target is the hash code of the ImageView, the same value into uses to find and cancel
         * earlier tasks for that view.
         */
        public ImageFutureTask(Callable callable, int target) {
            super(callable);
            this.taskId = target;
        }
    }

    /**
     * Loads the image for a url into a view, from the memory cache or by downloading it
     */
    public static class LoadImageTask implements Callable {
        public String url;
        public String cacheKey;
        public WeakReference<ImageView> imageViewRef;
        public Drawable errorImage;
        public int targetWidth;
        public boolean circleCrop;

        public LoadImageTask(String url, ImageView imageView, Drawable errorImage, int targetWidth, boolean circleCrop) {
            this.url = url;
            // a resized or circled picture is cached apart from the plain one of the same url
            this.cacheKey = targetWidth > 0 ? url + "#" + targetWidth : circleCrop ? url + "#circle" : url;
            // The weak reference lets the view be collected if it goes away before the task runs;
            // call then does nothing.
            this.imageViewRef = new WeakReference<>(imageView);
            this.errorImage = errorImage;
            this.targetWidth = targetWidth;
            this.circleCrop = circleCrop;
        }

        /**
         * The tag check on the main thread drops the bitmap if into gave the view another url
         * while this task ran.
         */
        public final void showBitmap(Bitmap bitmap, ImageView imageView) {
            TaskExecutor.getInstance().runOnMainThread(()-> {
                if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
            });
        }

        public final void decodeAndShow(File file, ImageView imageView) {
            // Decoding runs on the calling background thread; a null file or data that does not
            // decode leads to the error image.
            Bitmap bitmap = file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) {
                TaskExecutor.getInstance().runOnMainThread(() -> {
                    if (!url.equals(imageView.getTag())) return; // the view was given another url meanwhile
                    Bitmap processed = null;
                    // Resizing or circling runs on the main thread, and the result is stored under
                    // cacheKey so a later hit needs no further processing.
                    if (targetWidth > 0) {
                        processed = BitmapTransformer.resize(bitmap, targetWidth);
                        imageView.setImageBitmap(processed);
                        if (cacheEnabled) saveBitmap(cacheKey, processed);
                    } else if (circleCrop) {
                        processed = BitmapTransformer.circle(bitmap);
                        imageView.setImageBitmap(processed);
                        if (cacheEnabled) saveBitmap(cacheKey, processed);
                    } else {
                        imageView.setImageBitmap(bitmap);
                        // The stored copy is RGB_565, so a later cache hit shows a bitmap with no
                        // alpha channel at half the bytes.
                        if (cacheEnabled && bitmap != null) {
                            processed = BitmapTransformer.convert(bitmap, Bitmap.Config.RGB_565); // cache a smaller RGB_565 copy
                            saveBitmap(cacheKey, processed);
                        }
                    }
                });
            } else {
                TaskExecutor.getInstance().runOnMainThread(() -> {
                    if (url.equals(imageView.getTag())) imageView.setImageDrawable(errorImage);
                });
            }
        }

        @Override
        public Object call() {

            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                Bitmap alreadyCached = getBitmapFromCache(cacheKey);
                // A cached bitmap is already resized or circled, as cacheKey encodes that, so it
                // is shown as is.
                if (alreadyCached != null && cacheEnabled) {
                    showBitmap(alreadyCached, imageView);
                } else {
                    File file = ImageDownloader.download(url, Paths.cacheDir);
                    decodeAndShow(file, imageView);
                }
                // Same hash code that into used as the task id for this view.
                int id = imageView.hashCode();
                synchronized (lock) {  // drop the finished task from the pending list
                  removeTask(id);
                }
            }
            return null;
        }

        /**
         * Changes pendingTasks, so it must run while holding lock, as call does.
         */
        public final void removeTask(int id) {
            ImageFutureTask foundTask =  ImageLoader.getTask(id);
            if (foundTask!= null) {
                ImageLoader.pendingTasks.remove(foundTask);
            }
        }
    }

    /**
     * ImageLoader builder
     *
     * Builds a single image request for an ImageView.
     */
    public static class RequestBuilder {

        public Drawable placeholder;
        public Drawable errorImage;
        public String url;
        public ImageView target;
        public boolean circle = false;
        public int width = 0;

        public RequestBuilder() {
            // appContext must be set first, which with does; constructing a builder before any
            // call to with throws NullPointerException.
            placeholder = appContext.getDrawable(R.drawable.ic_image_holder);
            errorImage = appContext.getDrawable(R.drawable.ic_image_holder);
        }

        public RequestBuilder load(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder target(ImageView imageView) {
            target = imageView;
            return this;
        }

        public RequestBuilder circleCrop(boolean flag) {
            this.circle = flag;
            return this;
        }

        public RequestBuilder size(int width){
            this.width = width;
            return this;
        }

        /**
         * Must run on the main thread, since it changes the view, and url and target must be set
         * beforehand.
         */
        public void into() {
            target.setTag(url);
            target.setImageDrawable(placeholder);
            int targetId = target.hashCode(); // pending tasks are keyed by the view's hash code
            synchronized (lock) {  // the loading threads drop finished tasks under the same lock
                List<ImageFutureTask> toStop = new ArrayList<>();
                for (ImageFutureTask task : pendingTasks) {
                    // cancel and drop earlier requests for the same view
                    if (task.taskId == targetId) {
                        toStop.add(task);
                    }
                }
                for (ImageFutureTask task : toStop) {
                    // cancel(true) stops a task that has not started and interrupts one that is
                    // running; an interrupted task may still run to the end, and its result is
                    // then dropped by the tag check.
                    task.cancel(true);
                }
                pendingTasks.removeAll(toStop);
                LoadImageTask loadImageTask = new LoadImageTask(url, target, errorImage, width, circle);
                ImageFutureTask futureTask = new ImageFutureTask(loadImageTask, targetId);
                // Submitting and adding happen in one locked block, so a task that finishes
                // quickly waits for the add before it removes itself.
                TaskExecutor.getInstance().execute(futureTask);
                pendingTasks.add(futureTask);
            }
        }
    }

    /**
     * Starts a request builder that uses the given context
     */
    public static RequestBuilder with(Context context) {
        // Overwrites the shared context on every call; Paths.cacheDir keeps whichever context was
        // set when it was first read.
        appContext = context;
        return new RequestBuilder();
    }
}
