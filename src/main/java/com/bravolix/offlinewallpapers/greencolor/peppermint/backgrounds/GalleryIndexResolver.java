package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import java.util.Arrays;

public final class GalleryIndexResolver {

    /** The position of the activity's class among its screens, or -1. */
    public static int resolve(AndromoActivity activity) {
        // Compares full class names, so a subclass not in the list gives -1.
        return Arrays.asList(activity.getActivityClasses()).indexOf(activity.getClass().getName());
    }
}
