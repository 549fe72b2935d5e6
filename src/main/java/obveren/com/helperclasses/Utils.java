/*
 * Static helpers for screens: loading an image url with Picasso, hiding the soft keyboard,
 * rotating a bitmap, and choosing a document icon from a file name.
 */
package obveren.com.helperclasses;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import obveren.com.director.R;

public class Utils {
    /**
     * Loads the picture at url into the view; an empty url leaves the view empty.
     */
    public static void picasso(Context context, String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token names the window whose keyboard is hidden; flags 0 adds no extra
        // condition.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering true smooths the turned pixels, and the result is the bounding box of the
        // rotated source, so a 90-degree turn of a 40x30 bitmap gives 30x40.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The icon of a document: PDF, else Word.
     */
    public static int getFileIcon(String name) {
        // Lower-casing first lets "MENU.PDF" count as a PDF; every other name, even one with no
        // extension, gets the Word icon.
        return name.toLowerCase().endsWith(".pdf") ? R.drawable.ic_pdf : R.drawable.ic_ms_doc;
    }
}
