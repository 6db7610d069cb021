/*
 * Checks the grid and pager screens end to end. The launcher opens the grid with one entry per
 * listed photo, and thumbnails come from the shared cache and sit in evenly spaced columns. A tap
 * opens the pager at that photo, and flings move pages and release distant ones. The caption
 * toggle reaches every page and survives both a recreate and a framework restore. Home returns to
 * the grid.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;


import java.time.Duration;
import java.util.List;

public class GalleryTest extends AppTest {

    @Test
    public void launcherShowsAThumbnailForEachPhoto() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Photogallery_1589741462_e7899982a7.class.getName(), launch.getComponent().getClassName());

        // The string array lists the photo files; the grid must show one entry for each.
        String[] photos = app.getResources().getStringArray(R.array.Photogallery_1589741462_e7899982a7_photo_index_files);
        assertEquals(photos.length, entries(grid()).size());
    }

    @Test
    public void thumbnailsLoadIntoTheCacheAndSitInSpacedColumns() throws Exception {
        List<View> entries = entries(grid());
        ImageView first = (ImageView) entries.get(0).findViewById(R.id.thumbnail);
        await(() -> first.getDrawable() != null);
        // The cache key is the full asset path, GALLERY plus the file name, and the view holds
        // that very same drawable.
        assertSame(ThumbnailLoader.getInstance(app).cache.get(GALLERY + "mint_1.jpg"), first.getDrawable());
        // The tag set while loading is cleared once the photo is in.
        assertNull(first.getTag());

        // Four dp in pixels: density 1 gives 4 and density 2 gives 8.
        int spacing = (int) (4 * app.getResources().getDisplayMetrics().density);
        assertEquals(spacing, entries.get(0).getLeft());
        assertEquals(entries.get(0).getTop(), entries.get(1).getTop());
        // Each entry has spacing on both sides, so columns sit two spacings apart: with spacing 4
        // and a first right edge of 100, the second entry starts at 108.
        assertEquals(entries.get(0).getRight() + 2 * spacing, entries.get(1).getLeft());

        ImageView again = (ImageView) entries(grid()).get(0).findViewById(R.id.thumbnail);
        assertSame(first.getDrawable(), again.getDrawable());
    }

    @Test
    public void tapOpensThePagerAtThatPhoto() throws Exception {
        Photogallery_1589741462_e7899982a7 grid = grid();
        entries(grid).get(1).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1589741462_e7899982a7_Content.class.getName(), opened.getComponent().getClassName());

        Photogallery_1589741462_e7899982a7_Content viewer = viewer(opened.getIntExtra("index_position", -1));
        assertEquals(1, viewer.viewPager.getCurrentItem());
        View page = page(viewer, 1);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("Mint 2", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Peppermint green, medium", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void flingsPageThroughAndDropFarPages() {
        Photogallery_1589741462_e7899982a7_Content viewer = viewer(0);
        // Direction -1 drags the finger left, moving to the next page, so two flings go from page
        // 0 to page 2.
        fling(viewer.viewPager, -1);
        fling(viewer.viewPager, -1);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // Once two pages away, the adapter no longer holds page 0's fragment.
        assertNull(viewer.pagerAdapter.fragments.get(0).get());
        assertEquals(View.VISIBLE, page(viewer, 2).getVisibility());
        // Only the current page is visible; page 1, left behind, is GONE.
        assertEquals(View.GONE, page(viewer, 1).getVisibility());

        fling(viewer.viewPager, 1);
        assertEquals(1, viewer.viewPager.getCurrentItem());
    }

    private static void fling(View pager, int direction) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves 50 px and lifts 120 px from its start within 40 ms, a short fast drag
        // that the test expects to turn exactly one page.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + direction * 50, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x + direction * 120, y, 0));
        idle();
    }

    @Test
    public void captionsHideAndShowAndSurviveARecreate() {
        ActivityController<Photogallery_1589741462_e7899982a7_Content> controller = ActivityController.of(
                new Photogallery_1589741462_e7899982a7_Content(), new Intent().putExtra("index_position", 1)).setup();
        toggleCaptions(controller.get());
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
        // The toggle reaches neighbouring pages too, here page 2.
        assertEquals(View.GONE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());

        // recreate destroys and rebuilds the activity; the hidden state must come back with it.
        controller.recreate();
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
        toggleCaptions(controller.get());
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.caption_panel).getVisibility());

        // The framework remakes a page from its class and arguments alone.
        Fragment restored = Fragment.instantiate(controller.get(), PhotoViewerFragment.class.getName(),
                controller.get().pagerAdapter.fragments.get(1).get().getArguments());
        // commitNow runs the add at once, so the view exists for the next lines.
        controller.get().getFragmentManager().beginTransaction().add(restored, null).commitNow();
        assertEquals("Mint 2", ((TextView) restored.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, restored.getView().findViewById(R.id.caption_panel).getVisibility());
    }

    private static void toggleCaptions(Photogallery_1589741462_e7899982a7_Content viewer) {
        viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        // One second lets the caption fade end, so its end action sets the final visibility before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeBringsBackTheGrid() {
        Photogallery_1589741462_e7899982a7_Content viewer = viewer(0);
        assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Photogallery_1589741462_e7899982a7.class.getName(), home.getComponent().getClassName());
        // The flag is checked so that returning clears the screens above the grid.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
