/*
 * Checks that FilePathResolver turns an intent's data URI into a file path. A file URI is read
 * directly, and a content URI is resolved through the _data column of a provider registered under
 * the authority "gallery".
 */
package app.media.path;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilePathResolverTest {

    /** a gallery whose every image is /sdcard/DCIM/a.jpg */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row with one _data column, whatever the query asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        /**
         * onCreate returns true to report the provider as loaded; the write methods do nothing and
         * are not called here.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void resolvesFileAndContentAddresses() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        FilePathResolver resolver = new FilePathResolver(RuntimeEnvironment.getApplication());
        assertEquals("/data/pic/b.png", resolver.resolveUriPath(new Intent().setData(Uri.parse("file:///data/pic/b.png"))));
        assertEquals("/sdcard/DCIM/a.jpg", resolver.resolveUriPath(new Intent().setData(Uri.parse("content://gallery/images/5"))));
    }
}
