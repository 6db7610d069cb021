/*
 * Callback that receives the position of the photo that was tapped.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

public interface PhotoIndexListener {
    void onPhotoClick(int position);
}
