/*
 * Has no layout of its own. On first creation it launches the system content picker, adds the
 * camera as an extra choice when asked, and turns whatever comes back into a list of file paths.
 * Options arrive as Intent extras from MultiImageSelector. The camera output file is kept across
 * recreation in the saved state, so a photo taken while the activity was destroyed can still be
 * found.
 */
package com.dravevel.jingguan.weight.imgselect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dravevel.jingguan.weight.loadimg.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图页：打开系统的图片选择（showCamera时也可拍照），把选中图片的本地路径连同已选的一起交回
 */
public class MultiImageSelectorActivity extends Activity {
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_COUNT = "max_select_count";
    static final String EXTRA_MULTI = "select_count_mode";
    static final String EXTRA_ORIGIN = "default_list";
    private static final int REQUEST_PICK = 1;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance reuses the saved file because the camera app was already told to
        // write there.
        mCameraFile = savedInstanceState != null ? (File) savedInstanceState.getSerializable("camera")
                : new File(getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // Only a fresh start launches the picker; a recreated instance just waits for the pending
        // result.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTI, false));
            if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                pick = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera", mCameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            // Multiple selections arrive as ClipData and a single pick through getData(). A photo
            // arrives only as bytes in mCameraFile, whose length() is 0 when the camera wrote
            // nothing.
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (uris.isEmpty() && mCameraFile.length() > 0) {
                uris.add(Uri.fromFile(mCameraFile));
            }
            ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
            ArrayList<String> result = origin == null ? new ArrayList<String>() : new ArrayList<>(origin);
            int count = getIntent().getIntExtra(EXTRA_COUNT, 9);
            // The limit counts URIs examined, not paths added. With count 3 and five URIs, only
            // the first three are tried, and a duplicate or unresolvable one among them still uses
            // a slot.
            for (int i = 0; i < uris.size() && i < count; i++) {
                String path = ImageUtils.getFilePathByFileUri(this, uris.get(i));
                if (path != null && !result.contains(path)) {
                    result.add(path);
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result));
        }
        // Any other result code finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        finish();
    }
}
