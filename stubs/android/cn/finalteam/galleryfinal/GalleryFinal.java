package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal (not served): opens the platform image picker through
 * GalleryPickActivity and hands the picked photos to the caller's callback.
 */
public class GalleryFinal {
    private static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, maxSize, callback);
    }

    private static void open(int requestCode, int maxSize, OnHanlderResultCallback resultCallback) {
        callback = resultCallback;
        // The config holds the application context, so the host activity needs a task flag.
        Intent intent = new Intent(coreConfig.getContext(), GalleryPickActivity.class)
                .putExtra(GalleryPickActivity.EXTRA_REQUEST_CODE, requestCode)
                .putExtra(GalleryPickActivity.EXTRA_MAX_SIZE, maxSize)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.getContext().startActivity(intent);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
