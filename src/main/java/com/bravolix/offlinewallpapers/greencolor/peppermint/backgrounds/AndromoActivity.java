/*
 * Gives each screen a shared lifecycle. onCreate applies the theme; a subclass then calls
 * setupActivity, which inflates the layout, sets the title, turns on the up arrow when the screen
 * reports a navigation drawer and runs the ads hook last. Pressing home relaunches the first class
 * that getActivityClasses names and clears the screens above it.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/** Base of the app's screens: theme, title, home button and the ads' hook. */
public abstract class AndromoActivity extends FragmentActivity {

    protected abstract boolean hasNavigationDrawer();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean isPreferenceSet();

    protected abstract void inflateLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in force when the window and views
        // are built.
        setTheme(getActivityTheme());
        super.onCreate(savedInstanceState);
    }

    /** The screen's theme; the app has no background image. */
    protected int getActivityTheme() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setupActivity() {
        inflateLayout();
        setTitle(getActivityTitle());
        if (hasNavigationDrawer()) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initAds();
    }

    /** Hook for the screens' ads (a stand-in, see AdManager). */
    public void initAds() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Index 0 is the home target; an empty array throws here.
            Intent intent = new Intent().setClassName(this, getActivityClasses()[0]);
            // CLEAR_TOP finishes the screens above an existing home instance instead of stacking a
            // new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityLauncher.launch(this, intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static class PreferenceChecker {
        boolean isSet(Context context, String type) {
            // True whenever the default preferences hold any value under the key, whatever that
            // value is.
            return PreferenceManager.getDefaultSharedPreferences(context).contains(type);
        }
    }
}
