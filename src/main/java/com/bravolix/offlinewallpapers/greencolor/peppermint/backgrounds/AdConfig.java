// Stand-in for the ad network's settings, which these machines can't reach.
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

public final class AdConfig {

    public static final class Settings {
        public static int c = 0;
    }
}
