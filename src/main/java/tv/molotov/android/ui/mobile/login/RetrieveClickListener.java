package tv.molotov.android.ui.mobile.login;

import android.view.View;

/**
 * The password creation screen's send button: a click sends the request for the current user.
 */
final class RetrieveClickListener implements View.OnClickListener {

    private final PasswordCreationActivity activity;

    RetrieveClickListener(PasswordCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendPasswordReset();
    }
}
