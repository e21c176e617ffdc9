/*
 * Shows the TV bundle settings layout under a toolbar that is titled with the bundles label and
 * used as the action bar, and treats the toolbar's home button as a back press.
 */
package tv.molotov.android.mobile.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import tv.molotov.app.R;

public class TvBundleSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tv_bundle);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_tv_bundles);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final boolean consumed;
        // The home item is the toolbar's up button, so it closes this screen like back; any other
        // item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }
}
