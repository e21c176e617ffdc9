/*
 * Shows the TV settings screen: after the base TV activity's setup runs, it inflates the
 * activity_settings layout as its whole content.
 */
package tv.molotov.android.tv.ui.settings;

import android.os.Bundle;

import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.BaseActivityTv;

public class SettingsActivity extends BaseActivityTv {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

}
