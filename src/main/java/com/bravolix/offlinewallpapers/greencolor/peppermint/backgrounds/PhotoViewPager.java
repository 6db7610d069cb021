package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the photo screen. */
public class PhotoViewPager extends ViewPager {

    /** Cleared by the photo screen on each page change. */
    Object d;

    /**
     * This constructor is the one used when the pager is inflated from XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
