package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.app.Activity;
import android.content.Intent;

/** The screens' fallback when setting a wallpaper through the chooser is not possible. */
public final class WallpaperFallback {

    /** Pre-Gingerbread devices set the wallpaper directly. */
    public static boolean isChooserPreferred() {
        return false;
    }

    /** No separate picker ships, so the screens set the wallpaper directly. */
    public static boolean isAvailable() {
        return false;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
