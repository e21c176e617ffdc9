/*
 * Declares a subclass of FragmentHolderActivity that adds no members of its own.
 */
package tv.molotov.android.component.fragment;

import tv.molotov.android.ui.FragmentHolderActivity;

public class DialogWhenLargeHolderActivity extends FragmentHolderActivity {
}
