/*
 * Shows the TV search screen by setting its layout on top of BaseActivity's setup.
 */
package tv.molotov.android.ui.tv;

import android.os.Bundle;

import tv.molotov.android.ui.BaseActivity;

import unnamed.R;

public class SearchActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
