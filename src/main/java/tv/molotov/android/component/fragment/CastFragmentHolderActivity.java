/*
 * Hosts one fragment chosen at runtime. onCreate reads the launching intent's extras for a title
 * and a fragment class name. loadFragment then replaces the contents of the R.id.fragment
 * container with an instance of that class, which gets the whole extras bundle as its arguments.
 * createFragment is the overridable step that builds that instance through Fragment.instantiate.
 */
package tv.molotov.android.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import tv.molotov.android.ui.BaseActivity;
import unnamed.R;

public class CastFragmentHolderActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup content view
        setContentView(R.layout.activity_cast_fragment_holder);

        // Get extras
        Bundle extras = getIntent().getExtras();

        // Set title
        setTitle(extras.getString("title"));

        // Load fragment
        loadFragment(this, extras.getString("fragment_name"), extras);
    }

    protected void loadFragment(Context context, String className, Bundle args) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, createFragment(context, className, args))
                .commit();
    }

    protected Fragment createFragment(Context context, String className, Bundle args) {
        return Fragment.instantiate(context, className, args);
    }
}
