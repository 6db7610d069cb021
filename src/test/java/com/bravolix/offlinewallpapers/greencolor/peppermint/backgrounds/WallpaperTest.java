package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class WallpaperTest extends AppTest {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static File picture(String path) {
        // The public Pictures directory, where the copies land.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path);
    }

    /** The ATTACH_DATA intent inside the chooser that the activity started last. */
    private static Intent attachData(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, intent.getAction());
        assertEquals("image/*", intent.getType());
        return intent;
    }

    @Test
    public void gridLongPressCopiesThePhotoAndOffersIt() throws Exception {
        Photogallery_1589741462_e7899982a7 grid = grid();
        View entry = entries(grid).get(1);
        // The grid's long-press menu holds two entries: the wallpaper one at index 0 and Share at
        // 1.
        entry.performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Set as wallpaper", menu.getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getAdapter().getItem(1).toString());
        shadowOf(menu).performItemClick(0);

        // The copy holds exactly the asset's bytes.
        assertArrayEquals(asset("mint_2.jpg"), Files.readAllBytes(picture("Photo Gallery/wallpaper.jpg").toPath()));
        // The chooser's data is a media-store Uri rather than a file path.
        assertTrue(attachData(grid).getData().toString().startsWith("content://media/"));

        pickFromContextMenu(entry, 0);
        // A second save gets wallpaper1.jpg, so the first copy is kept.
        assertTrue(picture("Photo Gallery/wallpaper1.jpg").exists());
        assertNotNull(attachData(grid));
    }

    @Test
    public void gridAsksForStoragePermissionThenGoesOn() {
        shadowOf(app).denyPermissions(STORAGE);
        Photogallery_1589741462_e7899982a7 grid = grid();
        pickFromContextMenu(entries(grid).get(2), 0);
        // Picking the wallpaper entry without the permission asks for it under request code 2.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // Cleared so that the next check sees only what the permission result starts.
        shadowOf(grid).clearNextStartedActivities();

        grid.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        // A refusal starts nothing.
        assertNull(shadowOf(grid).getNextStartedActivity());
        grid.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // A grant carries on, saving the copy and offering the chooser.
        assertNotNull(attachData(grid));
        assertTrue(picture("Photo Gallery/wallpaper.jpg").exists());
    }

    @Test
    public void gridExplainsBeforeAskingForStorage() {
        shadowOf(app).denyPermissions(STORAGE);
        // With a rationale due, the screen shows the file_save_permission_request message before
        // any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Photogallery_1589741462_e7899982a7 grid = grid();
        pickFromContextMenu(entries(grid).get(0), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());

        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining the explanation requests nothing; a second pick followed by accepting requests
        // with code 2.
        assertNull(shadowOf(grid).getLastRequestedPermission());
        pickFromContextMenu(entries(grid).get(0), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void gridSetsTheWallpaperItselfWhereNoAppTakesTheChooser() {
        // With checkActivities on, an intent that no activity resolves cannot start, so the grid
        // sets the bitmap itself.
        shadowOf(app).checkActivities(true);
        pickFromContextMenu(entries(grid()).get(0), 0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // Two change broadcasts give only one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagerMenusSetTheCurrentPhoto() throws Exception {
        Photogallery_1589741462_e7899982a7_Content viewer = viewer(2);
        viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // The pager saves the viewed page's photo into its own folder, Mint Wallpapers.
        assertArrayEquals(asset("mint_3.jpg"), Files.readAllBytes(picture("Mint Wallpapers/wallpaper.jpg").toPath()));
        assertNotNull(attachData(viewer));

        shadowOf(app).checkActivities(true);
        // The photo's long-press menu does the same on the current page: here it saves a second
        // copy and, with no app for the chooser, sets the bitmap directly.
        pickFromContextMenu(page(viewer, 2).findViewById(R.id.photo), 0);
        assertTrue(picture("Mint Wallpapers/wallpaper1.jpg").exists());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagerExplainsThenAsksForStorageThenGoesOn() {
        shadowOf(app).denyPermissions(STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Photogallery_1589741462_e7899982a7_Content viewer = viewer(1);
        viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        viewer.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(attachData(viewer));
    }

    @Test
    public void unmountedStorageLeavesOutThePagerWallpaperEntries() {
        // Removed storage makes DeviceFeatures.isStorageRestricted return true.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Photogallery_1589741462_e7899982a7_Content viewer = viewer(0);
        Menu options = shadowOf(viewer).getOptionsMenu();
        // The options menu drops the wallpaper item but keeps the captions toggle.
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.captions));

        page(viewer, 0).findViewById(R.id.photo).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The long-press menu keeps a single entry, and it is not about wallpapers.
        assertEquals(1, menu.getAdapter().getCount());
        assertFalse(menu.getAdapter().getItem(0).toString().contains("wallpaper"));
    }
}
