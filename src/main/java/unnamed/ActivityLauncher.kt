package unnamed

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import tv.molotov.android.tech.navigation.AddressableActivity

/**
 * Start activity with addressable activity.
 *
 * @param addressableActivity enumeration that defines the activity to start
 * @param options composition information about the activity to start
 * @param optionalParams extra data we want to give to the activity to start
 */
fun Context.startAddressableActivity(
    addressableActivity: AddressableActivity,
    options: Bundle? = null,
    optionalParams: Bundle? = null
) = with(addressableActivity.intentFrom(this)) {
    // The key is written even when optionalParams is null; the started activity must read this
    // same key.
    putExtra("ACTIVITY_OPTIONAL_PARAMS_BUNDLE_EXTRAS", optionalParams)
    // options goes to the start call as activity options, separate from the intent extras.
    ContextCompat.startActivity(this@startAddressableActivity, this, options)
}
