/*
 * Base of the app's tests. Before each test, phone() sets up storage and permissions. The helpers
 * build the grid and pager activities, find views by id, fetch a pager page and drive long-press
 * menus. They also run the main looper, which only runs posted work when idled. await keeps idling
 * while background loads finish, and asset reads the gallery's raw files for byte comparisons.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the phone's part for the tests: shared storage mounted, storage and wallpaper permissions granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Asset folder of the gallery; prefixed to a file name, it gives the key the thumbnail cache
     * uses.
     */
    static final String GALLERY = "Photogallery_1589741462_e7899982a7/gallery_0/";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted before each test, so each test starts with both permissions and may deny one
        // afterwards.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_WALLPAPER");
    }

    Photogallery_1589741462_e7899982a7 grid() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out.
        return Robolectric.buildActivity(Photogallery_1589741462_e7899982a7.class).setup().get();
    }

    Photogallery_1589741462_e7899982a7_Content viewer(int index) {
        // The extra picks the page the pager opens at.
        Intent intent = new Intent(app, Photogallery_1589741462_e7899982a7_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Photogallery_1589741462_e7899982a7_Content.class, intent).setup().get();
    }

    /** The grid's entry views, in order. */
    static List<View> entries(Photogallery_1589741462_e7899982a7 grid) {
        List<View> entries = new ArrayList<>();
        // Entries are the thumbnails' parents, one per thumbnail view, in tree order.
        for (View thumbnail : find(grid.getWindow().getDecorView(), R.id.thumbnail)) {
            entries.add((View) thumbnail.getParent());
        }
        return entries;
    }

    /**
     * Depth-first: the view itself comes before its descendants, and a view that is not a
     * ViewGroup ends that branch.
     */
    static List<View> find(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    static View page(Photogallery_1589741462_e7899982a7_Content viewer, int position) {
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.viewPager, position)).getView();
    }

    /** Long presses the view, then picks the context menu's entry at index. */
    static void pickFromContextMenu(View view, int index) {
        view.performLongClick();
        // Idling shows the dialog before getLatestDialog reads it; the second idle runs the work
        // that the pick posts.
        idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(index);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, while background work goes on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; on timeout it returns quietly and the
        // caller's next assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    byte[] asset(String file) throws IOException {
        try (InputStream in = app.getAssets().open(GALLERY + file)) {
            return in.readAllBytes();
        }
    }
}
