/*
 * Contract for a consent component: set up by a suspending init with the Application, it stores a
 * UserConsent and shows consent screens.
 */
package tv.molotov.component.consent

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import unnamed.UserConsent

internal interface ConsentManager {
    fun setOnConsentChanged(onConsentChanged: () -> Unit)
    fun saveUserConsent(userConsent: UserConsent)
    fun reset()
    fun clear()
    suspend fun init(application: Application)
    /**
     * Notice outcomes come back through three separate callbacks.
     */
    fun showConsentUi(
        activity: AppCompatActivity,
        forceShowNotice: Boolean,
        onNoticeAccepted: () -> Unit,
        onNoticeDeclined: () -> Unit,
        onNoticeCustomized: () -> Unit,
    )
    fun showConsentPreferences(
        activity: AppCompatActivity,
    )
}
