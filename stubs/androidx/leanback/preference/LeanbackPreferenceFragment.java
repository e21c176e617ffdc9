// Stand-in for the leanback-preference library (androidx.leanback:leanback-preference, which no
// registry serves): a TV preference screen. The preference library's own fragment shows the list;
// the hosting settings fragment (the parent) receives the preference callbacks.
package androidx.leanback.preference;

import android.app.Fragment;

import androidx.preference.PreferenceFragment;

@SuppressWarnings("deprecation")
public abstract class LeanbackPreferenceFragment extends PreferenceFragment {

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
