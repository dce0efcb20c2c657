/*
 * Converts a content or file Uri taken from an Intent into a filesystem path by reading the
 * MediaStore _data column. resolveUriPath dispatches on the Uri kind (document provider, content
 * scheme or file scheme) and routes most cases through queryDataColumn. queryIntentData skips the
 * dispatch and queries the intent's Uri directly.
 */
package app.media.path;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathResolver {

    public Context context;

    public FilePathResolver(Context context) {
        this.context = context;
    }

    /**
     * Returns the _data value of the first matching row, or null when the query yields no cursor
     * or no rows. The cursor is closed even if reading throws.
     */
    public final String queryDataColumn(Uri uri, String selection) {

        String filePath = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(cursor.getColumnIndex("_data"));
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

    public String queryIntentData(Intent data) {
        return queryDataColumn(data.getData(), null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String resolveUriPath(Intent data) {
        Uri uri = data.getData();
        // DocumentProvider
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);

            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The document id has the form type:number; for example, image:42 gives the
                // selection _id=42 against external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;

                filePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The download document id must parse as a long, otherwise Long.valueOf throws
                // NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                filePath = queryDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = queryDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        // Document Uris from any other authority, and Uris with any other scheme, come back as
        // null.
        return filePath;
    }
}
