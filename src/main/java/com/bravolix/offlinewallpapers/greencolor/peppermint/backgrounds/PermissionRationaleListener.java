/*
 * Dialog click handler for the storage-permission rationale: only the positive button asks for
 * WRITE_EXTERNAL_STORAGE, using the activity's current permissionRequestCode so the answer reaches
 * that activity's onRequestPermissionsResult, while cancel does nothing.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {

    final Photogallery_1589741462_e7899982a7 activity;
    
    PermissionRationaleListener(Photogallery_1589741462_e7899982a7 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which)
            ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, activity.permissionRequestCode);
    }

}
