package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.os.Environment;

public final class DeviceFeatures {

    /** True where shared storage is not mounted writable, so no wallpaper can be saved. */
    public static boolean isStorageRestricted() {
        // Read-only mounting also counts as restricted, since only MEDIA_MOUNTED passes.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
