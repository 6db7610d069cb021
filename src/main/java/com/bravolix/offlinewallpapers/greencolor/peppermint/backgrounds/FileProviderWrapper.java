package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper {

    /** The content:// Uri of a file in the app's files dir. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // The authority must name a FileProvider in the manifest. Files outside its paths throw
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, authority, file);
    }
}
