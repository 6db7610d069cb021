/*
 * Resolves the launcher activity from the manifest, takes it to visible and waits for every
 * thumbnail to load. It then prints the title and the thumbnail count and saves a drawing of the
 * whole window to target/screen.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/** Starts the app as a phone would: launches the MAIN/LAUNCHER activity, then shows what its screen holds. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching activity is used; with none, this line throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .create().start().resume().visible().get();
        View screen = activity.getWindow().getDecorView();
        List<View> thumbnails = find(screen, R.id.thumbnail);
        // The wait is bounded, so thumbnails still loading after it are drawn empty.
        await(() -> thumbnails.stream().allMatch(view -> ((ImageView) view).getDrawable() != null));

        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails: " + thumbnails.size());
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist for the file to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }
}
