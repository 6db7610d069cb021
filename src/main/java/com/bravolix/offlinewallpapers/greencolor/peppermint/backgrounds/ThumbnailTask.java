/*
 * Reads an image asset twice on a background thread: first for its bounds only, then decoded with
 * a power-of-two sample size chosen from the view's layout size. The drawable goes into the
 * app-wide ThumbnailLoader cache under its path, so later getThumbnail calls return it without a
 * new task. On the main thread it is shown only while the view's tag still equals the path, and
 * then the tag is cleared.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an asset off the main thread, sampled down to its view's size, caches it and shows it. */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;
    private final int size;

    public ThumbnailTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so unless one side has a fixed size, size is
        // not positive and the image is decoded unsampled.
        size = params != null ? Math.max(params.width, params.height) : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... unused) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int largest = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Stops at the largest factor that still leaves the image at least size. For a 2000 px
            // asset and a 300 px view, the halvings give 1000, then 500, then 250, which is below
            // 300, so the sample size is 4.
            while (size > 0 && largest / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            ThumbnailLoader.getInstance(view.getContext()).cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
