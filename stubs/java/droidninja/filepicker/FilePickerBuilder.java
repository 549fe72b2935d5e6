/*
 * Stand-in for the droidninja file picker (the library is not served): asks the system's picker
 * for a PDF or Word document with request code 234; the answer is to carry the paths as
 * "SELECTED_DOCS".
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    public static final int REQUEST_CODE_DOC = 234;
    private static final String[] DOCUMENT_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
    private int maxCount = 1;
    private ArrayList<String> selected = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> files) {
        selected = files == null ? new ArrayList<String>() : files;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public void pickFile(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_TYPES)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
                .putStringArrayListExtra("SELECTED_DOCS", selected);
        activity.startActivityForResult(intent, REQUEST_CODE_DOC);
    }
}
