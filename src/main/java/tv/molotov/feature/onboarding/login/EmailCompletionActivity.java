/*
 * Abstract activity that serves as LoaderCallbacks for a Cursor. Its nested constants give the
 * query projection and the cursor index of the address column.
 */
package tv.molotov.feature.onboarding.login;

import android.app.LoaderManager;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;

public abstract class EmailCompletionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    // Columns read from the user's profile contact
    private interface ProfileQuery {
        int ADDRESS = 0;
        String[] PROJECTION = {"data1", "is_primary"};
    }
}
