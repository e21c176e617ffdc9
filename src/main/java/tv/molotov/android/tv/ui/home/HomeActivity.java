/*
 * Starts the home screen: it sets activity_home as its content and attaches leanback's
 * BackgroundManager to this activity's window, so the screen background can be set through that
 * manager.
 */
package tv.molotov.android.tv.ui.home;

import android.os.Bundle;
import android.support.v17.leanback.app.BackgroundManager;

import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.BaseActivityTv;

public class HomeActivity extends BaseActivityTv {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		BackgroundManager.getInstance(this).attach(getWindow());
	}

}
