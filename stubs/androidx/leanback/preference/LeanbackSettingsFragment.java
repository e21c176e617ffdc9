// Stand-in for the leanback-preference library (androidx.leanback:leanback-preference, which no
// registry serves): the TV settings frame. It shows one preference screen at a time in its own
// container, starting with the subclass's initial screen; each screen started later goes on the
// back stack, and the Back key returns to the previous one.
package androidx.leanback.preference;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragment;

@SuppressWarnings("deprecation")
public abstract class LeanbackSettingsFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        PreferenceFragment.OnPreferenceStartScreenCallback {

    private static final int CONTAINER_ID = View.generateViewId();

    /** Called once, when the frame is first shown: the subclass starts its root screen. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(CONTAINER_ID);
        frame.setFocusableInTouchMode(true);
        frame.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            FragmentManager manager = getChildFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
                return true;
            }
            return false;
        });
        // The container is a child: a layout's <fragment> tag gives the returned view its own id.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(frame);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /** Shows a preference screen; the one shown before it stays on the back stack. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentById(CONTAINER_ID) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(CONTAINER_ID, fragment).commit();
    }

    /** Shows a full-screen step the same way as a preference screen. */
    public void startImmersiveFragment(Fragment fragment) {
        startPreferenceFragment(fragment);
    }
}
