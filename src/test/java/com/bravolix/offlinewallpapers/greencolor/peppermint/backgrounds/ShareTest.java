package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;

public class ShareTest extends AppTest {

    /** The SEND intent inside the chooser that the activity started last. */
    private static Intent send(Activity activity) {
        // Each share must go out as a chooser titled with share_using that wraps a SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** What a receiving app reads from the shared Uri. */
    private byte[] received(Intent send) throws Exception {
        // Reads through the content resolver, as a receiving app would, so the provider's bytes
        // are what gets compared.
        try (InputStream in = app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void gridSharesTheAssetItself() throws Exception {
        Photogallery_1589741462_e7899982a7 grid = grid();
        // Entry 2 is the third photo; menu item 1 is Share.
        pickFromContextMenu(entries(grid).get(2), 1);
        Intent send = send(grid);
        assertEquals("image/jpeg", send.getType());
        // Everything after the authority is the asset path that FileAssetProvider opens.
        assertEquals("content://" + app.getPackageName() + ".provider.FileAssetProvider/" + GALLERY + "mint_3.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertArrayEquals(asset("mint_3.jpg"), received(send));
    }

    @Test
    public void pagerSharesACopyOfTheCurrentPhoto() throws Exception {
        Photogallery_1589741462_e7899982a7_Content viewer = viewer(1);
        viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.share));
        Intent send = send(viewer);
        // The long-press menu's Share must give the same result as the options menu's.
        pickFromContextMenu(page(viewer, 1).findViewById(R.id.photo), 1);
        for (Intent shared : new Intent[] {send, send(viewer)}) {
            assertEquals("image/*", shared.getType());
            assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://" + app.getPackageName() + ".provider/"));
            assertArrayEquals(asset("mint_2.jpg"), received(shared));
        }
    }

    @Test
    public void pagerSharesNothingWhenTheCopyFails() throws Exception {
        Photogallery_1589741462_e7899982a7_Content viewer = viewer(1);
        File files = viewer.getFilesDir();
        // Replacing the files dir with a plain file makes writing the copy into it fail.
        assertTrue(files.delete() && files.createNewFile());
        viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
