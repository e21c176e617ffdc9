/*
 * Abstract base activity that receives contact-data cursor loader callbacks; its nested query
 * interface pairs an email-address and is-primary projection with the column indexes 0 and 1 for
 * reading it.
 */
package tv.molotov.android.mobile.ui.login;

import android.app.LoaderManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;

public abstract class EmailCompletionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private interface ProfileQuery {
        String[] PROJECTION = {ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Email.IS_PRIMARY,};

        int ADDRESS = 0;
        int IS_PRIMARY = 1;
    }

}
