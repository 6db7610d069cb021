package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** Loads the photos' thumbnails from the assets and keeps them in a memory cache, one per app. */
public class ThumbnailLoader {
    private static ThumbnailLoader instance;

    private final Context context;
    final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);

    private ThumbnailLoader(Context context) {
        this.context = context;
    }

    public static synchronized ThumbnailLoader getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ThumbnailLoader(app);
        }
        return instance;
    }

    /** The cached drawable of the asset at path, or null after starting the task that loads it. */
    public BitmapDrawable getThumbnail(String path, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }
}
