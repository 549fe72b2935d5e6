package obveren.com.Models;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import obveren.com.director.R;
import obveren.com.helperclasses.UserPreferences;

/**
 * The application: the signed-in user's key and ids, the school's medal colours, and file helpers
 * for uploads.
 */
public class CreativeApp extends Application {
    private static final int MAX_IMAGE_SIDE = 1280;
    private static CreativeApp instance;
    public String AUTH_KEY;
    public String SERVER_ERROR;
    // Gold, silver and bronze until the school's privileges are loaded or saved.
    public String color1 = "#FFD700";
    public String color2 = "#C0C0C0";
    public String color3 = "#CD7F32";

    public static CreativeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SERVER_ERROR = getString(R.string.serverError);
        AUTH_KEY = UserPreferences.getInstance().getAuthKey();
    }

    /**
     * The director's id, or for a teacher the id of the teacher's class.
     */
    public String getDirectorOrClassId() {
        UserPreferences user = UserPreferences.getInstance();
        return user.isTeacher() ? user.getClassId() : user.getUserId();
    }

    public String getSchoolId() {
        return UserPreferences.getInstance().getSchoolId();
    }

    public String getUserType() {
        return UserPreferences.getInstance().isTeacher() ? "teacher" : "director";
    }

    /**
     * The file path behind a file or media Uri; the Uri's own path when the media store has none.
     */
    public String getPath(Uri uri, Context context) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * Scales the image down so that its longer side is at most MAX_IMAGE_SIDE and writes it back
     * as JPEG; a file that is no image is returned as it is.
     */
    public File reduceImageSize(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_IMAGE_SIDE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return file;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return file;
        }
        return file;
    }
}
