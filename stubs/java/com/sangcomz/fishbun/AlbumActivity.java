/*
 * Stand-in for FishBun's album screen: asks the system's picker for images (several when more
 * than one may be chosen) and answers with the already selected Uris and the picked ones, at most
 * "max_count" of them, as "intent_path". A cancelled picker gives a cancelled answer.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    private static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max_count", 1) > 1), PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> paths = getIntent().getParcelableArrayListExtra("intent_path");
            ArrayList<Uri> picked = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
            if (clip == null && data.getData() != null) picked.add(data.getData());
            for (Uri uri : picked) {
                if (!paths.contains(uri) && paths.size() < getIntent().getIntExtra("max_count", 1)) paths.add(uri);
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", paths));
        }
        finish();
    }
}
