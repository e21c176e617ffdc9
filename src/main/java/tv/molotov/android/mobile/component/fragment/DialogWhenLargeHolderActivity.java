/*
 * Declares a FragmentHolderActivity subtype that adds no behavior of its own.
 */
package tv.molotov.android.mobile.component.fragment;

import tv.molotov.android.ui.FragmentHolderActivity;

public class DialogWhenLargeHolderActivity extends FragmentHolderActivity {
}
