/*
 * Tells whether Google Play services can be used on this device; any status other than SUCCESS
 * gives false.
 */
package unnamed

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlatformUtils {
    fun isGooglePlayAvailable(context: Context) =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
