/*
 * Answers media-store calls during tests. insert hands out Uris ending in a counter, and openFile
 * and query both map such a Uri to the same cache file named from its last segment, so an image
 * written through one is found by its path through the other. Updates always report one row,
 * deletes none, and inserted values are not kept.
 */
package obveren.com;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store, which Robolectric lacks: each inserted image is a file of the cache.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Last id handed out; it starts at 0, so the first insert yields id 1.
     */
    private int count;

    private File file(Uri uri) {
        return new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment() + ".jpg");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The pre-increment gives ids 1, 2, 3 in turn, appended to whatever Uri was passed.
        return ContentUris.withAppendedId(uri, ++count);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        // One row holding the file's path in the DATA column, whatever projection or selection is
        // asked for.
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
