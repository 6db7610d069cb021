/*
 * Shows the bundled gallery photos as a grid of square thumbnails; a tap starts the
 * Photogallery_1589741462_e7899982a7_Content activity for that index, and a long-press menu offers
 * setting the photo as wallpaper or sharing it. Photo names from string-array resources become
 * asset paths under "Photogallery_1589741462_e7899982a7/gallery_0/". Setting a wallpaper checks
 * the storage write permission, keeping the index in pendingPosition across the asynchronous
 * request, then either streams the asset into WallpaperManager or copies it to the public Pictures
 * folder, registers it with MediaStore and offers it to an attach-data chooser. An inner receiver,
 * registered in onCreate and unregistered in onDestroy, shares wallpaperSetPending and toasts when
 * the wallpaper changes.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoIndexListener so the view holders built by ThumbnailAdapter can report taps back
 * through onPhotoClick.
 */
public class Photogallery_1589741462_e7899982a7 extends AndromoActivity implements PhotoIndexListener  {

    /**
     * Evaluated once when the class loads and never reassigned here; it gates the wallpaper menu
     * entry, the context-menu registration and every wallpaper path, and it is passed to
     * copyToGallery as its autoMediaScan flag.
     */
    private static boolean storageAllowed = !DeviceFeatures.isStorageRestricted();
    /**
     * Not reassigned anywhere in the class, so the share entry is always added and the share
     * branch always runs.
     */
    private static boolean shareAllowed = true;
    /**
     * Shared by all instances; isPreferenceSet asks it about the type "none".
     */
    private static AndromoActivity.PreferenceChecker preferences = new AndromoActivity.PreferenceChecker();

    /**
     * -1 means not yet resolved; onCreate fills it in only while it still holds -1.
     */
    int screenId = -1;

    private int unusedIndex = -1;
    /**
     * Raised just before a direct WallpaperManager write and lowered on IOException or by
     * WallpaperChangeReceiver, so the success toast appears at most once per raise.
     */
    private boolean wallpaperSetPending = false;
    /**
     * An inner, non-static receiver so it can read and clear this activity's wallpaperSetPending;
     * the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    protected RecyclerView recyclerView;
    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both stay 0 until onCreate measures the display; the adapter receives the final
     * thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * layoutMode holds one of these two values and is never changed here, so onCreate always
     * builds the grid.
     */
    private static final int LIST_SPAN_COUNT_LINEAR = 0;
    private static final int LIST_SPAN_COUNT_GRID = 1;
    private int layoutMode = LIST_SPAN_COUNT_GRID;

    /**
     * Read by PermissionRationaleListener when the user accepts the rationale; set to 2 so the
     * answer lands in the case 2 branch of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * The photo index waiting on the permission request, since the grant arrives later in
     * onRequestPermissionsResult without the menu item.
     */
    private int pendingPosition;

    private Uri copyToGallery(int index, boolean autoMediaScan) {
        // Copy the photo to the external (sdcard) storage directory
        // and return the URI that was written
        String photoPath = getPhotoPath(index);
        File target = null;
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);

            if (null != uri) {
                String sourceFileName = uri.getLastPathSegment();
                // The extension keeps its dot: "leaf.png" gives ".png".
                String sourceExt = sourceFileName.substring(sourceFileName.lastIndexOf("."));

                // Only the base name is replaced here; the fallback names are used just when the
                // segment is null or empty.
                if (autoMediaScan){
                    if (null != sourceFileName && !"".equals(sourceFileName)) {
                        sourceExt = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                        sourceFileName = "wallpaper";
                    } else {
                        sourceFileName = "wallpaper";
                        sourceExt = ".jpg";
                    }
                } else if (null == sourceFileName || "".equals(sourceFileName)) {
                    sourceFileName = "image";
                    sourceExt = ".jpg";
                }

                File folder;
                // From API 8 the public Pictures directory is asked for directly; older builds
                // assemble external storage root plus "Pictures" by hand, giving the same "Photo
                // Gallery" folder in both cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Photo Gallery");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Photo Gallery");
                }

                // The mkdirs result is not checked; if the folder still cannot be created, the
                // copy below fails with an IOException that is logged.
                if (!folder.exists()){
                    folder.mkdirs();
                }

                String targetPath = folder.getAbsolutePath();
                if (null != targetPath) {
                    targetPath = uniqueFilePath(targetPath, sourceFileName, sourceExt);
                }

                Uri tempUri;
                if (null != targetPath) {
                    tempUri = Uri.parse(targetPath);
                    if (null != tempUri) {
                        target = new File(tempUri.getPath());
                    }
                } else {
                    tempUri = null;
                }

                // Only bother trying to copy if the destination could be resolved
                if (null != target) {
                    try {
                        // AssetManager.openFd throws FileNotFoundException, an IOException, for
                        // assets stored compressed in the package; that case lands in the catch
                        // below and the URI is still returned.
                        copyAsset(getResources().getAssets().openFd(photoPath), target);

                        // The media scanner request is a broadcast that completes asynchronously,
                        // so the file may not be indexed yet on return; findOrInsertMediaUri
                        // inserts the row itself when its query finds nothing.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tempUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return tempUri;
            }
        }
        return null;
    }


    /**
     * Gets the media URI for a file, inserting it if it does not already exist.
     *
     * @param context
     *            A context from which to get a content resolver
     * @param file
     *            File to find/insert
     * @return a URI to the media item
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {

        // The lookup compares the DATA column with this exact absolute path string.
        String absolutePath = file.getAbsolutePath();

        // To confirm whether the media already exists, we need to
        // query first instead of a plain insert.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { absolutePath }, null);
        // Uses the first matching row; for _ID 42 the result is EXTERNAL_CONTENT_URI with "/42"
        // appended.
        if (cursor != null && cursor.moveToFirst()) {
            int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
        }

        // File doesn't exist in media repo yet, we must insert it
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }


    /**
     * This function will append a number to the destination if the specified
     * name is taken.
     * 
     * @param path
     *            The path we'll be saving the file to.
     * @param name
     *            The base file name
     * @param ext
     *            The file extension
     * @return A file URI string that is unique to the system.
     */
    private static String uniqueFilePath(String path, String name, String ext) {
        // Starts with the bare name and, while that file exists, tries name1, name2 and so on;
        // with "wallpaper.jpg" and "wallpaper1.jpg" present the loop stops at "wallpaper2.jpg".
        // The pre-increment makes 1 the first suffix.
        String unique = name + ext;
        File file = new File(path, unique);

        for (int i = 0; file.exists(); file = new File(path, unique)) {
            unique = name + ++i + ext;
        }

        return "file://" + path + File.separator + unique;
    }

    /**
     * Convenience method to copy an asset to some file target.
     * 
     * @param afd
     * @param file
     * @throws IOException
     */
    private static void copyAsset(AssetFileDescriptor afd, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks; read returns how many bytes were filled or -1 at end of
            // stream, and only those c bytes are written because the last chunk is usually
            // partial.
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int c;
            while ((c = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Logged then rethrown, so copyToGallery still sees the failure.
            throw e;
        } finally {
            // Closing the buffered output stream also flushes its last buffered bytes to the file,
            // so a failure while closing is rethrown like a copy failure.
            try {
                if (null != inputStream)
                    inputStream.close();
                if (null != outputStream)
                    outputStream.close();
                
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * Return the path of the photo specified by an index.
     * 
     * @param position
     * The index position of the photo.
     * @return
     * A string specifying the path the photo in the assets directory.
     */

    private String getPhotoPath(int position) {
        // Looks up the photo_files array on every call; position must be a valid index into it. A
        // non-empty entry "leaf.jpg" becomes
        // "Photogallery_1589741462_e7899982a7/gallery_0/leaf.jpg" and an empty entry becomes "".
        // The grid itself is built from photo_index_files, so positions in both arrays must refer
        // to the same photo.
        String retVal;
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1589741462_e7899982a7_photo_files);

        if(photoFiles[position] != "") {
            retVal = "Photogallery_1589741462_e7899982a7/gallery_0/" + photoFiles[position];
        } else {
            retVal = "";
        }
        
        return retVal;
    }

    /**
     * 
     * Read the photo specified by `index` from the assets and set it as
     * wallpaper image.
     * 
     * @param index
     * The index of the photo to set as wallpaper.
     */
    private void setAsWallpaper(int index) {

        // Does nothing unless storageAllowed. Below API 9, and unless WallpaperFallback prefers
        // the chooser, the asset is streamed straight into WallpaperManager; all other cases go
        // through attachAsWallpaper.
        if (storageAllowed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperFallback.isChooserPreferred()) {
                // Wallpaper fallback for pre-GB devices
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast caused
                        // by the write finds it set and shows the success toast; lowered again on
                        // failure so a later unrelated change does not.
                        wallpaperSetPending = true;
                        InputStream photoInputStream = getResources().getAssets().open(photoPath);
                        WallpaperManager wpManager = WallpaperManager.getInstance(this);

                        wpManager.setStream(photoInputStream);

                        getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);

                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                attachAsWallpaper(index);
            }
        }
        
    }

    /**
     * Copies the photo into the gallery, resolves its MediaStore content URI and offers it to
     * other apps through an ACTION_ATTACH_DATA chooser. When no activity can take the chooser,
     * WallpaperFallback is started if available, otherwise the asset is written directly with
     * WallpaperManager.
     */
    private void attachAsWallpaper(int index) {
        String photoPath;
        Intent intent;
        Intent chooser;

        if (storageAllowed) {
            photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // storageAllowed is true inside this branch, so the copy is always named
                // "wallpaper" plus an optional counter and the source extension.
                Uri wallpaperUri = copyToGallery(index, storageAllowed);
                Uri finalUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));

                // Null when the file is neither indexed nor present on disk; then nothing happens
                // and no message is shown.
                if (null != finalUri) {
                    intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(finalUri, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    // The grant flags let the app picked in the chooser open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        // No app can handle the chooser, so set the wallpaper directly
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Same direct write as the pre-API-9 path in
                                        // setAsWallpaper, with the pending flag raised first so
                                        // the change receiver can confirm success.
                                        wallpaperSetPending = true;
                                        InputStream photoInputStream = getResources().getAssets().open(photoPath);
                                        WallpaperManager wpManager = WallpaperManager.getInstance(this);

                                        wpManager.setStream(photoInputStream);

                                        getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);

                                    } catch (IOException ex2) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            } catch (NullPointerException nptNull) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        }

    }

    //------ START Photo Index Internal Impl ------

    @Override
    public final void onPhotoClick(int i) {
        // Resolves the content activity by name at run time; if that class is absent the tap is
        // ignored. The tapped position travels as the "index_position" extra, and
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of it in the
        // task.
        try {
            Class<?> activity = Class.forName("com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds.Photogallery_1589741462_e7899982a7_Content");
            Intent intent = new Intent(this, activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", i);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ex) {
            // Doing nothing
        }


    }

    //------ END Photo Index Internal Impl ------

    //------ START Activity Overrides ------

    @Override
    protected final boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Activity class names come from the activity_000_classes array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";

    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1589741462_e7899982a7_activity_title);
    }


    @Override
    protected final boolean isPreferenceSet() {
        // Checked with the type "none" against the shared PreferenceChecker.
        String type = "none";
        return preferences.isSet(this, type);
    }

    @Override
    protected final void inflateLayout() {
        // photo_index_main is expected to hold the R.id.recycler view; onCreate skips grid setup
        // when it is absent.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        // Runs the base ad setup first, then AdManager.init(); onCreate calls AdManager.init() as
        // well.
        super.initAds();
        findViewById(R.id.contentAdLayout);
        AdManager.init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id the action, as set in
        // onCreateContextMenu: 1 is wallpaper and 3 is share. A position of -1,
        // RecyclerView.NO_POSITION, is handed to the superclass.
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (storageAllowed) {
                        // Code 2 is stored for PermissionRationaleListener, and the position is
                        // kept because the permission answer arrives asynchronously.
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale should be shown, both dialog buttons share one
                            // listener that only requests the permission on OK; cancel leaves the
                            // wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String message = getString(R.string.file_save_permission_request);
                                PermissionRationaleListener listener = new PermissionRationaleListener(this);
                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // Request code 2 matches the branch in onRequestPermissionsResult
                                // that calls setAsWallpaper with pendingPosition.
                                ActivityCompat.requestPermissions(this,
                                        new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
                            }
                        } else {
                            // Permission already granted, so the wallpaper is set right away.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                // onCreateContextMenu never adds items to group 2; such an item is still reported
                // as handled.
                case 2:
                    break;
                case 3:
                    if (shareAllowed) {
                        Intent shareIntent = null;
                        if (shareAllowed) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is fixed to image/jpeg whatever the asset's extension.
                            shareIntent.setType("image/jpeg");

                            // Internal photo item - resolve FileAssetProvider
                            // URI for Intent using direct path reference
                            String photoPath = getPhotoPath(position);
                            if (photoPath != "") {
                                // The asset path becomes the path of a content URI under the
                                // FileAssetProvider authority, ending in
                                // "/Photogallery_1589741462_e7899982a7/gallery_0/leaf.jpg" for the
                                // entry "leaf.jpg".
                                String photoUriPath = "content://com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds.provider.FileAssetProvider/"
                                        .concat(String.valueOf(photoPath));
                                Uri photoUri = Uri.parse(photoUriPath);

                                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // An empty asset path leaves shareIntent null, so nothing is
                                // started.
                                shareIntent = null;
                            }
                        }
                        
                        if (null != shareIntent) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Initialize anything that should only happen once.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registers the broadcast receivers
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can run so the success toast is not missed;
        // onDestroy undoes it.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (screenId == -1) {
            // GalleryIndexResolver fills it only on the first pass, while it still holds -1.
            screenId = GalleryIndexResolver.resolve(this);
        }

        setupActivity();
        // Obtain handle to RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Grid setup is skipped entirely when the layout has no recycler view.
        if (null != recyclerView) {
            Display display = ((WindowManager) (getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();

            // A thumbnail starts at a third of the shorter display side, then the column count is
            // rounded up and the size recomputed to split the width evenly. For 1000 x 1800:
            // min(333, 600) = 333, 1000/333 = 3 but 1000/333.0 is about 3.003, so 4 columns and
            // 1000/4 = 250 px thumbnails. For 1080 x 1920 the division is exact: 3 columns of 360
            // px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (display.getWidth() / (double) thumbnailSize))
                columnCount++;

            thumbnailSize = display.getWidth() / columnCount;

            // Improves performance because the RecyclerView knows the size won't change
            recyclerView.setHasFixedSize(true);

            // Initialize the default layout manager
            switch (layoutMode) {
                default:
                    // In case of invalid list layout, fall back to linear
                case LIST_SPAN_COUNT_LINEAR:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LIST_SPAN_COUNT_GRID:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the recomputed thumbnailSize and this activity as its click
            // listener.
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);

            // Add spacing between grid items
            if (LIST_SPAN_COUNT_GRID == layoutMode) {
                RecyclerView.ItemDecoration itemDecoration = new SpacingDecoration(Photogallery_1589741462_e7899982a7.this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);

        }

        findViewById(R.id.contentAdLayout);
        AdManager.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay paired.
        super.onDestroy();
        
        // unregister the broadcast receivers
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the storage request, is handled here; all other codes go to the
        // superclass.
        switch (requestCode) {
            case 2:
                // grantResults is empty when the request is interrupted, hence the length check;
                // only the first entry matters because a single permission is requested.
                if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0])
                    setAsWallpaper(pendingPosition);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }

    @Override
    public void onStart() {
        super.onStart();
        
    }

    @Override
    public void onStop() {
        super.onStop();
        
    }

    //------ END Activity Overrides ------

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        
        //------ START BroadcastReceiver Overrides ------
        
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Fires for every wallpaper change while registered, but toasts only when this
            // activity raised the flag, then clears it so one write gives one toast.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
        
        //------ STOP BroadcastReceiver Overrides ------
    }

    //------ START ViewHolder Impl ------

    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ThumbnailLoader imageLoader = null;

        String[] photoNames;
        /**
         * The adapter reads photo_index_files, while getPhotoPath reads photo_files; item count
         * and thumbnail paths come from this array only.
         */
        int photoNamesArrayId = R.array.Photogallery_1589741462_e7899982a7_photo_index_files;
        Resources resources;
        private int thumbnailSize;
        private PhotoIndexListener listener;

        //------ START Adapter Impl ------

        /**
         * Constructs the adapter to be bound to a RecyclerView.
         *
         * @param context
         * @param thumbSize
         * @param listener
         */
        public ThumbnailAdapter(Context context, int thumbSize, PhotoIndexListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailLoader.getInstance(context);

            // Resolve the photo names array
            resources = context.getResources();
            photoNames = resources.getStringArray(photoNamesArrayId);

            this.thumbnailSize = thumbSize;

            this.listener = listener;
        }

        /**
         * Return a count of how many items will be presented.
         *
         * @return The number of items.
         */
        @Override
        public final int getItemCount() {
            // The count is the length of the array read once in the constructor.
            return photoNames.length;
        }

        /**
         * Bind the thumbnail of the photo at the given position to the ViewHolder.
         *
         * @param holder
         * @param position
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BitmapDrawable bmpDrawable;
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;

            if (null != viewHolder) {
                if (null != viewHolder.thumbnail) {
                    // Resolve the photo thumbnail path
                    String thumbPath = "Photogallery_1589741462_e7899982a7/gallery_0/" + photoNames[position];

                    // Create the thumbnail loader task and tag the view with the path
                    ThumbnailTask loaderTask = new ThumbnailTask(viewHolder.thumbnail, thumbPath);
                    viewHolder.thumbnail.setTag(thumbPath);

                    // Acquire the thumbnail bitmap drawable - if available in our thumbnail cache
                    bmpDrawable = imageLoader.getThumbnail(thumbPath, loaderTask);
                    // A non-null drawable is applied at once and the path tag cleared; on null the
                    // tag stays on the view alongside the task handed to getThumbnail.
                    if (null != bmpDrawable) {
                        viewHolder.thumbnail.setImageDrawable(bmpDrawable);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        /**
         * Create a ViewHolder to represent an item within the Adapter.
         *
         * @param parent
         * @param viewType
         * @return The ViewHolder constructed.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            final View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(convertView, thumbnailSize, listener);
        }

        //------ STOP Adapter Impl ------

        /**
         * Implementation of a RecyclerView.ViewHolder as the ThumbnailViewHolder
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoIndexListener listener;

            /**
             * Every item view gets the tap listener; the context menu is only registered when
             * wallpaper or share is allowed. The thumbnail is sized to a thumbSize square with
             * LinearLayout params, which fit a LinearLayout parent in index_grid_entry.
             */
            public ThumbnailViewHolder(View mainView, int thumbSize, PhotoIndexListener listener) {
                super(mainView);
                this.listener = listener;
                mainView.setOnClickListener(this);

                if (storageAllowed || shareAllowed)
                    mainView.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) mainView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams thumbLayout = new LinearLayout.LayoutParams(thumbSize, thumbSize);

                    thumbnail.setLayoutParams(thumbLayout);
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition may be RecyclerView.NO_POSITION, -1, while the adapter is
                    // updating; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            /** Builds the context menu with the wallpaper and share actions that are allowed. */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id names the action, which
                // onContextItemSelected decodes; a -1 position there is sent to the superclass.
                int itemIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (storageAllowed)
                    menu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);

                if (shareAllowed){
                    menu.add(3, itemIndex, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
