package com.elvera.yunlianshangjia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * GalleryFinal's image loader, drawing local photos through Fresco. Built by YunlianApp at start
 * (and again each time the gallery is set up), so Fresco is initialised here, once.
 */
public class FrescoImageLoader implements ImageLoader {

    private Context context;

    private final Map<GFImageView, DraweeHolder<GenericDraweeHierarchy>> holders = new WeakHashMap<>();

    public FrescoImageLoader(Context context) {
        this.context = context;
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    /**
     * path is a local file; it is decoded at about width x height, with defaultDrawable shown
     * until it loads or when it fails.
     */
    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(defaultDrawable)
                .build();
        DraweeHolder<GenericDraweeHierarchy> holder = DraweeHolder.create(hierarchy, context);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        holder.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build());
        DraweeHolder<GenericDraweeHierarchy> previous = holders.put(imageView, holder);
        if (previous != null) {
            previous.onDetach();
        }
        holder.onAttach();
        imageView.setImageDrawable(holder.getTopLevelDrawable());
    }

    @Override
    public void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
