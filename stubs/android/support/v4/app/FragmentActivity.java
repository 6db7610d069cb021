// Stand-in for the Android support library's FragmentActivity, on the framework's fragments.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager adapters make their pages again, so the framework is not to restore them.
        outState.remove("android:fragments");
    }
}
