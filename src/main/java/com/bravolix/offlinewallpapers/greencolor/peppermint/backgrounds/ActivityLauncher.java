/*
 * Starts an activity by passing the intent to the given activity's startActivity, nothing more.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
