/*
 * Routes notification parameters to the UI that presents them. show checks for a live
 * AppCompatActivity and non-null params, then picks a toast, a platform dialog, a snackbar or one
 * of three dialog fragments by params.type. showInterstitial maps interstitial types to a fragment
 * class name and passes it, with the params, to the object from App.getCrashReporter(). The two
 * public dialog helpers both funnel into showDialogWithButtons, which falls back to a short toast
 * when the context is not an Activity.
 */
package tv.molotov.android.notification;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import tv.molotov.android.App;

import unnamed.ActivityUtilsKt;
import unnamed.BaseNotifFragment;
import unnamed.CancellationInterstitialFragment;
import unnamed.DefaultInterstitialFragment;
import unnamed.InterstitialFragment;
import unnamed.NotifDialog;
import unnamed.NotifImageHolder;
import unnamed.NotificationDialog;
import unnamed.NotificationViewHolder;
import unnamed.ToastManager;

public class NotifDialogs {

    /**
     * Returns silently when context is null or not an AppCompatActivity, when
     * ActivityUtilsKt.isAliveActivity rejects the activity, or when params is null, in that order,
     * so the cast and the later field reads only ever run on valid targets.
     */
    public static void show(@Nullable Context context, @Nullable NotifParams params) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        final AppCompatActivity activity = (AppCompatActivity) context;
        if (!ActivityUtilsKt.isAliveActivity(activity)) {
            return;
        }
        if (params == null) {
            return;
        }
        final FragmentManager manager = activity.getSupportFragmentManager();
        // The switch has no default: OFFLINE_SNACKBAR and every INTERSTITIAL_ type match no case
        // and show nothing here.
        switch (params.type) {
            case TOAST:
                ToastManager.showTextWithDuration(params.message, Toast.LENGTH_LONG);
                break;
            case NATIVE_DIALOG:
                // activity is an AppCompatActivity, so showDialogWithButtons takes its dialog
                // branch rather than the toast fallback.
                NotifDialogs.showNativeDialog(activity, params.title, params.message);
                break;
            case SNACKBAR:
                new CustomSnackbar(activity).withParams(params).show(activity);
                break;
            case CUSTOM_DIALOG:
            case DIALOG_FIRST_BOOKMARK:
            case DIALOG_EUROPE:
                // Fragment-based dialogs need the support fragment manager; if it is null the
                // request is dropped without notice.
                if (manager != null) {
                    new NotificationDialog().setParams(params).show(manager);
                }
                break;
            case DIALOG_WITH_POSTER:
                if (manager != null) {
                    new NotificationViewHolder().setParams(params).show(manager);
                }
                break;
            case DIALOG_IMAGE_TOP:
                if (manager != null) {
                    new NotifImageHolder().setParams(params).show(manager);
                }
                break;
        }
    }

    public static void showInterstitial(@NonNull Activity activity, @Nullable NotifParams params) {
        if (params == null) {
            return;
        }
        // Assigned exactly once in every branch, including default, so it is definitely set before
        // use.
        final String name;
        switch (params.type) {
            case INTERSTITIAL_POST_CONVERSION:
                name = DefaultInterstitialFragment.class.getName();
                break;
            case INTERSTITIAL_CHECK_LIST:
                name = InterstitialFragment.class.getName();
                break;
            case INTERSTITIAL_PRE_LAUNCH:
                name = NotifDialog.class.getName();
                break;
            case INTERSTITIAL_IMAGE_TOP:
            case INTERSTITIAL_BOOKMARK_END:
                name = BaseNotifFragment.class.getName();
                break;
            case INTERSTITIAL_PRE_CANCEL:
            case INTERSTITIAL_ERROR:
            case INTERSTITIAL_POST_CANCEL:
                name = CancellationInterstitialFragment.class.getName();
                break;
            // Reached by non-interstitial types such as TOAST, which then open the post-conversion
            // fragment class.
            default:
                name = DefaultInterstitialFragment.class.getName();
        }
        App.getCrashReporter().openFromNotification(activity, name, params);
    }

    private static void showDialogWithButtons(final Context context, final String title, final String message, final String textFirstButton, final DialogInterface.OnClickListener onClickListenerFirst, final String textSecondButton, final DialogInterface.OnClickListener onClickListenerSecond) {
        // Without an Activity no dialog window is shown; only the message goes out as a short
        // toast, and the title, button texts and listeners are dropped.
        if (!(context instanceof Activity)) {
            ToastManager.showShortText(message);
            return;
        }
        App.getCrashReporter().showConfirmDialog(context, title, message, textFirstButton, onClickListenerFirst, textSecondButton, onClickListenerSecond);
    }

    public static void showNativeDialog(final Context context, final String title, final String message) {
        // Passes null for both button texts and both listeners, leaving their handling to
        // showConfirmDialog.
        showDialogWithButtons(context, title, message, null, null, null, null);
    }

    public static void showDialog(final Context context, final String title, final String message, final String textFirstButton, final DialogInterface.OnClickListener onClickListenerFirst, final String textSecondButton, final DialogInterface.OnClickListener onClickListenerSecond) {
        showDialogWithButtons(context, title, message, textFirstButton, onClickListenerFirst, textSecondButton, onClickListenerSecond);
    }
}
