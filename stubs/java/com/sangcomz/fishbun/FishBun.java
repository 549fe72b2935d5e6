/*
 * Stand-in for the FishBun gallery picker (the library is not served in this form): the chained
 * settings, then startAlbum() opens AlbumActivity with request code 27, which answers with the
 * chosen Uris as "intent_path".
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;

public class FishBun {
    public static final int ALBUM_REQUEST_CODE = 27;
    private final Activity activity;
    private int maxCount = 1;
    private ArrayList<Uri> selected = new ArrayList<>();

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    /**
     * MultiPageMode and every setter from here to textOnNothingSelected ignore their arguments and
     * only return this, while FishBun itself applies such settings to its album and picker
     * screens.
     */
    public FishBun MultiPageMode() {
        return this;
    }

    public FishBun setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FishBun setArrayPaths(ArrayList<Uri> paths) {
        selected = paths;
        return this;
    }

    public FishBun setPickerSpanCount(int count) {
        return this;
    }

    public FishBun setActionBarColor(int color, int statusBarColor, boolean isLightStatusBar) {
        return this;
    }

    public FishBun setActionBarTitleColor(int color) {
        return this;
    }

    public FishBun setAlbumSpanCount(int portrait, int landscape) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean show) {
        return this;
    }

    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean close) {
        return this;
    }

    public FishBun setHomeAsUpIndicatorDrawable(Drawable drawable) {
        return this;
    }

    public FishBun setOkButtonDrawable(Drawable drawable) {
        return this;
    }

    public FishBun setAllViewTitle(String title) {
        return this;
    }

    public FishBun setActionBarTitle(String title) {
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class).putExtra("max_count", maxCount)
                .putParcelableArrayListExtra("intent_path", new ArrayList<>(selected));
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
