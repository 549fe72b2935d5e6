package obveren.com.helperclasses;

import android.net.Uri;

public class GetFullPath {
    /**
     * A Uri of the Photos app's content provider, whose file path can't be read.
     */
    public static boolean isNewGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
    }
}
