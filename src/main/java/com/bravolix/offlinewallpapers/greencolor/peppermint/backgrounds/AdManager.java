// Stand-in for the ad network's SDK, which these machines can't reach: it shows no ads.
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

public final class AdManager {

    /**
     * Has no effect, so it may be called any number of times.
     */
    public static void init() {
    }
}
