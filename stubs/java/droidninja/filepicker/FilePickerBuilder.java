/*
 * Stand-in for the droidninja file picker (the library is not served): pickFile opens
 * FilePickerActivity with request code 234, which answers with the paths as "SELECTED_DOCS".
 * The system's picker shows no earlier selection, so a new pick replaces it.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    public static final int REQUEST_CODE_DOC = 234;
    private int maxCount = 1;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> files) {
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public void pickFile(Activity activity) {
        Intent intent = new Intent(activity, FilePickerActivity.class).putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, REQUEST_CODE_DOC);
    }
}
