/*
 * Shows a set of bundled asset images in a swipeable pager, one fragment per entry of a
 * string-array resource, and lets the user toggle captions, share the current image or set it as
 * wallpaper. Sharing copies the asset into app-private storage and hands it out through a content
 * URI. Wallpaper first checks write-storage permission, then either sends an attach-data chooser
 * for a copy saved to the public Pictures folder and registered in the media store, or streams the
 * asset straight to WallpaperManager. One caption-visibility flag is shared by the options menu,
 * the pager callbacks, the fragments and the saved instance state. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast only while a direct wallpaper set
 * is pending.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1589741462_e7899982a7_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares one checker; isPreferenceSet asks it about
     * the key "none".
     */
    private static AndromoActivity.PreferenceChecker preferences = new AndromoActivity.PreferenceChecker();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int selectedIndex = -1;
    /**
     * Set to 2 in requestStoragePermission and used by the rationale dialog's request;
     * onRequestPermissionsResult acts only on code 2.
     */
    private int permissionRequestCode;
    private boolean openAtIndex = true;
    /**
     * Evaluated once when the activity object is built; it gates the wallpaper menu item, the
     * context-menu entry and both wallpaper methods.
     */
    private boolean wallpaperEnabled = !DeviceFeatures.isStorageRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * True from a direct WallpaperManager.setStream call until the next WALLPAPER_CHANGED
     * broadcast, or until an IOException resets it; the receiver uses it to decide whether to
     * toast.
     */
    private boolean settingWallpaper = false;
    /**
     * Field initializers run in order, so this copies captionsEnabled (already true); onCreate and
     * onRestoreInstanceState may overwrite it from the "CaptionState" key.
     */
    private boolean captionsVisible = this.captionsEnabled;
    /**
     * Null until onCreate fills it; getItem passes it to every fragment it builds, so fragments
     * must not be created before onCreate.
     */
    private ThumbnailLoader thumbnailLoader = null;

    private Uri saveToPictures(int position, boolean asWallpaper) {
        File folder;
        String assetPath = getAssetPath(position);
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }
        String lastPathSegment = assetUri.getLastPathSegment();
        // Relies on the name containing a dot; the extension keeps the dot, so "leaf.png" gives
        // ".png".
        String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        // For wallpaper copies the base name is forced to "wallpaper", so "leaf.png" becomes
        // "wallpaper.png", or "wallpaper1.png" if that name is already taken.
        if (asWallpaper) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                extension = ".jpg";
                lastPathSegment = "wallpaper";
            } else {
                extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                lastPathSegment = "wallpaper";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            extension = ".jpg";
            lastPathSegment = "image";
        }
        // FROYO and later ask the platform for the public Pictures directory; older builds
        // assemble the same location by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mint Wallpapers");
        } else {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mint Wallpapers");
        }
        if (!folder.exists()) {
            // mkdirs also creates any missing parent directories.
            folder.mkdirs();
        }
        String uniqueFilePath = null;
        String absolutePath = folder.getAbsolutePath();
        if (absolutePath != null) {
            uniqueFilePath = uniqueFilePath(absolutePath, lastPathSegment, extension);
        }
        Uri fileUri = uniqueFilePath != null ? Uri.parse(uniqueFilePath) : null;
        File targetFile = fileUri != null ? new File(fileUri.getPath()) : null;
        if (targetFile != null) {
            try {
                copyAsset(getResources().getAssets().openFd(assetPath), targetFile);
                // The scan broadcast lets the media store index the new file so gallery apps can
                // see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileUri;
    }

    /**
     * Pushes caption visibility to the fragment at one position. Out-of-range positions are
     * ignored, which covers position + 1 on the last page from onPageScrolled. The adapter's
     * instantiateItem returns the existing fragment or builds one, and records it in the weak map
     * as it does so.
     */
    private void updateCaption(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    /**
     * Maps a pager position to an asset path under the gallery folder, using the same files array
     * as the adapter. It returns "" for an out-of-range index, and callers test for that value.
     */
    private String getAssetPath(int position) {
        String[] stringArray = getResources().getStringArray(R.array.Photogallery_1589741462_e7899982a7_photo_files);
        if (position >= 0 && position < stringArray.length && stringArray[position] != "") {
            return "Photogallery_1589741462_e7899982a7/gallery_0/" + stringArray[position];
        }
        return "";
    }

    // Copies the asset into the file; streams are closed on failure before the error is rethrown.
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // 8 KB chunks; read returns -1 only at end of stream, and each chunk writes only the
            // bytes actually read.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable throwable) {
            if (throwable instanceof IOException) {
                throwable.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            throw throwable;
        }
        // On the normal path, closing the buffered output flushes its remaining bytes to the file.
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Wraps buildShareIntent in the system chooser with a title from resources. It returns null
     * when sharing is off or the copy failed, so both callers check for null before starting it.
     */
    private Intent createShareChooser(int position) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = buildShareIntent(position);
        if (shareIntent == null) {
            return null;
        }
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    /**
     * Finds the media-store row whose DATA column equals the file's absolute path and builds its
     * content Uri from _ID, so _ID 42 gives EXTERNAL_CONTENT_URI/42. With no row it inserts one
     * for the file if the file exists, and returns null if it does not.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        ContentResolver contentResolver = context.getContentResolver();
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (!file.exists()) {
                return null;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
            return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
    }

    // Returns a file:// path in the directory that does not clash with an existing file.
    private static String uniqueFilePath(String path, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(path, fileName);
        // The counter goes between the base name and the extension; if wallpaper.jpg and
        // wallpaper1.jpg both exist, the loop stops at wallpaper2.jpg.
        int suffix = 0;
        while (file.exists()) {
            suffix++;
            fileName = baseName + suffix + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * On GINGERBREAD and later, or when WallpaperFallback prefers the chooser, this delegates to
     * the chooser path. Otherwise it streams the asset straight into WallpaperManager. An empty
     * asset path does nothing.
     */
    private void setWallpaper(int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                setWallpaperWithChooser(position);
            } else {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
                        // that follows is recognised as this activity's own and toasted.
                        this.settingWallpaper = true;
                        InputStream photoInputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(photoInputStream);
                        getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);
                    } catch (IOException e) {
                        this.settingWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy named "wallpaper" into Pictures, gets a media-store content Uri for it and
     * offers it through an ACTION_ATTACH_DATA chooser, so the user picks the app that applies it.
     * The read and write grants let the chosen app open that Uri.
     */
    private void setWallpaperWithChooser(int position) {
        if (this.wallpaperEnabled) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                Uri savedUri = saveToPictures(position, this.wallpaperEnabled);
                // savedUri is non-null here because saveToPictures sees the same non-empty asset
                // path checked just above.
                Uri mediaUri = findOrInsertMediaUri(this, new File(savedUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException notFound) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                        } else {
                            // No chooser available: set the wallpaper directly.
                            try {
                                if (assetPath != "") {
                                    try {
                                        this.settingWallpaper = true;
                                        InputStream photoInputStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(photoInputStream);
                                        getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);
                                    } catch (IOException e) {
                                        this.settingWallpaper = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When write-storage is already granted it sets the current page as wallpaper at once.
     * Otherwise it requests the permission, first showing a rationale dialog if the system asks
     * for one. A grant comes back through onRequestPermissionsResult with code 2, which finishes
     * the job.
     */
    private void requestStoragePermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1589741462_e7899982a7_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1589741462_e7899982a7_Content.this.permissionRequestCode);
                        }
                    }
                });
                return;
            }
            // Uses the literal 2 rather than the field; both equal the code handled in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            return;
        }
        setWallpaper(this.viewPager.getCurrentItem());
    }

    /**
     * The same listener serves OK and Cancel, so callers must check the which argument; the
     * rationale listener acts only on BUTTON_POSITIVE.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag both visible pages, the one at position and the one to its right, get the
        // current caption state without animation, so the incoming page already matches.
        updateCaption(position, this.captionsVisible, false);
        updateCaption(position + 1, this.captionsVisible, false);
    }

    @Override
    protected final boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.d = null;
        updateCaption(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);
    }

    @Override
    protected final boolean isPreferenceSet() {
        return preferences.isSet(this, "none");
    }

    @Override
    protected final void inflateLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getActivityTheme() {
        // Unpinned detail themes are swapped for their pinned counterparts; any other theme passes
        // through unchanged.
        int theme = super.getActivityTheme();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return theme == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : theme;
    }

    @Override
    public final void initAds() {
        super.initAds();
        findViewById(R.id.contentAdLayout);
        AdManager.init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
     * is consumed with no action, and any other group goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        Intent shareChooser;
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    requestStoragePermission();
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled && (shareChooser = createShareChooser(currentItem)) != null) {
                    startActivity(shareChooser);
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setupActivity runs before the pager is looked up, and captionsVisible is restored before
        // the adapter exists, so the first fragments are built with the saved state.
        setupActivity();
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        this.thumbnailLoader = ThumbnailLoader.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // The 16 dp margin becomes pixels for the current display; at density 2.0 that is 32 px
        // between pages.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.openAtIndex) {
            Bundle extras = getIntent().getExtras();
            // A missing extra or -1 leaves the pager on page 0; otherwise it jumps straight to the
            // index without a smooth scroll.
            int startIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (startIndex != -1) {
                this.viewPager.setCurrentItem(startIndex, false);
            }
        }
        findViewById(R.id.contentAdLayout);
        AdManager.init();
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids 1 and 3 are what onContextItemSelected switches on; each entry is added only
        // when its feature is enabled.
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Captions and wallpaper items come from the inflated menu and are removed when
            // disabled; share is added in code with the R.id.share id that onOptionsItemSelected
            // handles.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    // Always shown as an action with its text and a share icon; this replaces the
                    // plain ALWAYS setting made just above.
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.share:
                Intent shareChooser = createShareChooser(this.viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            // The toggle animates the current page through updateCaption, then walks the weak map
            // to update every other live fragment without animation. Entries whose fragment was
            // destroyed or collected are skipped, and fragments built later read the new flag in
            // getItem.
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.viewPager.getCurrentItem();
                updateCaption(currentItem, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = this.pagerAdapter.fragments.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here; a denial, or an empty result from a cancelled request, does
        // nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Stored under "CaptionState", which onCreate and onRestoreInstanceState read back
            // with a default of true.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Copies the asset into the app's files directory under "<current millis><extension>" and
     * builds an ACTION_SEND intent carrying a FileProviderWrapper content Uri with authority
     * packageName + ".provider" and a read grant. Any exception during the copy, or an empty asset
     * path, yields null.
     */
    private Intent buildShareIntent(int position) {
        Intent intent;
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            String extension = assetPath.substring(assetPath.lastIndexOf("."));
            String fileName = System.currentTimeMillis() + extension;
            File file = new File(getFilesDir(), fileName);
            try {
                InputStream inputStream = getAssets().open(assetPath);
                byte[] buffer = new byte[1024];
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer, 0, 1024);
                    // The loop stops when read returns -1 at end of stream; 0 also ends it.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                inputStream.close();
                Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent = shareIntent;
            } catch (Exception e) {
                intent = null;
            }
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Registered for ACTION_WALLPAPER_CHANGED. It toasts only when this activity's direct set is
     * pending, then clears the flag so later wallpaper changes stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1589741462_e7899982a7_Content.this.settingWallpaper) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1589741462_e7899982a7_Content.this.settingWallpaper = false;
            }
        }
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the files array. The fragments map, keyed by
     * position, holds weak references so the activity can reach live fragments without keeping
     * them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            super.destroyItem(viewGroup, position, object);
            // Clears the reference but keeps the key, so later lookups for this position get a
            // reference whose get() returns null.
            WeakReference<Fragment> weakReference = fragments.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The array is read on every call, so the count always matches the files array
            // resource.
            return Photogallery_1589741462_e7899982a7_Content.this.getResources().getStringArray(R.array.Photogallery_1589741462_e7899982a7_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1589741462_e7899982a7_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            // The titles and captions arrays are indexed by the same position, so they must be at
            // least as long as the files array. The path uses the same folder prefix as
            // getAssetPath.
            String[] files = resources.getStringArray(R.array.Photogallery_1589741462_e7899982a7_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1589741462_e7899982a7_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1589741462_e7899982a7_photo_captions);
            if (!(files == null || titles == null || captions == null)) {
                String path = "Photogallery_1589741462_e7899982a7/gallery_0/" + files[position];
                String title = titles[position];
                String caption = captions[position];
                return PhotoViewerFragment.newInstance(path, title, caption, Photogallery_1589741462_e7899982a7_Content.this.captionsVisible, Photogallery_1589741462_e7899982a7_Content.this.thumbnailLoader);
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // The map entry is replaced on every call, including calls from updateCaption, so it
            // always points at the fragment most recently returned for that position.
            Object item = super.instantiateItem(viewGroup, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragments.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragments.put(position, new WeakReference<>(photoViewerFragment));
            }
            return item;
        }
    }
}
