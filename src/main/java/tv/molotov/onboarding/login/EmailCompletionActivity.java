/*
 * Abstract base for activities that load contact email data through a Cursor loader, and that
 * declares the columns such a query reads.
 */
package tv.molotov.onboarding.login;

import android.app.LoaderManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;

public abstract class EmailCompletionActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private interface ProfileQuery {
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
        };

        /**
         * Indices into PROJECTION. They must keep matching its order: address first, primary flag
         * second.
         */
        int ADDRESS = 0;
        int IS_PRIMARY = 1;
    }
}
