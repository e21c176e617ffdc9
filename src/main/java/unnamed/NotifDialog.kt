/*
 * An interstitial dialog that adds one custom button per entry in the notification's buttons, in
 * list order. A button whose actions list is empty uses the back-press path; every other button
 * uses a DismissClickListener, which gets the dialog, the button data and the tag.
 */
package unnamed

import tv.molotov.android.App
import tv.molotov.android.notification.BackPressAware
import tv.molotov.android.notification.NotifParams
import tv.molotov.model.action.Action

open class NotifDialog : BaseInterstitialFragment(), BackPressAware {

    override fun addButtons(notifParams: NotifParams, tag: String) {
        val buttonsResponses = notifParams.buttons
        for (buttonsResponse in buttonsResponses) {
            val customButton = CustomButtons.fromData(activity, buttonsResponse)
            customButton.bind(buttonsResponse)
            val actions: List<Action>? = buttonsResponse.actions
            // A null actions list goes to the else branch; only a present but empty list takes the
            // back-press path.
            if (actions != null && actions.isEmpty()) {
                customButton.setOnClickListener { onBackPressed() }
            } else {
                customButton.setOnClickListener(
                    NotificationDialog.DismissClickListener(this, buttonsResponse, tag)
                )
            }
            vgButtons.addView(customButton)
        }
    }

    /**
     * Returns whatever backToMainActivity returns for the current activity.
     */
    override fun onBackPressed(): Boolean = App.getCrashReporter().backToMainActivity(activity)
}
