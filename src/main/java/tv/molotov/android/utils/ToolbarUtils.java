/*
 * Installs a toolbar as an AppCompat activity's support action bar, enables its up and home
 * display and returns that bar. setupToolbar, setUp and initToolbar only forward to setup, so all
 * four behave the same.
 */
package tv.molotov.android.utils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Makes a toolbar the activity's action bar, with the up button shown.
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    @Nullable
    public static ActionBar setup(@Nullable AppCompatActivity activity, @Nullable Toolbar toolbar) {
        // Without an activity or toolbar, nothing changes and null is returned.
        if (activity == null || toolbar == null) {
            return null;
        }
        activity.setSupportActionBar(toolbar);
        // The bar is read after setSupportActionBar so that the flags land on the toolbar-backed
        // bar that call installs.
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        return actionBar;
    }

    @Nullable
    public static ActionBar setupToolbar(@Nullable AppCompatActivity activity, @Nullable Toolbar toolbar) {
        return setup(activity, toolbar);
    }

    @Nullable
    public static ActionBar setUp(@Nullable AppCompatActivity activity, @Nullable Toolbar toolbar) {
        return setup(activity, toolbar);
    }

    @Nullable
    public static ActionBar initToolbar(@Nullable AppCompatActivity activity, @Nullable Toolbar toolbar) {
        return setup(activity, toolbar);
    }
}
