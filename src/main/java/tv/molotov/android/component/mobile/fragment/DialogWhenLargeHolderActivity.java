/*
 * Adds nothing to FragmentHolderActivity and keeps all the behavior it inherits.
 */
package tv.molotov.android.component.mobile.fragment;

import tv.molotov.android.ui.FragmentHolderActivity;

public class DialogWhenLargeHolderActivity extends FragmentHolderActivity {
}
