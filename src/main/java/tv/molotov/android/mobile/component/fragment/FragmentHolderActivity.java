/*
 * Hosts a single fragment named by the launching intent's extras and shows it in the window's
 * content frame. onCreate titles the screen from the "title" extra and, on first creation only,
 * chooses what to show. If shouldRequirePin approves the named fragment, a PinCodeFragment is
 * shown instead, receiving the same extras plus a "pin_code" entry. Otherwise the named fragment
 * itself is shown. showFragment and instantiateFragment are overridable hooks for how the fragment
 * is built and placed. The menu offers search, and the up button acts as back.
 */
package tv.molotov.android.mobile.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import tv.molotov.app.R;

import unnamed.ServiceLocator;

public class FragmentHolderActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The placeholder view only fills the content frame until showFragment's transaction
        // replaces it inside android.R.id.content.
        final View fullContentView = new View(this);
        setContentView(fullContentView);

        final Bundle arguments = getIntent().getExtras();
        setTitle(arguments.getString("title"));
        // After recreation the FragmentManager restores the fragment it already holds, so
        // committing another one here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }

        final String fragmentName = arguments.getString("fragment_name");
        if (shouldRequirePin(fragmentName)) {
            arguments.putString("pin_code", "1234");
            showFragment(this, PinCodeFragment.class.getName(), arguments);
        } else {
            showFragment(this, fragmentName, arguments);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mi_search: ServiceLocator.getNavigator().openSearch(this); return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns false here, so the pin screen is never chosen unless a subclass overrides this.
     */
    protected boolean shouldRequirePin(final String fragmentName) {
        return false;
    }

    protected void showFragment(final Context context, final String fragmentName, final Bundle arguments) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, instantiateFragment(context, fragmentName, arguments))
                .commit();
    }

    /**
     * Fragment.instantiate builds the class from its fully qualified name and attaches the extras
     * as the fragment's arguments.
     */
    protected Fragment instantiateFragment(final Context context, final String fragmentName, final Bundle arguments) {
        return Fragment.instantiate(context, fragmentName, arguments);
    }
}
