/*
 * Adds nothing to the FragmentHolderActivity it imports from the ui package.
 */
package tv.molotov.android.mobile.component.fragment;

import tv.molotov.android.ui.FragmentHolderActivity;

public class PortraitFragmentHolderActivity extends FragmentHolderActivity {
}
