/*
 * Stand-in for the droidninja file picker's screen: asks the system's picker for PDF or Word
 * documents and answers with their paths as "SELECTED_DOCS", at most "max_count" of them. A Uri
 * without a file path is copied into the cache under its display name. A cancelled picker, or a
 * document that can't be read, gives a cancelled answer.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {
    private static final int PICK_DOCUMENTS = 1;
    private static final String[] DOCUMENT_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The system document picker makes the choice here, while droidninja's own
            // FilePickerActivity shows its own list of the device's documents. Choices beyond
            // max_count are dropped after the pick in onActivityResult rather than stopped inside
            // the picker.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_TYPES)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max_count", 1) > 1), PICK_DOCUMENTS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> picked = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
            if (clip == null && data.getData() != null) picked.add(data.getData());
            ArrayList<String> paths = new ArrayList<>();
            try {
                for (Uri uri : picked) {
                    if (paths.size() < getIntent().getIntExtra("max_count", 1)) paths.add(path(uri));
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", paths));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    private String path(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        File copy = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
        }
        return copy.getPath();
    }
}
