/*
 * Converts the dp amount to whole pixels once, at construction, and puts that same offset on all
 * four sides of every item, so two neighbouring items end up twice the spacing apart while the
 * outer edges get it once.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Gives each item of a list the same spacing on every side. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(Context context, float dp) {
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
