/*
 * Hosts one fragment chosen by class name from the launching intent, titled from its "title" extra
 * and given all the intent extras as arguments.
 */
package tv.molotov.android.mobile.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.BaseFragmentActivity;

public class CastFragmentHolderActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492896);
        // The launching intent must carry extras, since getExtras returns null otherwise.
        Bundle extra = getIntent().getExtras();
        setTitle(extra.getString("title"));
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        showFragment(this, extra.getString("fragment_name"), extra);
    }

    protected void showFragment(Context context, String fragmentName, Bundle args) {
        getSupportFragmentManager().beginTransaction()
                .replace(2131296598, createFragment(context, fragmentName, args))
                .commit();
    }

    protected Fragment createFragment(Context context, String fragmentName, Bundle args) {
        // Creates the class by reflection, which needs a public no-argument constructor.
        return Fragment.instantiate(context, fragmentName, args);
    }
}
