package com.dorromex.beebuild.wedget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images for the calling activity. The pick goes through the system's content picker
 * (ACTION_GET_CONTENT); the caller's onActivityResult gets, for its request code, the local file
 * paths of the images as the ArrayList<String> extra "select_result".
 */
public class Upload {

    public static final String EXTRA_RESULT = "select_result";

    /**
     * One image. context must be the Activity that receives the result.
     */
    public static void uploadPhoto(Context context, int requestCode) {
        open((Activity) context, new ArrayList<String>(), 1, requestCode);
    }

    /**
     * One image, for the avatar.
     */
    public static void uploadHeadPhoto(Activity activity, int requestCode) {
        open(activity, new ArrayList<String>(), 1, requestCode);
    }

    /**
     * Up to maxCount images in all. The result holds the already selected paths followed by the
     * new ones, so it replaces the caller's whole selection.
     */
    public static void uploadMorePhoto(Context context, ArrayList<String> selected, int maxCount, int requestCode) {
        open((Activity) context, selected, maxCount, requestCode);
    }

    private static void open(Activity activity, ArrayList<String> selected, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, PickActivity.class);
        intent.putStringArrayListExtra(PickActivity.EXTRA_SELECTED, selected);
        intent.putExtra(PickActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs the system picker and hands its images back as file paths under "select_result"; a
     * content Uri is copied into the cache folder first, since uploads read from a path.
     */
    public static class PickActivity extends Activity {

        static final String EXTRA_SELECTED = "selected";
        static final String EXTRA_MAX_COUNT = "max_count";
        private static final int REQUEST_PICK = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
                startActivityForResult(pick, REQUEST_PICK);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            if (resultCode != RESULT_OK || data == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
            if (selected != null) {
                paths.addAll(selected);
            }
            int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            try {
                for (Uri uri : uris) {
                    if (paths.size() >= maxCount) {
                        break;
                    }
                    paths.add(toPath(uri));
                }
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent result = new Intent();
            result.putStringArrayListExtra(EXTRA_RESULT, paths);
            setResult(RESULT_OK, result);
            finish();
        }

        private String toPath(Uri uri) throws IOException {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File file = new File(getCacheDir(), "select_" + System.nanoTime() + ".jpg");
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        }
    }
}
