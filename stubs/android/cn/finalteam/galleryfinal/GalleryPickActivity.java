package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal (not served): a transparent host (translucent theme in its manifest
 * entry) that starts the platform image picker and turns its result into PhotoInfo file paths for
 * GalleryFinal's callback.
 */
public class GalleryPickActivity extends Activity {
    static final String EXTRA_REQUEST_CODE = "requestCode";
    static final String EXTRA_MAX_SIZE = "maxSize";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Re-created while the picker is open: its result still comes here.
            return;
        }
        // The platform's ACTION_GET_CONTENT picker opens here instead of GalleryFinal's own photo
        // grid, so ThemeConfig colours and FunctionConfig options do not reach it.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getIntExtra(EXTRA_MAX_SIZE, 1) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            fail("no image picker");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            fail("cancelled");
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                // Picks past maxSize are silently dropped here, whereas GalleryFinal's own grid
                // stops the selection at its limit while the user picks.
                if (photos.size() == maxSize) {
                    break;
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoPath(toPath(uri));
                photos.add(photo);
            }
        } catch (IOException e) {
            fail(e.toString());
            return;
        }
        finish();
        GalleryFinal.callback.onHanlderSuccess(getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0), photos);
    }

    private void fail(String message) {
        finish();
        GalleryFinal.callback.onHanlderFailure(getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0), message);
    }

    /** A file Uri gives its path; other content is copied into the cache dir. */
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = File.createTempFile("gallery", ".jpg", getCacheDir());
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
