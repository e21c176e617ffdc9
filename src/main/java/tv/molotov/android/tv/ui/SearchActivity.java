/*
 * Hosts the search screen: after the base activity setup it only sets activity_search as its
 * content.
 */
package tv.molotov.android.tv.ui;

import android.os.Bundle;

import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.BaseActivityTv;

public class SearchActivity extends BaseActivityTv {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
	}

}
